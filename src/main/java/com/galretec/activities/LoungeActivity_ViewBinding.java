/*
 * Binds LoungeActivity's back-arrow ImageView from a view tree and clears it again on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType needs a
 * view with that id that is an ImageView. unbind works once; a second call finds target null and
 * throws IllegalStateException.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class LoungeActivity_ViewBinding implements Unbinder {
  private LoungeActivity target;

  @UiThread
  public LoungeActivity_ViewBinding(LoungeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoungeActivity_ViewBinding(LoungeActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoungeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
