package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransLiveViewLineData;

/**
 * Where the trip started. (lat, lang)
 */
public class TripStartData extends TransLiveViewLineData {
}
