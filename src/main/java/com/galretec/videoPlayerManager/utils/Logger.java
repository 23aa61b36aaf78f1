/*
 * Thin wrappers over android.util.Log: each method prefixes the message with the calling thread's
 * id and returns whatever the matching Log call returns, so entries from different threads can be
 * told apart.
 */
package com.galretec.videoPlayerManager.utils;

import android.util.Log;

/**
 * Log helper that prefixes each message with the current thread id.
 */
public class Logger {
	public static int err(String tag, String msg) {
		return Log.e(tag, attachThreadId(msg));
	}
	public static int err(String tag, String msg, Throwable throwable) {
		return Log.e(tag, attachThreadId(msg), throwable);
	}
	public static int w(String tag, String msg) {
		return Log.w(tag, attachThreadId(msg));
	}
	
	
	public static int inf(String tag, String msg) {
		return Log.i(tag, attachThreadId(msg));
	}
	public static int d(String tag, String msg) {
		return Log.d(tag, attachThreadId(msg));
	}
	public static int v(String tag, String msg) {
		return Log.v(tag, attachThreadId(msg));
	}

	/**
	 * For thread id 12 and message "start", this produces "12 start".
	 */
	private static String attachThreadId(String message) {
		return Thread.currentThread().getId() + " " + message;
	}
}
