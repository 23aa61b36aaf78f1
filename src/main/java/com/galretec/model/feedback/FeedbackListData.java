package com.galretec.model.feedback;

import java.util.ArrayList;

/**
 * One message of a thread. align "L" and "R" place it left or right; any other value shows msg
 * centred on bgcolor ("#RRGGBB"). align and feed_att must be present.
 */
public class FeedbackListData {

    private String align;
    private String user_name;
    private String msg;
    private String post_tm;
    private String req_user;
    private String bgcolor;
    /**
     * Required like align: the reply must send [] for a message with no attachments.
     */
    private ArrayList<FeedbackAttachment> feed_att;

    public String getAlign() {
        return align;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMsg() {
        return msg;
    }

    public String getPost_tm() {
        return post_tm;
    }

    public String getReq_user() {
        return req_user;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public ArrayList<FeedbackAttachment> getFeed_att() {
        return feed_att;
    }
}
