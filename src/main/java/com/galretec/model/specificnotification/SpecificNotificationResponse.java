package com.galretec.model.specificnotification;

import com.galretec.model.noticeboard.NoticeBoardResponseData;

/**
 * getSpecificNB reply; res_data has the same shape as a noticeboard page (msg_list, show_like_com)
 * and may be null.
 */
public class SpecificNotificationResponse {

    /**
     * res_data may be null even when res_stat is present, so check both.
     */
    private String res_stat;
    private NoticeBoardResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public NoticeBoardResponseData getRes_data() {
        return res_data;
    }
}
