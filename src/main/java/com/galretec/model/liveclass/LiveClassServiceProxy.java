/*
 * Sends a live class request through RestHelper and turns its untyped callbacks into typed
 * LiveClassResponseListener calls. getLiveClass starts a POST expecting a LiveClassResponse with
 * this proxy as callback; successResponse or failureResponse forward the outcome, and finish
 * cancels the request.
 */
package com.galretec.model.liveclass;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

/**
 * Service Proxy which will call webservice for getting Live Class list
 */

public class LiveClassServiceProxy implements ServiceResponseListener {

    private LiveClassResponseListener mListener;
    private RestHelper mRestHelper;

    public LiveClassServiceProxy(Context context, LiveClassResponseListener listener) {
        this.mListener = listener;
    }

    public void getLiveClass(LiveClassRequest request) {
        // Each call replaces mRestHelper, so finish can cancel only the most recent request.
        mRestHelper = new RestHelper("", "POST", LiveClassResponse.class, this, request);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String errMsg) {
        if (mListener != null) {
            mListener.responseFailure(errMsg);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                // A non-null response of any other type throws ClassCastException here.
                LiveClassResponse liveClassResponse = (LiveClassResponse) response;
                mListener.responseSuccess(liveClassResponse);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }

    public void finish() {
        // Does nothing if getLiveClass was never called or the task already finished.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
