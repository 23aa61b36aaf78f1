package com.galretec.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The lounge image viewer pages its images exactly as the notice board's viewer does (tap toggles
 * the overlays, swipe up closes, a saved copy is shown from the device), so it is that adapter
 * under the name NewLoungeImageActivity uses; ShowImageFile and ImageSwipeUpListener are inherited.
 */
public class LoungeImagePagerAdapter extends NoticeboardImagePagerAdapter {

    /**
     * Without setShowImageFile, a saved image loads from its url like the others.
     */
    public LoungeImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
    }
}
