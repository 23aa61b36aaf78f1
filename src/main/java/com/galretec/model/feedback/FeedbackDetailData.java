package com.galretec.model.feedback;

/**
 * Reply of viewPostListApi_v1: one thread under res_data.
 */
public class FeedbackDetailData {

    private String res_stat;
    /**
     * Here res_data is one object, unlike in FeedbackData, where it is an array.
     */
    private FeedbackDetail res_data;

    public FeedbackDetail getRes_data() {
        return res_data;
    }
}
