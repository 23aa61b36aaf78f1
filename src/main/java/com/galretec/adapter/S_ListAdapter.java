/*
 * Binds a list of live-class students to ListView rows, one row per student, reusing recycled rows
 * through a ViewHolder stored in each row's tag. When a student has a name, getView shows it and
 * hides the profile image; otherwise it blanks the text and shows the image. The constructor keeps
 * a reference to the caller's list, so later changes to that list show up after the view
 * refreshes.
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
import com.galretec.model.liveclass.LiveClassResponseData;
import com.galretec.views.TextViewWithFont;

import java.util.List;

public class S_ListAdapter extends BaseAdapter {
    private Activity activity;
    List<LiveClassResponseData.Student> studentIdList;
    ClassroomActivityHelper helper;

    public S_ListAdapter(Activity activity, List<LiveClassResponseData.Student> studentIdList) {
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
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh holder is created on every call, but it is replaced by the tagged holder
        // whenever a recycled row is passed in.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.student_id_list_single_row, null);
            holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
            holder.profile_img = (SmartImageView) convertView.findViewById(R.id.student_profile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text and image visibility are set on every bind, so a recycled row with a null or
        // empty name does not keep the previous row's text.
        if(studentIdList.get(position).getName() !=null && studentIdList.get(position).getName().length()>0) {
            holder.student_id.setText(studentIdList.get(position).getName());
            // The image is hidden when a name is shown; a null or empty name takes the else branch
            // and makes the image visible again, so the image's visibility always matches the
            // current student.
            holder.profile_img.setVisibility(View.GONE);
        } else {
            holder.student_id.setText("");
            holder.profile_img.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's two child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextViewWithFont student_id;
        SmartImageView profile_img;
    }
}
