/*
 * Adds the res_data object, which holds stu_list, to the fields inherited from BaseResponseBean.
 * getRes_data is null when the key is missing.
 */
package com.galretec.model.studentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galretec.model.BaseResponseBean;

/**
 * Reply of getStudentProfile.
 */
public class StudentProfileList extends BaseResponseBean {

    @SerializedName("res_data")
    @Expose
    private StudentProfileResData res_data;

    public StudentProfileResData getRes_data() {
        return res_data;
    }
}
