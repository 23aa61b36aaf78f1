// Stand-in for ExoPlayer 2's C: the constant the app reads.
package com.google.android.exoplayer2;

public final class C {

    /** An index that is not set. */
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
