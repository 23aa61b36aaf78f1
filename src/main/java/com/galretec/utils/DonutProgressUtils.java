/*
 * Converts dp and sp sizes to pixels using the display metrics of the given Resources.
 */
package com.galretec.utils;

import android.content.res.Resources;

public class DonutProgressUtils {

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adds 0.5 so that truncating to int rounds to nearest.
        return  dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp){
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
