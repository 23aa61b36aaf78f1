/*
 * Recent tab of live teaching: passes flag "R" to the base class and sends each list request
 * through a RecentFragmentHelper, which answers through updateListData.
 */
package com.galretec.fragments;

import android.content.Context;

import com.galretec.helpers.RecentFragmentHelper;

/**
 * Live-teaching tab of recent videos (tab_flag "R").
 */
public class RecentFragment extends LiveTeachingTabFragment {

    private RecentFragmentHelper helper;

    public RecentFragment() {
        super("R");
    }

    public static RecentFragment newInstance(Context context) {
        return new RecentFragment();
    }

    @Override
    protected void requestListData(String schoolId, String tabFlag, String tabId) {
        // Created on the first request, once the base onCreateView has set activity; later
        // refreshes reuse it.
        if (helper == null) {
            helper = new RecentFragmentHelper(activity, this);
        }
        helper.requestRecentListData(schoolId, tabFlag, tabId);
    }
}
