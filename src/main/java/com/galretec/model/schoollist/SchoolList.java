/*
 * Adds the res_data object to the fields inherited from BaseResponseBean. getRes_data returns null
 * when the reply has no res_data key.
 */
package com.galretec.model.schoollist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galretec.model.BaseResponseBean;

/**
 * Reply of getSchoolList.
 */
public class SchoolList extends BaseResponseBean {

    @SerializedName("res_data")
    @Expose
    private SchoolListData res_data;

    public SchoolListData getRes_data() {
        return res_data;
    }
}
