/*
 * Result of a comment load: a res_stat string and a CommentResponseData payload holding the
 * counts, a base URL and the comment rows.
 */
package com.galretec.model.comment;

public class CommentLoadResponse {

    private String res_stat;
    private CommentResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public CommentResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(CommentResponseData res_data) {
        this.res_data = res_data;
    }


}
