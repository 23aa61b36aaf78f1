package com.galretec.fragments;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.galretec.activities.OnlineTest;
import com.galretec.model.onlinetest.StudentList;

import java.util.ArrayList;

/**
 * Student switcher of the online test screen: lists the host's students by name; a pick makes that
 * student current (studentIndex, mStudentID); the host's listener loads the test page again.
 */
public class OnlinetestFragment extends StudentPickDialog {

    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    /**
     * The dialog works only over OnlineTest; the cast fails under any other host.
     */
    private OnlineTest host() {
        return (OnlineTest) getActivity();
    }

    @Override
    protected ListAdapter adapter() {
        ArrayList<String> names = new ArrayList<>();
        for (StudentList student : orEmpty(host().mStudentList)) {
            names.add(student.getName());
        }
        // Rows follow mStudentList's order, so a row's position indexes that list directly in
        // pick.
        return new ArrayAdapter<>(host(), android.R.layout.simple_list_item_1, names);
    }

    @Override
    protected void pick(int position) {
        OnlineTest activity = host();
        activity.studentIndex = position;
        // The id comes from the same list the names were built from.
        activity.mStudentID = activity.mStudentList.get(position).getId();
    }
}
