/*
 * Shows a list of attendance days read from a JSON reply cached in the app preferences and decoded
 * with Gson. onCreateView inflates the layout from layout(), finds the list through listId(),
 * reads the schoolId and studId arguments, then fills the list through setupListView. Subclasses
 * override layout, listId and days to show another list from the same reply. The placeholder is
 * shown first and is hidden only once a non-empty list has been decoded.
 */
package com.galretec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.AbsentLateListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.absent.AbsentLateDataDetail;
import com.galretec.model.absent.AbsentLateDataList;
import com.galretec.model.absent.AbsentLateDataListBean;

import java.util.ArrayList;

/**
 * Attendance sub tab: the days the student was absent, from the cached attendance reply's abst_list.
 */
public class AbsentFragment extends Fragment {

	private LinearLayout viewer;
	private ListView listView;
	private LinearLayout noInformation;
	public String schoolId, studId;
	/**
	 * Assigned only when the decoded reply has res_data; otherwise it keeps any earlier value.
	 */
	private ArrayList<AbsentLateDataDetail> dataList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		viewer = (LinearLayout) inflater.inflate(layout(), container, false);
		listView = (ListView) viewer.findViewById(listId());
		noInformation = (LinearLayout) viewer.findViewById(R.id.No_information_result);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key leaves the field null; neither value is read inside this class.
			schoolId = bundle.getString("schoolId", null);
			studId = bundle.getString("studId", null);
		}
		setupListView();
		return viewer;
	}

	/** The layout, list and days this tab shows; LateFragment shows the late ones. */
	protected int layout() {
		return R.layout.absent_fragment;
	}

	protected int listId() {
		return R.id.absent_listview;
	}

	protected ArrayList<AbsentLateDataDetail> days(AbsentLateDataListBean data) {
		return data.getAbst_list();
	}

	/**
	 * Reads the attendance reply that AbsentLateHelper cached; a null or empty list shows the
	 * placeholder instead.
	 */
	public void setupListView() {
		String cached = NeverSkipSchoolPreferences.getAbsentlate();
		// Made visible first, so every path that finds no days leaves it showing.
		noInformation.setVisibility(View.VISIBLE);
		if (cached != null && !cached.equals("")) {
			AbsentLateDataList absentLateDataList = new Gson().fromJson(cached, AbsentLateDataList.class);
			if (absentLateDataList != null && absentLateDataList.getRes_data() != null) {
				dataList = days(absentLateDataList.getRes_data());
			}
			// For example, a list of 3 days hides the placeholder and gives 3 rows.
			if (dataList != null && dataList.size() > 0) {
				noInformation.setVisibility(View.GONE);
				listView.setAdapter(new AbsentLateListAdapter(getActivity(), dataList));
			}
		}
	}
}
