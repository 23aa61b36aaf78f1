/*
 * Connects the two @BindView fields of SpecificNoticeBoardActivity to their views: the constructor
 * looks up each id under a root view and fails if a view is missing or has the wrong type, and
 * unbind clears both fields.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class SpecificNoticeBoardActivity_ViewBinding implements Unbinder {
    private SpecificNoticeBoardActivity target;

    @UiThread
    public SpecificNoticeBoardActivity_ViewBinding(SpecificNoticeBoardActivity target) {
        // With no root given, the lookups run under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecificNoticeBoardActivity_ViewBinding(SpecificNoticeBoardActivity target, View source) {
        this.target = target;

        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
        target.getmNoticeBoardTitlelayout = Utils.findRequiredViewAsType(source, R.id.frag_noticeboard_Title_LinearLayout, "field 'getmNoticeBoardTitlelayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecificNoticeBoardActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
        target.getmNoticeBoardTitlelayout = null;
    }
}
