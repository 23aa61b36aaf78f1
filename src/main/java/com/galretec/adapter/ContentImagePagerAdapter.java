package com.galretec.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The content library's image viewer pages its image exactly as the notice board's viewer does
 * (tap toggles the overlays, swipe up closes, a saved copy is shown from the device), so it is
 * that adapter under the name ContentImageActivity uses; ShowImageFile and ImageSwipeUpListener
 * are inherited.
 */
public class ContentImagePagerAdapter extends NoticeboardImagePagerAdapter {

    public ContentImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        // Adds no state: the pages, the tap, swipe and saved-copy behaviour all come from the
        // parent, built with the same list.
        super(context, imageUrls);
    }
}
