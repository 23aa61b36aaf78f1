/*
 * Holds one entry of stu_list: a student's id, name and image, each left null when its key is
 * absent.
 */
package com.galretec.model.studentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student of the parent.
 */
public class StudentProfileListData {

    /**
     * Kept as a String here, unlike the int stu_id of the online-test reply.
     */
    @SerializedName("stu_id")
    @Expose
    private String stu_id;

    @SerializedName("stu_name")
    @Expose
    private String stu_name;

    @SerializedName("stu_image")
    @Expose
    private String stu_image;

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_image() {
        return stu_image;
    }
}
