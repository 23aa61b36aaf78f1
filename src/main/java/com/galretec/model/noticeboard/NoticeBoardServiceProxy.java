/*
 * Adapts RestHelper's untyped callbacks to NoticeBoardResponseListener. getNoticeboard starts a
 * POST task, whose result comes back through successResponse or failureResponse and is forwarded
 * to the listener. finish cancels a task that is still running. Only the most recent task is
 * tracked.
 */
package com.galretec.model.noticeboard;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class NoticeBoardServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;

    private NoticeBoardResponseListener mListener;

    public NoticeBoardServiceProxy(Context context, NoticeBoardResponseListener listener) {
        this.mListener = listener;
    }

    public void getNoticeboard(NoticeBoardRequest mRestRequest) {
        // Creates a new RestHelper on each call because an AsyncTask can run only once. This
        // overwrites the reference to any earlier task, which finish can then no longer cancel.
        mRestHelper = new RestHelper("", "POST", NoticeBoardResponse.class, this, mRestRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String error) {
        if (mListener != null) {
            mListener.noticeboardResponseFailure(error);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                // The cast relies on NoticeBoardResponse.class having been given to RestHelper in
                // getNoticeboard.
                NoticeBoardResponse mRestResponse = (NoticeBoardResponse) response;
                mListener.noticeboardResponseSuccess(mRestResponse);

            } else {
                // A null result is reported as a failure, so the listener's success callback only
                // ever receives a non-null response.
                mListener.noticeboardResponseFailure("No response data");
            }
        }
    }

    public void finish() {
        // Skips a task that was never started through getNoticeboard or has already FINISHED;
        // otherwise cancel(true) also requests an interrupt of its worker thread.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
