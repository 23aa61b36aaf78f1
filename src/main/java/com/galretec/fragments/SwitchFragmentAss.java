package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretec.activities.AssigenmentsActivity;
import com.galretec.adapter.Ass_ListAdapter;
import com.galretec.model.Assigement.AssignmentResponseData;

import java.util.ArrayList;

/**
 * Student switcher of the assignments screen (Ass_ListAdapter); a tap makes that student current
 * (studentIndex, mStudentID), closes the dialog and tells the listener, which loads the list again.
 */
public class SwitchFragmentAss extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AssigenmentsActivity activity = (AssigenmentsActivity) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new Ass_ListAdapter(activity, activity.mStudentList != null
                ? activity.mStudentList : new ArrayList<AssignmentResponseData.Student>()));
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
}
