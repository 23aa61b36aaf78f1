package com.galretec.model.feedback;

/**
 * An attachment of a feedback thread or message: att_img is the thumbnail URL, att_url the file,
 * and att_typ "pdf", "mp4" or anything else for an image.
 */
public class FeedbackAttachment {

    private String att_img;
    /**
     * att_typ is compared as text; any value other than "pdf" or "mp4" is shown as an image.
     */
    private String att_typ;
    private String att_url;

    public String getAtt_img() {
        return att_img;
    }

    public String getAtt_typ() {
        return att_typ;
    }

    public String getAtt_url() {
        return att_url;
    }
}
