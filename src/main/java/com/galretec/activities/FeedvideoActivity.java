/*
 * Plays one video from the URL in the launching Intent, looping it without end in an ExoPlayer
 * bound to the layout's player view. onCreate builds the player and wires a playback listener that
 * hides the loading GIF and shows or hides the shared progress dialog. It then starts playback at
 * once; onPause only pauses and onDestroy stops and releases that same player, so both rely on
 * onCreate having run. The fullscreen helpers move the player view between the activity's media
 * frame and a fullscreen Dialog, tracking the mode in mExoPlayerFullscreen. They need
 * initFullscreenDialog and initFullscreenButton to have run before opening or closing.
 */
package com.galretec.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.galretec.R;
import com.galretec.adapter.LiveVideoAdapter;
import com.galretec.helpers.videoActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.utils.Utils;

import pl.droidsonroids.gif.GifImageView;

public class FeedvideoActivity extends AppCompatActivity implements VideoRendererEventListener {
    private static final String TAG = "LiveTeachingVideo";
    private FeedvideoActivity activity;
    private SimpleExoPlayerView simpleExoPlayerView;
    public Dialog mFullScreenDialog;

    public FrameLayout mFullScreenButton;
    public ImageView mFullScreenIcon;
    /**
     * True while the player view sits inside mFullScreenDialog; the fullscreen button and the
     * dialog's back handler read it to choose between opening and closing.
     */
    public boolean mExoPlayerFullscreen = false;

    public PlaybackControlView vhControlView;
    public FrameLayout vhFscreenBtn;
    public ImageView vhFscreenIcon;
    /**
     * Read by initExoPlayer as the millisecond position and window index to seek to; both start at
     * Java's default of 0.
     */
    private long mResumePosition;
    private int mResumeWindow;
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    public String videourl;
    public String imgurl;
    private MediaSource mVideoSource;
    public String tabFlag;
    public String tabId;
    public String schoolId;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    /**
     * Created in onCreate and then used by the listener, onPause and onDestroy, which all assume
     * it is non-null.
     */
    private SimpleExoPlayer player;
    protected RecyclerView mRecyclerView;
    protected LiveVideoAdapter mAdapter;
    public Context mContext;
    public videoActivityHelper videoActivityHelper1;
    public TextView titleTextView;
    public TextView subjectTextView;
    public TextView descTextView;
    public TextView syllabusTextView;
    public TextView subLblTextView;
    public TextView sylbsLblTextView;
    public TextView clsLblTextView;
    public TextView classTextView;
    public SmartImageView unhideImageView;
    public GifImageView loadig;
    public SmartImageView hideImageView;

