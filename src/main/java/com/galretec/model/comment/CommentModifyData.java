package com.galretec.model.comment;

/**
 * adata of a CommentModifyRequest: the comment to edit or delete and, for an edit, its new text.
 */
public class CommentModifyData {

    private String msg_id;
    private String com_id;
    private String com_cont;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_cont() {
        return com_cont;
    }

    public void setCom_cont(String com_cont) {
        this.com_cont = com_cont;
    }
}
