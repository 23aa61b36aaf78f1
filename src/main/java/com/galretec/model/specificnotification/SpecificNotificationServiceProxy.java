/*
 * Each getSpecificNoticeBoardPost call creates and starts a RestHelper task with this proxy as its
 * listener. RestHelper then calls back successResponse or failureResponse. The proxy keeps only
 * the latest task, and finish cancels that one.
 */
package com.galretec.model.specificnotification;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

/**
 * Runs the getSpecificNB request and forwards the result to the listener. The context argument is
 * not kept.
 */
public class SpecificNotificationServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private SpecificNotificationListener mListener;

    public SpecificNotificationServiceProxy(Context context, SpecificNotificationListener listener) {
        this.mListener = listener;
    }

    public void getSpecificNoticeBoardPost(SpecificNotificationRequest request) {
        // SpecificNotificationResponse.class is the type the reply is parsed into, and
        // successResponse casts back to it.
        mRestHelper = new RestHelper("", "POST", SpecificNotificationResponse.class, this, request);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null) {
            mListener.onSpecificNoticeBoardResponseFailure(message);
        }
    }

    /**
     * A null response is reported as a failure, as the noticeboard proxy does.
     */
    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                mListener.onSpecificNoticeBoardResponseSuccess((SpecificNotificationResponse) response);
            } else {
                mListener.onSpecificNoticeBoardResponseFailure("No response data");
            }
        }
    }

    public void finish() {
        // A null task is skipped, so finish is harmless before any request is made. A task that is
        // still pending or running is cancelled with interruption allowed.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
