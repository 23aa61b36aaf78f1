/*
 * Gson fills these five fields by reflection from the keys in @SerializedName. With no setters,
 * values change only through parsing, and a key missing from the reply leaves its field null.
 */
package com.galretec.model.activation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * res_data of appActivation_v1.
 */
public class ActivationBean {

    @SerializedName("ins_key")
    @Expose
    private String ins_key;

    @SerializedName("track_ref")
    @Expose
    private String track_ref;

    /**
     * Held as a String, not a boolean, so callers compare its text.
     */
    @SerializedName("sch_list_show")
    @Expose
    private String sch_list_show;

    @SerializedName("sch_id")
    @Expose
    private String sch_id;

    @SerializedName("sch_name")
    @Expose
    private String sch_name;

    public String getIns_key() {
        return ins_key;
    }

    public String getTrack_ref() {
        return track_ref;
    }

    public String getSch_list_show() {
        return sch_list_show;
    }

    public String getSch_id() {
        return sch_id;
    }

    public String getSch_name() {
        return sch_name;
    }
}
