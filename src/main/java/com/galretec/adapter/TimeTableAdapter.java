/*
 * Supplies the rows of a timetable list from TimeTableList items, choosing one of three layouts
 * per item by its period type: "N" gives a break row, "L" a lunch row and any other value a
 * teacher period row. getItemViewType makes that choice and getView inflates and fills the
 * matching layout. Teacher rows take their background color from the timetable_color resource
 * array, indexed by the period number. Every getView call inflates a fresh view rather than
 * reusing convertView.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galretec.R;
import com.galretec.activities.TimeTableActivity;
import com.galretec.model.timetable.TimeTableList;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<TimeTableList> timeTableLists;
    /**
     * Loaded once in the constructor; each entry must be a color string that Color.parseColor
     * accepts, or binding a teacher row throws IllegalArgumentException.
     */
    private String[] timetable_color;

    public TimeTableAdapter(TimeTableActivity activity, ArrayList<TimeTableList> timeTableLists) {
        this.activity = activity;
        this.timeTableLists = timeTableLists;
        timetable_color = this.activity.getResources().getStringArray(R.array.timetable_color);
    }

    @Override
    public int getCount() {
        return timeTableLists.size();
    }

    @Override
    public Object getItem(int position) {
        return timeTableLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the type itself, so a null per_typ throws NullPointerException; any
        // type other than "N" or "L", including an empty string, maps to 2.
        return timeTableLists.get(position).getPer_typ().equals("N") ? 0 :
                timeTableLists.get(position).getPer_typ().equals("L") ?
                        1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView ;
        int type = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (type == 0) {
            mView = inflater.inflate(R.layout.timetable_break_adapter_view, parent, false);
        } else if (type == 1) {
            mView = inflater.inflate(R.layout.timetable_lunch_adapter_view, parent, false);
        } else {
            mView = inflater.inflate(R.layout.timetable_teacher_adapter_view, parent, false);
        }

        if (type == 2) {
            LinearLayout cnt_ll = mView.findViewById(R.id.cnt_ll);
            TextViewWithFont period_lbl = mView.findViewById(R.id.period_lbl);
            TextViewWithFont sub_lbl = mView.findViewById(R.id.sub_lbl);
            TextViewWithFont class_lbl = mView.findViewById(R.id.class_lbl);
            // per_nm must be a whole number from 1 to the array length: "3" selects
            // timetable_color[2], while "0" or a number past the end throws
            // ArrayIndexOutOfBoundsException and a non-numeric value throws NumberFormatException.
            int position_flag = Integer.parseInt(timeTableLists.get(position).getPer_nm());
            cnt_ll.setBackgroundColor(Color.parseColor(timetable_color[position_flag - 1]));
            period_lbl.setText(timeTableLists.get(position).getPer_nm());
            sub_lbl.setText(timeTableLists.get(position).getSub_nm());
            class_lbl.setText(timeTableLists.get(position).getTeach_nm());
        } else if (type == 1) {
            TextViewWithFont lunch_lbl = mView.findViewById(R.id.lunch_lbl);
            // Lunch and break rows both show the teacher-name field as their only label text.
            lunch_lbl.setText(timeTableLists.get(position).getTeach_nm());
        } else if (type == 0) {
            TextViewWithFont break_lbl = mView.findViewById(R.id.break_lbl);
            break_lbl.setText(timeTableLists.get(position).getTeach_nm());
        }
        return mView;
    }
}
