/*
 * Wraps the list of the parent's students.
 */
package com.galretec.model.studentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * res_data of getStudentProfile.
 */
public class StudentProfileResData {

    /**
     * A missing stu_list key leaves this null rather than an empty list.
     */
    @SerializedName("stu_list")
    @Expose
    private ArrayList<StudentProfileListData> stu_list;

    public ArrayList<StudentProfileListData> getStu_list() {
        return stu_list;
    }
}
