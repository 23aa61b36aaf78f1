// Stand-in for ExoPlayer 2's DecoderCounters: a decoder's frame counts; the stand-in decodes nothing, so it
// never makes one.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {

    private DecoderCounters() {
    }
}
