/*
 * Connects DailyNoticeActivity's four annotated view fields to the views with matching ids and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, the two-argument one searches the given root, and each lookup requires a view with that id
 * and type.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class DailyNoticeActivity_ViewBinding implements Unbinder {
  private DailyNoticeActivity target;

  @UiThread
  public DailyNoticeActivity_ViewBinding(DailyNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyNoticeActivity_ViewBinding(DailyNoticeActivity target, View source) {
    this.target = target;

    target.messageLV = Utils.findRequiredViewAsType(source, R.id.messageLV, "field 'messageLV'", RecyclerView.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.messageSearchET = Utils.findRequiredViewAsType(source, R.id.messageSearchET, "field 'messageSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyNoticeActivity target = this.target;
    // A second unbind fails here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageLV = null;
    target.messageBackArrowBtn = null;
    target.messageSearchET = null;
    target.clearMessage = null;
  }
}
