package com.galretec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Loads one SmartImage on a worker thread and hands the bitmap to the main thread through
 * its OnCompleteHandler. A cancelled task delivers nothing.
 */
public class SmartImageTask implements Runnable {

	private static final int BITMAP_READY = 0;

	/**
	 * Volatile because cancel() and run() happen on different threads.
	 */
	private volatile boolean cancelled = false;
	private OnCompleteHandler onCompleteHandler;
	private SmartImage image;
	private Context context;

	/**
	 * Runs onComplete on the main thread with the loaded bitmap (null when loading failed).
	 */
	public static class OnCompleteHandler extends Handler {

		public OnCompleteHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.obj is null when the load failed.
			onComplete((Bitmap) msg.obj);
		}

		public void onComplete(Bitmap bitmap) {
		}
	}

	/**
	 * Told when a load has finished, whether it succeeded or not.
	 */
	public interface OnCompleteListener {
		void onComplete();
	}

	public SmartImageTask(Context context, SmartImage image) {
		this.image = image;
		this.context = context;
	}

	@Override
	public void run() {
		if (image != null && !cancelled) {
			complete(image.getBitmap(context));
			// Dropped after the load so the finished task keeps no Context.
			context = null;
		}
	}

	public void setOnCompleteHandler(OnCompleteHandler handler) {
		this.onCompleteHandler = handler;
	}

	public void cancel() {
		cancelled = true;
	}

	public void complete(Bitmap bitmap) {
		// Checked again after the load, so a task cancelled while it was loading sends nothing.
		if (onCompleteHandler != null && !cancelled) {
			// The handler is bound to the main looper, so onComplete runs there.
			onCompleteHandler.sendMessage(onCompleteHandler.obtainMessage(BITMAP_READY, bitmap));
		}
	}
}
