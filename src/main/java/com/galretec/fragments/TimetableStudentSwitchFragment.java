package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretec.activities.TimeTableActivity;
import com.galretec.adapter.StudentListAdapter;
import com.galretec.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

/**
 * Student switcher of the timetable (StudentListAdapter); a tap makes that student current
 * (studentIndex, studId), loads that student's timetable (the host's listener does nothing), closes
 * the dialog and tells the listener.
 */
public class TimetableStudentSwitchFragment extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimeTableActivity activity = (TimeTableActivity) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new StudentListAdapter(activity, activity.studentProfileListData != null
                ? activity.studentProfileListData : new ArrayList<StudentProfileListData>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.studentIndex = position;
                activity.studId = activity.studentProfileListData.get(position).getStu_id();
                activity.updateStudentProfile();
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
