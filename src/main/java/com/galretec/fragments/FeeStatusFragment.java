/*
 * Builds the fee status view from the fee JSON cached in the app preferences. It decodes the JSON
 * with Gson and, when res_data is present, fills the financial-year, total, paid, due,
 * last-payment and due-date text views through format strings from ViewConstants. Without cached
 * data or res_data it shows the no-information layout and leaves every field as the layout defines
 * it. The date and year lines are set only when their values are present.
 */
package com.galretec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ViewConstants;
import com.galretec.model.feeactivity.FeeActivityGetData;

/**
 * The classroom's fee status tab: the year's total, paid and due amounts of the student (arguments
 * schoolId and studId), read from the getFeeData reply that FeeStausDetailHelper cached just
 * before showing this fragment.
 */
public class FeeStatusFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewer = inflater.inflate(R.layout.feestatus_fragment, container, false);
		String feeStatus = NeverSkipSchoolPreferences.getFeestatus();
		// Stays null when nothing is cached or the reply has no res_data.
		FeeActivityGetData.ResData data = null;
		if (feeStatus != null && !feeStatus.equals("")) {
			data = new Gson().fromJson(feeStatus, FeeActivityGetData.class).getRes_data();
		}
		// The early return leaves the amount and date views untouched.
		if (data == null) {
			((LinearLayout) viewer.findViewById(R.id.No_information_fee_status)).setVisibility(View.VISIBLE);
			return viewer;
		}
		// Both bounds are needed because the year format takes two values.
		if (data.getFy_start() != null && data.getFy_end() != null) {
			((TextView) viewer.findViewById(R.id.feeStatus_fy_TextView)).setText(
					String.format(ViewConstants.FY_FORMAT, data.getFy_start(), data.getFy_end()));
		}
		((TextView) viewer.findViewById(R.id.feeStatus_total_TextView)).setText(amount(data.getTot_fee()));
		((TextView) viewer.findViewById(R.id.feeStatus_paid_TextView)).setText(amount(data.getFee_paid()));
		((TextView) viewer.findViewById(R.id.feeStatus_due_TextView)).setText(amount(data.getFee_due()));
		// An empty or absent date keeps the layout's own text.
		if (data.getLast_pay_date() != null && !data.getLast_pay_date().equals("")) {
			((TextView) viewer.findViewById(R.id.feeStatus_paidDate_TextView)).setText(
					String.format(ViewConstants.FEE_LAST_PAYMENT_FORMAT, data.getLast_pay_date()));
		}
		if (data.getDue_date() != null && !data.getDue_date().equals("")) {
			((TextView) viewer.findViewById(R.id.feeStatus_dueDate_TextView)).setText(
					String.format(ViewConstants.FEE_DUE_DATE_FORMAT, data.getDue_date()));
		}
		return viewer;
	}

	/**
	 * "Rs 1500/-", or a dash when there is no amount.
	 */
	private String amount(String value) {
		// The value is passed on as the reply's string and is never parsed as a number, so null or
		// "" gives "-".
		return value == null || value.equals("") ? "-" : String.format(ViewConstants.AMOUNT_FORMAT, value);
	}
}
