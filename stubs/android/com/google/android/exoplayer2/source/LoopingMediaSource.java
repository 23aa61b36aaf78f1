// Stand-in for ExoPlayer 2's LoopingMediaSource: repeats its child source without end.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    /** The source that is repeated (stand-in reader). */
    public MediaSource getChildSource() {
        return childSource;
    }
}
