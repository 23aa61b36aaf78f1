/*
 * Gson-mapped response with the same shape as ClassResponse (res_stat, res_data and api_src), but
 * with res_data typed as ResDataSubject, so the same JSON envelope can be read with a different
 * payload class.
 */
package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResDataSubjectRespo {
    @SerializedName("res_stat")
    @Expose
    private String resStat;
    @SerializedName("res_data")
    @Expose
    private ResDataSubject resData;
    @SerializedName("api_src")
    @Expose
    private String apiSrc;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    public ResDataSubject getResData() {
        return resData;
    }

    public void setResData(ResDataSubject resData) {
        this.resData = resData;
    }

    public String getApiSrc() {
        return apiSrc;
    }

    public void setApiSrc(String apiSrc) {
        this.apiSrc = apiSrc;
    }

}
