/*
 * Gson fills the school name, logo, settings, update notice, menu and the two config lists, all by
 * the keys in @SerializedName. Every scalar is a String that callers parse. Any key missing from
 * the reply leaves its field null. If the whole reply is stored and re-read as JSON, renaming a
 * key here also stops stored copies from filling that field.
 */
package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * res_data of the home-status reply: the school, its menu and the settings the screens read.
 */
public class HomeStatusResData {

    @SerializedName("sch_name")
    @Expose
    private String sch_name;

    @SerializedName("sch_logo")
    @Expose
    private String sch_logo;

    /**
     * Kept as text, so callers parse it into a month.
     */
    @SerializedName("start_month")
    @Expose
    private String start_month;

    @SerializedName("socket_url")
    @Expose
    private String socket_url;

    @SerializedName("openScreen")
    @Expose
    private String openScreen;

    @SerializedName("readreceipts_url")
    @Expose
    private String readreceipts_url;

    @SerializedName("fee_defaulter_msg")
    @Expose
    private String fee_defaulter_msg;

    @SerializedName("allow_download_nb_cg_videos")
    @Expose
    private String allow_download_nb_cg_videos;

    /**
     * Null when the reply has no appUpdate object.
     */
    @SerializedName("appUpdate")
    @Expose
    private AppUpdateData appUpdate;

    /**
     * Null when the key is absent. An empty array gives an empty menu.
     */
    @SerializedName("menu_list")
    @Expose
    private ArrayList<HomeStatusListData> menu_list;

    /**
     * Each category carries its own sub-category list.
     */
    @SerializedName("fb_config")
    @Expose
    private ArrayList<HomeSpinnerListData> fb_config;

    /**
     * Its elements extend CategoryListData, so they can go wherever a key/value pair is expected.
     */
    @SerializedName("stu_config")
    @Expose
    private ArrayList<HomeSpinnerStudentListData> stu_config;

    public String getSch_name() {
        return sch_name;
    }

    public String getSch_logo() {
        return sch_logo;
    }

    public String getStart_month() {
        return start_month;
    }

    public String getSocket_url() {
        return socket_url;
    }

    public String getOpenScreen() {
        return openScreen;
    }

    public String getReadreceipts_url() {
        return readreceipts_url;
    }

    public String getFee_defaulter_msg() {
        return fee_defaulter_msg;
    }

    public String getAllow_download_nb_cg_videos() {
        return allow_download_nb_cg_videos;
    }

    public AppUpdateData getAppUpdate() {
        return appUpdate;
    }

    public ArrayList<HomeStatusListData> getMenu_list() {
        return menu_list;
    }

    public ArrayList<HomeSpinnerListData> getFb_config() {
        return fb_config;
    }

    public ArrayList<HomeSpinnerStudentListData> getStu_config() {
        return stu_config;
    }
}
