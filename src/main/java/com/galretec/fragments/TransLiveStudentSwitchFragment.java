package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.TransStudentListAdapter;
import com.galretec.activities.TransportLiveViewActivity;

/**
 * Student switcher of the live bus screen (TransStudentListAdapter); a pick makes that student
 * current (studentIndex, studId) and loads that student's bus (the host's listener does nothing).
 */
public class TransLiveStudentSwitchFragment extends StudentPickDialog<TransportLiveViewActivity> {

    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new TransStudentListAdapter(screen(), orEmpty(screen().transportStudentProfileDatas));
    }

    @Override
    protected void pick(int position) {
        TransportLiveViewActivity activity = screen();
        activity.studentIndex = position;
        // A tap needs a row, so the list is non-null here.
        activity.studId = activity.transportStudentProfileDatas.get(position).getStud_id();
        // This host's listener does nothing, so the reload happens here, after studId is set.
        activity.setupStudentList();
    }
}
