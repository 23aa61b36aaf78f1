package com.galretec.interfaces;

/**
 * This interface provides an abstraction for the reloading of the lounge after
 * an attachment has been added to the lounge post list or after a new post has
 * been sent.
 */

public interface ReloadLoungeListener {

    /**
     * Called to refresh the lounge once its post list has changed.
     */
    public void onReloadNB();
}
