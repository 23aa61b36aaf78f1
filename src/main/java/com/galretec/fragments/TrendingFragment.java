/*
 * Serves the trending-video tab of the live-teaching screens by forwarding each list request from
 * LiveTeachingTabFragment to a TrendingFragmentHelper.
 */
package com.galretec.fragments;

import android.content.Context;

import com.galretec.helpers.TrendingFragmentHelper;

/**
 * Live-teaching tab of trending videos (tab_flag "T").
 */
public class TrendingFragment extends LiveTeachingTabFragment {

    private TrendingFragmentHelper helper;

    public TrendingFragment() {
        super("T");
    }

    public static TrendingFragment newInstance(Context context) {
        return new TrendingFragment();
    }

    @Override
    protected void requestListData(String schoolId, String tabFlag, String tabId) {
        // The helper is created on the first request and then reused, so each fragment instance
        // keeps one helper.
        if (helper == null) {
            helper = new TrendingFragmentHelper(activity, this);
        }
        helper.requestTrendListData(schoolId, tabFlag, tabId);
    }
}
