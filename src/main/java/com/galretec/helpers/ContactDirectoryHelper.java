/*
 * Fetches a school's contact directory from the server and shows it in the owning activity's list.
 * requestContactDirectoryData builds a JSON body with prepareContactDirectoryRequest and posts it
 * as the "data" form field. On an "S" status it stores the parsed contacts on the activity, and
 * setUpContactDirectionListViews then binds them. The helper reads and writes the activity's
 * fields directly (schoolId, contactListView, noInformation and the contact list), so the activity
 * must set them up before a request is made. Tapping a row opens the details screen with that
 * contact's fields as extras.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.ContactDetailsActivity;
import com.galretec.activities.ContactDirectoryActivity;
import com.galretec.adapter.ContactDirectoryListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.contact.ContactDirectoryList;
import com.galretec.model.contact.ContactDirectoryListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDirectoryHelper {

	/**
	 * Owning screen. The callbacks use it to show dialogs, toasts and views, and read its schoolId
	 * and contact list fields.
	 */
	private final ContactDirectoryActivity activity;
	/**
	 * Log tag for the raw response that is logged on success.
	 */
	private static final String TAG = "CD_API";
	/**
	 * Constructor for ContactDirectoryHelper
	 * 
	 * @param contactDirectoryActivity
	 */
	public ContactDirectoryHelper(ContactDirectoryActivity contactDirectoryActivity) {

		this.activity = contactDirectoryActivity;

	}

	/**
	 * Posts the getContactData request to the server. On success the contact
	 * directory of the school is shown in the activity's list.
	 */
	public void requestContactDirectoryData() {

		// The server expects the whole request as one JSON string in a single form field named
		// data.
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", prepareContactDirectoryRequest().toString());

		// The post is asynchronous, so this method returns at once. Every path through both
		// callbacks dismisses the progress dialog.
		AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (responseString != null) {
					Gson gson = new Gson();
					// The body is parsed twice: first into BaseResponseBean to read res_stat, then
					// into the type that matches that status.
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					// S carries contact data, E carries an error description and N only dismisses
					// the dialog again. Any other status leaves the screen as it is after the
					// dismissal above.
					if (baseResponseBean.getRes_stat().equals("S")) {
						ContactDirectoryList contactDirectoryList = gson.fromJson(responseString,
								ContactDirectoryList.class);
						// The list is stored on the activity because the item click listener looks
						// contacts up there by position, so it must be the same list the adapter
						// shows.
						activity.contactDirectoryListDataArrayList = contactDirectoryList.getRes_data().getCont_data();
						setUpContactDirectionListViews(activity.contactDirectoryListDataArrayList);
					} else if (baseResponseBean.getRes_stat().equals("E")) {
						com.galretec.model.error.Error error = gson.fromJson(responseString,
								com.galretec.model.error.Error.class);
						// A toast appears only when the server supplies a description; otherwise
						// the error passes silently.
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					} else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				} else {
					// A null body on a success callback is reported as a server error.
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// Failures are split by connectivity. With no network the network message is
				// shown; otherwise a generic server error is shown. Both use an alert dialog with
				// an empty title.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "",
							activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Binds the contact list to the list view and toggles the empty view
	 * 
	 * @param contactDirectoryListDataArrayList
	 */
	private void setUpContactDirectionListViews(ArrayList<ContactDirectoryListData> contactDirectoryListDataArrayList) {
		// A new adapter is built and set on every successful response instead of updating an
		// existing one.
		ContactDirectoryListAdapter mContactDirectionAdapter = new ContactDirectoryListAdapter(activity,
				contactDirectoryListDataArrayList, this);
		activity.contactListView.setAdapter(mContactDirectionAdapter);
		activity.contactListView.setOnItemClickListener(onitemClickListener);
		// The count is read back from the adapter, so an empty cont_data shows the no-information
		// view, and any contacts hide it.
		if (activity.contactListView.getAdapter().getCount() == 0) {
			activity.noInformation.setVisibility(View.VISIBLE);
		} else {
			activity.noInformation.setVisibility(View.GONE);
		}
	}

	// OnItemClickListener() method for List View
	AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		// Position indexes the activity's stored list; for example, tapping the third row reads
		// element 2. The details screen receives the extras under the keys name, address, home,
		// fax, mobile, office, email and schoolId.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, ContactDetailsActivity.class);
			intent.putExtra("name", activity.contactDirectoryListDataArrayList.get(position).getCon_name());
			intent.putExtra("address", activity.contactDirectoryListDataArrayList.get(position).getCon_addr());
			intent.putExtra("home", activity.contactDirectoryListDataArrayList.get(position).getCon_lphb());
			intent.putExtra("fax", activity.contactDirectoryListDataArrayList.get(position).getCon_fax());
			intent.putExtra("mobile", activity.contactDirectoryListDataArrayList.get(position).getCon_dphn());
			intent.putExtra("office", activity.contactDirectoryListDataArrayList.get(position).getCon_aphn());
			intent.putExtra("email", activity.contactDirectoryListDataArrayList.get(position).getCon_email());
			intent.putExtra("schoolId", activity.schoolId);
			activity.startActivity(intent);
		}
	};

	/**
	 * Builds the JSON body of the getContactData request
	 * 
	 * @return
	 */
	private JSONObject prepareContactDirectoryRequest() {
		// A JSONException from put is only printed, so the caller gets whatever fields were added
		// before it.
		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("api_name", "getContactData");
			jsonObj.put("app_key", "YOUR_APP_KEY");
			// inst_key comes from stored preferences and sch_id from the activity, so schoolId
			// must be set before requesting.
			jsonObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			jsonObj.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

}
