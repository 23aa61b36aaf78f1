/*
 * Parcelable record for one notice-board post, as delivered in NoticeBoardResponseData's msg_list.
 * It carries the same fifteen strings and media and target-user lists as the noticeboard
 * MessageList, followed by tit_name, a delivery status, a download flag and a raw JSON element,
 * cont_src. The parcel constructor and writeToParcel share one ordered layout, in which the JSON
 * element travels as text and is parsed again on the way in. getLinkMetaData turns that element
 * into a LinkMetaData and falls back to an empty one when the element is absent or cannot be
 * mapped.
 */
package com.galretec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galretec.model.LinkMetaData;

import java.util.ArrayList;

public class NoticeBoardMessageList implements Parcelable {

    /**
     * Rebuilds posts through the protected parcel constructor, the only constructor shown.
     */
    public static final Creator<NoticeBoardMessageList> CREATOR = new Creator<NoticeBoardMessageList>() {
        @Override
        public NoticeBoardMessageList createFromParcel(Parcel in) {
            return new NoticeBoardMessageList(in);
        }

        @Override
        public NoticeBoardMessageList[] newArray(int size) {
            return new NoticeBoardMessageList[size];
        }
    };
    /**
     * Package-private, unlike the other fields, so code in this package can reach the media list
     * directly as well as through the accessors.
     */
    ArrayList<MediaContent> media_cont;
    private String msg_id;
    private String msg_tit;
    private String msg_stit;
    private String msg_time;
    private String msg_img;
    private String msg_text;
    private String com_cnt;
    private String like_cnt;
    private String msg_typ;
    private ArrayList<TargetUsers> tar_users;
    private String like_stat;
    private String edi_stat;
    private String del_stat;
    private String shr_stat;
    private String con_cat;
    private String sta_msg;
    private String tit_name;
    private String delivery_stat;
    private String allow_download_nb_cg_videos;
    /**
     * Kept as a parsed JSON tree rather than a typed object, so its shape is checked only when
     * getLinkMetaData converts it.
     */
    private JsonElement cont_src;

    // Parcelling
    protected NoticeBoardMessageList(Parcel in) {
        // Reads the fifteen strings, then the media and target-user lists through their CREATORs,
        // then the four trailing fields. A parcel stores no field names, so this must mirror the
        // write order exactly.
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
        this.media_cont = in.createTypedArrayList(MediaContent.CREATOR);
        this.tar_users = in.createTypedArrayList(TargetUsers.CREATOR);
        this.tit_name = in.readString();
        this.delivery_stat = in.readString();
        this.allow_download_nb_cg_videos = in.readString();
        // The JSON element arrives as the text that toString produced on the write side; a null
        // string means the element was null when written.
        String contSrc = in.readString();
        // Null text keeps the field null instead of being passed to the parser.
        this.cont_src = contSrc == null ? null : new JsonParser().parse(contSrc);
    }

    public String getShareStatus() {
        return shr_stat;
    }

    public void setShareStatus(String shr_stat) {
        this.shr_stat = shr_stat;
    }

    /**
     * Never returns null: every path returns either the mapped metadata or a new, empty
     * LinkMetaData.
     */
    public LinkMetaData getLinkMetaData() {
        // A missing element means there is no link content, so callers get a default instance.
        if (cont_src == null || cont_src.equals("")) {
            return new LinkMetaData();
        }
        try {
            // Gson maps the tree's members onto LinkMetaData fields by name and ignores members
            // that have no matching field.
            LinkMetaData metaData = new Gson().fromJson(cont_src, LinkMetaData.class);
            // fromJson returns null when the element is a JSON null, and that case is replaced by
            // an empty instance.
            return metaData != null ? metaData : new LinkMetaData();
        } catch (Exception e) {
            // On a mapping failure, such as an array or primitive where an object is expected, the
            // raw element goes to standard error and an empty instance is returned, so the
            // exception never reaches the caller.
            System.err.println(cont_src);
            return new LinkMetaData();
        }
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

    /**
     * Writes 15 strings, two typed lists, then the name, delivery status, download flag and link
     * source, in the constructor's read order.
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
        dest.writeString(this.tit_name);
        dest.writeString(this.delivery_stat);
        dest.writeString(this.allow_download_nb_cg_videos);
        // Written as JSON text because a JsonElement is not Parcelable; a null element is written
        // as a null string so the constructor can restore null.
        dest.writeString(this.cont_src == null ? null : this.cont_src.toString());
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

    public String getDelivery_stat() {
        return delivery_stat;
    }

    public void setDelivery_stat(String delivery_stat) {
        this.delivery_stat = delivery_stat;
    }

    @NonNull
    @Override
    public String toString() {
        // Debug string covering only the id, title, time, image, text and media; the media list
        // prints each MediaContent through its own toString.
        return "{" +
                "'msg_id': '" + msg_id + '\'' +
                ", 'msg_tit': '" + msg_tit + '\'' +
                ", 'msg_time': '" + msg_time + '\'' +
                ", 'msg_img': '" + msg_img + '\'' +
                ", 'msg_text': '" + msg_text + '\'' +
                ", 'media_cont': " + media_cont +
                '}';
    }
}
