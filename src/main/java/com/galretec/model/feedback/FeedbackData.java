package com.galretec.model.feedback;

import java.util.ArrayList;

/**
 * Reply of getFBListApi_v1. Here res_data is a JSON array of feedback threads.
 */
public class FeedbackData {

    private String res_stat;
    /**
     * Null when res_data is missing; an empty array gives an empty list.
     */
    private ArrayList<FeedbackListBeanData> res_data;

    public ArrayList<FeedbackListBeanData> getRes_data() {
        return res_data;
    }
}
