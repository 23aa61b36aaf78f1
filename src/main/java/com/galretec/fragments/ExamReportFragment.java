/*
 * Shows the list of exam reports held in the stored exam result JSON and starts a download when a
 * report is tapped. onCreateView inflates the layout, finds the views, reads schoolId and studId
 * from the fragment arguments, then calls setupListView. setupListView parses the stored JSON with
 * Gson and either binds the report list to an adapter or shows the no-information layout. The item
 * click listener passes the tapped entry's URL, with schoolId and studId, to an
 * ExamReportDownloadHelper.
 */
package com.galretec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.ExamReportListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.ExamReportDownloadHelper;
import com.galretec.model.exam.ExamDataList;
import com.galretec.model.exam.ExamReportDataList;
import com.galretec.utils.Utils;

import java.util.ArrayList;

public class ExamReportFragment extends Fragment {
	private static final String FROM_REPORT_PAGE = "FROM_REPORT_PAGE";
	private LinearLayout viewer;
	private ListView reportListview;
	private ArrayList<ExamReportDataList> examReportDataLists;
	/**
	 * Read from the arguments keys "schoolId" and "studId". They stay null when no arguments were
	 * set, and are used only when a report is requested.
	 */
	public String schoolId,studId;
	private LinearLayout noInformationExam;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		viewer = (LinearLayout) inflater.inflate(R.layout.report_fragment,
				container, false);
		reportListview= (ListView) viewer.findViewById(R.id.examReportListView);
		// This must run before setupListView, because setupListView changes the visibility of
		// noInformationExam.
		initViews();
		Bundle bundle = getArguments();
		if(bundle != null){
			schoolId = bundle.getString("schoolId", null);
			studId= bundle.getString("studId", null);
		}
		setupListView();
		return viewer;
	}
	private void setupListView() {
		Gson gson = new Gson();
		// When the stored result is null or empty, no adapter is set and the placeholder keeps
		// whatever visibility the layout gives it.
		if(NeverSkipSchoolPreferences.getExamresult()!=null && !NeverSkipSchoolPreferences.getExamresult().equals("")){
			ExamDataList examDataList = gson.fromJson(NeverSkipSchoolPreferences.getExamresult(), ExamDataList.class);
			examReportDataLists = examDataList.getRes_data().getRep_list();
			// The placeholder is hidden first and shown again for a null or empty report list, so
			// only a non-empty list leaves it hidden.
			noInformationExam.setVisibility(View.GONE);
			if(examReportDataLists==null){
				noInformationExam.setVisibility(View.VISIBLE);
			}else if(examReportDataLists.size()==0){
				noInformationExam.setVisibility(View.VISIBLE);
			}else{
				ExamReportListAdapter adapter = new ExamReportListAdapter(getActivity(), examReportDataLists);
				reportListview.setAdapter(adapter);
				// The listener is attached only when the list has entries, so a click position
				// always indexes examReportDataLists directly.
				reportListview.setOnItemClickListener(onitemClickListener);
			} 
			
		}
		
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
	AdapterView.OnItemClickListener onitemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Entries whose URL is null or empty only show a short toast; no request is made.
			if(examReportDataLists.get(position).getRep_url()!= null && !examReportDataLists.get(position).getRep_url().equalsIgnoreCase("")){
				String url= examReportDataLists.get(position).getRep_url();
				if(Utils.isNetworkAvailable(getActivity())){
					Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
					// A new helper is created on each tap and kept in examResultReportHelper,
					// replacing the previous one.
					examResultReportHelper =new ExamReportDownloadHelper(getActivity());
					examResultReportHelper.requestReportData(schoolId, studId, url);
				}else{
					Utils.dismissProgressDialog();
					Toast.makeText(getActivity(),getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(getActivity(), "Content url missing", Toast.LENGTH_SHORT).show();
			}

		}
	};

	private ExamReportDownloadHelper examResultReportHelper;
}
