// Stand-in for ExoPlayer 2's (old API) SimpleExoPlayer: keeps its source, play/pause (playWhenReady) state,
// playback state and position, and calls its listeners on its looper as a real player does
// (prepare -> buffering -> ready; seek; stop; release). It decodes and shows nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private VideoRendererEventListener videoDebugListener;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    /** When the position last started moving (elapsedRealtime), or -1 while it stands still. */
    private long runningSinceMs = -1;
    private boolean released;

    /**
     * The track selector and load control are ignored; the real player selects tracks and buffers
     * through them.
     */
    SimpleExoPlayer(TrackSelector trackSelector, LoadControl loadControl) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Buffers at once, then becomes ready: the timeline, loading, tracks and ready calls reach the
     * listeners later on the player's looper, after this call returns.
     */
    @Override
    public void prepare(MediaSource source) {
        if (released) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        mediaSource = source;
        holdPosition();
        positionMs = 0;
        // Any source, even null, is treated as loaded: the player goes to ready without reading
        // media, while the real player stays buffering until the source has loaded.
        changeState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Timeline timeline = new Timeline();
                for (Player.EventListener l : copyOfListeners()) {
                    l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                }
                for (Player.EventListener l : copyOfListeners()) {
                    l.onLoadingChanged(true);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Player.EventListener l : copyOfListeners()) {
                            l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
                        }
                        changeState(STATE_READY);
                        for (Player.EventListener l : copyOfListeners()) {
                            l.onLoadingChanged(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        runIfPlaying();
        for (Player.EventListener l : copyOfListeners()) {
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        holdPosition();
        this.positionMs = Math.max(0, positionMs);
        runIfPlaying();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : copyOfListeners()) {
                    l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                }
                for (Player.EventListener l : copyOfListeners()) {
                    l.onSeekProcessed();
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        // With no media length known, the position keeps growing while playing and the state never
        // becomes ended, unlike the real player, which stops at the end of the media.
        return runningSinceMs < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - runningSinceMs;
    }

    @Override
    public void stop() {
        stop(false);
    }

    /** Stops loading and playing; with reset the source and position are dropped too. */
    @Override
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        holdPosition();
        if (reset) {
            mediaSource = null;
            positionMs = 0;
            for (Player.EventListener l : copyOfListeners()) {
                l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET);
            }
        }
        changeState(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        holdPosition();
        playbackState = STATE_IDLE;
        listeners.clear();
        released = true;
    }

    /** Kept; the stand-in renders no video, so it is never called. */
    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    /** The source last prepared, or null (stand-in reader). */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    private void changeState(int state) {
        holdPosition();
        playbackState = state;
        runIfPlaying();
        for (Player.EventListener l : copyOfListeners()) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void holdPosition() {
        positionMs = getCurrentPosition();
        runningSinceMs = -1;
    }

    private void runIfPlaying() {
        if (playWhenReady && playbackState == STATE_READY) {
            runningSinceMs = SystemClock.elapsedRealtime();
        }
    }

    private List<Player.EventListener> copyOfListeners() {
        return new ArrayList<>(listeners);
    }
}
