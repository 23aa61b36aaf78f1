/*
 * Copies two views, found under a root view, into fields of a ClassDiary screen and clears them
 * again in unbind. The one-argument constructor searches the whole window; unbind may run only
 * once after binding, and a second call throws.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

/**
 * Binds the back arrow and subject spinner views into ClassDiary fields.
 */
public class ClassDiary_ViewBinding implements Unbinder {
    private ClassDiary target;

    @UiThread
    public ClassDiary_ViewBinding(ClassDiary target) {
        // The decor view is the window's top view, so the activity's content view must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassDiary_ViewBinding(ClassDiary target, View source) {
        this.target = target;

        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
        target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDiary target = this.target;
        // A null target means unbind already ran, so a repeated call is reported instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
        target.subjectSpinner = null;
    }
}
