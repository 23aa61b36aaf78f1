/*
 * Sends an UpdateDeliveryView as a POST through a RestHelper and relays the outcome to an
 * UpdatedeliveryResponseListene. getNoticeboard starts the request and hands this proxy over as
 * its ServiceResponseListener. successResponse and failureResponse forward the result, and finish
 * cancels a request that has not finished.
 */
package com.galretec.model.noticeboard;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class UpdateDeliveryViewServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    /**
     * May be null; each callback then drops the result without notice.
     */
    private UpdatedeliveryResponseListene mListener;

    public UpdateDeliveryViewServiceProxy(Context context, UpdatedeliveryResponseListene listener) {
        mListener = listener;
    }

    public void getNoticeboard(UpdateDeliveryView updateDelivery) {
        // Each call replaces the stored helper, so finish can only cancel the most recent request.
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
                mListener.noticeboardResponseSuccess(noticeboardResponse);
            } else {
                mListener.UpdateResponseFailure("No response data");
            }
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
