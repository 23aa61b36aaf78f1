/*
 * Holds one titled group of assignments as Gson reads it. The JSON key "title" fills title, and
 * the key "list" fills the field named AssignmentBean, which stays null when that key is absent.
 */
package com.galretec.model.Assigement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentList {

    @SerializedName("title")
    @Expose
    private String title;

    public List<AssignmentBean> getAssignmentBean() {
        return AssignmentBean;
    }

    public void setAssignmentBean(List<AssignmentBean> assignmentBean) {
        AssignmentBean = assignmentBean;
    }

    @SerializedName("list")
    @Expose
    private List<AssignmentBean> AssignmentBean = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



}
