/*
 * Parcelable record of a file's original url, its thumbnail url and an integer file-type code,
 * plus a static helper that derives such a code from a url's MIME type. Fields are written to and
 * read from a Parcel in one fixed order, and equality is checked against url strings rather than
 * against other Path objects.
 */
package com.galretec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

public class Path implements Parcelable {
    /**
     * Type codes run from 1 to 5; a new Path starts as FILE_TYPE_NULL (4) until setFileType is
     * called.
     */
    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_IMAGE = 3;
    public static final int FILE_TYPE_NULL = 4;
    public static final int FILE_TYPE_PDF = 5;
    String mOriginalUrl;
    String mThumbnailUrl;

    // to define the type of file create a integer based system
    int FILE_TYPE = FILE_TYPE_NULL;

    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    public void setmOriginalUrl(String originalUrl) {
        this.mOriginalUrl = originalUrl;
    }

    public void setmThumbnailUrl(String thumbnailUrl) {
        this.mThumbnailUrl = thumbnailUrl;
    }

    public String getmOriginalUrl() {
        return mOriginalUrl;
    }

    public String getmThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setFileType(int fileType) {
        this.FILE_TYPE = fileType;
    }

    public int getFileType() {
        return this.FILE_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of string, string, int must match the read order in Path(Parcel)
        // exactly, or the fields land in the wrong slots.
        dest.writeString(mOriginalUrl);
        dest.writeString(mThumbnailUrl);
        dest.writeInt(FILE_TYPE);
    }

    public Path() {
    }

    protected Path(Parcel in) {
        mOriginalUrl = in.readString();
        mThumbnailUrl = in.readString();
        FILE_TYPE = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        // True only when o is a String equal to mOriginalUrl; any other argument, including
        // another Path or this one, gives false.
        if ((o instanceof String) && o.equals(this.mOriginalUrl)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Maps a url to a FILE_TYPE_* code by MIME prefix. An extension with no known MIME type maps to
     * FILE_TYPE_NULL.
     */
    public static int getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
            if (mimeType == null) {
                return FILE_TYPE_NULL;
            } else if (mimeType.startsWith("video")) {
                return FILE_TYPE_VIDEO;
            } else if (mimeType.startsWith("image")) {
                return FILE_TYPE_IMAGE;
            } else if (mimeType.startsWith("audio")) {
                return FILE_TYPE_AUDIO;
            }
        }
        return FILE_TYPE_NULL;
    }
}
