/*
 * Reads a font file name from the view's XML attributes and applies that typeface from assets
 * through FontCache.
 */
package com.galretec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galretec.R;
import com.galretec.utils.FontCache;

/**
 * EditText that takes its font like TextViewWithFont: the TextViewWithFont attribute names a
 * font file under assets/fonts.
 */
public class EditTextWithFont extends EditText {

	public EditTextWithFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The styled attributes must be recycled, so the try/finally covers every path, including
		// the early return below.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewWithFont, 0, 0);
		try {
			String font = typedArray.getString(0);
			// Layout previews and an absent or empty attribute keep the default typeface.
			if (isInEditMode() || TextUtils.isEmpty(font)) {
				return;
			}
			// A value of x.ttf becomes the asset path fonts/x.ttf.
			Typeface typeface = FontCache.get(String.format("fonts/%s", font), context);
			if (typeface != null) {
				setTypeface(typeface);
				// ORs in subpixel positioning, keeping the paint flags already set.
				setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			}
		} finally {
			typedArray.recycle();
		}
	}
}
