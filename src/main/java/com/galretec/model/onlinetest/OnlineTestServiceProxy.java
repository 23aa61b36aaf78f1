/*
 * getLiveClass posts an OnlineTestClassRequest through a RestHelper, and this proxy, acting as its
 * ServiceResponseListener, receives the outcome and hands it to an OnlineTestResponseListener.
 * finish cancels the latest request if its status is not FINISHED.
 */
package com.galretec.model.onlinetest;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class OnlineTestServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    /**
     * May be null; the callbacks then drop their result silently.
     */
    private OnlineTestResponseListener mListener;

    public OnlineTestServiceProxy(Context context, OnlineTestResponseListener listener) {
        this.mListener = listener;
    }

    public void getLiveClass(OnlineTestClassRequest onlineTestClassApi) {
        // The stored helper is replaced on every call, so only the newest request can be
        // cancelled.
        mRestHelper = new RestHelper("",
                "POST", OnlineTestResponse.class, this, onlineTestClassApi);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.responseFailure(response);
        }
    }

    @Override
    public void successResponse(Object object) {
        if (mListener != null) {
            // A null object counts as a failure with the fixed text "No response data", so
            // responseSuccess is always given a non-null response.
            if (object != null) {
                OnlineTestResponse onlineTestClassResponse = (OnlineTestResponse) object;
                mListener.responseSuccess(onlineTestClassResponse);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }

}
