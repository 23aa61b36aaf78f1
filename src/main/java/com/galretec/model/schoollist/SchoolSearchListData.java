/*
 * Holds one school entry of sch_list_data: its id, name and location, all kept as the Strings
 * sent.
 */
package com.galretec.model.schoollist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school of the list.
 */
public class SchoolSearchListData {

    @SerializedName("sch_id")
    @Expose
    private String sch_id;

    @SerializedName("sch_name")
    @Expose
    private String sch_name;

    /**
     * The key is sch_locat, not sch_location, so the annotation must keep that spelling.
     */
    @SerializedName("sch_locat")
    @Expose
    private String sch_locat;

    public String getSch_id() {
        return sch_id;
    }

    public String getSch_name() {
        return sch_name;
    }

    public String getSch_locat() {
        return sch_locat;
    }
}
