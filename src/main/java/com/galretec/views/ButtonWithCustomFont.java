/*
 * Button that applies a font chosen through layout attributes: the two constructors given an
 * AttributeSet pass it to CustomFontHelper after the normal Button setup.
 */
package com.galretec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.galretec.helpers.CustomFontHelper;

//class extending the Button and setting Custom Font
public class ButtonWithCustomFont extends Button {
    public ButtonWithCustomFont(Context context) {
        // Created from code with no attributes, so no custom font is applied here.
        super(context);
    }

    public ButtonWithCustomFont(Context context,
                                AttributeSet attributeSet) {
        super(context, attributeSet);
        CustomFontHelper.setCustomFont(this, context, attributeSet);
    }

    public ButtonWithCustomFont(Context context,
                                AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        CustomFontHelper.setCustomFont(this, context, attributeSet);
    }

}
