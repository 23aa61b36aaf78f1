/*
 * Looks up two views of ContentLibraryActivity by id under the given root, which defaults to the
 * window's decor view, and assigns them to its fields. unbind nulls those fields and the target,
 * and throws if called a second time.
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

public class ContentLibraryActivity_ViewBinding implements Unbinder {
    private ContentLibraryActivity target;

    @UiThread
    public ContentLibraryActivity_ViewBinding(ContentLibraryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentLibraryActivity_ViewBinding(ContentLibraryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
        target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentLibraryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
        target.subjectSpinner = null;
    }
}
