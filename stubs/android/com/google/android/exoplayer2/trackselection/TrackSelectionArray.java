// Stand-in for ExoPlayer 2's TrackSelectionArray: the tracks chosen for each renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.length = trackSelections.length;
    }
}
