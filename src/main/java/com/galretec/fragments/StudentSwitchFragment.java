package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.StudentListAdapter;
import com.galretec.activities.ClassroomActivity;

/**
 * Student switcher of the classroom screen (StudentListAdapter); a pick makes that student current
 * (studentIndex, studId and the name in the header); the host's listener reloads the pages.
 */
public class StudentSwitchFragment extends StudentPickDialog<ClassroomActivity> {

    /**
     * Adds nothing to the base listener; setListener accepts an instance of either type.
     */
    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new StudentListAdapter(screen(), orEmpty(screen().helper.studentProfileListData));
    }

    @Override
    protected void pick(int position) {
        ClassroomActivity activity = screen();
        // A tap needs a row, so studentProfileListData is non-null here and position indexes it.
        activity.studentIndex = position;
        activity.studId = activity.helper.studentProfileListData.get(position).getStu_id();
        activity.mTitle.setText(activity.helper.studentProfileListData.get(position).getStu_name());
    }
}
