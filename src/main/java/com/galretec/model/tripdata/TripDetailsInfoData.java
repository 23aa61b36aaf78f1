package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransLiveViewInfoData;

/**
 * info_win of a trip: stat "E" carries a message to show in msg.
 */
public class TripDetailsInfoData extends TransLiveViewInfoData {
}
