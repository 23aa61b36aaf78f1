package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransLiveViewLineData;

/**
 * Where the trip ended. (lat, lang)
 */
public class TripEndData extends TransLiveViewLineData {
}
