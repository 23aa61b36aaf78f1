package com.galretec.model.notification;

import java.util.ArrayList;

/**
 * res_data of notificationList; seq_code "0" means there is no further page.
 */
public class NotificationReponseData {

    /**
     * Kept as a String, so compare it as text with "0" to stop paging.
     */
    private String seq_code;
    private ArrayList<NotificationResponseDatas> not_list;

    public String getSeq_code() {
        return seq_code;
    }

    public ArrayList<NotificationResponseDatas> getNot_list() {
        return not_list;
    }
}
