package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransLiveViewLineData;

/**
 * A point of a trip path. (lat, lang)
 */
public class TripDataArrayList extends TransLiveViewLineData {
}
