/*
 * Built by calling setters only; nothing reads the fields back, since Gson turns them into the
 * JSON body. A field stays null until its setter runs, and a setter called twice keeps the last
 * value. FeedBackAddRequest adds its own fields on top, and both classes' fields go into one body.
 */
package com.galretec.model.feedback;

/**
 * The multipart "data" part of replyPostApi_v1 (and, with FeedBackAddRequest, of
 * addNewPostApi_v1), serialised whole by Gson: the field names are the JSON keys, and null fields
 * are left out.
 */
public class FeedBackReplyRequest {

    /**
     * Sent in the body itself, along with the other fields.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String master_id;
    private String app_flag;
    private String user_id;
    private String msg_type;
    private String internal_cmnt;
    /**
     * An empty string is still sent as a key, unlike null.
     */
    private String msg;
    private String post_src;
    /**
     * This key is distinct from FeedBackAddRequest's usr_typ. When both are set, both keys are
     * sent.
     */
    private String user_typ;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setApp_flag(String app_flag) {
        this.app_flag = app_flag;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setInternal_cmnt(String internal_cmnt) {
        this.internal_cmnt = internal_cmnt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPost_src(String post_src) {
        this.post_src = post_src;
    }

    public void setUser_typ(String user_typ) {
        this.user_typ = user_typ;
    }
}
