/*
 * Declares a single no-argument callback, onScrollEnd, for implementers to handle; nothing in this
 * file calls it.
 */
package com.galretec.model.noticeboard;

public interface NoticeboardScrollListener {
    public void onScrollEnd();
}
