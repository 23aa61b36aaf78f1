/*
 * Binds seven views of the trip data screen into fields of a TransportTripDataActivitity and
 * releases them again. The constructor looks each view up by id under a root view and casts it to
 * the field's type, and unbind clears the same fields.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.views.TextViewWithFont;

public class TransportTripDataActivitity_ViewBinding implements Unbinder {
  private TransportTripDataActivitity target;

  @UiThread
  public TransportTripDataActivitity_ViewBinding(TransportTripDataActivitity target) {
    // The decor view is the root of the whole window, so every lookup can reach any view set by
    // the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportTripDataActivitity_ViewBinding(TransportTripDataActivitity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class, so a layout change can break construction.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
    target.bheaderRL = Utils.findRequiredViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    target.student_profile = Utils.findRequiredViewAsType(source, R.id.student_profile, "field 'student_profile'", SmartImageView.class);
    target.student_name_tv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.msg_blockLL = Utils.findRequiredViewAsType(source, R.id.msg_blockLL, "field 'msg_blockLL'", LinearLayout.class);
    target.veh_upt = Utils.findRequiredViewAsType(source, R.id.veh_upt, "field 'veh_upt'", TextViewWithFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportTripDataActivitity target = this.target;
    // A second unbind call ends here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected even while this binding object is still
    // held.
    target.messageBackArrowBtn = null;
    target.bheaderRL = null;
    target.actionBarIV = null;
    target.student_profile = null;
    target.student_name_tv = null;
    target.msg_blockLL = null;
    target.veh_upt = null;
  }
}
