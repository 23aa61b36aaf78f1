package com.galretec.videoPlayerManager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.galretec.videoPlayerManager.PlayerMessageState;
import com.galretec.videoPlayerManager.utils.Logger;

import java.io.IOException;

/**
 * A TextureView that plays one video URL with a MediaPlayer and reports its PlayerMessageState.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "VideoPlayerView";

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerMessageState state = PlayerMessageState.IDLE;

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public PlayerMessageState getState() {
        return state;
    }

    /** Prepares url and starts it as soon as it is prepared. */
    public void play(String url) {
        release();
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PlayerMessageState.PREPARED;
                mp.start();
                state = PlayerMessageState.STARTED;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PlayerMessageState.PLAYBACK_COMPLETED;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.err(TAG, "playback error " + what + "/" + extra);
                state = PlayerMessageState.ERROR;
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            state = PlayerMessageState.PREPARING;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Logger.err(TAG, "cannot play " + url, e);
            state = PlayerMessageState.ERROR;
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == PlayerMessageState.STARTED) {
            mediaPlayer.pause();
            state = PlayerMessageState.PAUSED;
        }
    }

    public void resume() {
        if (mediaPlayer != null && (state == PlayerMessageState.PAUSED || state == PlayerMessageState.PLAYBACK_COMPLETED)) {
            mediaPlayer.start();
            state = PlayerMessageState.STARTED;
        }
    }

    public void stop() {
        if (mediaPlayer != null && state != PlayerMessageState.PREPARING && state != PlayerMessageState.ERROR) {
            mediaPlayer.stop();
            state = PlayerMessageState.STOPPED;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayerMessageState.PLAYER_INSTANCE_CLEARED;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
