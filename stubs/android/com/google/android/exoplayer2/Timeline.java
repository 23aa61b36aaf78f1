// Stand-in for ExoPlayer 2's Timeline: the app's listeners only receive it (EMPTY after a stop).
package com.google.android.exoplayer2;

public final class Timeline {

    public static final Timeline EMPTY = new Timeline();

    Timeline() {
    }
}
