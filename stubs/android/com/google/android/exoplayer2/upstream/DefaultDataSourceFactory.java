// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: media would be read with the given user agent; the
// stand-in player reads nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {
    }
}
