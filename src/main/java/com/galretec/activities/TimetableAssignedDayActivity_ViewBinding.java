/*
 * Binds the three view fields of TimetableAssignedDayActivity to views found by id, and clears
 * them again on unbind. The views come from the activity's decor view, or from a given root when
 * one is passed. Each lookup throws when the id is missing or the view is not of the stated class.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;
import com.galretec.views.ButtonWithCustomFont;

public class TimetableAssignedDayActivity_ViewBinding implements Unbinder {
  private TimetableAssignedDayActivity target;

  @UiThread
  public TimetableAssignedDayActivity_ViewBinding(TimetableAssignedDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimetableAssignedDayActivity_ViewBinding(TimetableAssignedDayActivity target,
      View source) {
    this.target = target;

    target.contactCancelButton = Utils.findRequiredViewAsType(source, R.id.contactCancelButton, "field 'contactCancelButton'", ButtonWithCustomFont.class);
    target.assign_No_information_tt = Utils.findRequiredViewAsType(source, R.id.assign_No_information_tt, "field 'assign_No_information_tt'", LinearLayout.class);
    target.assign_timetable_lv = Utils.findRequiredViewAsType(source, R.id.assign_timetable_lv, "field 'assign_timetable_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimetableAssignedDayActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactCancelButton = null;
    target.assign_No_information_tt = null;
    target.assign_timetable_lv = null;
  }
}
