package com.galretec.model.feedback;

import java.util.ArrayList;

/**
 * One feedback thread: its subject, ticket id and messages.
 */
public class FeedbackDetail {

    private String subject;
    private String ticketid;
    /**
     * Read from the key "data" by field name; null if the key is absent.
     */
    private ArrayList<FeedbackListData> data;

    public ArrayList<FeedbackListData> getData() {
        return data;
    }

    public String getSubject() {
        return subject;
    }

    public String getTicketid() {
        return ticketid;
    }
}
