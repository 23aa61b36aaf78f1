/*
 * Binds the upload screen's back button to UploadScreenActivity's messageBackArrowBtn field and
 * clears it again on unbind.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class UploadScreenActivity_ViewBinding implements Unbinder {
  private UploadScreenActivity target;

  @UiThread
  public UploadScreenActivity_ViewBinding(UploadScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadScreenActivity_ViewBinding(UploadScreenActivity target, View source) {
    this.target = target;

    // Throws if no Button with this id exists under source.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadScreenActivity target = this.target;
    // Only the first unbind succeeds, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
