package com.galretec.videoPlayerManager;

/**
 * Holds the state of the current video player; null while there is none.
 */
public class VideoPlayerManager {

    private PlayerMessageState currentPlayerState;

    public PlayerMessageState getCurrentPlayerState() {
        return currentPlayerState;
    }

    /** Stops the current video: its state becomes STOPPED. */
    public void stopAnyPlayback() {
        // With no player the state stays null, so stopping never makes a STOPPED state out of
        // nothing.
        if (currentPlayerState != null) {
            currentPlayerState = PlayerMessageState.STOPPED;
        }
    }

    /** Drops the current player. */
    public void clearPlayerInstance() {
        // Once null, stopAnyPlayback does nothing until a state is set again.
        currentPlayerState = null;
    }
}
