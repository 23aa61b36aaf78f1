package com.galretec.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that replaces every setTypeface(tf, style) call with an Andada font from assets chosen
 * by style; the Typeface passed in is ignored.
 */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context) {
        super(context);
    }

    /**
     * Constructor for the textview class which takes context and an attribute set as input parameter
     *
     * @param context Context of the activity of the textview
     * @param attrs   Attribute set of the textview
     */
    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor for the textview class which takes context and an attribute set
     * and def style attribute as input parameter
     *
     * @param context  Context of the activity of the textview
     * @param attrs    Attribute set of the textview
     * @param defStyle Def style of the text view
     */
    public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Method to set the type face of the text view
     *
     * @param tf    Type face of the text view
     * @param style Int value
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
            // The values follow Typeface style constants: 0 for NORMAL, 1 for BOLD, 2 for ITALIC
            // and 3 for BOLD_ITALIC. Any other style leaves the current typeface as it is.
            if (style == 1) {
                // A new Typeface is loaded from assets on every call; a missing font file makes
                // createFromAsset throw.
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Andada-Bold.otf"));
            }

            if (style == 2) {
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Andada-Italic.otf"));
            }

            if (style == 0) {
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Andada-Regular.otf"));
            }

            if (style == 3) {
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Andada-BoldItalic.otf"));
            }
    }

}
