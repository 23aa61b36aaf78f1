/*
 * Receives the result of NotificationListServiceProxy: a parsed NotificationResponse or a failure
 * text.
 */
package com.galretec.model.notification;

public interface NotificationListListener {

    public void onNotificationListSuccess(NotificationResponse response);

    public void onNotificationListFailure(String response);
}
