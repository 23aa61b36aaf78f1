package com.galretec.model.onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of OnlineTestResponse: the student the test is for, the parent's students and the test
 * page's url.
 */
public class ResData {
    /**
     * An int, so a missing stu_id reads as 0, not null.
     */
    @SerializedName("stu_id")
    @Expose
    private int stuId;
    /**
     * Stays null when the reply lacks student_list; check it before iterating.
     */
    @SerializedName("student_list")
    @Expose
    private List<StudentList> studentList = null;
    @SerializedName("url")
    @Expose
    private String url;

    public int getStuId() {
        return stuId;
    }

    public List<StudentList> getStudentList() {
        return studentList;
    }

    public String getUrl() {
        return url;
    }
}
