/*
 * Carries the five string values of a notification list request. Each value has a getter and
 * setter and no checks, so unset fields stay null.
 */
package com.galretec.model.notification;

public class NotificationRequest {

    /**
     * Setters store values unchanged; nothing is trimmed or validated before
     * NotificationListServiceProxy posts the object.
     */
    private String app_key;
    private String api_name;
    private String inst_key;
    private String sch_id;
    private String seq_code;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }
}
