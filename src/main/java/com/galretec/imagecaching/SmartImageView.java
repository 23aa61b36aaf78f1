package com.galretec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The app's image view: NewImageView (rounded corners, border, URL loading) plus round images
 * ({@link #setImageUrl(String, boolean)}) and pinch zoom ({@link #setMaxZoom(float)}), which uses
 * the zoom fields NewImageView declares.
 * <p>
 * Layouts inflate it through the two-argument constructor, which reads the SmartImageView
 * attributes like the three-argument one.
 */
public class SmartImageView extends NewImageView {

	/**
	 * Namespace for reading android: attributes from the AttributeSet.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/** The load started by setImageUrl(url, true); plain loads are NewImageView's own. */
	private SmartImageTask roundTask;
	private boolean zoomEnabled;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// ImageView hands the layout's android:scaleType to setScaleType before NewImageView's
		// fields are set, which then resets it; apply it again (the attribute's values are the
		// ScaleType ordinals).
		int scaleType = attrs == null ? -1 : attrs.getAttributeIntValue(ANDROID_NS, "scaleType", -1);
		if (scaleType >= 0 && scaleType < ScaleType.values().length) {
			setScaleType(ScaleType.values()[scaleType]);
		}
	}

	/**
	 * Loads the image at url; isRound crops it to a circle (student photos).
	 */
	public void setImageUrl(String url, boolean isRound) {
		// Every call cancels a pending round load, so a slower older response cannot replace the
		// newer image, plain or round.
		if (roundTask != null) {
			roundTask.cancel();
			roundTask = null;
		}
		if (!isRound) {
			setImageUrl(url);
			return;
		}
		roundTask = new SmartImageTask(getContext(), new WebImage(url, true));
		roundTask.setOnCompleteHandler(new SmartImageTask.OnCompleteHandler() {
			@Override
			public void onComplete(Bitmap bitmap) {
				if (bitmap != null) {
					setImageBitmap(bitmap);
					setScaleType(getScaleType());
				}
			}
		});
		// Runs on the shared AsyncTask pool, alongside other loads.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(roundTask);
	}

	/**
	 * Turns on pinch zoom and drag, up to max times the fitted size. A tap still reaches the
	 * view's OnClickListener.
	 */
	public void setMaxZoom(float max) {
		// The limit is updated on every call; the setup below happens only once.
		maxScale = max;
		if (zoomEnabled) {
			return;
		}
		zoomEnabled = true;
		context = getContext();
		matrix = new Matrix();
		m = new float[9];
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		// With MATRIX the view draws through the image matrix that fitting and gestures set.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		setOnTouchListener(new ZoomTouchListener());
		// Returns early while the view is unmeasured; onMeasure fits again once the size is known.
		fitImageToView();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Each new bitmap starts fitted at zoom 1; this does nothing while zoom is off.
		fitImageToView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!zoomEnabled) {
			return;
		}
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Refits only when the size changes, so a re-measure at the same size keeps the current
		// zoom.
		if (oldMeasuredWidth != viewWidth || oldMeasuredHeight != viewHeight) {
			oldMeasuredWidth = viewWidth;
			oldMeasuredHeight = viewHeight;
			fitImageToView();
		}
	}

	/** Scales the image to fit the view, centred, at zoom 1. */
	private void fitImageToView() {
		if (!zoomEnabled || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int bmWidth = drawable.getIntrinsicWidth();
		int bmHeight = drawable.getIntrinsicHeight();
		// For example, view 400x300 and bitmap 800x400 give scale min(0.5, 0.75) = 0.5, so the
		// image is 400x200. redundantY is 100, the offset is (0, 50), and origWidth, origHeight
		// are 400, 200.
		float scale = Math.min((float) viewWidth / bmWidth, (float) viewHeight / bmHeight);
		matrix.setScale(scale, scale);
		float redundantX = viewWidth - scale * bmWidth;
		float redundantY = viewHeight - scale * bmHeight;
		matrix.postTranslate(redundantX / 2, redundantY / 2);
		origWidth = viewWidth - redundantX;
		origHeight = viewHeight - redundantY;
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	/** Keeps the zoomed image from leaving the view. */
	private void fixTrans() {
		matrix.getValues(m);
		float fixTransX = getFixTrans(m[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
		float fixTransY = getFixTrans(m[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	/**
	 * Returns the shift that brings trans into range. Content smaller than the view stays inside
	 * it; larger content keeps covering it. For example, view 400, content 600, trans -250 gives
	 * 50.
	 */
	private static float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans;
		float maxTrans;
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	private static float getFixDragTrans(float delta, float viewSize, float contentSize) {
		// No drag along an axis where the content fits the view.
		return contentSize <= viewSize ? 0 : delta;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mode = ZOOM;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			float origScale = saveScale;
			saveScale *= scaleFactor;
			// Clamped, and the factor is recomputed so saveScale lands exactly on the limit. For
			// example, 2.8 times 1.2 with max 3 gives factor 3 / 2.8.
			if (saveScale > maxScale) {
				saveScale = maxScale;
				scaleFactor = maxScale / origScale;
			} else if (saveScale < minScale) {
				saveScale = minScale;
				scaleFactor = minScale / origScale;
			}
			// While the image does not cover the view on an axis, zoom about the view's centre
			// rather than the fingers.
			if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
				matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
			} else {
				matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			}
			fixTrans();
			return true;
		}
	}

	private class ZoomTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The detector runs first, so onScaleBegin can set ZOOM before the MOVE case checks
			// for DRAG.
			mScaleDetector.onTouchEvent(event);
			PointF curr = new PointF(event.getX(), event.getY());
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				last.set(curr);
				start.set(last);
				mode = DRAG;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					float deltaX = getFixDragTrans(curr.x - last.x, viewWidth, origWidth * saveScale);
					float deltaY = getFixDragTrans(curr.y - last.y, viewHeight, origHeight * saveScale);
					matrix.postTranslate(deltaX, deltaY);
					fixTrans();
					last.set(curr.x, curr.y);
				}
				break;
			case MotionEvent.ACTION_UP:
				mode = NONE;
				// Movement under CLICK on both axes between down and up counts as a tap.
				if (Math.abs(curr.x - start.x) < CLICK && Math.abs(curr.y - start.y) < CLICK) {
					performClick();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Stops dragging after one of two fingers lifts, since last still holds an older
				// point.
				mode = NONE;
				break;
			default:
				break;
			}
			// While zoomed in, a drag moves the image, not the pager around it.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(saveScale > minScale);
			}
			setImageMatrix(matrix);
			invalidate();
			// Every event is consumed; taps reach the click listener only through performClick
			// above.
			return true;
		}
	}
}
