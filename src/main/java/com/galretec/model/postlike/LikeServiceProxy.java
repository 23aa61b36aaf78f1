/*
 * doLike posts a LikeRequest through a RestHelper, and this proxy, acting as its
 * ServiceResponseListener, relays the outcome to a LikeResponseListener. finish cancels the stored
 * request unless its status is FINISHED.
 */
package com.galretec.model.postlike;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class LikeServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    /**
     * Package-private and may be null; in that case the callbacks discard their result.
     */
    LikeResponseListener mListener;

    public LikeServiceProxy(Context context, LikeResponseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.likeResponseFailure(response);
        }
    }

    public void doLike(LikeRequest likeRequest) {
        // A new helper is created on each call and replaces the old reference, so finish can only
        // cancel the latest request.
        mRestHelper = new RestHelper("", "POST",
                LikeResponse.class, this, likeRequest);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object object) {
        if (mListener != null) {
            LikeResponse likeResponse = (LikeResponse) object;
            mListener.likeResponseSuccess(likeResponse);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
