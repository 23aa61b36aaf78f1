package com.galretec.videoPlayerManager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galretec.videoPlayerManager.VideoPlayerManager;

/**
 * A video row's media area: a VideoPlayerView with a play icon and a progress bar over it, played
 * through a VideoPlayerManager. Tapping the icon plays the video set with setVideo.
 */
public class VideoViewLayout extends FrameLayout {

    public static final int ICON_PLAYING = 1;
    public static final int ICON_PAUSED = 2;
    public static final int ICON_STOPPED = 3;

    private final VideoPlayerView playerView;
    private final ImageView playIcon;
    private final ProgressBar progressBar;
    private VideoPlayerManager videoPlayerManager;
    private String videoUrl;

    public VideoViewLayout(Context context) {
        this(context, null);
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new VideoPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayerManager != null && videoUrl != null) {
                    videoPlayerManager.playNewVideo(playerView, videoUrl);
                    setPlayerIconSate(ICON_PLAYING, 0);
                }
            }
        });
    }

    public void setVideo(VideoPlayerManager manager, String url) {
        videoPlayerManager = manager;
        videoUrl = url;
        setPlayerIconSate(ICON_STOPPED, 0);
    }

    public VideoPlayerManager getVideoPlayerManager() {
        return videoPlayerManager;
    }

    /**
     * Shows the icon for the given state (ICON_PLAYING hides it, ICON_PAUSED and ICON_STOPPED
     * show it) and the played percentage in the progress bar.
     */
    public void setPlayerIconSate(int state, int progress) {
        playIcon.setVisibility(state == ICON_PLAYING ? View.GONE : View.VISIBLE);
        progressBar.setProgress(progress);
    }
}
