/*
 * Mutable request object for the class diary call: callers fill the identifiers and filters
 * through setters, then pass it to ClassServiceProxy.getLiveClass, which hands it to RestHelper as
 * the body of a POST. Every field is a plain string except the student id, and any field left
 * unset stays null.
 */
package com.galretec.model.classdiary;

public class ClassRequest {
    
    private String api_name, inst_key, app_key, sch_id, dt_filter, seq_code, ser_key, sub_id;
    /**
     * A primitive int, so an unset student id reads as 0 rather than null; its accessors are named
     * getStudentID and setStudentID rather than after the field.
     */
    private int stu_id;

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

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public String getSer_key() {
        return ser_key;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public int getStudentID() {
        return stu_id;
    }

    public void setStudentID(int stuID) {
        this.stu_id = stuID;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }
    /**
     * Accepts any string; this object does no format checking or validation of its own.
     */
    public String getDt_filter() {
        return dt_filter;
    }

    public void setDt_filter(String dt_filter) {
        this.dt_filter = dt_filter;
    }
}
