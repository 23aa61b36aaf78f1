/*
 * Groups a list of LiveAllDataList vehicle rows with one LiveallSchLoc and one LiveallDataInfo,
 * each with a plain getter and setter and null until set.
 */
package com.galretec.model.livetrackAll;

import java.util.ArrayList;

public class LiveallDataBean {
    private ArrayList<LiveAllDataList> vech_list;
    private LiveallSchLoc sch_location;
    private LiveallDataInfo info_win;

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean.
     */
    public ArrayList<LiveAllDataList> getVech_list() {
        return vech_list;
    }

    public void setVech_list(ArrayList<LiveAllDataList> vech_list) {
        this.vech_list = vech_list;
    }

    public LiveallSchLoc getSch_location() {
        return sch_location;
    }

    public void setSch_location(LiveallSchLoc sch_location) {
        this.sch_location = sch_location;
    }

    public LiveallDataInfo getInfo_win() {
        return info_win;
    }

    public void setInfo_win(LiveallDataInfo info_win) {
        this.info_win = info_win;
    }
}
