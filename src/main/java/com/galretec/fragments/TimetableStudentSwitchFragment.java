package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.StudentListAdapter;
import com.galretec.activities.TimeTableActivity;

/**
 * Student switcher of the timetable (StudentListAdapter); a pick makes that student current
 * (studentIndex, studId) and loads that student's timetable (the host's listener does nothing).
 */
public class TimetableStudentSwitchFragment extends StudentPickDialog<TimeTableActivity> {

    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new StudentListAdapter(screen(), orEmpty(screen().studentProfileListData));
    }

    @Override
    protected void pick(int position) {
        TimeTableActivity activity = screen();
        // A tap needs a row, so studentProfileListData is non-null here.
        activity.studentIndex = position;
        activity.studId = activity.studentProfileListData.get(position).getStu_id();
        // This host's listener does nothing, so the reload happens here, after studId is set.
        activity.updateStudentProfile();
    }
}
