package com.galretec.model.Assigement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galretec.model.classdiary.DiaryListBean;

/**
 * One row of an assignment group's "list": a class diary row's fields (DiaryListBean) plus the
 * assignment's status and files. Assigenment_Adapter binds a row only when its view is set: the
 * app sets "TITLE" for a group header row, and the reply's rows carry their own view.
 */
public class AssignmentBean extends DiaryListBean {

    /**
     * These fields and the inherited ones (title, subject, dia_date and the rest) are read from
     * the same JSON object. Keys must match the reply exactly, including "submited_file".
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The flags are kept as text; nothing here parses or checks them.
     */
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
    /**
     * The ids stay Strings, so they are sent back exactly as received.
     */
    @SerializedName("stu_id")
    @Expose
    private String stuId;
    @SerializedName("refid")
    @Expose
    private String refid;
    @SerializedName("assign_id")
    @Expose
    private String assign_id;

    public String getStatus() {
        return status;
    }

    public String getShowDownload() {
        return showDownload;
    }

    public String getShowUpload() {
        return showUpload;
    }

    public String getUrl() {
        return url;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getSubmited_file() {
        return submited_file;
    }

    public String getFb_details() {
        return fb_details;
    }

    public String getStuId() {
        return stuId;
    }

    public String getRefid() {
        return refid;
    }

    public String getAssign_id() {
        return assign_id;
    }
}
