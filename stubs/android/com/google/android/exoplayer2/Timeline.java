// Stand-in for ExoPlayer 2's Timeline: how many windows (items) the prepared media has.
package com.google.android.exoplayer2;

public final class Timeline {

    public static final Timeline EMPTY = new Timeline(0);

    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }
}
