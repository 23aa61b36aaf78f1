/*
 * Shows transport students as rows with a name and a profile image loaded from each item's image
 * URL. getView inflates a row only when no view is handed in, storing its two child views in a
 * ViewHolder set as the view's tag, and reuses that tag for recycled views. Every bind sets both
 * the name and the image, so nothing from a previous student is left behind.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.transhistory.TransportStudentProfileData;
import com.galretec.views.TextViewWithFont;

import java.util.List;

public class TransStudentListAdapter extends BaseAdapter {
    private Activity activity;
    List<TransportStudentProfileData> studentIdList;

    public TransStudentListAdapter(Activity activity, List<TransportStudentProfileData> studentIdList) {
        this.activity = activity;
        this.studentIdList = studentIdList;
    }

    @Override
    public int getCount() {
        return studentIdList.size();
    }

    @Override
    public Object getItem(int i) {
        return studentIdList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    public class ViewHolder {
        TextViewWithFont student_id ;
        SmartImageView student_profile;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This new holder is used only when a row is inflated; for a recycled view it is replaced
        // by the holder stored in the view's tag.
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            // Inflated with a null parent, so the root layout parameters from the row XML are not
            // applied against the list.
            view = inflater.inflate(R.layout.student_id_list_single_row, null);
            viewHolder.student_id = view.findViewById(R.id.student_id);
            viewHolder.student_profile = view.findViewById(R.id.student_profile);
            view.setTag(viewHolder);
        } else {
            // A recycled view must have been created by this adapter, since its tag is cast
            // straight to ViewHolder.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rows with a null or empty name show an empty name, so a recycled row never keeps the
        // previous student's name or image.
        if (studentIdList.get(i).getStud_name() != null && studentIdList.get(i).getStud_name().length() > 0) {
            String first_letter_of_stud_name = studentIdList.get(i).getStud_name();
            String[] letter = first_letter_of_stud_name.split("\\s+");
            viewHolder.student_id.setText(studentIdList.get(i).getStud_name());
        } else {
            viewHolder.student_id.setText("");
        }
        // Called on every bind, whatever the name, so each row always requests its own student's
        // image URL.
        viewHolder.student_profile.setImageUrl(studentIdList.get(i).getStud_img(), true);
        return view;
    }

}
