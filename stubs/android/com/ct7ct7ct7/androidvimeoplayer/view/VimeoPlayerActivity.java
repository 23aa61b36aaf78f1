// Stand-in for the Vimeo player library's VimeoPlayerActivity: plays a VimeoPlayerView's video full screen from
// where it stood, and hands back where it stopped and whether it was playing (RESULT_STATE_VIDEO_PLAY_AT,
// RESULT_STATE_PLAYER_STATE) when it closes. Declared in the app's manifest.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack;

public class VimeoPlayerActivity extends Activity {

    public static final String REQUEST_ORIENTATION_AUTO = "REQUEST_ORIENTATION_AUTO";
    public static final String REQUEST_ORIENTATION_PORTRAIT = "REQUEST_ORIENTATION_PORTRAIT";
    public static final String REQUEST_ORIENTATION_LANDSCAPE = "REQUEST_ORIENTATION_LANDSCAPE";

    public static final String RESULT_STATE_VIDEO_PLAY_AT = "RESULT_STATE_VIDEO_PLAY_AT";
    public static final String RESULT_STATE_PLAYER_STATE = "RESULT_STATE_PLAYER_STATE";

    private static final String EXTRA_ORIENTATION = "EXTRA_ORIENTATION";
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_HASH_KEY = "EXTRA_HASH_KEY";
    private static final String EXTRA_BASE_URL = "EXTRA_BASE_URL";
    private static final String EXTRA_START_AT = "EXTRA_START_AT";
    private static final String EXTRA_PLAYER_STATE = "EXTRA_PLAYER_STATE";

    private VimeoPlayerView player;

    public static Intent createIntent(Context context, String orientation, VimeoPlayerView view) {
        return new Intent(context, VimeoPlayerActivity.class)
                .putExtra(EXTRA_ORIENTATION, orientation)
                .putExtra(EXTRA_VIDEO_ID, view.getVideoId())
                .putExtra(EXTRA_HASH_KEY, view.getHashKey())
                .putExtra(EXTRA_BASE_URL, view.getBaseUrl())
                .putExtra(EXTRA_START_AT, view.getCurrentTimeSeconds())
                .putExtra(EXTRA_PLAYER_STATE, view.getPlayerState().name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String orientation = intent.getStringExtra(EXTRA_ORIENTATION);
        if (REQUEST_ORIENTATION_PORTRAIT.equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (REQUEST_ORIENTATION_LANDSCAPE.equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        player = new VimeoPlayerView(this);
        setContentView(player);
        player.setFullscreenVisibility(true);
        player.setFullscreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player.addReadyListener(new VimeoPlayerReadyListener() {
            @Override
            public void onReady(String title, float duration, TextTrack[] textTrackArray) {
                player.seekTo(intent.getFloatExtra(EXTRA_START_AT, 0f));
                if (PlayerState.PLAYING.name().equals(intent.getStringExtra(EXTRA_PLAYER_STATE))) {
                    player.play();
                }
            }

            @Override
            public void onInitFailed() {
            }
        });
        player.initialize(true, intent.getIntExtra(EXTRA_VIDEO_ID, 0),
                intent.getStringExtra(EXTRA_HASH_KEY), intent.getStringExtra(EXTRA_BASE_URL));
    }

    /** Back and the full-screen button both end here: the caller gets the position and state. */
    @Override
    public void finish() {
        if (player != null) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(RESULT_STATE_VIDEO_PLAY_AT, player.getCurrentTimeSeconds())
                    .putExtra(RESULT_STATE_PLAYER_STATE, player.getPlayerState().name()));
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        player.onDestroy();
        super.onDestroy();
    }
}
