// Stand-in for ExoPlayer 2's (old API) ExoPlayerFactory: makes SimpleExoPlayer stand-ins.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
            LoadControl loadControl) {
        // The context goes unused; the real factory builds renderers with it.
        return new SimpleExoPlayer(trackSelector, loadControl);
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
            TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(trackSelector, loadControl);
    }
}
