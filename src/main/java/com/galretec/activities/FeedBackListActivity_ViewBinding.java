/*
 * Looks up the two ImageViews that FeedBackListActivity declares with @BindView, in the given root
 * view or the window's decor view, and stores them on the activity. unbind clears them again.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class FeedBackListActivity_ViewBinding implements Unbinder {
  private FeedBackListActivity target;

  @UiThread
  public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackListActivity_ViewBinding(FeedBackListActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.addFeedBack_btn = Utils.findRequiredViewAsType(source, R.id.addFeedBack_btn, "field 'addFeedBack_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackListActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.addFeedBack_btn = null;
  }
}
