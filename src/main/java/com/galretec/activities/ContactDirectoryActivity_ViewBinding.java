/*
 * Binds the activity's back-arrow ImageView field to its view and clears it again on unbind.
 * ButterKnife.bind in the activity creates an instance, and unbind may be called only once.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class ContactDirectoryActivity_ViewBinding implements Unbinder {
  private ContactDirectoryActivity target;

  @UiThread
  public ContactDirectoryActivity_ViewBinding(ContactDirectoryActivity target) {
    // With no source given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDirectoryActivity_ViewBinding(ContactDirectoryActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView, instead of leaving the field
    // null.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDirectoryActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
