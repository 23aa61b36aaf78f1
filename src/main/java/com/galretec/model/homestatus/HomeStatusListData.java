/*
 * Gson fills a menu entry from the home-status reply. Callers pick the screen by comparing
 * men_code as text and read counts from the key/value pairs in men_dat.
 */
package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One menu entry: men_code picks the screen, men_dat carries its counts.
 */
public class HomeStatusListData {

    @SerializedName("men_code")
    @Expose
    private String men_code;

    @SerializedName("men_name")
    @Expose
    private String men_name;

    /**
     * Null when the reply has no men_dat key, so a caller walking the pairs has to allow for that.
     */
    @SerializedName("men_dat")
    @Expose
    private ArrayList<HomeStatusListMenuData> men_dat;

    public String getMen_code() {
        return men_code;
    }

    public String getMen_name() {
        return men_name;
    }

    public ArrayList<HomeStatusListMenuData> getMen_dat() {
        return men_dat;
    }
}
