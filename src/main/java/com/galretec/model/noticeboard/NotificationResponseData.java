/*
 * Payload listing NotificationData entries together with a seq_code and a base_url string, using
 * camel-case accessors over the snake_case fields.
 */
package com.galretec.model.noticeboard;

import java.util.ArrayList;

public class NotificationResponseData {

    String seq_code;

    String base_url;

    /**
     * Null until set, so callers must check it before iterating.
     */
    ArrayList<NotificationData> not_list;

    public String getSeqCode() {
        return seq_code;
    }

    public void setSeqCode(String seqCode) {
        this.seq_code = seqCode;
    }

    public String getBaseUrl() {
        return base_url;
    }

    public void setBaseUrl(String baseUrl) {
        this.base_url = baseUrl;
    }

    public ArrayList<NotificationData> getNotificationList() {
        return not_list;
    }

    public void setNotificationList(ArrayList<NotificationData> notificationList) {
        this.not_list = notificationList;
    }

}
