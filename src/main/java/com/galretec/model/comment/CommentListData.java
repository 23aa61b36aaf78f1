/*
 * Mutable comment row holding the author's name and image, a time, the content, an id and an
 * edi_del_acc string, with a custom equals that identifies comments by com_id alone.
 */
package com.galretec.model.comment;

public class CommentListData {
    private String usr_nam;

    public String getUsr_nam() {
        return usr_nam;
    }

    public void setUsr_nam(String usr_nam) {
        this.usr_nam = usr_nam;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    private String usr_img;

    public String getCom_time() {
        return com_time;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    private String com_time;



    public String getCom_cont() {
        return com_cont;
    }

    public void setCom_cont(String com_cont) {
        this.com_cont = com_cont;
    }

    private String com_cont;

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    private String com_id;


    private String edi_del_acc;

    public String getEdi_del_acc() {
        return edi_del_acc;
    }

    public void setEdi_del_acc(String edi_del_acc) {
        this.edi_del_acc = edi_del_acc;
    }



    /**
     * Ignores content, time and the other fields, so an edited copy of a comment still equals the
     * original; this lets ArrayList lookups such as indexOf or remove find a comment by its id.
     */
    @Override
    public boolean equals(Object aObject) {
        if(aObject instanceof CommentListData) {
            // Compares ids case-insensitively, so "A1" and "a1" match; if this object's com_id is
            // null, equalsIgnoreCase returns false.
            if(((CommentListData)aObject).getCom_id().equalsIgnoreCase(this.com_id)) {
                return true;
            }
        }
        return false;
    }
}
