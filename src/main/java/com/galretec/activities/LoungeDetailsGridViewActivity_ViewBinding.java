/*
 * Binds LoungeDetailsGridViewActivity's back-arrow Button from a view tree and clears it on
 * unbind. The one-argument constructor uses the activity's decor view as that tree, and
 * findRequiredViewAsType needs a view with that id that is a Button. Only the first unbind
 * succeeds; later calls throw IllegalStateException.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class LoungeDetailsGridViewActivity_ViewBinding implements Unbinder {
  private LoungeDetailsGridViewActivity target;

  @UiThread
  public LoungeDetailsGridViewActivity_ViewBinding(LoungeDetailsGridViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoungeDetailsGridViewActivity_ViewBinding(LoungeDetailsGridViewActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoungeDetailsGridViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
