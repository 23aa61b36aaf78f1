package com.galretec.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the student switchers share: a dialog listing the host's (A's) students (adapter); a tap makes
 * that student current in the host (pick), closes the dialog and tells the listener.
 */
public abstract class StudentPickDialog<A extends Activity> extends DialogFragment {

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /** The screen that shows this dialog. */
    @SuppressWarnings("unchecked")
    A screen() {
        // Unchecked cast. It holds only while the hosting activity is an A; otherwise the
        // ClassCastException appears where the result is used.
        return (A) getActivity();
    }

    /** The host's students, shown by the host's own row adapter. */
    protected abstract ListAdapter adapter();

    /** Makes the student at this position current in the host (and reloads where the host does not). */
    protected abstract void pick(int position);

    /** How a host's student row gives its name. */
    interface Name<T> {
        String of(T student);
    }

    /** A plain list of the students' names, for hosts with no row adapter of their own. */
    <T> ListAdapter names(List<T> students, Name<T> name) {
        ArrayList<String> names = new ArrayList<>();
        for (T student : orEmpty(students)) {
            names.add(name.of(student));
        }
        // Rows follow the list's order, so row n is student n, the same index pick receives.
        return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
    }

    /** The host's list, or an empty one while the host has none yet. */
    static <T> List<T> orEmpty(List<T> list) {
        // A new list on each call, so a host whose list is still null shows a dialog with no rows.
        return list != null ? list : new ArrayList<T>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host's current student is set before the listener runs, so a reload in the
                // listener sees the new pick.
                pick(position);
                dismiss();
                // The listener is optional; without one the pick still takes effect.
                if (listener != null) {
                    listener.onSelectCompleteListener();
                }
            }
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Select student");
        dialog.setContentView(listView);
        return dialog;
    }
}
