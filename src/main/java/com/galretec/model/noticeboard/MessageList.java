/*
 * Parcelable record for one notice-board post: title, subtitle, time, image, text, comment and
 * like counts, type and several status strings, plus lists of MediaContent attachments and
 * TargetUsers. NoticeboardData holds a list of these. The parcel constructor and writeToParcel
 * share one layout: fifteen strings, then the media list, then the target-user list. Each nested
 * type must also keep its own read and write order in step. tit_name has a getter and a setter but
 * is outside that layout.
 */
package com.galretec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageList implements Parcelable {

    /**
     * Rebuilds instances through the protected parcel constructor, the only constructor shown.
     */
    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };
    String msg_id;
    String msg_tit;
    String msg_stit;
    String msg_time;
    String msg_img;
    String msg_text;
    /**
     * Comment and like counts are stored as received strings, so callers parse them and must
     * handle null.
     */
    String com_cnt;
    String like_cnt;
    String msg_typ;
    /**
     * May be null; the typed-list parcel format carries a null list through as null rather than as
     * an empty list.
     */
    ArrayList<MediaContent> media_cont ;
    String like_stat;
    String edi_stat;
    String del_stat;
    String shr_stat;
    ArrayList<TargetUsers> tar_users;
    String con_cat;
    String sta_msg;
    private String tit_name;

    public String getShareStatus() {
        return shr_stat;
    }

    public void setShareStatus(String shr_stat) {
        this.shr_stat = shr_stat;
    }

    public String getLikeStat() {
        return like_stat;
    }

    public void setLikeStat(String like_stat) {
        this.like_stat = like_stat;
    }

    public String getMsgId() {
        return msg_id;
    }

    public void setMsgId(String msgId) {
        this.msg_id = msgId;
    }

    public String getMsgTit() {
        return msg_tit;
    }

    public void setMsgTit(String msg_tit) {
        this.msg_tit = msg_tit;
    }

    public String getMsgStit() {
        return msg_stit;
    }

    public void setMsgStit(String msg_stit) {
        this.msg_stit = msg_stit;
    }

    public String getMsgTime() {
        return msg_time;
    }

    public void setMsgTime(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsgImg() {
        return msg_img;
    }

    public void setMsgImg(String msg_img) {
        this.msg_img = msg_img;
    }

    public String getMsgText() {
        return msg_text;
    }

    public void setMsgText(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getComCnt() {
        return com_cnt;
    }

    public void setComCnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLikeCnt() {
        return like_cnt;
    }

    public void setLikeCnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getMsgTyp() {
        return msg_typ;
    }

    public void setMsgTyp(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    public ArrayList<MediaContent> getMediaCont() {
        return media_cont;
    }

    public void setMediaCont(ArrayList<MediaContent> media_cont) {
        this.media_cont = media_cont;
    }

    public String getEdiStat() {
        return edi_stat;
    }

    public void setEdiStat(String edi_stat) {
        this.edi_stat = edi_stat;
    }

    public String getDelStat() {
        return del_stat;
    }

    public void setDelStat(String del_stat) {
        this.del_stat = del_stat;
    }

    // Parcelling
    protected MessageList(Parcel in) {
        // Reads the fifteen strings first, from msg_id to sta_msg, and then the two typed lists.
        // The field declarations follow a different order, so it is this read order, not the
        // declarations, that must match writeToParcel.
        this.msg_id = in.readString();
        this.msg_tit = in.readString();
        this.msg_stit = in.readString();
        this.msg_time = in.readString();
        this.msg_img = in.readString();
        this.msg_text = in.readString();
        this.com_cnt = in.readString();
        this.like_cnt = in.readString();
        this.msg_typ = in.readString();
        this.like_stat = in.readString();
        this.edi_stat = in.readString();
        this.del_stat = in.readString();
        this.shr_stat = in.readString();
        this.con_cat = in.readString();
        this.sta_msg = in.readString();
        // createTypedArrayList reads the length that writeTypedList stored and builds each element
        // with MediaContent.CREATOR. A stored length of -1, written for a null list, gives null
        // here.
        this.media_cont = in.createTypedArrayList(MediaContent.CREATOR);
        this.tar_users = in.createTypedArrayList(TargetUsers.CREATOR);
    }

    /**
     * A new parcelled field must go in at the same position here and in the constructor; otherwise
     * every value after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg_id);
        dest.writeString(this.msg_tit);
        dest.writeString(this.msg_stit);
        dest.writeString(this.msg_time);
        dest.writeString(this.msg_img);
        dest.writeString(this.msg_text);
        dest.writeString(this.com_cnt);
        dest.writeString(this.like_cnt);
        dest.writeString(this.msg_typ);
        dest.writeString(this.like_stat);
        dest.writeString(this.edi_stat);
        dest.writeString(this.del_stat);
        dest.writeString(this.shr_stat);
        dest.writeString(this.con_cat);
        dest.writeString(this.sta_msg);
        dest.writeTypedList(this.media_cont);
        dest.writeTypedList(this.tar_users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<TargetUsers> getTar_users() {
        return tar_users;
    }

    public void setTar_users(ArrayList<TargetUsers> tar_users) {
        this.tar_users = tar_users;
    }

    public String getCon_cat() {
        return con_cat;
    }

    public void setCon_cat(String con_cat) {
        this.con_cat = con_cat;
    }

    public String getSta_msg() {
        return sta_msg;
    }

    public void setSta_msg(String sta_msg) {
        this.sta_msg = sta_msg;
    }

    public String getTit_name() {
        return tit_name;
    }

    public void setTit_name(String tit_name) {
        this.tit_name = tit_name;
    }
}
