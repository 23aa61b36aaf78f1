package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.S_ListAdapter;
import com.galretec.activities.LiveClass;

/**
 * Student switcher of the live class screen (S_ListAdapter); a pick makes that student current
 * (studentIndex, mStudentID and the name in the header); the host's listener loads the list again.
 */
public class SwitchFragment extends StudentPickDialog<LiveClass> {

    /**
     * Adds nothing to the base listener; setListener accepts an instance of either type.
     */
    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new S_ListAdapter(screen(), orEmpty(screen().mStudentList));
    }

    @Override
    protected void pick(int position) {
        LiveClass activity = screen();
        // A tap needs a row, so mStudentList is non-null here and position indexes it.
        activity.studentIndex = position;
        activity.mStudentID = activity.mStudentList.get(position).getID();
        activity.mTitle.setText(activity.mStudentList.get(position).getName());
    }
}
