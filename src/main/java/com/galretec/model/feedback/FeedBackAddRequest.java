package com.galretec.model.feedback;

/**
 * The multipart "data" part of addNewPostApi_v1, serialised whole by Gson: the field names are the
 * JSON keys, and null fields are left out (so a reply's thread fields, never set here, are not
 * sent).
 */
public class FeedBackAddRequest extends FeedBackReplyRequest {

    /**
     * usr_typ is a separate key from the parent's user_typ; both are sent when set. cat_id and
     * subject exist only on a new post.
     */
    private String cat_id;
    private String usr_typ;
    private String sub_flag;
    private String subject;

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setUsr_typ(String usr_typ) {
        this.usr_typ = usr_typ;
    }

    public void setSub_flag(String sub_flag) {
        this.sub_flag = sub_flag;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
