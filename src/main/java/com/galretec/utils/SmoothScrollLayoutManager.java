/*
 * Linear RecyclerView layout manager whose smooth scrolls run at a fixed physical speed.
 * smoothScrollToPosition builds a LinearSmoothScroller that takes its direction from this manager
 * and its speed from MILLISECONDS_PER_INCH, then starts it toward the target position.
 */
package com.galretec.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    private Context mContext;
    private static final float MILLISECONDS_PER_INCH = 25f; // change your value here to change the default scrolling speed

    public SmoothScrollLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(
                mContext) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to LinearLayoutManager, which gives the direction toward the target
                // from the current layout.
                return SmoothScrollLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                Log.i(getClass().getName(), "Scroll speed: " + MILLISECONDS_PER_INCH / displayMetrics.densityDpi);
                // Time per pixel in milliseconds is 25 divided by the screen's dpi. For example,
                // 25 / 480 ≈ 0.052 ms, so 1000 px take about 52 ms; raising the constant slows
                // every scroll.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
