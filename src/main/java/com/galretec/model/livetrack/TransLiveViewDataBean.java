/*
 * Groups the pieces of a live tracking view: a stop location, a school location, an info message,
 * one student record, and two lists of TransLiveViewLineData for the trip path and the live path.
 */
package com.galretec.model.livetrack;

import java.util.ArrayList;

public class TransLiveViewDataBean {
    private TransLiveViewSchoolData stop_location;
    private TransLiveViewSchoolGeoData school_location;
    private TransLiveViewInfoData info_win;
    private TransLiveViewStudentList stu_list;
    private ArrayList<TransLiveViewLineData> trip_path;
    private ArrayList<TransLiveViewLineData> live_path;

    public TransLiveViewStudentList getStu_list() {
        return stu_list;
    }

    /**
     * Returns stop_location, a TransLiveViewSchoolData, not the school_location field.
     */
    public TransLiveViewSchoolData getSchool_location() {
        return stop_location;
    }

    /**
     * This is the getter that returns the school_location field.
     */
    public TransLiveViewSchoolGeoData getSchoolGeoData() {
        return school_location;
    }

    public TransLiveViewInfoData getInfo_win() {
        return info_win;
    }

    public ArrayList<TransLiveViewLineData> getTrip_path() {
        return trip_path;
    }

    /**
     * Only the two path lists have setters; the other fields can only be read here.
     */
    public void setTrip_path(ArrayList<TransLiveViewLineData> trip_path) {
        this.trip_path = trip_path;
    }

    public ArrayList<TransLiveViewLineData> getLive_path() {
        return live_path;
    }

    public void setLive_path(ArrayList<TransLiveViewLineData> live_path) {
        this.live_path = live_path;
    }
}
