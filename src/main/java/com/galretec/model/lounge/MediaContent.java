/*
 * Holds one media entry of a LoungeMessageList as five strings and is Parcelable, so it travels
 * inside that message's parcel. LoungeMessageList rebuilds its media_cont list through this
 * class's CREATOR.
 */
package com.galretec.model.lounge;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaContent implements Parcelable {

	String m_url;
	String m_img;
	String m_id;
	String type;
	String identity;

	public String getMUrl() {
		return m_url;
	}

	public void setMUrl(String m_url) {
		this.m_url = m_url;
	}

	public String getMImg() {
		return m_img;
	}

	public void setMImg(String m_img) {
		this.m_img = m_img;
	}

	public String getMId() {
		return m_id;
	}

	public void setMId(String m_id) {
		this.m_id = m_id;
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * Must stay public, static, final and named CREATOR, because Android and createTypedArrayList
	 * look it up by that name.
	 */
	public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
		@Override
		public MediaContent createFromParcel(Parcel in) {
			return new MediaContent(in);
		}

		@Override
		public MediaContent[] newArray(int size) {
			return new MediaContent[size];
		}
	};

	/**
	 * Reads m_url, m_img, m_id, type, identity in the same order writeToParcel writes them. A
	 * change on one side only shifts values into the wrong fields, such as m_img landing in m_url.
	 */
	protected MediaContent(Parcel in) {
		m_url = in.readString();
		m_img = in.readString();
		m_id = in.readString();
		type = in.readString();
		identity = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_url);
		dest.writeString(m_img);
		dest.writeString(m_id);
		dest.writeString(type);
		dest.writeString(identity);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
