// Stand-in for the Vimeo player library's VimeoPlayerView: keeps the video id, hash key and base URL it is given,
// its state and playing position, and calls its ready and state listeners as the real web player does (ready
// after initialize, playing, paused); it loads and shows no video. It follows its lifecycle: paused on pause,
// its destroy listener called on destroy.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack;

import java.util.ArrayList;
import java.util.List;

public class VimeoPlayerView extends FrameLayout implements LifecycleObserver {

    public interface VimeoPlayerViewDestroyListener {
        void onDestroy(VimeoPlayerView vimeoPlayerView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VimeoPlayerReadyListener> readyListeners = new ArrayList<>();
    private final List<VimeoPlayerStateListener> stateListeners = new ArrayList<>();
    private final DefaultControlPanelView controls;
    private VimeoPlayerViewDestroyListener destroyListener;
    private int videoId;
    private String hashKey;
    private String baseUrl;
    private PlayerState state = PlayerState.UNKNOWN;
    private float seconds;
    /** When playing started (elapsedRealtime), or -1 while not playing. */
    private long playingSinceMs = -1;

    public VimeoPlayerView(Context context) {
        this(context, null);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        controls = new DefaultControlPanelView(context, this);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Keeps the base (embedding) URL; a video is loaded by the four-argument initialize. */
    public void initialize(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Loads the video: the ready listeners are called later on the main thread (onInitFailed for an id
     * that is not a positive number). The flag is an option of the real player's web page, which the
     * stand-in does not have.
     */
    public void initialize(boolean option, final int videoId, String hashKey, String baseUrl) {
        this.videoId = videoId;
        this.hashKey = hashKey;
        this.baseUrl = baseUrl;
        holdTime();
        seconds = 0;
        state = PlayerState.UNKNOWN;
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<VimeoPlayerReadyListener> listeners = new ArrayList<>(readyListeners);
                if (videoId <= 0) {
                    for (VimeoPlayerReadyListener l : listeners) {
                        l.onInitFailed();
                    }
                    return;
                }
                if (state == PlayerState.UNKNOWN) {
                    state = PlayerState.READY;
                }
                for (VimeoPlayerReadyListener l : listeners) {
                    // The title is always empty, the duration zero and there are no text tracks
                    // here; the real player reports those of the loaded video.
                    l.onReady("", 0f, new TextTrack[0]);
                }
            }
        });
    }

    public void addReadyListener(VimeoPlayerReadyListener listener) {
        readyListeners.add(listener);
    }

    public void addStateListener(VimeoPlayerStateListener listener) {
        stateListeners.add(listener);
    }

    public void setOnDestroyListener(VimeoPlayerViewDestroyListener listener) {
        destroyListener = listener;
    }

    public void setFullscreenVisibility(boolean visible) {
        controls.getFullscreenButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFullscreenClickListener(OnClickListener listener) {
        controls.getFullscreenButton().setOnClickListener(listener);
    }

    /** What runs when the user taps the video itself. */
    public void screenClickListener(OnClickListener listener) {
        controls.setOnClickListener(listener);
    }

    public DefaultControlPanelView getPlayerControls() {
        return controls;
    }

    public void play() {
        if (state == PlayerState.PLAYING) {
            return;
        }
        state = PlayerState.PLAYING;
        playingSinceMs = SystemClock.elapsedRealtime();
        controls.hidePlayButton();
        for (VimeoPlayerStateListener l : new ArrayList<>(stateListeners)) {
            l.onPlaying(seconds);
        }
    }

    public void pause() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        holdTime();
        state = PlayerState.PAUSED;
        controls.showPlayButton();
        for (VimeoPlayerStateListener l : new ArrayList<>(stateListeners)) {
            l.onPaused(seconds);
        }
    }

    public void seekTo(float seconds) {
        boolean playing = playingSinceMs >= 0;
        holdTime();
        this.seconds = Math.max(0f, seconds);
        if (playing) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
    }

    public float getCurrentTimeSeconds() {
        return playingSinceMs < 0 ? seconds : seconds + (SystemClock.elapsedRealtime() - playingSinceMs) / 1000f;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (destroyListener != null) {
            destroyListener.onDestroy(this);
        }
        holdTime();
        handler.removeCallbacksAndMessages(null);
    }

    private void holdTime() {
        seconds = getCurrentTimeSeconds();
        playingSinceMs = -1;
    }
}
