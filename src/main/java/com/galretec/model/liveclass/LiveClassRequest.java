/*
 * Carries the parameters of a live class request, all strings except the integer student id, and
 * is passed whole to LiveClassServiceProxy.getLiveClass, which hands it to RestHelper with a POST.
 */
package com.galretec.model.liveclass;

/**
 * This is a POJO class to hold Live Class request content
 */

public class LiveClassRequest {
    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    private String seq_code;
    private String periodic_code;
    private String ser_key;
    /**
     * Being an int, this reads 0 until setStudentID is called and, unlike the string fields, is
     * never null.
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

    /**
     * The stu_id and periodic_code accessors use camel-case names instead of the field names,
     * unlike the other getter and setter pairs.
     */
    public int getStudentID() {
        return stu_id;
    }

    public void setStudentID(int id) {
        this.stu_id = id;
    }

    public String getPeriodicCode() {
        return periodic_code;
    }

    public void setPeriodicCode(String periodic_code) {
        this.periodic_code = periodic_code;
    }
}
