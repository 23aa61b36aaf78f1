package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

/**
 * Binds the back arrow view into the AssigenmentsActivity field.
 */
public class AssigenmentsActivity_ViewBinding implements Unbinder {
    private AssigenmentsActivity target;

    @UiThread
    public AssigenmentsActivity_ViewBinding(AssigenmentsActivity target) {
        // Binds from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssigenmentsActivity_ViewBinding(AssigenmentsActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ImageView.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssigenmentsActivity target = this.target;
        // A second unbind throws. Clearing target first makes it detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
    }
}
