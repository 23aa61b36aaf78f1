/*
 * Injects three views (a RecyclerView, an EditText and a Button) from a layout into fields of
 * SchoolListActivity, and sets them back to null on unbind.
 */
package com.galretec.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class SchoolListActivity_ViewBinding implements Unbinder {
  private SchoolListActivity target;

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target) {
    // With no root view given, the window's decor view is used, so the lookup covers the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // given class, so a layout change fails here and not later.
    target.schoolLV = Utils.findRequiredViewAsType(source, R.id.schoolLV, "field 'schoolLV'", RecyclerView.class);
    target.schoolSearchET = Utils.findRequiredViewAsType(source, R.id.schoolSearchET, "field 'schoolSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolListActivity target = this.target;
    // A second unbind call fails at once instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolLV = null;
    target.schoolSearchET = null;
    target.clearMessage = null;
  }
}
