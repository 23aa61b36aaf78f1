/*
 * One notification entry made of five strings: nb_id, time, text, user name and user image. The
 * accessors use longer names while the fields keep short snake_case names, so any name-based
 * mapping must target the field names, not the accessor names.
 */
package com.galretec.model.noticeboard;

public class NotificationData {

    String nb_id;

    /**
     * The time is kept as the received text; no parsing or format check happens here.
     */
    String not_time;

    String not_text;

    String usr_name;

    String usr_img;

    public String getNb_id() {
        return nb_id;
    }

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }

    public String getNotificationTime() {
        return not_time;
    }

    public void setNotificationTime(String notTime) {
        this.not_time = notTime;
    }

    public String getNotificationText() {
        return not_text;
    }

    public void setNotificationText(String notText) {
        this.not_text = notText;
    }

    public String getUserName() {
        return usr_name;
    }

    public void setUserName(String userName) {
        this.usr_name = userName;
    }

    public String getUserImage() {
        return usr_img;
    }

    public void setUserImage(String userImage) {
        this.usr_img = userImage;
    }
}
