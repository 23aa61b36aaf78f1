package com.galretec.model.onlinetest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student of the reply's student_list (keys id, name); the switcher shows name and sends id.
 */
public class StudentList {
    /**
     * Parsed as an int, unlike the String ids elsewhere; a missing id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
