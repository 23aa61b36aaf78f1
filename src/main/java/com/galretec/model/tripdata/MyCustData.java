package com.galretec.model.tripdata;

import com.galretec.model.livetrack.TransLiveViewStudentList;

/**
 * Live camera details kept per map marker (live_cam_sta, live_cam_thumb, live_cam_url). These are
 * the settable camera fields of the live student record, so it reuses that bean; it is filled by
 * hand, not parsed.
 */
public class MyCustData extends TransLiveViewStudentList {
}
