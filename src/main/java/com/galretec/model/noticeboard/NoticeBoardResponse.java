/*
 * Top-level reply to the notice-board call, pairing a status string with the
 * NoticeBoardResponseData payload; NoticeBoardServiceProxy hands it to its listener unchanged.
 */
package com.galretec.model.noticeboard;

public class NoticeBoardResponse {

    private NoticeBoardResponseData res_data;
    /**
     * A raw string that nothing here interprets.
     */
    private String res_stat;

    public NoticeBoardResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(NoticeBoardResponseData res_data) {
        this.res_data = res_data;
    }

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

}
