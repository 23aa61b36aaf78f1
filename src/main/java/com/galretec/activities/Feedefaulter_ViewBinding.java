/*
 * Binds a Feedefaulter's back-arrow ImageView from a given view tree, or the activity's decor
 * view, into messageBackArrowBtn. unbind() clears the field and can run only once.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class Feedefaulter_ViewBinding implements Unbinder {
  private Feedefaulter target;

  @UiThread
  public Feedefaulter_ViewBinding(Feedefaulter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Feedefaulter_ViewBinding(Feedefaulter target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Feedefaulter target = this.target;
    // A second unbind() call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
