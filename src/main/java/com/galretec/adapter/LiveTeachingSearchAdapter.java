package com.galretec.adapter;

import android.content.Context;

import com.galretec.activities.LiveteachingActivity;
import com.galretec.model.liveteaching.TabListContent;

import java.util.ArrayList;

/**
 * Search results of the live-teaching screen: the same rows and video taps as
 * LiveTeachingAdapter, and it keeps the search text the results came from.
 */
public class LiveTeachingSearchAdapter extends LiveTeachingAdapter {

    /**
     * Holds the text the results were searched with. This class never changes it.
     */
    public String searchkey;

    public LiveTeachingSearchAdapter(Context context, ArrayList<TabListContent> messages, String schoolId,
                                     LiveteachingActivity liveteachingActivity, String tabFlag, String searchkey) {
        // Rows and video taps come wholly from LiveTeachingAdapter.
        super(context, messages, schoolId, liveteachingActivity, tabFlag);
        this.searchkey = searchkey;
    }
}
