/*
 * Connects FeedvideoActivity's messageBackArrowBtn field to the view with that id and clears it
 * again on unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class FeedvideoActivity_ViewBinding implements Unbinder {
  private FeedvideoActivity target;

  @UiThread
  public FeedvideoActivity_ViewBinding(FeedvideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedvideoActivity_ViewBinding(FeedvideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a Button, so the layout must
    // contain messageBackArrowBtn.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedvideoActivity target = this.target;
    // A second unbind throws because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
