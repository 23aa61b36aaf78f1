/*
 * Parcelable pair of con_id and cname strings; both message classes carry lists of these inside
 * their own parcels.
 */
package com.galretec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetUsers implements Parcelable {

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
    String con_id;
    String cname;

    /**
     * Reads con_id and then cname, the order writeToParcel writes them. createTypedArrayList in
     * the message classes calls this through CREATOR once per element.
     */
    protected TargetUsers(Parcel in) {
        this.con_id = in.readString();
        this.cname = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added here must be written and read at the same position; otherwise this element and
     * every later element in the enclosing typed list is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.con_id);
        dest.writeString(this.cname);
    }
}
