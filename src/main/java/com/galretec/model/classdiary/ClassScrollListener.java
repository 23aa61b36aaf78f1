/*
 * A single no-argument callback, onScrollEnd, that implementers receive as a scroll-end signal.
 */
package com.galretec.model.classdiary;

public interface ClassScrollListener {
    void onScrollEnd();
}
