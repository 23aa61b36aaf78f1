/*
 * Read-only holder of a stop name, lat, lang and track_time, all strings.
 */
package com.galretec.model.livetrack;

public class TransStopDetailsList {
    private String sname;
    private String lat;
    private String lang;
    private String track_time;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }

    public String getSname() {
        return sname;
    }

    public String getTrack_time() {
        return track_time;
    }
}
