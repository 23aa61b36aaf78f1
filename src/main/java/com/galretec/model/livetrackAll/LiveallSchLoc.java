package com.galretec.model.livetrackAll;

/**
 * School location of the all-vehicles reply (sch_location). Here the longitude key is lng.
 */
public class LiveallSchLoc {
    private String lat;
    /**
     * This reply spells longitude lng while path points use lang, so the two beans cannot share
     * fields.
     */
    private String lng;
    private String sch_name;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSch_name() {
        return sch_name;
    }
}
