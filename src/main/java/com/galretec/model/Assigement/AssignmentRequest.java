/*
 * Request object for the assignment list call. RestHelper serializes it with Gson, so the JSON
 * keys follow the field names, not the accessor names. String fields left null are omitted under
 * Gson's default settings.
 */
package com.galretec.model.Assigement;

public class AssignmentRequest {

    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    private String seq_code;
    private String ser_key;

    /**
     * Gson ignores accessor names, so this value travels under the key stu_id. Likewise,
     * getPeriodicCode below maps to periodic_code.
     */
    public int getStudentID() {
        return stu_id;
    }

    public void setStudentID(int student_id) {this.stu_id =student_id; }

    /**
     * Because it is a primitive, stu_id is always sent, and it is sent as 0 when setStudentID was
     * never called.
     */
    private int stu_id;

    public String getPeriodicCode() {
        return periodic_code;
    }

    public void setPeriodicCode(String periodic_code) {this.periodic_code = periodic_code; }

    private String periodic_code;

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
}
