package com.galretec.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog of the trip history screen. It opens on today and hands the picked day to
 * the listener as a Calendar.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DateSetListener {
        void setDate(Calendar calendar);
    }

    private DateSetListener listener;

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so it is passed
        // unchanged.
        return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        // set() changes only the date. The returned Calendar keeps the time of day of the pick,
        // not midnight.
        picked.set(year, month, dayOfMonth);
        // The listener is not kept across a re-created dialog, so a pick after rotation is dropped.
        if (listener != null) {
            listener.setDate(picked);
        }
    }
}
