// Stand-in for ExoPlayer 2's (old API) PlaybackControlView: a FrameLayout holding the controls the app's layout
// puts in it. It has no rewind or fast-forward buttons of its own.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlaybackControlView extends FrameLayout {

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** There is no rewind button to show or hide. */
    public void setRewindIncrementMs(int rewindMs) {
    }

    /** There is no fast-forward button to show or hide. */
    public void setFastForwardIncrementMs(int fastForwardMs) {
    }
}
