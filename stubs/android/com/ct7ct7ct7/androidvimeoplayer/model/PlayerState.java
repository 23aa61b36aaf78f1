// Stand-in for the Vimeo player library's PlayerState: the states a VimeoPlayerView goes through.
package com.ct7ct7ct7.androidvimeoplayer.model;

public enum PlayerState {
    UNKNOWN, READY, PLAYING, PAUSED, ENDED
}
