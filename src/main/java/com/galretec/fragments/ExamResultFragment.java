/*
 * Shows the exam marks from the stored exam result JSON as a list, without any click handling.
 * onCreateView inflates the layout, finds the list and the no-information layout, and reads
 * schoolId and studId from the arguments. It then calls setupListView, which parses the same
 * stored JSON that ExamReportFragment reads. This fragment takes the mark list instead of the
 * report list.
 */
package com.galretec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.ExamResultListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.exam.ExamDataList;
import com.galretec.model.exam.ExamMarkDataList;

import java.util.ArrayList;

public class ExamResultFragment extends Fragment {

	private LinearLayout viewer;
	private ListView result_listview;
	/**
	 * Copied from the arguments keys "schoolId" and "studId", and null when there are no
	 * arguments.
	 */
	public String schoolId,studId;
	private static final String FROM_RESULT_PAGE = "FROM_RESULT_PAGE";
	private ArrayList<ExamMarkDataList> examMarkDataLists;
	private LinearLayout noInformationExam;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		viewer = (LinearLayout) inflater.inflate(R.layout.result_fragment,
				container, false);
		result_listview= (ListView) viewer.findViewById(R.id.result_listview);
		// noInformationExam has to be found here before setupListView changes its visibility.
		initViews();
		Bundle bundle = getArguments();
		if(bundle != null){
			schoolId = bundle.getString("schoolId", null);
			studId= bundle.getString("studId", null);
		}
		setupListView();
		return viewer;
	}
	private void initViews() {
		noInformationExam=(LinearLayout) viewer.findViewById(R.id.No_information_result);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	public void setupListView(){
		Gson gson = new Gson();
		// Nothing is bound when the stored result is null or empty.
		if(NeverSkipSchoolPreferences.getExamresult()!=null && !NeverSkipSchoolPreferences.getExamresult().equals("")){
			ExamDataList examDataList = gson.fromJson(NeverSkipSchoolPreferences.getExamresult(), ExamDataList.class);
			examMarkDataLists = examDataList.getRes_data().getMrk_list();
			// The placeholder is hidden, then shown again for a null or empty mark list. Only a
			// list with entries gets an adapter.
			noInformationExam.setVisibility(View.GONE);
			if(examMarkDataLists==null){
				noInformationExam.setVisibility(View.VISIBLE);
			}else if(examMarkDataLists.size()==0){
				noInformationExam.setVisibility(View.VISIBLE);
			}else{
				ExamResultListAdapter adapter = new ExamResultListAdapter(getActivity(), examMarkDataLists);
				result_listview.setAdapter(adapter);
			} 
			
		}
		
	}
}
