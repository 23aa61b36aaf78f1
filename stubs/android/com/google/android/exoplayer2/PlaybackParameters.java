// Stand-in for ExoPlayer 2's PlaybackParameters: the type of a listener callback's argument; the app reads none of it.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
