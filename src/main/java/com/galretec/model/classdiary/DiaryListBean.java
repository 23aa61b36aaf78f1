/*
 * Gson fills the seven annotated fields from a diary reply. The setters for view, title and
 * description let app code build or alter a row after parsing, such as a group header, on the same
 * object every holder sees.
 */
package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class diary entry of a group's "list". view is set only by the app ("TITLE" for a group
 * header row) and never comes from the reply.
 */
public class DiaryListBean {

    private String view;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("stu_name")
    @Expose
    private String stuName;
    @SerializedName("class_sec")
    @Expose
    private String classSec;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("staff")
    @Expose
    private String staff;
    @SerializedName("dia_date")
    @Expose
    private String diaDate;
    @SerializedName("description")
    @Expose
    private String description;

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A header row built by the app carries its group's text here.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getStuName() {
        return stuName;
    }

    public String getClassSec() {
        return classSec;
    }

    public String getSubject() {
        return subject;
    }

    public String getStaff() {
        return staff;
    }

    public String getDiaDate() {
        return diaDate;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Rewriting the text after parsing changes it for every list holding this object.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
