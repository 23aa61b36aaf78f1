/*
 * Plays one video with ExoPlayer at the top of the screen, fills the text views from the intent
 * extras, and asks videoActivityHelper for the tab's video list when a network is available. The
 * helper answers through setUpRecyclerView, which is the only place the list gets an adapter. The
 * player built in onCreate is paused in onPause and stopped and released in onDestroy, so both
 * depend on playVideo having run.
 */
package com.galretec.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galretec.R;
import com.galretec.adapter.LiveVideoAdapter;
import com.galretec.helpers.videoActivityHelper;
import com.galretec.model.liveteaching.TabData;
import com.galretec.utils.Utils;

/**
 * Plays one live-teaching video ("videourl") with its title, subject, class, syllabus and
 * description, and lists the videos of the same tab (getLiveTeachingVideoById) under it.
 */
public class LiveTeachingVideoActivity extends AppCompatActivity {

    public String schoolId;
    public String tabFlag;
    public String tabId;
    /**
     * The search key stays empty here and is passed unchanged to the list request.
     */
    public String searchKey = "";
    private SimpleExoPlayer player;
    protected RecyclerView mRecyclerView;
    protected LiveVideoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_teaching_video);
        Bundle extras = getIntent().getExtras();
        // These snake_case keys are read once and reused both for the list request and for the
        // adapter built from its reply.
        schoolId = extras.getString("school_id");
        tabFlag = extras.getString("tab_flag");
        tabId = extras.getString("tab_id");
        String title = extras.getString("title");

        // The subject extra is shown twice: as the tool bar title and in its own text view.
        MediaToolbar.setUp(this).setText(extras.getString("subject"));
        ((TextView) findViewById(R.id.title_TextView)).setText(title);
        ((TextView) findViewById(R.id.subject_TextView)).setText(extras.getString("subject"));
        ((TextView) findViewById(R.id.class_TextView)).setText(extras.getString("class_view"));
        ((TextView) findViewById(R.id.Syllabus_TextView)).setText(extras.getString("syllabus"));
        ((TextView) findViewById(R.id.desc_TextView)).setText(extras.getString("desc"));
        mRecyclerView = (RecyclerView) findViewById(R.id.video_RecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        playVideo(extras.getString("videourl"));

        // Without a network there is no request and no progress dialog, so the list stays without
        // an adapter while the player is still set up.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            new videoActivityHelper(this).requestVideoListData(schoolId, tabFlag, tabId, searchKey);
        }
    }

    private void playVideo(String videoUrl) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // One bandwidth meter is shared by the adaptive track selection and the data source below,
        // so measured download speed feeds the choice of track.
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)), new DefaultLoadControl());
        SimpleExoPlayerView playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        playerView.setUseController(true);
        playerView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "galretec"), bandwidthMeter);
        // ExtractorMediaSource reads a single progressive file from the URL; the null handler and
        // listener mean load events are not reported to this screen.
        player.prepare(new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory,
                new DefaultExtractorsFactory(), null, null));
        // Playback starts on its own once enough data is buffered.
        player.setPlayWhenReady(true);
    }

    /**
     * Called by {@link videoActivityHelper} with the "S" reply: the videos of this tab.
     */
    public void setUpRecyclerView(TabData tabData) {
        // Until this reply arrives the list has no adapter and shows no rows.
        mAdapter = new LiveVideoAdapter(this, tabData.getRes_data().getTab_content(), schoolId, tabFlag);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        // Pausing keeps the player and its position rather than releasing it.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stopping and then releasing frees the player's resources; the player must not be used
        // after this.
        player.stop(false);
        player.release();
        super.onDestroy();
    }
}
