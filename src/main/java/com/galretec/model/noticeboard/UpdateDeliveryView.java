/*
 * Request body with two authentication keys plus api_name, sch_id and msg_id, each set through a
 * setter. It matches NoticeBoardRequest in its first four fields but names a single message by
 * msg_id instead of sending seq_code and ser_key.
 */
package com.galretec.model.noticeboard;

public class UpdateDeliveryView {

    //for auth
    private String app_key;
    private String inst_key;

    // for api data
    private String api_name;
    private String sch_id;
    private String msg_id;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    /**
     * The accessors are spelled getmsg_id and setmsg_id, lowercase after get and set, and callers
     * must use that exact spelling.
     */
    public String getmsg_id() {
        return msg_id;
    }

    public void setmsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

}
