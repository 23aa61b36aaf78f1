/*
 * Same reply envelope as ContentLibraryResponse (api_src, res_stat and res_data), except that
 * res_data is parsed into ContentResData.
 */
package com.galretec.model.contentlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentSub {

    @SerializedName("api_src")
    @Expose
    private String apiSrc;
    @SerializedName("res_stat")
    @Expose
    private String resStat;
    /**
     * Choosing which envelope class is handed to Gson changes only how res_data is parsed.
     */
    @SerializedName("res_data")
    @Expose
    private ContentResData resData;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(java.lang.String resStat) {
        this.resStat = resStat;
    }

    public ContentResData getResData() {
        return resData;
    }

    public void setResData(ContentResData resData) {
        this.resData = resData;
    }

    public String getApiSrc() {
        return apiSrc;
    }

    public void setApiSrc(String apiSrc) {
        this.apiSrc= apiSrc;
    }

}
