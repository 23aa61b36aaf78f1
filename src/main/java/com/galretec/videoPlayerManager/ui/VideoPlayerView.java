package com.galretec.videoPlayerManager.ui;

import android.content.Context;
import android.view.TextureView;

/**
 * The view a video plays in.
 */
public class VideoPlayerView extends TextureView {

    public VideoPlayerView(Context context) {
        // With only this constructor, the view can be built in code but not inflated from XML.
        super(context);
    }
}
