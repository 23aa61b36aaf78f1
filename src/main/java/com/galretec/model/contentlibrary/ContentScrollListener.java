/*
 * Single callback that signals scrolling has reached the end of the content.
 */
package com.galretec.model.contentlibrary;

public interface ContentScrollListener {
    void onScrollEnd();
}
