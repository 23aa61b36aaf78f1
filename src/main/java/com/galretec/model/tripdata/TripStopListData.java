package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransStopDetailsList;

/**
 * A stop of the trip (sname, lat, lang, track_time); route_flag "Y" marks the stop where the bus
 * is.
 */
public class TripStopListData extends TransStopDetailsList {
    /**
     * Compare with "Y"; any other value, or null, means the bus is not at this stop.
     */
    private String route_flag;

    public String getRoute_flag() {
        return route_flag;
    }
}
