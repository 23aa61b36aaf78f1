/*
 * Finds the test WebView and the back arrow of an OnlineTest screen under a root view and stores
 * them in its fields; unbind nulls both again and may run only once.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

/**
 * Binds the test WebView and the back arrow view into OnlineTest fields.
 */
public class OnlineTest_ViewBinding implements Unbinder {
    private OnlineTest target;

    @UiThread
    public OnlineTest_ViewBinding(OnlineTest target) {
        // The window's decor view is the root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlineTest_ViewBinding(OnlineTest target, View source) {
        this.target = target;

        // The lookup fails if the id is missing or the view there is not a WebView.
        target.opwebview = Utils.findRequiredViewAsType(source, R.id.opwebview, "field 'opwebview'", WebView.class);
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineTest target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opwebview = null;
        target.messageBackArrowBtn = null;
    }
}
