/*
 * Supplies a three-tab pager for the live teaching screen. Positions 0, 1 and 2 create Trending,
 * Recent and Popular fragments and take their titles from matching string resources.
 * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so each
 * tab's fragment is built once and then kept by the fragment manager. Of the public fields, only
 * activity1 is set here.
 */
package com.galretec.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galretec.R;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.fragments.PopularFragment;
import com.galretec.fragments.RecentFragment;
import com.galretec.fragments.TrendingFragment;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    public LiveteachingActivity activity1;
    public String tabFlag;
    public String schoolId;

    /**
     * Create a new {@link SimpleFragmentPagerAdapter} object.
     *
     * @param context is the context of the app
     * @param fm      is the fragment manager that will keep each fragment's state in the adapter
     *                across swipes.
     */
    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, LiveteachingActivity activity) {
        super(fm);
        mContext = context;
        activity1 = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A plain Fragment is returned for positions outside 0 to 2; getCount keeps the pager
        // within that range.
        Fragment fragment = new Fragment();
        switch (position) {
            case 0:
                fragment = TrendingFragment.newInstance(mContext);
                break;
            case 1:
                fragment = RecentFragment.newInstance(mContext);
                break;
            case 2:
                fragment = PopularFragment.newInstance(mContext);
                break;

            default:
                break;
        }

        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        switch (position) {
            case 0:
                return mContext.getString(R.string.Trending);
            case 1:
                return mContext.getString(R.string.Recent);
            case 2:
                return mContext.getString(R.string.Popular);
            default:
                // Positions without a tab get no title.
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle, or tabs would show blank
        // fragments and null titles.
        return 3;
    }
}
