package com.galretec.fragments;

import com.galretec.R;
import com.galretec.model.absent.AbsentLateDataDetail;
import com.galretec.model.absent.AbsentLateDataListBean;

import java.util.ArrayList;

/**
 * Attendance sub tab: the days the student came late, from the cached attendance reply's late_list.
 */
public class LateFragment extends AbsentFragment {

	/**
	 * This layout must also hold No_information_result, which AbsentFragment looks up.
	 */
	@Override
	protected int layout() {
		return R.layout.late_fragment;
	}

	@Override
	protected int listId() {
		return R.id.late_listview;
	}

	@Override
	protected ArrayList<AbsentLateDataDetail> days(AbsentLateDataListBean data) {
		// Null when the reply has no late_list; the placeholder is then shown.
		return data.getLate_list();
	}
}
