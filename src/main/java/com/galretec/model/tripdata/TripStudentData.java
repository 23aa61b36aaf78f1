package com.galretec.model.tripdata;

/**
 * Wrapper of the getTripData_v1 reply.
 */
public class TripStudentData {
    /**
     * Null when the reply has no res_data; check it before calling getTrip_details.
     */
    private TripStudentDataBean res_data;

    public TripStudentDataBean getRes_data() {
        return res_data;
    }
}
