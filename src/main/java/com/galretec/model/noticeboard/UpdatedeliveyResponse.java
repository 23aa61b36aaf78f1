/*
 * Holds a reply with a res_stat status string and a res_data list, mapped to fields through Gson's
 * SerializedName keys.
 */
package com.galretec.model.noticeboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedeliveyResponse {

    @SerializedName("res_stat")
    @Expose
    private String resStat;
    /**
     * With Object as the element type, Gson fills this list with generic maps, lists, strings,
     * doubles or booleans; it stays null if the key is absent.
     */
    @SerializedName("res_data")
    @Expose
    private List<Object> resData = null;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    public List<Object> getResData() {
        return resData;
    }

    public void setResData(List<Object> resData) {
        this.resData = resData;
    }

}
