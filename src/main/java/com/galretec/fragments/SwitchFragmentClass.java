package com.galretec.fragments;

import android.widget.ListAdapter;

import com.galretec.activities.ClassDiary;
import com.galretec.model.classdiary.StudentList;

/**
 * Student switcher of the class diary: lists the host's students by name; a pick makes that student
 * current (studentIndex, mStudentID); the host's listener reloads the diary.
 */
public class SwitchFragmentClass extends StudentPickDialog<ClassDiary> {

    /**
     * Adds nothing to the base listener; setListener accepts either type.
     */
    public interface SelectListener extends StudentPickDialog.SelectListener {
    }

    @Override
    protected ListAdapter adapter() {
        // names() keeps mStudentList's order, so row n is mStudentList item n.
        return names(screen().mStudentList, StudentList::getName);
    }

    @Override
    protected void pick(int position) {
        ClassDiary activity = screen();
        activity.studentIndex = position;
        // getId() must hold a decimal integer; anything else throws NumberFormatException.
        activity.mStudentID = Integer.parseInt(activity.mStudentList.get(position).getId());
    }
}
