package com.galretec.model.postlike;

/**
 * res_data of a like reply: the message's like count after the toggle, as a String.
 */
public class LikeResponseData {

    /**
     * Kept as a String; parse it before doing any arithmetic on the count.
     */
    private String like_cnt;

    public String getLike_cnt() {
        return like_cnt;
    }
}
