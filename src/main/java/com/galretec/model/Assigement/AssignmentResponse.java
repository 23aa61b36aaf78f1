/*
 * Top-level reply to the assignment list request. Gson fills res_stat, which RestHelper checks for
 * "N" or "S", and res_data with the payload.
 */
package com.galretec.model.Assigement;

public class AssignmentResponse {

    public AssignmentResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(AssignmentResponseData res_data) {
        this.res_data = res_data;
    }

    private AssignmentResponseData res_data;
    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }


}
