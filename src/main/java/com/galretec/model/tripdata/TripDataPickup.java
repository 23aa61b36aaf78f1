package com.galretec.model.tripdata;

import java.util.ArrayList;

/**
 * One trip: the student's stop, the school, every stop with its track time, the driven path as one
 * or more point lists, the info message and the start and end points.
 */
public class TripDataPickup {
    /**
     * stop_data has the same type as the stop_list entries, so the student's stop carries a
     * track_time too.
     */
    private TripStopListData stop_data;
    private TripSchoolData school_data;
    private ArrayList<TripStopListData> stop_list;
    /**
     * A list of point lists: each inner list is drawn as its own line, so the gaps between lists
     * stay undrawn.
     */
    private ArrayList<TripDataParentArrayList> trip_data;
    /**
     * Any of these fields is null when its key is absent.
     */
    private TripDetailsInfoData info_win;
    private TripStartData trip_start;
    private TripEndData trip_end;

    public TripStopListData getStop_data() {
        return stop_data;
    }

    public TripSchoolData getSchool_data() {
        return school_data;
    }

    public ArrayList<TripStopListData> getStop_list() {
        return stop_list;
    }

    public ArrayList<TripDataParentArrayList> getTrip_data() {
        return trip_data;
    }

    public TripDetailsInfoData getInfo_win() {
        return info_win;
    }

    public TripStartData getTrip_start() {
        return trip_start;
    }

    public TripEndData getTrip_end() {
        return trip_end;
    }
}
