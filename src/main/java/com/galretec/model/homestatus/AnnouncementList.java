package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A titled group of live-class entries; Gson reads the key "list" into AnnouncementBean, as the
 * sibling AssignmentList and DiaryList do.
 */
public class AnnouncementList {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The field shares its class's name, so inside this class a bare AnnouncementBean in an
     * expression means this field. The key read is "list".
     */
    @SerializedName("list")
    @Expose
    private List<AnnouncementBean> AnnouncementBean = null;

    public String getTitle() {
        return title;
    }

    public List<AnnouncementBean> getAnnouncementBean() {
        return AnnouncementBean;
    }
}
