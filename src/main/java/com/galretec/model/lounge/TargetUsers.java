/*
 * Holds one target user of a LoungeMessageList, a con_id and a cname, and is Parcelable so that
 * LoungeMessageList can write and rebuild its tar_users list.
 */
package com.galretec.model.lounge;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetUsers implements Parcelable {

	String con_id;
	String cname;

	public String getCon_id() {
		return con_id;
	}

	public void setCon_id(String con_id) {
		this.con_id = con_id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public static final Creator<TargetUsers> CREATOR = new Creator<TargetUsers>() {
		@Override
		public TargetUsers createFromParcel(Parcel in) {
			return new TargetUsers(in);
		}

		@Override
		public TargetUsers[] newArray(int size) {
			return new TargetUsers[size];
		}
	};

	/**
	 * Reads con_id before cname, matching writeToParcel; reordering either side alone would swap
	 * the two values.
	 */
	protected TargetUsers(Parcel in) {
		con_id = in.readString();
		cname = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(con_id);
		dest.writeString(cname);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
