/*
 * Binds five views of a CountDownDialogSpecific to its fields by id with Butter Knife, and clears
 * those fields again in unbind.
 */
package com.galretec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.views.TextViewWithFont;

public class CountDownDialogSpecific_ViewBinding implements Unbinder {
  private CountDownDialogSpecific target;

  @UiThread
  public CountDownDialogSpecific_ViewBinding(CountDownDialogSpecific target) {
    // Searches from the dialog window's decor view, so getWindow() must already return a window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownDialogSpecific_ViewBinding(CountDownDialogSpecific target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted field name appears in that error.
    target.donutProgressStop = Utils.findRequiredViewAsType(source, R.id.donutProgressStop, "field 'donutProgressStop'", TextViewWithFont.class);
    target.loadingTV = Utils.findRequiredViewAsType(source, R.id.loadingTV, "field 'loadingTV'", TextView.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.resultIcon, "field 'resultIcon'", ImageView.class);
    target.donutProgressStopRL = Utils.findRequiredViewAsType(source, R.id.donutProgressStopRL, "field 'donutProgressStopRL'", RelativeLayout.class);
    target.mMessageType = Utils.findRequiredViewAsType(source, R.id.sendCommunicationTV, "field 'mMessageType'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownDialogSpecific target = this.target;
    // unbind may run only once per binding; a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.donutProgressStop = null;
    target.loadingTV = null;
    target.resultIcon = null;
    target.donutProgressStopRL = null;
    target.mMessageType = null;
  }
}
