/*
 * Fills a list with one row per student, each showing the student's name and a profile image
 * loaded by URL through SmartImageView. Recycled rows reuse the ViewHolder stored as the row's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galretec.R;
import com.galretec.helpers.ClassroomActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.studentlist.StudentProfileListData;
import com.galretec.views.TextViewWithFont;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {
	
	private Activity activity;
	ClassroomActivityHelper helper;
	List<StudentProfileListData> studentIdList;
	public StudentListAdapter(Activity context, List<StudentProfileListData> studentIdList) {
		this.activity = context;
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
		// Every row reports id 0, so callers cannot tell rows apart by id and must use the
		// position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE
		);
		// A new holder is made on every call but is replaced by the stored tag whenever
		// convertView is being recycled.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Call the layout
			convertView = inflater.inflate(R.layout.student_id_list_single_row,null);
			// Fill the ViewHolder with the row's views
			holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
			holder.profile_img = (SmartImageView) convertView.findViewById(R.id.student_profile);
			// Storing the holder as the tag is what lets the recycled-row branch below skip the
			// view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows with an empty or null name show an empty name, so a recycled row never keeps the
		// previous student's name or image.
		if (studentIdList.get(position).getStu_name() != null && studentIdList.get(position).getStu_name().length() > 0){
			holder.student_id.setText(studentIdList.get(position).getStu_name());
		} else {
			holder.student_id.setText("");
		}
		// Set on every bind, recycled or new, so each row always requests its own student's image
		// URL.
		holder.profile_img.setImageUrl(studentIdList.get(position).getStu_image(), true);

		return convertView;
	}

	/**
	 * Holds the two views found once per inflated row; it is stored as the row's tag and read back
	 * on reuse.
	 */
	public class ViewHolder {
		TextViewWithFont student_id;
		SmartImageView profile_img;
	}

}
