package com.galretec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretec.activities.LiveClass;
import com.galretec.adapter.S_ListAdapter;
import com.galretec.model.liveclass.LiveClassResponseData;

import java.util.ArrayList;

/**
 * Student switcher of the live class screen (S_ListAdapter); a tap makes that student current
 * (studentIndex, mStudentID), closes the dialog and tells the listener, which loads the list again.
 */
public class SwitchFragment extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LiveClass activity = (LiveClass) getActivity();
        ListView listView = new ListView(activity);
        listView.setAdapter(new S_ListAdapter(activity, activity.mStudentList != null
                ? activity.mStudentList : new ArrayList<LiveClassResponseData.Student>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.studentIndex = position;
                activity.mStudentID = activity.mStudentList.get(position).getID();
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
