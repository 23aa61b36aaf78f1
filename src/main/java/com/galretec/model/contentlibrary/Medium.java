/*
 * One media attachment of a library entry, holding its type, URL, identity, student id, file
 * location and two thumbnail URLs, all kept as strings.
 */
package com.galretec.model.contentlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Medium {

    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("media_url")
    @Expose
    private String mediaUrl;
    @SerializedName("identity")
    @Expose
    private String identity;
    /**
     * stu_id is a String here but an int in ContentLibraryRequest, so comparing the two values
     * needs a conversion first.
     */
    @SerializedName("stu_id")
    @Expose
    private String stu_id;
    @SerializedName("file_loc")
    @Expose
    private String fileLoc;
    @SerializedName("thump_url")
    @Expose
    private String thumpUrl;
    @SerializedName("vthump_url")
    @Expose
    private String vthump_url;

    /**
     * Accessor naming is mixed, with stu_id and vthump_url keeping the key spelling while the
     * others use camel case. Gson ignores accessors and reads only the fields.
     */
    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String fileLoc) {
        this.fileLoc = fileLoc;
    }

    public String getThumpUrl() {
        return thumpUrl;
    }

    public void setThumpUrl(String thumpUrl) {
        this.thumpUrl= thumpUrl;
    }

    public String getVthump_url() {
        return vthump_url;
    }

    public void setVthump_url(String vthump_url) {
        this.vthump_url = vthump_url;
    }
}
