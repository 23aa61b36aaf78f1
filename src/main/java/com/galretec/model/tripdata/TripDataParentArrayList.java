package com.galretec.model.tripdata;

import java.util.ArrayList;

/**
 * One drawn part of the trip: its points in order.
 */
public class TripDataParentArrayList {
    /**
     * List order is drawing order; reordering the points changes the line drawn.
     */
    private ArrayList<TripDataArrayList> arr;

    public ArrayList<TripDataArrayList> getArr() {
        return arr;
    }
}
