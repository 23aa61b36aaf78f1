package com.galretec.model.livetrack;

/**
 * One point of a drawn path (trip_path, live_path). Both values are strings, parsed with
 * Double.valueOf by the map code; the longitude key is spelled lang.
 */
public class TransLiveViewLineData {
    private String lat;
    /**
     * Named lang to match the key; renaming it leaves the value null after parsing.
     */
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
