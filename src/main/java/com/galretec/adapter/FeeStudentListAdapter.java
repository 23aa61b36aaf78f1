/*
 * Fills a list of fee-payment student rows, each showing a student's name and profile picture,
 * from a list supplied at construction. The list is kept by reference and read on every call, so
 * getCount and getView follow whatever it holds when the list view asks. The view holder stored in
 * each row's tag lets a recycled row skip the child-view lookups.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galretec.R;
import com.galretec.helpers.FeePaymentActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.feepayment.FeePaymentActivityStudentList;
import com.galretec.views.TextViewWithFont;

import java.util.List;

public class FeeStudentListAdapter extends BaseAdapter {

    private Activity activity;
    List<FeePaymentActivityStudentList> studentIdList;
    FeePaymentActivityHelper helper;

    /**
     * Keeps the caller's list without copying it; the activity is used later only to obtain the
     * layout inflater.
     */
    public FeeStudentListAdapter(Activity a, List<FeePaymentActivityStudentList> studentIdList) {
        activity = a;
        this.studentIdList = studentIdList;

    }
    @Override
    public int getCount() {
        return studentIdList.size();
    }


    @Override
    public Object getItem(int position) {
        return studentIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

     @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = new ViewHolder();
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // the tag by an earlier call is reused, which relies on every row coming from this same
        // layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.student_id_list_single_row, null);
            holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
            holder.student_profile = (SmartImageView) convertView.findViewById(R.id.student_profile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows with a null or empty name show an empty name, so a recycled row never keeps the
        // previous student's name or image.
        if (studentIdList.get(position).getStu_name() != null && studentIdList.get(position).getStu_name().length() > 0) {
            studentIdList.get(position).getStu_name().split("\\s+");

            holder.student_id.setText(studentIdList.get(position).getStu_name());
        } else {
            holder.student_id.setText("");
        }
        // Set on every bind, not just for newly inflated rows, so a recycled row is pointed at
        // this student's picture.
        holder.student_profile.setImageUrl(studentIdList.get(position).getStu_image(),true);
        return convertView;
    }


    /**
     * Caches the two child views of a row so getView finds them without searching the layout
     * again.
     */
    public class ViewHolder {
        TextViewWithFont student_id;
        SmartImageView student_profile;
    }
}
