package com.galretec.fragments;

/**
 * Date picker dialog of the timetable screen; it behaves like DatePickerFragment.
 */
public class TTDatePickerFragment extends DatePickerFragment {

    /**
     * Adds nothing; gives the timetable host a listener type of its own name.
     */
    public interface DateSetListener extends DatePickerFragment.DateSetListener {
    }
}
