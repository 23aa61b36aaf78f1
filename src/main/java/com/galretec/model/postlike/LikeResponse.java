/*
 * Holds a like reply: a res_stat string and a res_data LikeResponseData, with plain accessors;
 * both stay null until set.
 */
package com.galretec.model.postlike;

public class LikeResponse {

    private String res_stat;

    private LikeResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public LikeResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(LikeResponseData res_data) {
        this.res_data = res_data;
    }
}
