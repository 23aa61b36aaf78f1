package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretec.activities.FeePaymentActivity;
import com.galretec.adapter.FeeStudentListAdapter;
import com.galretec.model.feepayment.FeePaymentActivityStudentList;

import java.util.ArrayList;

/**
 * Student switcher of the fee screen (FeeStudentListAdapter); a tap makes that student current
 * (studentIndex, studId), shows that student's fees (the host's listener does nothing), closes the
 * dialog and tells the listener.
 */
public class FeeStudentSwitchFragment extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FeePaymentActivity activity = (FeePaymentActivity) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new FeeStudentListAdapter(activity, activity.helper.feePaymentActivityStudentListArrayList != null
                ? activity.helper.feePaymentActivityStudentListArrayList : new ArrayList<FeePaymentActivityStudentList>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.studentIndex = position;
                activity.studId = activity.helper.feePaymentActivityStudentListArrayList.get(position).getStu_id();
                activity.updateStudentFeeData();
                dismiss();
                if (listener != null) {
                    listener.onSelectCompleteListener();
                }
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Select student");
        dialog.setContentView(listView);
        return dialog;
    }
}
