package com.galretec.model.Assigement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of an assignment group's "list". view is set only by the app ("TITLE" for a group header
 * row) and never comes from the reply.
 */
public class AssignmentBean {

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
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("show_download")
    @Expose
    private String showDownload;
    @SerializedName("show_upload")
    @Expose
    private String showUpload;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    @SerializedName("submited_file")
    @Expose
    private String submited_file;
    @SerializedName("fb_details")
    @Expose
    private String fb_details;
    @SerializedName("stu_id")
    @Expose
    private String stuId;
    @SerializedName("refid")
    @Expose
    private String refid;
    @SerializedName("assign_id")
    @Expose
    private String assign_id;

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getClassSec() {
        return classSec;
    }

    public void setClassSec(String classSec) {
        this.classSec = classSec;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowDownload() {
        return showDownload;
    }

    public void setShowDownload(String showDownload) {
        this.showDownload = showDownload;
    }

    public String getShowUpload() {
        return showUpload;
    }

    public void setShowUpload(String showUpload) {
        this.showUpload = showUpload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getSubmited_file() {
        return submited_file;
    }

    public void setSubmited_file(String submited_file) {
        this.submited_file = submited_file;
    }

    public String getFb_details() {
        return fb_details;
    }

    public void setFb_details(String fb_details) {
        this.fb_details = fb_details;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }
}
