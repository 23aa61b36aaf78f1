package com.galretec.model.recent;

/**
 * One specific message for a student; all fields are Strings as received.
 */
public class RecentMessageListData {

    private String msg_id;
    private String msg_tit;
    private String msg_cont;
    private String msg_time;
    private String msg_by;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_tit() {
        return msg_tit;
    }

    public void setMsg_tit(String msg_tit) {
        this.msg_tit = msg_tit;
    }

    public String getMsg_cont() {
        return msg_cont;
    }

    public void setMsg_cont(String msg_cont) {
        this.msg_cont = msg_cont;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg_by() {
        return msg_by;
    }

    public void setMsg_by(String msg_by) {
        this.msg_by = msg_by;
    }
}
