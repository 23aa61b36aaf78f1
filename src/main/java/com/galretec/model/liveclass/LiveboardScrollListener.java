/*
 * Declares one argument-less callback, onScrollEnd, for implementers to handle.
 */
package com.galretec.model.liveclass;

public interface LiveboardScrollListener {
    void onScrollEnd();
}
