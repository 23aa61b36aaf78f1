package com.galretec.model.recent;

/**
 * One specific message for a student; all fields are Strings as received.
 */
public class RecentMessageListData {

    private String msg_id;
    private String msg_tit;
    private String msg_cont;
    /**
     * msg_time is plain text and is not parsed here, so a malformed value only shows up when it is
     * formatted.
     */
    private String msg_time;
    private String msg_by;

    public String getMsg_tit() {
        return msg_tit;
    }

    public String getMsg_cont() {
        return msg_cont;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getMsg_by() {
        return msg_by;
    }
}
