package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galretec.activities.OnlineTest;
import com.galretec.model.onlinetest.StudentList;

import java.util.ArrayList;

/**
 * Student switcher of the online test screen: lists the host's students by name; a tap makes that
 * student current (studentIndex, mStudentID), closes the dialog and tells the listener, which
 * loads the test page again.
 */
public class OnlinetestFragment extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final OnlineTest activity = (OnlineTest) getActivity();
        ArrayList<String> names = new ArrayList<>();
        if (activity.mStudentList != null) {
            for (StudentList student : activity.mStudentList) {
                names.add(student.getName());
            }
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.studentIndex = position;
                activity.mStudentID = activity.mStudentList.get(position).getId();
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
