/*
 * Popular tab of live teaching: passes flag "P" to the base class and sends each list request
 * through a PopularFragmentHelper, which answers through updateListData.
 */
package com.galretec.fragments;

import android.content.Context;

import com.galretec.helpers.PopularFragmentHelper;

/**
 * Live-teaching tab of popular videos (tab_flag "P").
 */
public class PopularFragment extends LiveTeachingTabFragment {

    private PopularFragmentHelper helper;

    public PopularFragment() {
        super("P");
    }

    public static PopularFragment newInstance(Context context) {
        return new PopularFragment();
    }

    @Override
    protected void requestListData(String schoolId, String tabFlag, String tabId) {
        // Created on the first request, once the base onCreateView has set activity; later
        // refreshes reuse it.
        if (helper == null) {
            helper = new PopularFragmentHelper(activity, this);
        }
        helper.requestPopularListData(schoolId, tabFlag, tabId);
    }
}
