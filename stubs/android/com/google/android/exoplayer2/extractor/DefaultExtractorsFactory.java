// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: the default container parsers; the stand-in parses nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
