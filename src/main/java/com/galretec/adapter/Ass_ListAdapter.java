/*
 * Shows one row per student in a list, with a ViewHolder kept in each row's tag so recycled rows
 * skip the view lookups. getView shows the student's name and hides the profile image when a name
 * is present, and otherwise clears the text and shows the image.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galretec.R;
import com.galretec.helpers.ClassroomActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.Assigement.AssignmentResponseData;
import com.galretec.views.TextViewWithFont;

import java.util.List;

public class Ass_ListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, not copied; getCount and getView read it directly.
     */
    List<AssignmentResponseData.Student> studentIdList;
    ClassroomActivityHelper helper;
    public Ass_ListAdapter(Activity activity, List<AssignmentResponseData.Student> studentIdList) {
        this.activity = activity;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new holder is made on every call, but for a recycled row it is replaced by the one
        // stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.student_id_list_single_row, null);
            holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
            holder.profile_img = (SmartImageView) convertView.findViewById(R.id.student_profile);
            // Storing the holder lets a later call with this view reuse the two lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-empty name is shown with the image hidden. A null or empty name clears the text
        // and shows the image.
        if (studentIdList.get(position).getName() != null && studentIdList.get(position).getName().length() > 0) {
            holder.student_id.setText(studentIdList.get(position).getName());
            holder.profile_img.setVisibility(View.GONE);
        } else {
            holder.student_id.setText("");
            holder.profile_img.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's name label and profile image so they are looked up once per inflated row.
     */
    public class ViewHolder {
        TextViewWithFont student_id;
        SmartImageView profile_img;
    }
}
