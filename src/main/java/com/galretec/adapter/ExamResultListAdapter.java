/*
 * Overrides bind of ExamReportListAdapter to fill the exam row layout, and reuses the parent's
 * inflation, counting and item lookup.
 */
package com.galretec.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.model.exam.ExamMarkContentDataList;
import com.galretec.model.exam.ExamMarkDataList;

import java.util.ArrayList;

/**
 * One row per exam: its name, its date as received and one "subject : mark" line per subject of
 * exm_cont, in the order the server sends them.
 */
public class ExamResultListAdapter extends ExamReportListAdapter {

    public ExamResultListAdapter(FragmentActivity activity, ArrayList<ExamMarkDataList> examMarkDataLists) {
        super(activity, examMarkDataLists, R.layout.exam_result_adapter_view);
    }

    @Override
    protected void bind(View view, int position) {
        // getItem returns the element of the untyped row list held by the parent, so the cast to
        // the exam type is needed here.
        ExamMarkDataList item = (ExamMarkDataList) getItem(position);
        ((TextView) view.findViewById(R.id.exam_name_TextView)).setText(item.getExm_name());
        ((TextView) view.findViewById(R.id.exam_date_TextView)).setText(item.getExm_tmstamp());
        // Lines are joined with a newline only between entries, so two subjects give "Maths :
        // 90\nPhysics : 85" with no trailing break. A null exm_cont leaves the text empty, which
        // also clears marks left on a recycled row.
        StringBuilder marks = new StringBuilder();
        if (item.getExm_cont() != null) {
            for (ExamMarkContentDataList subject : item.getExm_cont()) {
                if (marks.length() > 0) {
                    marks.append("\n");
                }
                marks.append(subject.getSub_name()).append(" : ").append(subject.getSub_mrk());
            }
        }
        ((TextView) view.findViewById(R.id.exam_marks_TextView)).setText(marks.toString());
    }
}
