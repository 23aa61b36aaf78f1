// Stand-in for ExoPlayer 2's DefaultRenderersFactory: would make the decoders; the stand-in player decodes nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
