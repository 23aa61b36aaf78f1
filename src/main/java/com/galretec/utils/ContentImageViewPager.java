package com.galretec.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen image pager of the content image screen; it behaves like
 * NoticeboardImageViewPager.
 */
public class ContentImageViewPager extends NoticeboardImageViewPager {

    /**
     * Both constructors are kept because layout inflation calls the one taking AttributeSet.
     */
    public ContentImageViewPager(Context context) {
        super(context);
    }

    public ContentImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
