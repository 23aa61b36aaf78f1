package com.galretec.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Caches typefaces loaded from the assets
 */

public class FontCache {

    /**
     * Hashtable synchronizes access, and entries are never evicted.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * Returns the cached typeface for the given asset path, loading it on first use;
     * null if it can't be loaded
     */
    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                // Failures are not stored, so a missing asset is retried on every call.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
