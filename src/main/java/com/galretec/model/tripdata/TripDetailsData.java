package com.galretec.model.tripdata;

/**
 * The day's two trips of the student's vehicle: pickup (to school) and drop (home).
 */
public class TripDetailsData {
    private TripDataPickup pickup;
    /**
     * Either trip is null when its key is missing from the reply.
     */
    private TripDataDrop drop;

    public TripDataPickup getPickup() {
        return pickup;
    }

    public TripDataDrop getDrop() {
        return drop;
    }
}
