/*
 * Runs a comment-load call. loadCommentList creates a RestHelper that posts the
 * CommentLoadRequest, expects a CommentLoadResponse and calls back into this object; the result is
 * then forwarded to the CommentLoadResponseListener as success or failure. finish cancels the last
 * started task if it has not reached FINISHED.
 */
package com.galretec.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class CommentLoadServiceProxy implements ServiceResponseListener{
    private CommentLoadResponseListener mListener;
    private RestHelper mRestHelper;

    public CommentLoadServiceProxy(Context context, CommentLoadResponseListener listener) {
        mListener = listener;
    }

    public void loadCommentList(CommentLoadRequest mLoadRequest) {
        mRestHelper = new RestHelper("", "POST", CommentLoadResponse.class, this, mLoadRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.commentLoadResponseFailure(response);
        }
    }

    @Override
    public void successResponse(Object responseEntity) {
        if (mListener != null) {
            // Unlike ClassServiceProxy, there is no null check here: a null entity reaches the
            // listener as a null response.
            CommentLoadResponse mLoadRequest = (CommentLoadResponse) responseEntity;
            mListener.commentLoadResponseSuccess(mLoadRequest);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }

    }

}
