package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.Ass_ListAdapter;
import com.galretec.activities.AssigenmentsActivity;

/**
 * Student switcher of the assignments screen (Ass_ListAdapter); a pick makes that student current
 * (studentIndex, mStudentID); the host's listener loads the list again.
 */
public class SwitchFragmentAss extends StudentPickDialog<AssigenmentsActivity> {

    /**
     * Adds nothing to the base listener; setListener accepts either type.
     */
    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new Ass_ListAdapter(screen(), orEmpty(screen().mStudentList));
    }

    @Override
    protected void pick(int position) {
        AssigenmentsActivity activity = screen();
        activity.studentIndex = position;
        // getId() must hold a decimal integer; anything else throws NumberFormatException.
        activity.mStudentID = Integer.parseInt(activity.mStudentList.get(position).getId());
    }
}
