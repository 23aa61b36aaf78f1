/*
 * Keeps the bitmap in a clamped BitmapShader and never rescales the bitmap itself; instead it
 * recomputes the shader matrix and two rectangles whenever the bounds, border width or scale type
 * change. The border paint fills mBorderRect, and the bitmap paint fills mDrawableRect, which lies
 * inside it, so the picture sits within the coloured ring. draw only reads these precomputed
 * values, so nothing sensible is drawn until onBoundsChange has run.
 */
package com.galretec.imagecaching;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap clipped to a rounded rectangle with an optional border, fitted into its bounds
 * by the given ImageView scale type (the view itself is set to FIT_XY, see NewImageView).
 */
public class RoundedDrawable extends Drawable {

	/**
	 * Holds the last bounds given to onBoundsChange; it stays empty until then.
	 */
	private final RectF mBounds = new RectF();
	private final RectF mDrawableRect = new RectF();
	private final RectF mBitmapRect = new RectF();
	private final RectF mBorderRect = new RectF();
	private final Matrix mShaderMatrix = new Matrix();

	private final BitmapShader mBitmapShader;
	private final Paint mBitmapPaint;
	private final Paint mBorderPaint;
	private final int mBitmapWidth;
	private final int mBitmapHeight;

	private float mCornerRadius;
	private int mBorderWidth;
	private int mBorderColor;
	private ScaleType mScaleType = ScaleType.FIT_CENTER;

	public RoundedDrawable(Bitmap bitmap, int cornerRadius, int border, int borderColor) {
		mBitmapWidth = bitmap.getWidth();
		mBitmapHeight = bitmap.getHeight();
		mBitmapRect.set(0, 0, mBitmapWidth, mBitmapHeight);

		mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBitmapPaint.setStyle(Paint.Style.FILL);
		mBitmapPaint.setShader(mBitmapShader);

		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.FILL);

