// Stand-in for ExoPlayer 2's DataSource: where media bytes are read from; only its Factory is named by the app.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
