/*
 * Bridges ClassResponseListener and RestHelper. getLiveClass starts a POST that carries the
 * ClassRequest and registers this object as the ServiceResponseListener, and RestHelper's
 * callbacks are turned into responseSuccess or responseFailure. The most recent RestHelper is kept
 * so that finish can cancel it.
 */
package com.galretec.model.classdiary;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class ClassServiceProxy implements ServiceResponseListener {
    private ClassResponseListener mListener;
    private RestHelper mRestHelper;

    public ClassServiceProxy(Context context, ClassResponseListener listener) {
        mListener = listener;
    }

    public void getLiveClass(ClassRequest mClassLiveRequest) {
        mRestHelper = new RestHelper("", "POST", ClassResponse.class, this, mClassLiveRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.responseFailure(response);
        }
    }

    @Override
    public void successResponse(Object responseEntity) {
        if (mListener != null) {
            // A null entity is reported as a failure with the fixed message "No response data"
            // rather than as a success with null.
            if (responseEntity != null) {
                ClassResponse mClassLiveResponse = (ClassResponse) responseEntity;
                mListener.responseSuccess(mClassLiveResponse);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }

    public void finish() {
        // Cancels only a task that exists and whose status is not FINISHED; calling this before
        // getLiveClass does nothing.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }

    }

}
