/*
 * Displays images as rounded, bordered drawables and loads them from URLs in the background. Every
 * non-null image passed through setImageDrawable or setImageBitmap is wrapped in a RoundedDrawable
 * carrying the view's corner radius, border width, border colour and scale type. The property
 * setters push later changes into the wrapped image and, when roundBackground is set, into the
 * wrapped background. setImageUrl hands a WebImage to a SmartImageTask run on a four-thread pool
 * shared by every instance. Each new request cancels the view's previous task, and the completion
 * handler installs the bitmap or a fallback resource.
 */
package com.galretec.imagecaching;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.galretec.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewImageView extends ImageView {

	public static final int DEFAULT_RADIUS = 0;
	public static final int DEFAULT_BORDER = 0;
	public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	/**
	 * The requested scale type, kept apart from the framework's own because the framework is given
	 * FIT_XY whenever a RoundedDrawable does the scaling; getScaleType returns this value.
	 */
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private int cornerRadius = DEFAULT_RADIUS;
	private int borderWidth = DEFAULT_BORDER;
	private int borderColor = DEFAULT_BORDER_COLOR;
	/**
	 * When true, backgrounds are wrapped in RoundedDrawable too and follow radius, border and
	 * scale type changes.
	 */
	private boolean roundBackground;

	private static final int LOADING_THREADS = 4;
	/**
	 * Static, so all views share one pool of four loader threads; cancelAllTasks replaces it.
	 */
	private static ExecutorService threadPool = Executors
			.newFixedThreadPool(LOADING_THREADS);

	/**
	 * The load most recently started by this view, or null; replaced on every setImage call.
	 */
	private SmartImageTask currentTask;

	// Touch states

	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int CLICK = 3;
	int mode = NONE;

	// Remember some things for zooming
	PointF last = new PointF();
	PointF start = new PointF();
	float minScale = 1f;
	float maxScale = 3f;
	float[] m;

	int viewWidth, viewHeight;
	static final int NONE = 0;
	int oldMeasuredWidth, oldMeasuredHeight;

	Matrix matrix;
	Context context;

	ScaleGestureDetector mScaleDetector;

	float saveScale = 1f;
	protected float origWidth, origHeight;

	/**
	 * Only the three-argument constructor reads styled attributes; this one and the two-argument
	 * one keep the field defaults.
	 */
	public NewImageView(Context context) {
		super(context);
	}

	public NewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SmartImageView, defStyle, 0);
		// Indices 2, 1, 0 and 3 are positions in R.styleable.SmartImageView. A missing dimension
		// reads as -1 and is reset to 0 below.
		this.cornerRadius = typedArray.getDimensionPixelSize(2, -1);
		this.borderWidth = typedArray.getDimensionPixelSize(1, -1);
		this.borderColor = typedArray.getColor(0, DEFAULT_BORDER_COLOR);
		this.roundBackground = typedArray.getBoolean(3, false);

		if (cornerRadius < 0) {
			cornerRadius = DEFAULT_RADIUS;
		}
		if (borderWidth < 0) {
			borderWidth = DEFAULT_BORDER;
		}

		// Recycled only after every value has been read from it.
		typedArray.recycle();
	}

	/**
	 * Set the image to be displayed from an image URL.
	 *
	 * @param imageUrl
	 *            the image URL.
	 */
	public void setImageUrl(String imageUrl) {
		// A plain, non-cropped image; the load runs on the shared pool through setImage.
		WebImage tableImage = new WebImage(imageUrl, false);
		setImage(tableImage);
	}

	/**
	 * Stores the type without touching the current drawables or the framework; it takes effect at
	 * the next image set or setScaleType call.
	 */
	public void setPropertyScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void setPropertyCornerRadius(int cornerRadius) {
		// The argument is in dp and +0.5 rounds to nearest: 8 dp at density 1.5 gives (int)(12 +
		// 0.5) = 12 px, and 5 dp at 1.5 gives (int)(7.5 + 0.5) = 8 px.
		final float scale = getResources().getDisplayMetrics().density;
		final int radiusPx = (int) ((float) cornerRadius * scale + 0.5f);
		// Drawables are updated only when the pixel value actually changes.
		if (this.cornerRadius != radiusPx) {
			this.cornerRadius = radiusPx;
			if (drawable instanceof RoundedDrawable) {
				((RoundedDrawable) drawable).setCornerRadius(this.cornerRadius);
			}

			if (roundBackground
					&& backgroundDrawable instanceof RoundedDrawable) {
				((RoundedDrawable) backgroundDrawable)
						.setCornerRadius(this.cornerRadius);
			}
		}
	}

	/**
	 * Changes the width while keeping the current border colour.
	 */
	public void setPropertyBorder(int borderWidth) {
		setPropertyBorder(borderWidth, borderColor);
	}

	/**
	 * Colour and width are compared and pushed separately, so an unchanged one is left alone; only
	 * a width change triggers invalidate.
	 */
	public void setPropertyBorder(int borderWidth, int borderColor) {
		if (this.borderColor != borderColor) {
			this.borderColor = borderColor;

			if (drawable instanceof RoundedDrawable) {
				((RoundedDrawable) drawable).setBorderColor(borderColor);
			}

			if (roundBackground
					&& backgroundDrawable instanceof RoundedDrawable) {
				((RoundedDrawable) backgroundDrawable)
						.setBorderColor(borderColor);
			}
		}

		if (this.borderWidth != borderWidth) {
			this.borderWidth = borderWidth;

			if (drawable instanceof RoundedDrawable) {
				((RoundedDrawable) drawable).setBorderWidth(borderWidth);
			}

			if (roundBackground
					&& backgroundDrawable instanceof RoundedDrawable) {
				((RoundedDrawable) backgroundDrawable)
						.setBorderWidth(borderWidth);
			}

			invalidate();
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Rejected up front so the field never holds null.
		if (scaleType == null) {
			throw new NullPointerException();
		}

		this.scaleType = scaleType;

		if (drawable instanceof RoundedDrawable) {
			// For the listed types the RoundedDrawable scales itself, so the framework is told
			// FIT_XY to stretch it over the full view bounds; any other type, such as MATRIX, is
			// passed through. If neither drawable is a RoundedDrawable, the framework's type is
			// not changed.
			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}

			// Layout and redraw are requested only when the drawable's own type differs, so
			// repeating a call costs nothing.
			if (((RoundedDrawable) drawable).getScaleType() != scaleType) {
				((RoundedDrawable) drawable).setScaleType(scaleType);
				setWillNotCacheDrawing(true);
				requestLayout();
				invalidate();
			}
		}

		// The same mapping for a rounded background, which can exist even when no rounded image is
		// set.
		if (backgroundDrawable instanceof RoundedDrawable) {
			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}

			if (((RoundedDrawable) backgroundDrawable).getScaleType() != scaleType) {
				((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
				setWillNotCacheDrawing(true);
				requestLayout();
				invalidate();
			}
		}
	}

	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	private Drawable backgroundDrawable;
	private Drawable drawable;

	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		// A null background is never wrapped; when roundBackground is false the drawable is stored
		// as given.
		if (roundBackground && background != null) {
			backgroundDrawable = RoundedDrawable.fromDrawable(background,
					cornerRadius, borderWidth, borderColor);
			((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
			((RoundedDrawable) backgroundDrawable)
					.setCornerRadius(cornerRadius);
			((RoundedDrawable) backgroundDrawable).setBorderWidth(borderWidth);
			((RoundedDrawable) backgroundDrawable).setBorderColor(borderColor);
		} else {
			backgroundDrawable = background;
		}
		// The framework receives the stored, possibly wrapped, drawable, so later property changes
		// reach what is drawn.
		super.setBackgroundDrawable(backgroundDrawable);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Each non-null drawable is wrapped with the current radius, border and scale type before
		// reaching the framework; null clears both the field and the view.
		if (drawable != null) {
			this.drawable = RoundedDrawable.fromDrawable(drawable, cornerRadius,
					borderWidth, borderColor);
			((RoundedDrawable) this.drawable).setScaleType(scaleType);
			((RoundedDrawable) this.drawable).setCornerRadius(cornerRadius);
			((RoundedDrawable) this.drawable).setBorderWidth(borderWidth);
			((RoundedDrawable) this.drawable).setBorderColor(borderColor);
		} else {
			this.drawable = null;
		}
		super.setImageDrawable(this.drawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// A bitmap is wrapped directly, and super.setImageDrawable is called so the new
		// RoundedDrawable is not wrapped again by this class's setImageDrawable.
		if (bm != null) {
			drawable = new RoundedDrawable(bm, cornerRadius, borderWidth,
					borderColor);
			((RoundedDrawable) drawable).setScaleType(scaleType);
			((RoundedDrawable) drawable).setCornerRadius(cornerRadius);
			((RoundedDrawable) drawable).setBorderWidth(borderWidth);
			((RoundedDrawable) drawable).setBorderColor(borderColor);
		} else {
			drawable = null;
		}
		super.setImageDrawable(drawable);
	}

	public void setRoundBackground(boolean roundBackground) {
		if (this.roundBackground == roundBackground) {
			return;
		}

		this.roundBackground = roundBackground;
		if (roundBackground) {
			if (backgroundDrawable instanceof RoundedDrawable) {
				((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
				((RoundedDrawable) backgroundDrawable)
						.setCornerRadius(cornerRadius);
				((RoundedDrawable) backgroundDrawable)
						.setBorderWidth(borderWidth);
				((RoundedDrawable) backgroundDrawable)
						.setBorderColor(borderColor);
			} else {
				// A plain or null stored background is run back through setBackgroundDrawable,
				// which wraps a non-null one now that the flag is set.
				setBackgroundDrawable(backgroundDrawable);
			}
		} else {
			// Turning rounding off keeps the wrapper but zeroes its border and radius instead of
			// restoring the unwrapped drawable.
			if (backgroundDrawable instanceof RoundedDrawable) {
				((RoundedDrawable) backgroundDrawable).setBorderWidth(0);
				((RoundedDrawable) backgroundDrawable).setCornerRadius(0);
			}
		}

		invalidate();
	}

	public int getCornerRadius() {
		return cornerRadius;
	}

	public int getBorder() {
		return borderWidth;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public boolean isRoundBackground() {
		return roundBackground;
	}

	/**
	 * Causes any current image load to be aborted.
	 */
	public static void cancelAllTasks() {
		// shutdownNow drops queued loads and interrupts running ones; a fresh pool is created at
		// once so later setImage calls on any view still run.
		threadPool.shutdownNow();
		threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
	}

	/**
	 * Set the imageViewImage to be displayed.
	 *
	 * @param image
	 *            object representing the image
	 */
	private void setImage(SmartImage image) {
		setImage(image, null, null, null);
	}

	/**
	 * Set the imageViewImage to be displayed, with a specified default image to
	 * show immediately, and a fallback image to show if loading fails.
	 *
	 * @param image
	 *            object representing the image
	 * @param fallbackResource
	 *            resource id of image to show if loading fails
	 * @param completeListener
	 *            listener to be called when image loading completes (whether
	 *            failed or succeeded.)
	 */
	private void setImage(final SmartImage image,
			final Integer fallbackResource, final Integer imageResource,
			final SmartImageTask.OnCompleteListener completeListener) {

		// An optional placeholder, shown at once before the load starts.
		if (imageResource != null) {
			setImageResource(imageResource);
		}

		// Cancel any existing task.
		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}

		// Each request gets its own task; only the newest is kept in currentTask, so the next call
		// can cancel it.
		currentTask = new SmartImageTask(getContext(), image);
		currentTask
				.setOnCompleteHandler(new SmartImageTask.OnCompleteHandler() {
					@Override
					public void onComplete(Bitmap bitmap) {
						// setScaleType is re-applied after the bitmap so the new RoundedDrawable
						// gets the stored type and the framework gets the matching FIT_XY mapping.
						// A null bitmap with no fallback leaves whatever image was showing.
						if (bitmap != null) {
							setImageBitmap(bitmap);
							setScaleType(scaleType);
						} else if (fallbackResource != null) {
							setImageResource(fallbackResource);
						}

						// The listener runs after success and failure alike.
						if (completeListener != null) {
							completeListener.onComplete();
						}
					}
				});

		threadPool.execute(currentTask);
	}

}
