package com.galretec.model.contentlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of ContentSub: the subjects under "subject_list", null when the key is missing.
 */
public class ContentResData {
    /**
     * Items are the contentlibrary subclass, which adds nothing to the class diary's SubjectList.
     */
    @SerializedName("subject_list")
    @Expose
    private List<SubjectList> subjectList = null;

    public List<SubjectList> getSubjectList() {
        return subjectList;
    }
}
