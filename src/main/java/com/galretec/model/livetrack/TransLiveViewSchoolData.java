/*
 * Read-only holder of a stop's name, id, timing and latitude and longitude, all kept as strings
 * for callers to parse.
 */
package com.galretec.model.livetrack;

public class TransLiveViewSchoolData {
    private String stop_name;
    private String stop_id;
    private String stop_timing;
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Returns stop_name despite the sch prefix in its name.
     */
    public String getSch_name() {
        return stop_name;
    }

    public String getStop_id() {
        return stop_id;
    }

    public String getStop_timing() {
        return stop_timing;
    }
}
