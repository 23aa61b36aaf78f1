package com.galretec.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen image pager of the lounge image screen; it behaves like
 * NoticeboardImageViewPager.
 */
public class LoungeImageViewPager extends NoticeboardImageViewPager {

    /**
     * Both constructors are kept because layout inflation calls the one taking AttributeSet.
     */
    public LoungeImageViewPager(Context context) {
        super(context);
    }

    public LoungeImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
