package com.galretec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image that a SmartImageTask can fetch off the main thread.
 */
public interface SmartImage {

	/**
	 * Loads the bitmap; called on a worker thread. Returns null when it cannot be had.
	 */
	Bitmap getBitmap(Context context);
}
