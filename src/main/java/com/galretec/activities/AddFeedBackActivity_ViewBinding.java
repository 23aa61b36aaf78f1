/*
 * The one-argument constructor searches the activity's window decor view, and the other searches
 * any given root. Each lookup throws an exception that names the field when the id is absent or
 * its view is of another class. unbind may run only once: it drops the activity reference first,
 * then nulls every bound field so the views are no longer held.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

/**
 * Binds the nine @BindView fields of AddFeedBackActivity from its decor view. Every view is
 * required, so activity_add_feed_back must hold all of them with these classes.
 */
public class AddFeedBackActivity_ViewBinding implements Unbinder {
  private AddFeedBackActivity target;

  @UiThread
  public AddFeedBackActivity_ViewBinding(AddFeedBackActivity target) {
    // The decor view holds the content only after setContentView has run, so binding must come
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFeedBackActivity_ViewBinding(AddFeedBackActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the message of the exception thrown when this view is
    // missing or of another class.
    target.mAttachmentButton = Utils.findRequiredViewAsType(source, R.id.frag_post_Attachment_ImageButton, "field 'mAttachmentButton'", ImageView.class);
    target.mAttachmentListRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_post_AttachmentList_RecyclerView, "field 'mAttachmentListRecyclerView'", RecyclerView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.tv_titleTxt, "field 'editTitle'", EditText.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'editMessage'", EditText.class);
    target.mySpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'mySpinner'", Spinner.class);
    target.stuSpinner = Utils.findRequiredViewAsType(source, R.id.sp_selectstudent, "field 'stuSpinner'", Spinner.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subject_spinner, "field 'subjectSpinner'", Spinner.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
    target.submit_view = Utils.findRequiredViewAsType(source, R.id.messageListToolBarTitleSave, "field 'submit_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFeedBackActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttachmentButton = null;
    target.mAttachmentListRecyclerView = null;
    target.editTitle = null;
    target.editMessage = null;
    target.mySpinner = null;
    target.stuSpinner = null;
    target.subjectSpinner = null;
    target.messageBackArrowBtn = null;
    target.submit_view = null;
  }
}
