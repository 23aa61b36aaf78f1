/*
 * Gson-mapped response: @SerializedName ties the res_stat, res_data and api_src JSON keys to
 * camelCase fields, and @Expose keeps them when Gson is built to handle only exposed fields.
 */
package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassResponse {
    @SerializedName("res_stat")
    @Expose
    private String resStat;
    /**
     * Nested diary and student payload; it stays null when the key is missing.
     */
    @SerializedName("res_data")
    @Expose
    private ResData resData;
    @SerializedName("api_src")
    @Expose
    private String apiSrc;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public String getApiSrc() {
        return apiSrc;
    }

    public void setApiSrc(String apiSrc) {
        this.apiSrc = apiSrc;
    }

}
