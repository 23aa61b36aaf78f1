/*
 * Read-only holder of three strings, sch_lat, sch_lang and school_name.
 */
package com.galretec.model.livetrack;

public class TransLiveViewSchoolGeoData {
    private String sch_lat;
    private String sch_lang;
    private String school_name;

    public String getSchool_name() {
        return school_name;
    }

    public String getSch_lat() {
        return sch_lat;
    }

    public String getSch_lang() {
        return sch_lang;
    }
}
