package com.galretec.model.feedback;

import java.util.ArrayList;

/**
 * One thread of the feedback list. A master_id of "0" marks a row that opens nothing.
 */
public class FeedbackListBeanData {

    /**
     * Read by field name like every field here, so a renamed field silently stays null. master_id
     * is kept as text and compared with "0".
     */
    private String master_id;
    private String cat_name;
    private String subject;
    private String post_tm;
    private String msg;
    private String upd_cont;
    private String status;
    /**
     * The list adapter calls isEmpty() on it, so the server sends [] when there is nothing.
     */
    private ArrayList<FeedbackAttachment> feed_att;

    public String getMaster_id() {
        return master_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getPost_tm() {
        return post_tm;
    }

    public String getMsg() {
        return msg;
    }

    public String getUpd_cont() {
        return upd_cont;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<FeedbackAttachment> getFeed_att() {
        return feed_att;
    }
}
