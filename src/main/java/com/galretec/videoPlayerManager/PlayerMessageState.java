package com.galretec.videoPlayerManager;

/**
 * The state of the video player that a VideoPlayerManager drives.
 */
public enum PlayerMessageState {
    IDLE,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    PLAYBACK_COMPLETED,
    PLAYER_INSTANCE_CLEARED,
    ERROR
}
