// Stand-in for ExoPlayer 2's TrackSelection: a chosen track; its Factory is what a track selector is built with.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
