/*
 * Pairs a seq_code string with a list of noticeboard MessageList posts, using camel-case accessors
 * over the snake_case fields.
 */
package com.galretec.model.noticeboard;

import java.util.ArrayList;

public class NoticeboardData {

    String seq_code;

    /**
     * Null until set, so callers must check it before iterating.
     */
    ArrayList<MessageList> msg_list;

    public String getSeqCode() {
        return seq_code;
    }

    public void setSeqCode(String seq_code) {
        this.seq_code = seq_code;
    }

    public ArrayList<MessageList> getMsgList() {
        return msg_list;
    }

    public void setMsgList(ArrayList<MessageList> msg_list) {
        this.msg_list = msg_list;
    }
}
