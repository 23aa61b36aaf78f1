package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretec.activities.TransportTripDataActivitity;
import com.galretec.adapter.TransStudentListAdapter;
import com.galretec.model.transhistory.TransportStudentProfileData;

import java.util.ArrayList;

/**
 * Student switcher of the trip history (TransStudentListAdapter); a tap makes that student current
 * (studentIndex, studId), loads that student's trips for the chosen day (the host's listener does
 * nothing), closes the dialog and tells the listener.
 */
public class TransStudentSwitchFragment extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TransportTripDataActivitity activity = (TransportTripDataActivitity) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new TransStudentListAdapter(activity, activity.transportStudentProfileDatas != null
                ? activity.transportStudentProfileDatas : new ArrayList<TransportStudentProfileData>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.studentIndex = position;
                activity.studId = activity.transportStudentProfileDatas.get(position).getStud_id();
                activity.setupStudentList();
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