		mCornerRadius = cornerRadius;
		mBorderWidth = border;
		mBorderColor = borderColor;
		mBorderPaint.setColor(borderColor);
	}

	/**
	 * Wraps any drawable (drawn once into a bitmap) in a RoundedDrawable; a RoundedDrawable or
	 * null is returned as it is.
	 */
	public static Drawable fromDrawable(Drawable drawable, int radius, int border, int borderColor) {
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below
			// 1, so such drawables are rasterised at 1x1.
			int width = Math.max(1, drawable.getIntrinsicWidth());
			int height = Math.max(1, drawable.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Rect oldBounds = new Rect(drawable.getBounds());
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			// The caller's bounds are restored, so rasterising the drawable here does not move it
			// wherever else it is drawn.
			drawable.setBounds(oldBounds);
		}
		return new RoundedDrawable(bitmap, radius, border, borderColor);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		mBounds.set(bounds);
		updateShaderMatrix();
	}

	private void updateShaderMatrix() {
		// The border rect is inset half the border width from the bounds and the picture rect a
		// further half. For bounds 0..100 and border 4, that gives 2..98 and 4..96.
		float half = mBorderWidth / 2f;
		mShaderMatrix.reset();
		switch (mScaleType) {
		case CENTER:
			mBorderRect.set(mBounds);
			mBorderRect.inset(half, half);
			// Without scaling, the offset is rounded to whole pixels. A 100-wide rect with a
			// 60-wide bitmap gives (100-60)*0.5+0.5 = 20.5, which truncates to 20.
			mShaderMatrix.setTranslate((int) ((mBorderRect.width() - mBitmapWidth) * 0.5f + 0.5f),
					(int) ((mBorderRect.height() - mBitmapHeight) * 0.5f + 0.5f));
			break;
		case CENTER_CROP: {
			mBorderRect.set(mBounds);
			mBorderRect.inset(half, half);
			float scale;
			float dx = 0;
			float dy = 0;
			// Cross-multiplying compares aspect ratios without dividing. A bitmap that is
			// relatively wider is scaled to the height and has its sides cropped; otherwise it is
			// scaled to the width. For a 200x100 bitmap in a 100x100 rect, 200*100 > 100*100, so
			// the scale is 1 and dx is -50.
			if (mBitmapWidth * mBorderRect.height() > mBorderRect.width() * mBitmapHeight) {
				scale = mBorderRect.height() / (float) mBitmapHeight;
				dx = (mBorderRect.width() - mBitmapWidth * scale) * 0.5f;
			} else {
				scale = mBorderRect.width() / (float) mBitmapWidth;
				dy = (mBorderRect.height() - mBitmapHeight * scale) * 0.5f;
			}
			mShaderMatrix.setScale(scale, scale);
			mShaderMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth, (int) (dy + 0.5f) + mBorderWidth);
			break;
		}
		case CENTER_INSIDE: {
			// The scale is capped at 1, so a small bitmap is centred at its own size and never
			// enlarged.
			float scale = Math.min(1f, Math.min(mBounds.width() / mBitmapWidth, mBounds.height() / mBitmapHeight));
			float dx = (int) ((mBounds.width() - mBitmapWidth * scale) * 0.5f + 0.5f);
			float dy = (int) ((mBounds.height() - mBitmapHeight * scale) * 0.5f + 0.5f);
			mShaderMatrix.setScale(scale, scale);
			mShaderMatrix.postTranslate(dx, dy);
			mBorderRect.set(mBitmapRect);
			mShaderMatrix.mapRect(mBorderRect);
			mBorderRect.inset(half, half);
			// The first matrix only locates the bitmap's rectangle; this call replaces it with one
			// that stretches the bitmap into the inset border rect.
			mShaderMatrix.setRectToRect(mBitmapRect, mBorderRect, Matrix.ScaleToFit.FILL);
			break;
		}
		case FIT_CENTER:
		case FIT_START:
		case FIT_END: {
			Matrix.ScaleToFit fit = mScaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
					: mScaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
			mBorderRect.set(mBitmapRect);
			mShaderMatrix.setRectToRect(mBitmapRect, mBounds, fit);
			mShaderMatrix.mapRect(mBorderRect);
			mBorderRect.inset(half, half);
			mShaderMatrix.setRectToRect(mBitmapRect, mBorderRect, Matrix.ScaleToFit.FILL);
			break;
		}
		default:
			// FIT_XY, and MATRIX (the view then sets the bounds to the bitmap's own size)
			mBorderRect.set(mBounds);
			mBorderRect.inset(half, half);
			mShaderMatrix.setRectToRect(mBitmapRect, mBorderRect, Matrix.ScaleToFit.FILL);
			break;
		}
		mDrawableRect.set(mBorderRect);
		mDrawableRect.inset(half, half);
		mBitmapShader.setLocalMatrix(mShaderMatrix);
	}

	@Override
	public void draw(Canvas canvas) {
		if (mBorderWidth > 0) {
			canvas.drawRoundRect(mBorderRect, mCornerRadius, mCornerRadius, mBorderPaint);
			// The inner radius shrinks by the border width so the picture's corners follow the
			// inside of the ring, and it is clamped at 0. For example, radius 10 and border 4 give
			// 6.
			float inner = Math.max(mCornerRadius - mBorderWidth, 0);
			canvas.drawRoundRect(mDrawableRect, inner, inner, mBitmapPaint);
		} else {
			canvas.drawRoundRect(mDrawableRect, mCornerRadius, mCornerRadius, mBitmapPaint);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and the colour filter touch only the bitmap paint, so the border keeps its colour.
		mBitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mBitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getIntrinsicWidth() {
		return mBitmapWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmapHeight;
	}

	public float getCornerRadius() {
		return mCornerRadius;
	}

	/**
	 * The radius is not part of the shader matrix, so a redraw is enough here, whereas a new
	 * border width moves the rects and needs a recompute.
	 */
	public void setCornerRadius(int radius) {
		mCornerRadius = radius;
		invalidateSelf();
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		updateShaderMatrix();
		invalidateSelf();
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
		mBorderPaint.setColor(color);
		invalidateSelf();
	}

	public ScaleType getScaleType() {
		return mScaleType;
	}

	/** A null type (possible while the view is still being constructed) means FIT_CENTER. */
	public void setScaleType(ScaleType scaleType) {
		if (scaleType == null) {
			scaleType = ScaleType.FIT_CENTER;
		}
		// Setting the same type again skips both the recompute and the redraw.
		if (mScaleType != scaleType) {
			mScaleType = scaleType;
			updateShaderMatrix();
			invalidateSelf();
		}
	}
}
