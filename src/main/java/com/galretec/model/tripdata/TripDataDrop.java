package com.galretec.model.tripdata;

/**
 * The drop trip has the same keys as the pickup trip.
 */
public class TripDataDrop extends TripDataPickup {
}
