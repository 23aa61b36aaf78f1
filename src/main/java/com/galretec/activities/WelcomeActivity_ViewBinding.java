/*
 * Connects WelcomeActivity's two annotated fields to their views by resource id and clears them
 * again. The one-argument constructor searches the activity's window decor view. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the decor view as the root, so any view in the activity's window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.enterDataET = Utils.findRequiredViewAsType(source, R.id.enterDataET, "field 'enterDataET'", EditText.class);
    target.resendSmsTV = Utils.findRequiredViewAsType(source, R.id.resentSmsTV, "field 'resendSmsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterDataET = null;
    target.resendSmsTV = null;
  }
}
