package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of ResDataSubjectRespo: the subjects under "subject_list", null when the key is missing.
 */
public class ResDataSubject {
    /**
     * Items are the class diary SubjectList, not the content library's subclass.
     */
    @SerializedName("subject_list")
    @Expose
    private List<SubjectList> subjectList = null;

    public List<SubjectList> getSubjectList() {
        return subjectList;
    }
}
