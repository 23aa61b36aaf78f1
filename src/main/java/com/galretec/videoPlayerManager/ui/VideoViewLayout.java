package com.galretec.videoPlayerManager.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galretec.videoPlayerManager.VideoPlayerManager;

/**
 * A video row's media area: a play icon over the video, and the VideoPlayerManager of its player.
 */
public class VideoViewLayout extends FrameLayout {

    /**
     * Each layout owns its own manager, so every row keeps its player state apart.
     */
    private final VideoPlayerManager videoPlayerManager = new VideoPlayerManager();
    private final ImageView playIcon;

    public VideoViewLayout(Context context) {
        super(context);
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        // WRAP_CONTENT with CENTER keeps the icon at its own size in the middle; children added
        // later draw over it.
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public VideoPlayerManager getVideoPlayerManager() {
        return videoPlayerManager;
    }

    /** Hides the play icon while playing (state 1) and shows it otherwise; there is no progress bar to set. */
    public void setPlayerIconSate(int state, int progress) {
        playIcon.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
    }
}
