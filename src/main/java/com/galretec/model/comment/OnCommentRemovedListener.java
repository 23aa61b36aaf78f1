package com.galretec.model.comment;

public interface OnCommentRemovedListener {
    /**
     * Invokes after removing comment
     */
    void onCommentRemoved();
}
