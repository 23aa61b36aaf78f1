/*
 * Caches bitmaps by URL in two layers. get checks the memory LRU first, then decodes the file on
 * disk and copies any hit back into memory. put stores in memory at once and queues the PNG write
 * on one background thread. Both layers use the URL's key as map key and file name. If the folder
 * can't be made, reads and writes skip the disk.
 */
package com.galretec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two-level bitmap cache for images loaded from URLs: an in-memory LRU (an eighth of the heap)
 * backed by PNG files in the app's cache folder, written on a single background thread.
 */
public class WebImageCache {

	private static final String DISK_CACHE_PATH = "/web_image_cache/";

	private final LruCache<String, Bitmap> memoryCache;
	private final String diskCachePath;
	private final boolean diskCacheEnabled;
	private final ExecutorService writeThread;

	public WebImageCache(Context context) {
		// The LRU budget is in kilobytes: a 256 MB heap gives 262144 / 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes each entry in KB to match the budget. A 100x100 ARGB_8888 bitmap counts
				// 40000 / 1024 = 39, and a tiny one still counts 1.
				return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
			}
		};

		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		diskCachePath = appContext.getCacheDir().getAbsolutePath() + DISK_CACHE_PATH;
		File outFile = new File(diskCachePath);
		outFile.mkdirs();
		// mkdirs returns false when the folder already exists, so success is judged by exists()
		// instead.
		diskCacheEnabled = outFile.exists();

		// The single thread runs queued writes one at a time, in the order put queued them.
		writeThread = Executors.newSingleThreadExecutor();
	}

	public Bitmap get(final String url) {
		Bitmap bitmap = memoryCache.get(getCacheKey(url));
		if (bitmap == null) {
			bitmap = getBitmapFromDisk(url);
			if (bitmap != null) {
				memoryCache.put(getCacheKey(url), bitmap);
			}
		}
		return bitmap;
	}

	public void put(String url, Bitmap bitmap) {
		memoryCache.put(getCacheKey(url), bitmap);
		cacheBitmapToDisk(url, bitmap);
	}

	public void remove(String url) {
		// A null url is ignored here, while get and put throw through getCacheKey.
		if (url == null) {
			return;
		}
		memoryCache.remove(getCacheKey(url));
		File f = new File(diskCachePath, getCacheKey(url));
		if (f.exists() && f.isFile()) {
			f.delete();
		}
	}

	private Bitmap getBitmapFromDisk(String url) {
		if (!diskCacheEnabled) {
			return null;
		}
		File file = new File(diskCachePath, getCacheKey(url));
		if (!file.exists()) {
			return null;
		}
		// decodeFile gives null for an unreadable file, which get then treats as a miss.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	private void cacheBitmapToDisk(final String url, final Bitmap bitmap) {
		if (!diskCacheEnabled) {
			return;
		}
		writeThread.execute(new Runnable() {
			@Override
			public void run() {
				OutputStream ostream = null;
				try {
					ostream = new BufferedOutputStream(new FileOutputStream(new File(diskCachePath, getCacheKey(url))), 2 * 1024);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (ostream != null) {
							ostream.flush();
							ostream.close();
						}
					} catch (IOException e) {
						// nothing more to do
					}
				}
			}
		});
	}

	/** The url's MD5 in hex: a safe file name of fixed length. */
	private static String getCacheKey(String url) {
		if (url == null) {
			throw new RuntimeException("Null url passed in");
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Signum 1 keeps the number positive, and %032x pads it, so a digest starting with a
			// zero byte still gives 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest.digest(url.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException | IOException e) {
			return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		}
	}
}
