package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretec.activities.ClassroomActivity;
import com.galretec.adapter.StudentListAdapter;
import com.galretec.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

/**
 * Student switcher of the classroom screen: lists the parent's students (StudentListAdapter); a
 * tap makes that student current (studentIndex, studId and the name in the header), closes the
 * dialog and tells the listener, which reloads the pages for that student.
 */
public class StudentSwitchFragment extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ClassroomActivity activity = (ClassroomActivity) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new StudentListAdapter(activity, activity.helper.studentProfileListData != null
                ? activity.helper.studentProfileListData : new ArrayList<StudentProfileListData>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentProfileListData student = activity.helper.studentProfileListData.get(position);
                activity.studentIndex = position;
                activity.studId = student.getStu_id();
                activity.mTitle.setText(student.getStu_name());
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
