package com.galretec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galretec.R;

// it is view Text view which takes custom font and we have to declare inside the attrs.xml and then we can apply on text view which will get custom font
public class TextViewWithFont extends TextView
{
	/**
	 * The cache is shared by all instances and keyed by font file name. It holds at most 12
	 * typefaces, so each asset is loaded once unless it is evicted.
	 */
	private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(12);

	public TextViewWithFont(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewWithFont, 0, 0);
		try 
		{
			String font = typedArray.getString(0);
			// This returns inside try, so the finally block still recycles the attributes.
			if (isInEditMode())
			{
				//If the view is rendered in the layout editor, don't load the custom font
				return;
			}

			if (!TextUtils.isEmpty(font))
			{
				Typeface t = sTypefaceCache.get(font);
				if (t == null) 
				{
					// The font name is a file under assets/fonts. For example, "a.ttf" loads
					// "fonts/a.ttf".
					t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", font));
					sTypefaceCache.put(font, t);
				}
				setTypeface(t);
				setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			}
		} 
		finally 
		{
			// Recycling is needed on every path, including the early edit-mode return.
			typedArray.recycle();
		}
	}
}
