/*
 * Gson model of the content library reply. @SerializedName maps the api_src, res_stat and res_data
 * keys onto camel-case fields, and res_data is parsed into ResData.
 */
package com.galretec.model.contentlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentLibraryResponse {

    @SerializedName("api_src")
    @Expose
    private String apiSrc;
    @SerializedName("res_stat")
    @Expose
    private String resStat;
    @SerializedName("res_data")
    @Expose
    private ResData resData;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(java.lang.String resStat) {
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
        this.apiSrc= apiSrc;
    }

}
