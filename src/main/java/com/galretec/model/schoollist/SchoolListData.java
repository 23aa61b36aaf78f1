/*
 * Holds the school-list payload: the flag for offering a choice, the schools to choose from and
 * track_ref. Each is read only from the JSON key named in its @SerializedName.
 */
package com.galretec.model.schoollist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * res_data of getSchoolList: sch_list_show "Y" lets the parent pick from sch_list_data.
 */
public class SchoolListData {

    @SerializedName("track_ref")
    @Expose
    private String track_ref;

    @SerializedName("sch_list_show")
    @Expose
    private String sch_list_show;

    /**
     * A reply without the sch_list_data key leaves this null rather than an empty list.
     */
    @SerializedName("sch_list_data")
    @Expose
    private ArrayList<SchoolSearchListData> sch_list_data;

    public String getTrack_ref() {
        return track_ref;
    }

    public String getSch_list_show() {
        return sch_list_show;
    }

    public ArrayList<SchoolSearchListData> getSch_list_data() {
        return sch_list_data;
    }
}
