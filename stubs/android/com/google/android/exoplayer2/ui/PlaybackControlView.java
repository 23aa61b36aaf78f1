// Stand-in for ExoPlayer 2's (old API) PlaybackControlView: a FrameLayout holding the controls the app's layout
// puts in it; keeps its player and the rewind and fast-forward steps it is told.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlaybackControlView extends FrameLayout {

    public static final int DEFAULT_REWIND_MS = 5000;
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;

    private Player player;
    private int rewindMs = DEFAULT_REWIND_MS;
    private int fastForwardMs = DEFAULT_FAST_FORWARD_MS;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** A step of zero or less hides rewinding, as in the real controller. */
    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    /** A step of zero or less hides fast-forwarding, as in the real controller. */
    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public int getRewindIncrementMs() {
        return rewindMs;
    }

    public int getFastForwardIncrementMs() {
        return fastForwardMs;
    }
}
