/*
 * Fills the view fields of FeePaymentActivity from a root view and clears them again in unbind.
 * The fields cover a back arrow, header and action-bar images, the student's photo and name, due,
 * total and paid date-and-amount labels with their pay and detail buttons, and an optional-payment
 * block. Every lookup goes through findRequiredViewAsType, so a layout lacking any of these ids,
 * or holding a view of a different class there, makes the constructor throw instead of leaving a
 * field null. Once unbind has run, the activity's fields are all null and this binding cannot be
 * reused.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.views.ButtonWithCustomFont;
import com.galretec.views.TextViewWithFont;

public class FeePaymentActivity_ViewBinding implements Unbinder {
  private FeePaymentActivity target;

  @UiThread
  public FeePaymentActivity_ViewBinding(FeePaymentActivity target) {
    // With no root given, the search runs over the window's decor view, which only holds these
    // views after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeePaymentActivity_ViewBinding(FeePaymentActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception message when the id is missing or the
    // type does not match.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.bheaderRL = Utils.findRequiredViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    target.student_profile = Utils.findRequiredViewAsType(source, R.id.student_profile, "field 'student_profile'", SmartImageView.class);
    target.student_name_tv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.due_lbl = Utils.findRequiredViewAsType(source, R.id.due_lbl, "field 'due_lbl'", TextViewWithFont.class);
    target.due_date = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'due_date'", TextViewWithFont.class);
    target.due_amount = Utils.findRequiredViewAsType(source, R.id.due_amount, "field 'due_amount'", TextViewWithFont.class);
    target.pay_due_btn = Utils.findRequiredViewAsType(source, R.id.pay_due_btn, "field 'pay_due_btn'", ButtonWithCustomFont.class);
    target.total_due_date = Utils.findRequiredViewAsType(source, R.id.total_due_date, "field 'total_due_date'", TextViewWithFont.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextViewWithFont.class);
    target.pay_total_btn = Utils.findRequiredViewAsType(source, R.id.pay_total_btn, "field 'pay_total_btn'", ButtonWithCustomFont.class);
    target.paid_date = Utils.findRequiredViewAsType(source, R.id.paid_date, "field 'paid_date'", TextViewWithFont.class);
    target.paid_amount = Utils.findRequiredViewAsType(source, R.id.paid_amount, "field 'paid_amount'", TextViewWithFont.class);
    target.more_detail_btn = Utils.findRequiredViewAsType(source, R.id.more_detail_btn, "field 'more_detail_btn'", ButtonWithCustomFont.class);
    // From here on, field names differ from their ids: optLayout comes from optionall, divider
    // from divider7, optTextView from opt_due_lbl, optSubView from opt_sub_lbl and optBtn from
    // pay_opt_btn.
    target.optLayout = Utils.findRequiredViewAsType(source, R.id.optionall, "field 'optLayout'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider7, "field 'divider'", ImageView.class);
    target.optTextView = Utils.findRequiredViewAsType(source, R.id.opt_due_lbl, "field 'optTextView'", TextViewWithFont.class);
    target.optSubView = Utils.findRequiredViewAsType(source, R.id.opt_sub_lbl, "field 'optSubView'", TextViewWithFont.class);
    target.optionalsub = Utils.findRequiredViewAsType(source, R.id.optionalsub, "field 'optionalsub'", LinearLayout.class);
    target.optBtn = Utils.findRequiredViewAsType(source, R.id.pay_opt_btn, "field 'optBtn'", ButtonWithCustomFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeePaymentActivity target = this.target;
    // Guards against a second call, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, matching one-for-one the
    // assignments in the constructor.
    target.messageBackArrowBtn = null;
    target.bheaderRL = null;
    target.actionBarIV = null;
    target.student_profile = null;
    target.student_name_tv = null;
    target.due_lbl = null;
    target.due_date = null;
    target.due_amount = null;
    target.pay_due_btn = null;
    target.total_due_date = null;
    target.total_amount = null;
    target.pay_total_btn = null;
    target.paid_date = null;
    target.paid_amount = null;
    target.more_detail_btn = null;
    target.optLayout = null;
    target.divider = null;
    target.optTextView = null;
    target.optSubView = null;
    target.optionalsub = null;
    target.optBtn = null;
  }
}
