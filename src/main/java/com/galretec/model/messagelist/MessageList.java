/*
 * Wraps the MessageListBean payload in res_data; nothing in this class assigns it, so it is null
 * unless set from outside.
 */
package com.galretec.model.messagelist;

public class MessageList {
    private MessageListBean res_data;

    public MessageListBean getRes_data() {
        return res_data;
    }

}
