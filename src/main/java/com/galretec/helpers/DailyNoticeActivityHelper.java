/*
 * Loads a school's daily notices from the server one page at a time and shows them in a
 * RecyclerView with endless scrolling. The paging cursor and the accumulated notices live in the
 * DataStorage singleton. Each request sends the stored sequence code, and each successful response
 * replaces that code and appends its notices. A request made while the code equals the default
 * starts the list over. setupViews attaches the adapter once and afterwards only refreshes it. Its
 * scroll listener asks for the next page when the end is reached, no request is in flight and the
 * code is not "0".
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.adapter.DailyNoticeAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ViewConstants;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.messagelist.MessageList;
import com.galretec.model.messagelist.MessageListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper that loads the daily notices of a school page by page and shows them
 * in a RecyclerView.
 */
public class DailyNoticeActivityHelper {
	private Activity activity;
	private DailyNoticeAdapter dailyNoticeAdapter = null;
	private RecyclerView schoolLV = null;
	private String schoolId = null;
	/**
	 * One instance is kept so the scroll listener's counts come from the same manager that lays
	 * out schoolLV.
	 */
	final LinearLayoutManager mLayoutManager;
	/**
	 * Scratch values rewritten on every onScrolled call.
	 */
	int visibleItemCount, totalItemCount, pastVisiblesItems;
	/**
	 * Set while a post is outstanding and cleared in both callbacks. It stops the scroll listener
	 * from sending a second page request before the first returns.
	 */
	private boolean isLoading = false;

	/**
	 * Constructor for DailyNoticeActivityHelper
	 * 
	 */

	public DailyNoticeActivityHelper(Activity activity, String schoolId, RecyclerView schoolLV) {
		this.activity = activity;
		this.schoolLV = schoolLV;
		this.schoolId = schoolId;
		mLayoutManager = new LinearLayoutManager(activity);
	}

	/**
	 * Posts the getDailyNotice request to the server. On success the received
	 * notices are appended to the stored message list and shown.
	 */
	public void requestForMessageList(String schoolId, String requestType) {
		// the first page starts a fresh list
		if (DataStorage.getInstance().getSeqCode().equals(ViewConstants.defaultSecCode)) {
			// The shared list keeps notices across pages. Only a request at the default code
			// clears it; later pages append.
			DataStorage.getInstance().getMessageList().clear();
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("data", prepareSchoolListRequest(schoolId, requestType).toString());
		isLoading = true;

		AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				isLoading = false;
				if (responseString != null) {
					Gson gson = new Gson();
					BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					if (baseResponseBean.getRes_stat().equals("S")) {
						MessageList messageList = gson.fromJson(responseString, MessageList.class);
						// The returned seq_code becomes the cursor for the next request; a value
						// of "0" stops the scroll listener from loading more.
						DataStorage.getInstance().setSeqCode(messageList.getRes_data().getSeq_code());
						// Notices are appended in response order after those of earlier pages.
						for (MessageListData messageListData : messageList.getRes_data().getMsg_list()) {
							DataStorage.getInstance().getMessageList().add(messageListData);
						}
						setupViews();
					} else if (baseResponseBean.getRes_stat().equals("E")) {
						com.galretec.model.error.Error error = gson.fromJson(responseString,
								com.galretec.model.error.Error.class);

						// Error descriptions are toasted unless they equal the contact_admin
						// string, which is never shown.
						if (error.getRes_data().getErr_desc() != null
								&& !error.getRes_data().getErr_desc()
										.equals(activity.getResources().getString(R.string.contact_admin)))
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
					} else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				} else {
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The sequence code is unchanged on failure, so clearing the flag lets a later
				// scroll request the same page again.
				isLoading = false;
				Utils.dismissProgressDialog(activity);
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "",
							activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "",
							activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/**
	 * Builds the JSON body of the getDailyNotice request
	 * 
	 * @return
	 */
	private JSONObject prepareSchoolListRequest(String schoolId, String requestType) {

		final JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("api_name", "getDailyNotice");
			jsonObj.put("app_key", "YOUR_APP_KEY");
			jsonObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			jsonObj.put("sch_id", schoolId);
			// ser_str carries requestType; the scroll listener sends an empty string for follow-up
			// pages.
			jsonObj.put("ser_str", requestType);
			// Read at build time, after any clearing in requestForMessageList, so it holds the
			// cursor from the last successful response.
			jsonObj.put("seq_code", DataStorage.getInstance().getSeqCode());
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	private void setupViews() {
		schoolLV.setLayoutManager(mLayoutManager);
		// The adapter is created only on the first successful page; later pages just call
		// updateAdapter on it.
		if (dailyNoticeAdapter == null) {
			dailyNoticeAdapter = new DailyNoticeAdapter(activity, this.schoolId,
					DataStorage.getInstance().getMessageList());
			schoolLV.setAdapter(dailyNoticeAdapter);
		} else {
			dailyNoticeAdapter.updateAdapter();
		}
		// A new listener replaces the previous one after every successful page, and each one reads
		// the same layout manager.
		schoolLV.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				visibleItemCount = mLayoutManager.getChildCount();
				totalItemCount = mLayoutManager.getItemCount();
				pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

				// Example: 10 visible rows starting at position 40 of 50 gives 10 + 40 >= 50, so
				// the end has been reached.
				if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

					// a sequence code of "0" means there is no further page
					if (!isLoading && !(DataStorage.getInstance().getSeqCode().equals("0"))) {
						// The callbacks of the request below dismiss this dialog.
						Utils.showProgressDialog(activity, false,
								activity.getResources().getString(R.string.loading_message));
						requestForMessageList(schoolId, "");

					}
				}
			}
		});
	}

}
