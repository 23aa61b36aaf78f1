/*
 * Gson fills the annotated fields from a live-class reply. view and title also have setters, so
 * client code can turn an instance into a header row that no reply supplied. All values are
 * Strings, and flags such as show_join and enable_join are compared as text by callers.
 */
package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live-class entry. view is set only on the client: "TITLE" marks a group header row that
 * LiveClass.transformAnnouncementList inserts.
 */
public class AnnouncementBean {

    private String view;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * A text flag, kept apart from enable_join, so each is read on its own.
     */
    @SerializedName("show_join")
    @Expose
    private String showJoin;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("stu_name")
    @Expose
    private String stu_name;

    @SerializedName("class_time")
    @Expose
    private String classTime;

    @SerializedName("class_sec")
    @Expose
    private String classSec;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("enable_join")
    @Expose
    private String enable_join;

    @SerializedName("password")
    @Expose
    private String password;

    public String getView() {
        return view;
    }

    /**
     * Set on the client after parsing. Reply rows leave it null unless code sets it.
     */
    public void setView(String view) {
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A header row built on the client carries its group's text here.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowJoin() {
        return showJoin;
    }

    public String getUrl() {
        return url;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getClassSec() {
        return classSec;
    }

    public String getSubject() {
        return subject;
    }

    public String getDuration() {
        return duration;
    }

    public String getEnable_join() {
        return enable_join;
    }

    public String getPassword() {
        return password;
    }
}
