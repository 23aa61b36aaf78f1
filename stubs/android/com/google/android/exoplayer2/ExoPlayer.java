// Stand-in for ExoPlayer 2's (old API) ExoPlayer: a Player that is prepared with a MediaSource; its EventListener
// is the old name of Player.EventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    interface EventListener extends Player.EventListener {
    }

    void prepare(MediaSource mediaSource);
}
