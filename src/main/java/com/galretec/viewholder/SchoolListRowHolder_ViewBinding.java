/*
 * Binds and later releases the four views of SchoolListRowHolder: the constructor looks each one
 * up by id with a typed lookup that throws on a missing or mismatched view, and unbind clears
 * them.
 */
package com.galretec.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class SchoolListRowHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are gone.
     */
    private SchoolListRowHolder target;

    @UiThread
    public SchoolListRowHolder_ViewBinding(SchoolListRowHolder target, View source) {
        this.target = target;

        target.schoolNameTV = Utils.findRequiredViewAsType(source, R.id.schoolNameTV, "field 'schoolNameTV'", TextView.class);
        target.schoolListIndexTV = Utils.findRequiredViewAsType(source, R.id.schoolListIndexTV, "field 'schoolListIndexTV'", TextView.class);
        target.schoolLocTV = Utils.findRequiredViewAsType(source, R.id.schoolLocTV, "field 'schoolLocTV'", TextView.class);
        target.schoolListCell = Utils.findRequiredViewAsType(source, R.id.schoolListCell, "field 'schoolListCell'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolListRowHolder target = this.target;
        // Unbinding twice throws, so each binding instance can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's view references so they can be collected.
        target.schoolNameTV = null;
        target.schoolListIndexTV = null;
        target.schoolLocTV = null;
        target.schoolListCell = null;
    }
}
