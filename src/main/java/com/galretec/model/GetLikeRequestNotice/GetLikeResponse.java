/*
 * Top-level like-list reply. RestHelper checks res_stat for "N" or "S" before Gson fills this
 * class, and res_data carries the like list.
 */
package com.galretec.model.GetLikeRequestNotice;

public class GetLikeResponse {

    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public GetLikeResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(GetLikeResponseData res_data) {
        this.res_data = res_data;
    }

    private GetLikeResponseData res_data;



}
