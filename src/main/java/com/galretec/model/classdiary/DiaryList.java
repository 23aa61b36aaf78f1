/*
 * One titled diary group mapped by Gson: the JSON key "list" fills the DiaryListBean field, which
 * is named like its element type. The field defaults to null, so a missing key leaves
 * getDiaryListBean returning null.
 */
package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiaryList {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("list")
    @Expose
    private List<DiaryListBean> DiaryListBean = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DiaryListBean> getDiaryListBean() {
        return DiaryListBean;
    }

    public void setDiaryListBean(List<DiaryListBean> DiaryListBean) {
        this.DiaryListBean = DiaryListBean;
    }
}
