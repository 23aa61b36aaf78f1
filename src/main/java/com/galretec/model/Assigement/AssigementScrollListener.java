package com.galretec.model.Assigement;

/**
 * Callback interface to notify that user has scrolled till the bottom of position.
 */

public interface AssigementScrollListener {
    /**
     * This method will be called when indicates that user has reached end of list
     */
    void onScrollEnd();
}
