/*
 * Pages through lounge item images full screen inside a ViewPager, one page per DocumentData
 * entry. Each page loads the item's full URL, rather than its thumbnail, into a SmartImageView
 * that can zoom up to four times.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.lounge.DocumentData;

import java.util.ArrayList;

public class LoungeImageFullScreenAdapter extends PagerAdapter {

    private final Activity _activity;
    private LayoutInflater inflater;
    private final ArrayList<DocumentData> documentDataArrayList;

    public LoungeImageFullScreenAdapter(Activity activity, ArrayList<DocumentData> documentDataArrayList) {

        this._activity = activity;
        this.documentDataArrayList = documentDataArrayList;
    }

    @Override
    public int getCount() {
        return this.documentDataArrayList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page root itself, which must be a
        // RelativeLayout for this cast and for the one in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated without attaching and then added to the container by hand, as
        // PagerAdapter expects instantiateItem to do.
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.lounge_full_screen_content, container, false);
        SmartImageView imageView = (SmartImageView) viewLayout.findViewById(R.id.imageView);
        imageView.setImageUrl(documentDataArrayList.get(position).getItm_url(), false);
        imageView.setMaxZoom(4.0f);
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
