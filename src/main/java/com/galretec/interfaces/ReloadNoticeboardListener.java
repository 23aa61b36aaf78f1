package com.galretec.interfaces;

/**
 * This interface provides an abstraction for the reloading of the noticeboard
 * after an attachment has been added to the post list.
 */

public interface ReloadNoticeboardListener {

    /**
     * Called to refresh the noticeboard once an attachment has been added.
     */
    public void onReloadNB();
}
