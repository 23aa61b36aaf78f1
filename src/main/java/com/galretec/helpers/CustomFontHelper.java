/*
 * Applies a typeface to a TextView through FontCache. The font name is either passed directly or
 * read from index 0 of the ButtonWithFont styleable, and the attribute overload delegates to the
 * string overload.
 */
package com.galretec.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.utils.FontCache;

public class CustomFontHelper {

	public static void setCustomFont(TextView textView, Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithFont);
		String customFont = typedArray.getString(0);
		setCustomFont(textView, customFont, context);
		// Recycled only after the string has been read and used; the TypedArray must not be
		// touched after this.
		typedArray.recycle();
	}

	public static void setCustomFont(TextView textView, String customFont, Context context) {
		// A missing font attribute, or a null result from FontCache, leaves the view's current
		// typeface unchanged.
		if (customFont == null) {
			return;
		}
		Typeface tf = FontCache.get(customFont, context);
		if (tf != null) {
			textView.setTypeface(tf);
		}
	}
}
