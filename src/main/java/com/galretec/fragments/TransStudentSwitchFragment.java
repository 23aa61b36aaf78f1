package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.TransStudentListAdapter;
import com.galretec.activities.TransportTripDataActivitity;

/**
 * Student switcher of the trip history (TransStudentListAdapter); a pick makes that student current
 * (studentIndex, studId) and loads that student's trips for the chosen day (the host's listener
 * does nothing).
 */
public class TransStudentSwitchFragment extends StudentPickDialog<TransportTripDataActivitity> {

    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new TransStudentListAdapter(screen(), orEmpty(screen().transportStudentProfileDatas));
    }

    @Override
    protected void pick(int position) {
        TransportTripDataActivitity activity = screen();
        activity.studentIndex = position;
        // A tap needs a row, so the list is non-null here.
        activity.studId = activity.transportStudentProfileDatas.get(position).getStud_id();
        // This host's listener does nothing, so the reload happens here, after studId is set.
        activity.setupStudentList();
    }
}
