/*
 * Payload of a notice-board reply: a list of NoticeBoardMessageList posts, a seq_code string and a
 * show_like_com string, each with a getter and a setter.
 */
package com.galretec.model.noticeboard;

import java.util.ArrayList;

public class NoticeBoardResponseData {

    private String seq_code;

    /**
     * Null until set, so callers must check it before iterating.
     */
    private ArrayList<NoticeBoardMessageList> msg_list;

    /**
     * Kept as a string; nothing here converts it to a boolean.
     */
    private String show_like_com;

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public ArrayList<NoticeBoardMessageList> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(ArrayList<NoticeBoardMessageList> msg_list) {
        this.msg_list = msg_list;
    }

    public String getShow_like_com() {
        return show_like_com;
    }

    public void setShow_like_com(String show_like_com) {
        this.show_like_com = show_like_com;
    }
}
