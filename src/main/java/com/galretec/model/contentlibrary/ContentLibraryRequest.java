/*
 * Mutable request body for the content library call. Callers fill each field through its setter,
 * and ContentLibraryserviceProxy passes the whole object to RestHelper.
 */
package com.galretec.model.contentlibrary;

public class ContentLibraryRequest {
    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    private String seq_code;
    private String ser_key;
    /**
     * Kept as a primitive, so an unset value reads as 0 and never as null. Its accessors are named
     * getStudentID and setStudentID, while field-based mappers see the name stu_id.
     */
    private int stu_id;
    private String sub_id;
    /**
     * String fields default to null, so any field not set before sending is left null in the
     * request object.
     */
    private String dt_filter;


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

    public void setStudentID(int studentID) {
        this.stu_id = studentID;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getDt_filter() {
        return dt_filter;
    }

    public void setDt_filter(String dt_filter) {
        this.dt_filter = dt_filter;
    }
}
