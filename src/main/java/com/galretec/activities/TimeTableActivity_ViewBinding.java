/*
 * Assigns TimeTableActivity's eight @BindView fields from views found by id under a root view, and
 * sets them back to null in unbind.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.views.TextViewWithFont;

public class TimeTableActivity_ViewBinding implements Unbinder {
  private TimeTableActivity target;

  @UiThread
  public TimeTableActivity_ViewBinding(TimeTableActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeTableActivity_ViewBinding(TimeTableActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the message
    // names the field.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    target.bheaderRL = Utils.findRequiredViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    target.student_profile = Utils.findRequiredViewAsType(source, R.id.student_profile, "field 'student_profile'", SmartImageView.class);
    target.student_name_tv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.calendar_btn = Utils.findRequiredViewAsType(source, R.id.calendar_btn, "field 'calendar_btn'", Button.class);
    target.No_information_tt = Utils.findRequiredViewAsType(source, R.id.No_information_tt, "field 'No_information_tt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTableActivity target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.messageBackArrowBtn = null;
    target.actionBarIV = null;
    target.bheaderRL = null;
    target.student_profile = null;
    target.student_name_tv = null;
    target.listView = null;
    target.calendar_btn = null;
    target.No_information_tt = null;
  }
}
