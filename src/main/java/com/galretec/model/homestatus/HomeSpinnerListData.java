/*
 * Gson fills a category's id, name and sub-category list from fb_config. The list's elements are
 * CategoryListData key/value pairs.
 */
package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Feedback category of fb_config with its sub-categories.
 */
public class HomeSpinnerListData {

    @SerializedName("cat_id")
    @Expose
    private String cat_id;

    @SerializedName("cat_name")
    @Expose
    private String cat_name;

    /**
     * Null when the key is absent. An empty array gives an empty list.
     */
    @SerializedName("sub_cat_list")
    @Expose
    private ArrayList<CategoryListData> sub_cat_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<CategoryListData> getSub_cat_list() {
        return sub_cat_list;
    }
}
