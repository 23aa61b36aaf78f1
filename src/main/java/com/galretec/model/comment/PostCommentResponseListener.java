/*
 * Callbacks from PostCommentServiceProxy, with success taking an untyped Object result.
 */
package com.galretec.model.comment;

public interface PostCommentResponseListener {

    void postCommentResponseSuccess(Object loginResponse);

    void postCommentResponseFailure(String message);

}
