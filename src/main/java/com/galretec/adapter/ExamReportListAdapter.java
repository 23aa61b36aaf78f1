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

/**
 * One row per downloadable report: its name and its date as received. ExamReportFragment handles
 * the row tap.
 */
public class ExamReportListAdapter extends BaseAdapter {

    private FragmentActivity activity;
    private ArrayList<ExamReportDataList> examReportDataLists;

    public ExamReportListAdapter(FragmentActivity activity, ArrayList<ExamReportDataList> examReportDataLists) {
        this.activity = activity;
        this.examReportDataLists = examReportDataLists;
    }

    @Override
    public int getCount() {
        return examReportDataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return examReportDataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.exam_report_adapter_view, parent, false);
        }
        ExamReportDataList item = examReportDataLists.get(position);
        ((TextView) view.findViewById(R.id.report_name_TextView)).setText(item.getRep_name());
        ((TextView) view.findViewById(R.id.report_date_TextView)).setText(item.getRep_tmstamp());
        return view;
    }
}
