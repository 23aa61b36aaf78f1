// Stand-in for ExoPlayer 2's TrackGroupArray: the tracks a source offers; the stand-in reads no media, so it has none.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;

    private TrackGroupArray() {
    }
}
