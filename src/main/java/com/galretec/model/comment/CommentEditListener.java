/*
 * Callback that receives a comment's edited text together with that comment's id.
 */
package com.galretec.model.comment;

public interface CommentEditListener {
    void onCommentEditInvoked(String editText, String commentID);
}
