package com.galretec.model.specificnotification;

import com.galretec.model.comment.CommentLoadRequest;

/**
 * Request body for one noticeboard message: the keys of a comment-list request (api_name,
 * inst_key, app_key, sch_id; msg_id stays unset and is left out), with nb_id naming the notice.
 * Field names become the JSON keys inside the "data" form field.
 */
public class SpecificNotificationRequest extends CommentLoadRequest {

    /**
     * While null it is left out of the JSON, as msg_id is, so set it before sending.
     */
    private String nb_id;

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }
}
