/*
 * One entry of res_data.library_list. It holds two ids, a title, short and full descriptions, a
 * subject name and a list of Medium attachments, each mapped from its snake-case JSON key.
 */
package com.galretec.model.contentlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibraryList {

    /**
     * Declared as Integer rather than int, so refid and sub_id stay null when the reply omits them
     * or sends null. Unboxing either one into an int would then throw NullPointerException.
     */
    @SerializedName("refid")
    @Expose
    private Integer refid;
    @SerializedName("sub_id")
    @Expose
    private Integer subId;
    @SerializedName("con_tit")
    @Expose
    private String conTit;
    @SerializedName("con_desc")
    @Expose
    private String conDesc;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("full_desc")
    @Expose
    private String fullDesc;
    /**
     * Defaults to null rather than an empty list, so callers must null-check it before iterating
     * when the reply has no media key.
     */
    @SerializedName("media")
    @Expose
    private List<Medium> media = null;

    public Integer getRefid() {
        return refid;
    }

    public void setRefid(Integer refid) {
        this.refid = refid;
    }

    public Integer getSubId() {
        return subId;
    }

    public void setSubId(Integer subId) {
        this.subId = subId;
    }

    public String getConTit() {
        return conTit;
    }

    public void setConTit(String conTit) {
        this.conTit = conTit;
    }

    public String getConDesc() {
        return conDesc;
    }

    public void setConDesc(String conDesc) {
        this.conDesc = conDesc;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<Medium> getMedia() {
        return media;
    }

    /**
     * Stores the reference exactly as passed, without copying, so later changes to that list show
     * through getMedia.
     */
    public void setMedia(List<Medium> media) {
        this.media = media;
    }

    public String getFullDesc() {
        return fullDesc;
    }

    public void setFullDesc(String fullDesc) {
        this.fullDesc = fullDesc;
    }

}
