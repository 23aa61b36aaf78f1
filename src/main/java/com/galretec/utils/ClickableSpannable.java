package com.galretec.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/*
 * if some text needs to be click able use this class
 * pass argument to set underLine
 * */
public class ClickableSpannable extends ClickableSpan {

    /**
     * Defaults to underlined, but the only constructor always overwrites this with the caller's
     * choice.
     */
    private boolean isUnderline = true;

    public ClickableSpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline); // set to false to remove underline
    }

    /**
     * Does nothing on click, so callers override onClick, as ExpandableTextView does.
     */
    @Override
    public void onClick(View widget) {
    }
}
