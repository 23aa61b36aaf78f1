package com.galretec.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Header pager of the classroom screen: four pages, one per page-indicator dot
 * (ClassroomActivity drives the dots for positions 0 to 3). The pages carry no content of their
 * own.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must stay in step with the four dots, positions 0 to 3, that ClassroomActivity drives.
     */
    private static final int PAGE_COUNT = 4;
    private Context mContext;

    public ViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh empty Fragment on each call; FragmentStatePagerAdapter destroys pages that go
        // off screen and asks again.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
