/*
 * Parcelable value describing one media attachment by its m_url, m_img, m_id, type and identity
 * strings, so it can be passed between Android components. The parcel constructor and
 * writeToParcel share a fixed layout of five strings that must stay in step, and the message
 * classes use CREATOR to rebuild whole lists of these.
 */
package com.galretec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class MediaContent implements Parcelable {

    /**
     * Android calls this to rebuild single instances and arrays from a parcel, and
     * createTypedArrayList in the message classes calls it once per list element.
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
    String m_url;
    String m_img;
    String m_id;
    String type;
    String identity;

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Adding or reordering a
     * field in one method but not the other shifts every later value into the wrong field. Null
     * strings come back as null.
     */
    protected MediaContent(Parcel in) {
        m_url = in.readString();
        m_img = in.readString();
        m_id = in.readString();
        type = in.readString();
        identity = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_url);
        dest.writeString(m_img);
        dest.writeString(m_id);
        dest.writeString(type);
        dest.writeString(identity);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a debug string, which NoticeBoardMessageList.toString includes through its media
        // list.
        return "{" +
                "'m_url': '" + m_url + '\'' +
                ", 'm_img':'" + m_img + '\'' +
                ", 'm_id': " + m_id +
                " ,'type':" + type +
                ",'identity':" + identity +
                '}';
    }
}
