package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One key/value pair of a menu entry (a count and its label, or the website URL).
 */
public class HomeStatusListMenuData {

    @SerializedName("data_key")
    @Expose
    private String data_key;

    /**
     * data_value holds either a count as text or a URL, so nothing here parses it.
     */
    @SerializedName("data_value")
    @Expose
    private String data_value;

    public String getData_key() {
        return data_key;
    }

    public String getData_value() {
        return data_value;
    }
}
