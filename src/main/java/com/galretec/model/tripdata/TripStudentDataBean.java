package com.galretec.model.tripdata;

/**
 * res_data of getTripData_v1; trip_details is null when the day has no trip.
 */
public class TripStudentDataBean {
    /**
     * Check this before reading pickup or drop; null means the day has no trip.
     */
    private TripDetailsData trip_details;

    public TripDetailsData getTrip_details() {
        return trip_details;
    }
}
