/*
 * Shows fee details with a header of four month labels that pages through a twelve-month year in
 * three windows of four. onCreateView reads schoolId, studId and start_month from the arguments.
 * It then finds the views, builds monthList rotated to begin at the start month, fills the header
 * and binds the stored fee data. The page index buttonStatus is shared by every click handler, by
 * setupHeaderMonth and by the adapter. The fourth label and the next button move forward one
 * window; the first label and the previous button move back. Each click rebuilds the adapter from
 * the stored fee status JSON.
 */
package com.galretec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.FeeDetailListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.feeactivity.FeeActivityGetData;
import com.galretec.model.feeactivity.FeeActivityGetDetaliDataList;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeeDetailsFragment extends Fragment {
	/**
	 * This is the upper bound of the first loop in createMonthList; together the two loops there
	 * add twelve entries.
	 */
	private static final int MAX_MONTH = 12;
	private LinearLayout viewer;
	private ListView fee_detail_listview;
	private TextView firstMonth,secondMonth,thirdMonth,forthMonth;
	private ImageView nextButton, previousButton;
	/**
	 * The index of the current four-month window, from 0 to 2. Window n shows monthList indexes 4n
	 * to 4n+3. It is also passed to FeeDetailListAdapter.
	 */
	public int buttonStatus;
	private ArrayList<String> monthList;
	private ArrayList<String> selectedMonthList;
	private String schoolId;
	private String studId;
	/**
	 * The raw "start_month" argument string. createMonthList parses it as the first month key.
	 */
	private String startMonth;
	private LinearLayout noInformationFee;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		viewer = (LinearLayout) inflater.inflate(R.layout.feedetails_fragement,
				container, false);
		Bundle bundle = getArguments();
		if(bundle != null){
			schoolId = bundle.getString("schoolId", null);
			studId= bundle.getString("studId", null);
			startMonth= bundle.getString("start_month", null);
		}
		// The order matters. initViews resets buttonStatus and creates selectedMonthList, and
		// monthList must exist before setupHeaderMonth reads it.
		initViews();
		createMonthList();
		setupHeaderMonth();
		setupListView();
		return viewer;

	}

	private void setupListView() {
		Gson gson = new Gson();
		// With no stored fee status, no adapter is set and the placeholder is left unchanged.
		if(NeverSkipSchoolPreferences.getFeestatus()!= null && !NeverSkipSchoolPreferences.getFeestatus().equals("")){
			FeeActivityGetData feeActivityGetData=gson.fromJson(NeverSkipSchoolPreferences.getFeestatus(), FeeActivityGetData.class);
			ArrayList<FeeActivityGetDetaliDataList> fee_data= feeActivityGetData.getRes_data().getFee_data();
			if(fee_data !=null &&fee_data.size()>0 ){
				// The adapter is rebuilt on every call with the current buttonStatus and
				// startMonth, so paging the header refreshes the rows.
				FeeDetailListAdapter adapter = new FeeDetailListAdapter(getActivity(), fee_data,buttonStatus,startMonth);
				fee_detail_listview.setAdapter(adapter);
			}else{
				noInformationFee.setVisibility(View.VISIBLE);
			}
		}
		
		
	}

	private void createMonthList() {
		HashMap<Integer, String> monthMap = Utils.getMonthMap();
		monthList = new ArrayList<String>();
		// Key 4 is used when start_month is missing or empty. Integer.parseInt throws
		// NumberFormatException for a non-numeric string.
		int month = 4;
		if(startMonth!= null && !startMonth.equals("")){
			month = Integer.parseInt(startMonth);
		}
		// This local int shadows the startMonth field for the rest of the method.
		int startMonth = month;
		// The list is rotated so that it begins at the start key. For start 4, it takes keys 4 to
		// 11 and then 0 to 3, giving twelve labels. For start 0, only this loop adds entries.
		for (int i = startMonth; i < MAX_MONTH; i++) {
			monthList.add(monthMap.get(i));
		}
		for (int i = 0; i < startMonth; i++) {
			monthList.add(monthMap.get(i));
		}

	}

	private void initViews() {
		// Paging always starts at the first window when the view is created.
		buttonStatus = 0;
		selectedMonthList = new ArrayList<String>(); 
		firstMonth = (TextView) viewer.findViewById(R.id.firstMonth);
		secondMonth = (TextView) viewer.findViewById(R.id.secondMonth);
		thirdMonth = (TextView) viewer.findViewById(R.id.thirdMonth);
		forthMonth = (TextView) viewer.findViewById(R.id.fourMonth);
		nextButton = (ImageView) viewer.findViewById(R.id.nextButton);
		previousButton = (ImageView) viewer.findViewById(R.id.previousButton);
		fee_detail_listview = (ListView) viewer.findViewById(R.id.fee_detail_listview);
		// There is no earlier window at page 0, so the previous arrow starts hidden.
		previousButton.setVisibility(View.INVISIBLE);
		OnClickListenerImplimentation();
		noInformationFee=(LinearLayout) viewer.findViewById(R.id.No_information_fee_details);
	}

	private void OnClickListenerImplimentation() {
		
		// Tapping the fourth month label behaves exactly like the next button.
		forthMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The guard stops paging past window 2. For example, going from 1 to 2 shows
				// monthList indexes 8 to 11.
				if(buttonStatus < 2){
					++buttonStatus;
					firstMonth.setText(monthList.get(0 + buttonStatus * 4));
					secondMonth.setText(monthList.get(1 + buttonStatus * 4));
					thirdMonth.setText(monthList.get(2 + buttonStatus * 4));
					forthMonth.setText(monthList.get(3+ buttonStatus * 4));
					selectedMonthList.clear();
					selectedMonthList.add(0, monthList.get(0 + buttonStatus * 4));
					selectedMonthList.add(1, monthList.get(1 + buttonStatus * 4));
					selectedMonthList.add(2, monthList.get(2 + buttonStatus * 4));
					selectedMonthList.add(3, monthList.get(3 + buttonStatus * 4));
				}
				// The list is refreshed even when the guard blocked the move.
				setupListView();		
				// The arrows are set from the new index. Next is hidden at window 2 and previous
				// is hidden at window 0; both show at window 1.
				if(buttonStatus == 2){
					nextButton.setVisibility(View.INVISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}else if(buttonStatus == 0){
					previousButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}else{
					nextButton.setVisibility(View.VISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(buttonStatus < 2){
					++buttonStatus;
					firstMonth.setText(monthList.get(0 + buttonStatus * 4));
					secondMonth.setText(monthList.get(1 + buttonStatus * 4));
					thirdMonth.setText(monthList.get(2 + buttonStatus * 4));
					forthMonth.setText(monthList.get(3+ buttonStatus * 4));
					selectedMonthList.clear();
					selectedMonthList.add(0, monthList.get(0 + buttonStatus * 4));
					selectedMonthList.add(1, monthList.get(1 + buttonStatus * 4));
					selectedMonthList.add(2, monthList.get(2 + buttonStatus * 4));
					selectedMonthList.add(3, monthList.get(3 + buttonStatus * 4));
				}
				setupListView();		
				if(buttonStatus == 2){
					nextButton.setVisibility(View.INVISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}else if(buttonStatus == 0){
					previousButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}else{
					nextButton.setVisibility(View.VISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}
			}
		});

		// Tapping the first month label behaves exactly like the previous button.
		firstMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (buttonStatus > 0) {
					// The labels use the index before the decrement, minus 4, which is the window
					// being moved to. From window 2, this shows indexes 4 to 7, and after the
					// decrement selectedMonthList gets those same four labels.
					firstMonth.setText(monthList.get(0 + buttonStatus * 4 - 4));
					secondMonth.setText(monthList.get(1 + buttonStatus * 4 - 4));
					thirdMonth.setText(monthList.get(2 + buttonStatus * 4 - 4));
					forthMonth.setText(monthList.get(3 + buttonStatus * 4 - 4));
					--buttonStatus;
					selectedMonthList.clear();
					selectedMonthList.add(0, monthList.get(0 + buttonStatus * 4));
					selectedMonthList.add(1, monthList.get(1 + buttonStatus * 4));
					selectedMonthList.add(2, monthList.get(2 + buttonStatus * 4));
					selectedMonthList.add(3, monthList.get(3 + buttonStatus * 4));
				}
				setupListView();
				if(buttonStatus == 2){
					nextButton.setVisibility(View.INVISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}else if(buttonStatus == 0){
					previousButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}else{
					nextButton.setVisibility(View.VISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}
			}
		});

		// This mirrors the first-label handler: it moves back one window when buttonStatus is
		// above 0.
		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (buttonStatus > 0) {
					firstMonth.setText(monthList.get(0 + buttonStatus * 4 - 4));
					secondMonth.setText(monthList.get(1 + buttonStatus * 4 - 4));
					thirdMonth.setText(monthList.get(2 + buttonStatus * 4 - 4));
					forthMonth.setText(monthList.get(3 + buttonStatus * 4 - 4));
					--buttonStatus;
					selectedMonthList.clear();
					selectedMonthList.add(0, monthList.get(0 + buttonStatus * 4));
					selectedMonthList.add(1, monthList.get(1 + buttonStatus * 4));
					selectedMonthList.add(2, monthList.get(2 + buttonStatus * 4));
					selectedMonthList.add(3, monthList.get(3 + buttonStatus * 4));
				}
				setupListView();
				if(buttonStatus == 2){
					nextButton.setVisibility(View.INVISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}else if(buttonStatus == 0){
					previousButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}else{
					nextButton.setVisibility(View.VISIBLE);
					previousButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	/**
	 * The header and selectedMonthList are filled for the current window using fixed indexes, so
	 * monthList needs at least twelve entries. From onCreateView, only the window 0 branch runs,
	 * because initViews has just set buttonStatus to 0.
	 */
	private void setupHeaderMonth() {
		if (monthList.size()>0) {
			if(buttonStatus==0){
				firstMonth.setText(monthList.get(0));
				secondMonth.setText(monthList.get(1));
				thirdMonth.setText(monthList.get(2));
				forthMonth.setText(monthList.get(3));
				selectedMonthList.clear();
				selectedMonthList.add(0, monthList.get(0));
				selectedMonthList.add(1, monthList.get(1));
				selectedMonthList.add(2, monthList.get(2));
				selectedMonthList.add(3, monthList.get(3));
			}else if(buttonStatus==1){
				firstMonth.setText(monthList.get(4));
				secondMonth.setText(monthList.get(5));
				thirdMonth.setText(monthList.get(6));
				forthMonth.setText(monthList.get(7));
				selectedMonthList.clear();
				selectedMonthList.add(0, monthList.get(4));
				selectedMonthList.add(1, monthList.get(5));
				selectedMonthList.add(2, monthList.get(6));
				selectedMonthList.add(3, monthList.get(7));
			}else if(buttonStatus==2){
				firstMonth.setText(monthList.get(8));
				secondMonth.setText(monthList.get(9));
				thirdMonth.setText(monthList.get(10));
				forthMonth.setText(monthList.get(11));
				selectedMonthList.clear();
				selectedMonthList.add(0, monthList.get(8));
				selectedMonthList.add(1, monthList.get(9));
				selectedMonthList.add(2, monthList.get(10));
				selectedMonthList.add(3, monthList.get(11));
			}
		}
	}

}
