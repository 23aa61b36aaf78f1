/*
 * Posts one comment: postComment starts a RestHelper with the PostCommentRequest, expecting a
 * BaseResponse and calling back into this object, which relays the result to the
 * PostCommentResponseListener. finish cancels the last task if it is still running.
 */
package com.galretec.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.RestHelper;

public class PostCommentServiceProxy implements ServiceResponseListener {
    /**
     * Package-private, unlike the other field, so code in the same package can read or replace the
     * listener directly.
     */
    PostCommentResponseListener mListener;
    private RestHelper mRestHelper;

    public PostCommentServiceProxy(Context context, PostCommentResponseListener listener) {
        mListener = listener;
    }

    public void postComment(PostCommentRequest mPostCommentRequest) {
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, mPostCommentRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.postCommentResponseFailure(response);
        }
    }

    @Override
    public void successResponse(Object responseEntity) {
        if (mListener != null) {
            // Passes the entity on without a cast, null included, so the listener has to decide
            // its type.
            mListener.postCommentResponseSuccess(responseEntity);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }

    }

}
