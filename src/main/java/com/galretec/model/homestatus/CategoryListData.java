/*
 * One key/value pair that Gson fills from "key" and "value". HomeSpinnerStudentListData inherits
 * both fields, so changing a key here changes parsing for students as well.
 */
package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Feedback sub-category: key is sent, value is shown.
 */
public class CategoryListData {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
