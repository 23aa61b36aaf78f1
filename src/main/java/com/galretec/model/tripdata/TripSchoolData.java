package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransLiveViewLineData;

/**
 * The school's point (lat, lang) with its name.
 */
public class TripSchoolData extends TransLiveViewLineData {
    /**
     * The only added field; lat and lang come from the parent class.
     */
    private String sch_name;

    public String getSch_name() {
        return sch_name;
    }
}
