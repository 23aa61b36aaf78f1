/*
 * Callbacks from CommentLoadServiceProxy: a typed response on success or a message on failure.
 */
package com.galretec.model.comment;

public interface CommentLoadResponseListener {

    void commentLoadResponseSuccess(CommentLoadResponse loginResponse);

    void commentLoadResponseFailure(String message);

}