    public GifImageView getLoadig;
    public String title;
    public String subject;
    public String std;
    public String syllabus;
    public String desc;
    public String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superfeed);
        ButterKnife.bind(this);
        // Both extras are read without checks: getExtras() returns null when the Intent carries
        // none, and a null videourl makes the Uri.parse call below throw, so the launcher must
        // supply Video_url.
        videourl = getIntent().getExtras().getString("Video_url");
        imgurl = getIntent().getExtras().getString("Video_image");
        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        // The loading GIF lives inside the player view's own layout, so it is looked up there
        // rather than in the activity; it is hidden once playback reaches the ready state.
        loadig = (GifImageView) simpleExoPlayerView.findViewById(R.id.loadig);
        // Relies on ButterKnife.bind above having filled messageBackArrowBtn; otherwise setting
        // its listener throws.
        clickListeners();
        // 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The adaptive factory uses the bandwidth meter's estimates to choose among video tracks
        // of different bitrates when the source offers more than one.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        player =
                ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());


        vhControlView = (PlaybackControlView) simpleExoPlayerView.findViewById(R.id.exo_controller);
        vhFscreenBtn = (FrameLayout) vhControlView.findViewById(R.id.exo_fullscreen_button);
        vhFscreenIcon = (ImageView) vhControlView.findViewById(R.id.exo_fullscreen_icon);
        // The controller's fullscreen button and icon are hidden, so in this flow the user cannot
        // enter fullscreen from the controls.
        vhFscreenBtn.setVisibility(View.GONE);
        vhFscreenIcon.setVisibility(View.GONE);
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.requestFocus();

        // Bind the player to the view.
        simpleExoPlayerView.setPlayer(player);
        // Measures bandwidth during playback.
        DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "galretec"),
                bandwidthMeter1);
        // The default extractors let ExtractorMediaSource detect the container format from the
        // stream itself; the two null arguments are the event handler and listener, so load events
        // are not reported through them.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(videourl), mediaDataSourceFactory, extractorsFactory, null, null);
        // A LoopingMediaSource without a count repeats the video indefinitely, so reaching the end
        // of the clip never ends playback.
        LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
        // Prepare the player with the source.
        player.prepare(loopingSource);

        // The anonymous listener captures loopingSource, which lets it re-prepare the same source
        // after an error.
        player.addListener(new ExoPlayer.EventListener() {
            // Starts true and is set false at the end of the first onTracksChanged, so the branch
            // inside runs only on the second and later track changes.
            boolean check = true;

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.v(TAG, "Listener-onTimelineChanged...");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                if (!check) {
                    Intent i = new Intent(FeedvideoActivity.this, FeedvideoActivity.class);
                    i.putExtra("Video_url", videourl);
                    i.putExtra("Video_image", imgurl);
                }
                check = false;
                Log.v(TAG, "Listener-onTracksChanged...");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.v(TAG, "Listener-onLoadingChanged...isLoading:" + isLoading);
                // Shows the shared progress dialog only when none is already up, so repeated
                // loading callbacks do not open it again; if showing throws, the catch dismisses
                // whatever dialog Utils holds.
                if (isLoading && !Utils.isProgressDialogShowing()) {
                    try {
                        Utils.showProgressDialog(FeedvideoActivity.this, false, getResources().getString(R.string.loading_nb));
                    } catch (Exception e) {
                        Utils.dismissProgressDialog();
                    }
                } else {
                    // When loading stops the dialog is dismissed, but only if one is showing.
                    if (!isLoading) {
                        if (Utils.isProgressDialogShowing()) {
                            Utils.dismissProgressDialog();
                        }
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // 3 is ExoPlayer's STATE_READY: once enough media is buffered to play, the GIF is
                // hidden and the dialog dismissed even if loading continues.
                if (playbackState == 3) {
                    loadig.setVisibility(View.GONE);
                    Utils.dismissProgressDialog();
                }
                Log.v(TAG, "Listener-onPlayerStateChanged..." + playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                // Any repeat-mode change stops the player rather than applying the new mode.
                player.stop();
                Log.v(TAG, "Listener-onRepeatModeChanged...");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.v(TAG, "Listener-onPlayerError...");
                // Each error stops the player, re-prepares it with the same looping source and
                // sets it to play, so every failure leads to another attempt.
                player.stop();
                player.prepare(loopingSource);
                player.setPlayWhenReady(true);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.v(TAG, "Listener-onPlaybackParametersChanged...");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

        });
        // Playback begins as soon as preparation completes, with no user action.
        player.setPlayWhenReady(true);
        // Registers this activity for video renderer events; all of its callbacks below are empty.
        player.setVideoDebugListener(this);
    }

    private void initFullscreenDialog() {

        // The full-screen, title-less black theme lets the moved player view cover the whole
        // display.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            // Back while fullscreen first returns the player view to the activity, then lets the
            // dialog's default back handling run.
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }


    /**
     * A view can have only one parent, so the player view is removed from its current parent
     * before addContentView. Needs mFullScreenDialog from initFullscreenDialog and mFullScreenIcon
     * from initFullscreenButton, or this throws.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The icon is switched to the shrink image but then hidden, matching the hidden button set
        // up in onCreate.
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mFullScreenIcon.setVisibility(View.GONE);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }


    /**
     * Reverses openFullscreenDialog: the player view is detached from the dialog and re-added to
     * main_media_frame before the dialog is dismissed, so it never ends up without a parent.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame))
                .addView(simpleExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
        mFullScreenIcon.setVisibility(View.GONE);
    }


    /**
     * The button and icon are looked up inside the controller view, so the controller layout must
     * contain exo_fullscreen_button and exo_fullscreen_icon; each click toggles on
     * mExoPlayerFullscreen.
     */
    private void initFullscreenButton() {

        PlaybackControlView controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }

    /**
     * Builds a player with explicit default renderers and attaches it to the view, then seeks to
     * the saved window and position when a window is set.
     */
    private void initExoPlayer() {
        // Create an instance of the ExoPlayer.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        // This local player shadows the field, so onPause and onDestroy act on the field's
        // instance, not on this one.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
        simpleExoPlayerView.setPlayer(player);

        // C.INDEX_UNSET marks a missing saved window; with both fields at 0 the check passes and
        // the seek goes to the start of window 0.
        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            simpleExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        }

        // Read back through the view, which returns the player just attached.
        simpleExoPlayerView.getPlayer().setPlayWhenReady(true);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()...");
    }

    @Override
    protected void onPause() {
        // Pausing only clears playWhenReady; the player keeps its buffers and position so playback
        // can continue, and is released only in onDestroy.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and then released, freeing its codecs, thread and loading.
        player.stop(false);
        player.release();
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
    }

    private void getIntentValues() {
    }

    /**
     * Empty callbacks required by VideoRendererEventListener; the player reports decoder and frame
     * events here, but nothing is done with them.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}
