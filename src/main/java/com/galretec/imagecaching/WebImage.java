/*
 * Produces a bitmap for one URL, first from a shared WebImageCache and otherwise by downloading
 * and decoding it, optionally cropped round by Utils.getCroppedBitmap with a radius of 500. A null
 * or empty URL, or a download that throws, yields a bundled placeholder image instead. The
 * downloadFailed flag set by getBitmapFromUrl tells getBitmap not to cache such a placeholder
 * under the URL. A decode that runs out of memory is retried by saving the image to a temporary
 * file and decoding a scaled-down version from its path.
 */
package com.galretec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galretec.R;
import com.galretec.app.NeverSkipAppController;
import com.galretec.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class provides a helper interface to download and cache images from a
 * URL, using the image downloading utilities provided.
 */
public class WebImage implements SmartImage {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;
	private static final int RADIUS = 500;
	/**
	 * Shared by every instance and created lazily from the first context passed to getBitmap.
	 */
	private static WebImageCache webImageCache;

	private String url;
	private boolean isRound;
	/**
	 * Set when getBitmapFromUrl returned a placeholder instead of the image; reset at the start of
	 * each download.
	 */
	private boolean downloadFailed;

	public WebImage(final String url, final boolean isRound) {
		this.url = url;
		this.isRound = isRound;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galretec.imagecaching.SmartImage#getBitmap(android.content.
	 * Context )
	 */
	@Override
	public Bitmap getBitmap(Context context) {
		if (webImageCache == null) {
			webImageCache = new WebImageCache(context);
		}
		Bitmap bitmap = null;
		if (url != null && !url.equalsIgnoreCase("")) {
			// Round images are cropped from the cached bitmap on each read.
			if (isRound) {
				Bitmap bitmap_normal = webImageCache.get(url);
				if (bitmap_normal != null) {
					bitmap = Utils.getCroppedBitmap(bitmap_normal, RADIUS);
				}
			} else {
				bitmap = webImageCache.get(url);
			}
			
			// Only a cache miss reaches the network, and only a successful download is stored.
			if (bitmap == null) {
				bitmap = getBitmapFromUrl(url);
				if (bitmap != null && !downloadFailed) {
					webImageCache.put(url, bitmap);
				}
			}
		} else {
			// Without a URL a placeholder is decoded from app resources and returned without
			// touching the cache.
			if (isRound) {
				Bitmap bitmap_normal = BitmapFactory
						.decodeResource(NeverSkipAppController.getInstance()
								.getResources(), R.drawable.round_no_image);
				return Utils.getCroppedBitmap(bitmap_normal, RADIUS);
			} else {
				return BitmapFactory
						.decodeResource(NeverSkipAppController.getInstance()
								.getResources(), R.drawable.default_gallery_image);
			}
		}
		return bitmap;
	}

	/**
	 * Get the bitmap from http url.
	 * 
	 * @param url
	 * @return
	 */
	private Bitmap getBitmapFromUrl(final String url) {
		Bitmap bitmap = null;
		// Reset first so a failure from an earlier download on this instance does not block
		// caching.
		downloadFailed = false;
		try {
			URLConnection connection = new URL(url).openConnection();
			// Connecting may take at most 5 s and each read at most 10 s; exceeding either throws
			// and lands in the catch below.
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			if (isRound) {
				Bitmap bitmap_normal = null;
				try {
					bitmap_normal = BitmapFactory.decodeStream(connection
							.getInputStream());
				} catch (OutOfMemoryError error) {
					// Only an OutOfMemoryError from decoding takes this path: the image is fetched
					// a second time into a file, decoded scaled down from its path, and the file
					// is then deleted.
					error.printStackTrace();
					File file = downloadToFile(url);
					bitmap_normal = Utils.scaleLargeImage(file.getAbsolutePath());
					file.delete();
				}
				// decodeStream returns null for data it cannot decode; then null is returned with
				// downloadFailed still false, and getBitmap caches nothing.
				if (bitmap_normal != null) {
					bitmap = Utils.getCroppedBitmap(bitmap_normal, RADIUS);
				}
			} else {
				try {
					bitmap = BitmapFactory.decodeStream(connection
							.getInputStream());
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					File file = downloadToFile(url);
					bitmap = Utils.scaleLargeImage(file.getAbsolutePath());
					file.delete();
				}
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a timeout, yields a placeholder; the flag
			// keeps getBitmap from caching it under this URL.
			downloadFailed = true;
			if (isRound) {
				Bitmap bitmap_normal = BitmapFactory
						.decodeResource(NeverSkipAppController.getInstance()
								.getResources(), R.drawable.round_no_image);
				return Utils.getCroppedBitmap(bitmap_normal, RADIUS);
			} else {
				return BitmapFactory
						.decodeResource(NeverSkipAppController.getInstance()
								.getResources(), R.drawable.default_gallery_image);
			}
		}
		return bitmap;
	}

	/**
	 * Saves the image at the url to a temporary file in the cache folder, so that a picture too
	 * large to decode whole can be decoded sampled down from its path.
	 */
	private static File downloadToFile(final String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		File file = File.createTempFile("web_image", null, NeverSkipAppController.getInstance().getCacheDir());
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			// Copies in 4 KB chunks until read returns -1 at end of stream; the finally block
			// closes both streams even if copying throws.
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}

	/**
	 * Removes the given URL from the WebImageCache.
	 */
	public static void removeFromCache(String url) {
		// Does nothing before the first getBitmap call has created the cache.
		if (webImageCache != null) {
			webImageCache.remove(url);
		}
	}
}
