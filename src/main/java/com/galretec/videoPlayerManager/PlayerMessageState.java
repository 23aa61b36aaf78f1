package com.galretec.videoPlayerManager;

/**
 * The state of the video player that a VideoPlayerManager holds.
 */
public enum PlayerMessageState {
    /**
     * No constant stands for "no player"; the manager holds null for that.
     */
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    PLAYBACK_COMPLETED
}
