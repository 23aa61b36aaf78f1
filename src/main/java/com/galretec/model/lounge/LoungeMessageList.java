/*
 * Holds one lounge message as string fields plus media_cont and tar_users lists, and a raw
 * JsonElement that getLinkMetaData turns into a LinkMetaData on demand. writeToParcel writes
 * seventeen strings and then the two lists, and the Parcel constructor reads them back in that
 * same order. msg_text_raw, tit_name and cont_src are left out of the parcel, so an instance
 * rebuilt through CREATOR has them null.
 */
package com.galretec.model.lounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galretec.model.LinkMetaData;

import java.util.ArrayList;

public class LoungeMessageList implements Parcelable {

	private String msg_id;
	private String msg_tit;
	private String msg_stit;
	private String msg_time;
	private String msg_date;
	private String msg_img;
	private String msg_text;
	private String msg_text_raw;
	private String com_cnt;
	private String like_cnt;
	private String msg_typ;
	private String like_stat;
	private String edi_stat;
	private String del_stat;
	private String shr_stat;
	private String tit_name;

	private String con_cat;
	private String sta_msg;
	private String delivery_stat;
	ArrayList<MediaContent> media_cont;
	private ArrayList<TargetUsers> tar_users;
	/**
	 * Kept as an unparsed JSON tree; getLinkMetaData converts it on every call rather than caching
	 * the result.
	 */
	private JsonElement cont_src;

	/**
	 * Never returns null. A missing cont_src, a JSON null that Gson maps to null, or any exception
	 * while parsing each yields a fresh empty LinkMetaData, and on an exception the JSON is
	 * printed to standard error. A new Gson is built on each call, so repeated calls parse again.
	 */
	public LinkMetaData getLinkMetaData() {
		if (cont_src != null && (!cont_src.equals(""))) {
			try {
				Gson gson = new Gson();
				LinkMetaData metaData = gson.fromJson(cont_src, LinkMetaData.class);
				return metaData != null ? metaData : new LinkMetaData();
			} catch (Exception e) {
				System.err.println(cont_src);
				return new LinkMetaData();
			}

		}
		return new LinkMetaData();
	}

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

	public void setMsgId(String msg_id) {
		this.msg_id = msg_id;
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

	public String getMsgDate() {
		return msg_date;
	}

	public void setMsgDate(String msg_date) {
		this.msg_date = msg_date;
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

	/**
	 * msg_text_raw has no setter and is not read from a parcel, so this returns null unless the
	 * field was filled by means other than these methods.
	 */
	public String getRawMsg() {
		return msg_text_raw;
	}

	public void setMsgText(String msg_text) {
		this.msg_text = msg_text;
	}

	/**
	 * Counts are kept as strings and nothing here parses them, so a caller must handle null or
	 * non-numeric values itself.
	 */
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

	public String getDelivery_stat() {
		return delivery_stat;
	}

	public void setDelivery_stat(String delivery_stat) {
		this.delivery_stat = delivery_stat;
	}

	/**
	 * Android finds this field by its exact name when rebuilding instances from a Parcel, and uses
	 * newArray for typed arrays.
	 */
	public static final Creator<LoungeMessageList> CREATOR = new Creator<LoungeMessageList>() {
		@Override
		public LoungeMessageList createFromParcel(Parcel in) {
			return new LoungeMessageList(in);
		}

		@Override
		public LoungeMessageList[] newArray(int size) {
			return new LoungeMessageList[size];
		}
	};

	/**
	 * Each readString takes the next value in the parcel. Moving one read without the matching
	 * write shifts every later field; for example, swapping con_cat and sta_msg here alone leaves
	 * each holding the other's value.
	 */
	protected LoungeMessageList(Parcel in) {
		msg_id = in.readString();
		msg_tit = in.readString();
		msg_stit = in.readString();
		msg_time = in.readString();
		msg_date = in.readString();
		msg_img = in.readString();
		msg_text = in.readString();
		com_cnt = in.readString();
		like_cnt = in.readString();
		msg_typ = in.readString();
		like_stat = in.readString();
		edi_stat = in.readString();
		del_stat = in.readString();
		shr_stat = in.readString();
		con_cat = in.readString();
		sta_msg = in.readString();
		delivery_stat = in.readString();
		// The lists come last and are rebuilt through each element type's own CREATOR; a list
		// written as null reads back as null.
		media_cont = in.createTypedArrayList(MediaContent.CREATOR);
		tar_users = in.createTypedArrayList(TargetUsers.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msg_id);
		dest.writeString(msg_tit);
		dest.writeString(msg_stit);
		dest.writeString(msg_time);
		dest.writeString(msg_date);
		dest.writeString(msg_img);
		dest.writeString(msg_text);
		dest.writeString(com_cnt);
		dest.writeString(like_cnt);
		dest.writeString(msg_typ);
		dest.writeString(like_stat);
		dest.writeString(edi_stat);
		dest.writeString(del_stat);
		dest.writeString(shr_stat);
		dest.writeString(con_cat);
		dest.writeString(sta_msg);
		dest.writeString(delivery_stat);
		// Elements are written through their own writeToParcel, so MediaContent and TargetUsers
		// define the nested layout.
		dest.writeTypedList(media_cont);
		dest.writeTypedList(tar_users);
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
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
