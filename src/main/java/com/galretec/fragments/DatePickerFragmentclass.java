package com.galretec.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date filter picker of the class diary and the content library. It opens on today's date and
 * hands the picked day to the listener as a Calendar.
 */
public class DatePickerFragmentclass extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DateSetListener {
        void setDate(Calendar calendar);
    }

    private DateSetListener listener;

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    /**
     * This is the framework DialogFragment, so callers must show it with the framework fragment
     * manager.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as the dialog expects, so no adjustment is made.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the date is set, so the hours and minutes are those of the moment of the pick.
        calendar.set(year, month, dayOfMonth);
        if (listener != null) {
            listener.setDate(calendar);
        }
    }
}
