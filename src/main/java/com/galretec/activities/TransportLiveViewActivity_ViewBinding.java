/*
 * Binds six view fields of TransportLiveViewActivity to views found by id and sets them back to
 * null on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches a given root.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;
import com.galretec.views.TextViewWithFont;

public class TransportLiveViewActivity_ViewBinding implements Unbinder {
  private TransportLiveViewActivity target;

  @UiThread
  public TransportLiveViewActivity_ViewBinding(TransportLiveViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportLiveViewActivity_ViewBinding(TransportLiveViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the stated class, so the
    // layout must contain all six views.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.msg_blockLL = Utils.findRequiredViewAsType(source, R.id.msg_blockLL, "field 'msg_blockLL'", LinearLayout.class);
    target.veh_upt = Utils.findRequiredViewAsType(source, R.id.veh_upt, "field 'veh_upt'", TextViewWithFont.class);
    target.live_camera = Utils.findRequiredViewAsType(source, R.id.live_camera, "field 'live_camera'", Button.class);
    target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    // The field name and the view id differ here: actionBarHeaderRL is filled from R.id.headerRL,
    // so a rename on either side must keep the two paired.
    target.actionBarHeaderRL = Utils.findRequiredViewAsType(source, R.id.headerRL, "field 'actionBarHeaderRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportLiveViewActivity target = this.target;
    // The first call sets target to null before clearing the fields, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.msg_blockLL = null;
    target.veh_upt = null;
    target.live_camera = null;
    target.actionBarIV = null;
    target.actionBarHeaderRL = null;
  }
}
