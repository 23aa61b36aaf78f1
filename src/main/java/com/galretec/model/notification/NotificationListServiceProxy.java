/*
 * Posts a NotificationRequest through a RestHelper that is given NotificationResponse as its
 * result class, and passes success or failure on to a NotificationListListener. The RestHelper is
 * kept so that finish can cancel it while its status is not FINISHED.
 */
package com.galretec.model.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class NotificationListServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    /**
     * Package-private and may be null; in that case both callbacks discard their result.
     */
    NotificationListListener mListener;

    public NotificationListServiceProxy(Context context, NotificationListListener listener) {
        this.mListener = listener;
    }

    public void getNotificationList(NotificationRequest notificationRequest) {
        // Each call creates a new helper and overwrites the field, so finish only reaches the
        // latest request.
        mRestHelper = new RestHelper("", "POST", NotificationResponse.class, this, notificationRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.onNotificationListFailure(response);
        }
    }

    @Override
    public void successResponse(Object object) {
        if (mListener != null) {
            // The cast relies on the object being an instance of the NotificationResponse class
            // given to the RestHelper.
            NotificationResponse calendarResponse = (NotificationResponse) object;
            mListener.onNotificationListSuccess(calendarResponse);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
