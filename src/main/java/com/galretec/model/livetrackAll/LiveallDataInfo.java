package com.galretec.model.livetrackAll;

import com.galretec.model.livetrack.TransLiveViewInfoData;

/**
 * info_win of the all-vehicles reply: the same stat/msg pair as the single-student view.
 */
public class LiveallDataInfo extends TransLiveViewInfoData {
}
