package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of the subject filter (keys sub_id, subject_name). sub_id is sent back as a String.
 */
public class SubjectList {
    /**
     * contentlibrary.SubjectList extends this class, so any change here reaches both subject
     * filters.
     */
    @SerializedName("sub_id")
    @Expose
    private String subId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;

    public String getSubId() {
        return subId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
