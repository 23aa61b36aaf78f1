/*
 * One callback whose boolean argument reports whether a post was added.
 */
package com.galretec.interfaces;

public interface OnFragmentClosedListener {

    public void onCommentFragmentClosed(boolean isPostAdded);
}
