package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ArrayAdapter;

import com.galretec.activities.ClassDiary;
import com.galretec.model.classdiary.StudentList;

import java.util.ArrayList;

/**
 * Student switcher of the class diary: lists the host's students by name; a tap makes that student
 * current (studentIndex, mStudentID), closes the dialog and tells the listener, which reloads the
 * diary.
 */
public class SwitchFragmentClass extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ClassDiary activity = (ClassDiary) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names(activity)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.studentIndex = position;
                activity.mStudentID = Integer.parseInt(activity.mStudentList.get(position).getId());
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

    private static ArrayList<String> names(ClassDiary activity) {
        ArrayList<String> names = new ArrayList<>();
        if (activity.mStudentList != null) {
            for (StudentList student : activity.mStudentList) {
                names.add(student.getName());
            }
        }
        return names;
    }
}
