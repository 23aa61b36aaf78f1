/*
 * Sets FeeActivityWeb's three bound view fields from views found under a root view, and sets them
 * back to null in unbind. Each lookup is required, so a missing id or a view of another type fails
 * at construction.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class FeeActivityWeb_ViewBinding implements Unbinder {
  private FeeActivityWeb target;

  @UiThread
  public FeeActivityWeb_ViewBinding(FeeActivityWeb target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeActivityWeb_ViewBinding(FeeActivityWeb target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.opwebview = Utils.findRequiredViewAsType(source, R.id.opwebview, "field 'opwebview'", WebView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeActivityWeb target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.opwebview = null;
    target.closeButton = null;
  }
}
