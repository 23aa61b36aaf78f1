/*
 * Sends an UpdateDeliveryView as a POST through a RestHelper, in the same way as
 * UpdateDeliveryViewServiceProxy, but reports success through noticeboardResponseSuccess_Audio of
 * an UpdatedeliveryResponseListeneAudio. finish cancels the latest request unless its status is
 * FINISHED.
 */
package com.galretec.model.noticeboard;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class UpdateDeliveryViewServiceProxyAudio implements ServiceResponseListener {
    private RestHelper mRestHelper;
    /**
     * May be null; both callbacks then ignore the result.
     */
    private UpdatedeliveryResponseListeneAudio mListener;

    public UpdateDeliveryViewServiceProxyAudio(Context context, UpdatedeliveryResponseListeneAudio listener) {
        mListener = listener;
    }

    public void getNoticeboard(UpdateDeliveryView updateDelivery) {
        // A new helper replaces the previous reference on every call, so an earlier request can no
        // longer be cancelled.
        mRestHelper = new RestHelper("",
                "POST", UpdatedeliveyResponse.class, this, updateDelivery);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.UpdateResponseFailure(response);
        }
    }

    @Override
    public void successResponse(Object object) {
        if (mListener != null) {
            if (object != null) {
                UpdatedeliveyResponse noticeboardResponse = (UpdatedeliveyResponse) object;
                mListener.noticeboardResponseSuccess_Audio(noticeboardResponse);
            } else {
                // A null result becomes a failure with the fixed text "No response data".
                mListener.UpdateResponseFailure("No response data");
            }
        }
    }

    public void finish() {
        // Passing true to cancel also allows the running task's thread to be interrupted; a
        // request that has already finished is left alone.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
