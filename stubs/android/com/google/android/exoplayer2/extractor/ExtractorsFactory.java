// Stand-in for ExoPlayer 2's ExtractorsFactory: would make the container parsers; the stand-in parses nothing.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
