package com.galretec.fragments;

import android.widget.ListAdapter;
import com.galretec.adapter.FeeStudentListAdapter;
import com.galretec.activities.FeePaymentActivity;

/**
 * Student switcher of the fee screen (FeeStudentListAdapter); a pick makes that student current
 * (studentIndex, studId) and shows that student's fees (the host's listener does nothing).
 */
public class FeeStudentSwitchFragment extends StudentPickDialog<FeePaymentActivity> {

    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        return new FeeStudentListAdapter(screen(), orEmpty(screen().helper.feePaymentActivityStudentListArrayList));
    }

    @Override
    protected void pick(int position) {
        FeePaymentActivity activity = screen();
        // Both fields are set before updateStudentFeeData is called, so that call runs with the
        // picked student current.
        activity.studentIndex = position;
        // position indexes the same list the adapter was built from.
        activity.studId = activity.helper.feePaymentActivityStudentListArrayList.get(position).getStu_id();
        activity.updateStudentFeeData();
    }
}
