/*
 * Payload of a comment load: com_cnt and like_cnt counts, a base_url, and com_list rows of
 * CommentListData. The counts are strings, so any arithmetic needs them parsed first.
 */
package com.galretec.model.comment;

import java.util.ArrayList;

public class CommentResponseData {

    private String base_url;

    public String getCom_cnt() {
        return com_cnt;
    }

    public void setCom_cnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    private String com_cnt;
    private String like_cnt;

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public ArrayList<CommentListData> getCom_list() {
        return com_list;
    }

    public void setCom_list(ArrayList<CommentListData> com_list) {
        this.com_list = com_list;
    }

    /**
     * The list is stored and returned by reference, so edits by callers change this object; it is
     * null until set or filled.
     */
    private ArrayList<CommentListData> com_list;


}
