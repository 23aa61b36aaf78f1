/*
 * Shows exam reports in a ListView through BaseAdapter's callbacks. getView reuses or inflates the
 * row layout chosen at construction, then hands the row to bind, which is the one step a subclass
 * overrides to fill its own layout from its own row type. The public constructor fixes the report
 * layout, and the protected one lets ExamResultListAdapter pass another list and layout.
 */
package com.galretec.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.model.exam.ExamReportDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per downloadable report: its name and its date as received. ExamReportFragment handles
 * the row tap. ExamResultListAdapter shows the exams in its own row layout the same way.
 */
public class ExamReportListAdapter extends BaseAdapter {

    private FragmentActivity activity;
    /**
     * Typed as a list of anything so that a subclass can store its own row class; bind casts each
     * element back, so the list must hold the type that the active bind expects.
     */
    private List<?> rows;
    private int rowLayout;

    public ExamReportListAdapter(FragmentActivity activity, ArrayList<ExamReportDataList> examReportDataLists) {
        this(activity, examReportDataLists, R.layout.exam_report_adapter_view);
    }

    protected ExamReportListAdapter(FragmentActivity activity, List<?> rows, int rowLayout) {
        this.activity = activity;
        this.rows = rows;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(rowLayout, parent, false);
        }
        // Bind also runs on reused views, so it must set every field the row shows, or text from
        // another row stays visible.
        bind(view, position);
        return view;
    }

    protected void bind(View view, int position) {
        ExamReportDataList item = (ExamReportDataList) rows.get(position);
        ((TextView) view.findViewById(R.id.report_name_TextView)).setText(item.getRep_name());
        ((TextView) view.findViewById(R.id.report_date_TextView)).setText(item.getRep_tmstamp());
    }
}
