/*
 * Looks up six views of a ClassroomActivity screen by id and stores them in the activity's fields,
 * then nulls the same fields in unbind. All lookups run once, in the constructor, so the content
 * view must be in place first, and each lookup fails if its id is missing or holds a view of
 * another type.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;

/**
 * Binds the header, profile image, back buttons and blur views into ClassroomActivity fields.
 */
public class ClassroomActivity_ViewBinding implements Unbinder {
    private ClassroomActivity target;

    @UiThread
    public ClassroomActivity_ViewBinding(ClassroomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassroomActivity_ViewBinding(ClassroomActivity target, View source) {
        this.target = target;

        target.topLLV = Utils.findRequiredViewAsType(source, R.id.topLLV, "field 'topLLV'", LinearLayout.class);
        // The profile image is bound as the app's SmartImageView, so the layout must use that
        // class at this id.
        target.stu_cir_profile_img = Utils.findRequiredViewAsType(source, R.id.stu_cir_profile_img, "field 'stu_cir_profile_img'", SmartImageView.class);
        target.backButtonRL = Utils.findRequiredViewAsType(source, R.id.backButtonRL, "field 'backButtonRL'", LinearLayout.class);
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
        // The overlay must be a RelativeLayout and the blur image an ImageView in the layout, or
        // the typed lookups fail.
        target.bg_blur_overlay = Utils.findRequiredViewAsType(source, R.id.bg_blur_overlay, "field 'bg_blur_overlay'", RelativeLayout.class);
        target.bg_blur_IMV = Utils.findRequiredViewAsType(source, R.id.bg_blur_IMV, "field 'bg_blur_IMV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassroomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means the check above catches a second unbind.
        this.target = null;

        // Nulling each view field lets the activity drop its references to the bound views once
        // unbinding is done.
        target.topLLV = null;
        target.stu_cir_profile_img = null;
        target.backButtonRL = null;
        target.messageBackArrowBtn = null;
        target.bg_blur_overlay = null;
        target.bg_blur_IMV = null;
    }
}
