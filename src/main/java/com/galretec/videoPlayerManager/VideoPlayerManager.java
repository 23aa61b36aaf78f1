package com.galretec.videoPlayerManager;

import com.galretec.videoPlayerManager.ui.VideoPlayerView;

/**
 * Plays one video at a time: starting a video in one VideoPlayerView stops the one playing in
 * another. Keeps the state of the current player.
 */
public class VideoPlayerManager {

    private VideoPlayerView currentPlayer;

    /** Stops whatever is playing and plays url in the given view. */
    public void playNewVideo(VideoPlayerView player, String url) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
        player.play(url);
    }

    public PlayerMessageState getCurrentPlayerState() {
        return currentPlayer == null ? PlayerMessageState.PLAYER_INSTANCE_CLEARED : currentPlayer.getState();
    }

    /** Stops the current video; the player stays, ready to play again. */
    public void stopAnyPlayback() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    /** Releases the current player and forgets it. */
    public void clearPlayerInstance() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
