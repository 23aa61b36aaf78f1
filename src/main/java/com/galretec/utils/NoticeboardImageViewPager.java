package com.galretec.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The full-screen image pager of the noticeboard and feedback image screens (the lounge and
 * content ones extend it). Its pages hold zoomable images; a pinch that ends outside a page can
 * make ViewPager throw "pointerIndex out of range", which is swallowed here so the gesture is
 * simply dropped.
 */
public class NoticeboardImageViewPager extends ViewPager {

    public NoticeboardImageViewPager(Context context) {
        super(context);
    }

    public NoticeboardImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only IllegalArgumentException is caught; returning false leaves the touch with the child
     * page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Returning false marks the event unhandled; any other exception still propagates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
