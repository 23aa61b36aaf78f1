// Stand-in for ExoPlayer 2's Format: the media format a renderer reports; the stand-in decodes nothing, so it
// never makes one.
package com.google.android.exoplayer2;

public final class Format {

    private Format() {
    }
}
