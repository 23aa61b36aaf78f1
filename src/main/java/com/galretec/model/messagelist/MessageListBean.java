/*
 * Holds a list of MessageListData entries and a seq_code string, exposed only through getters, so
 * both stay null unless set from outside.
 */
package com.galretec.model.messagelist;

import java.util.ArrayList;

public class MessageListBean {
    private ArrayList<MessageListData> msg_list;
    private String seq_code;

    public ArrayList<MessageListData> getMsg_list() {
        return msg_list;
    }

    public String getSeq_code() {
        return seq_code;
    }
}
