/*
 * Connects three views of LiveteachingActivity to its annotated fields and clears them again. Each
 * view is looked up by id under a root view and assigned after a type check. unbind nulls the same
 * three fields and can be called only once per binding.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class LiveteachingActivity_ViewBinding implements Unbinder {
    private LiveteachingActivity target;

    @UiThread
    public LiveteachingActivity_ViewBinding(LiveteachingActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveteachingActivity_ViewBinding(LiveteachingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // the view has a different type.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
        target.liveSearchET = Utils.findRequiredViewAsType(source, R.id.liveSearchET, "field 'liveSearchET'", EditText.class);
        target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveteachingActivity target = this.target;
        // A second unbind throws because the target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
        target.liveSearchET = null;
        target.clearMessage = null;
    }
}
