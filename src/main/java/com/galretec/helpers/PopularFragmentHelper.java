/*
 * Loads the live teaching video list for one tab and hands it to the PopularFragment.
 * requestPopularListData builds a JSON request, posts it as the "data" form parameter to the base
 * API URL through AbstractWebServiceClient, and handles the reply in a TextHttpResponseHandler. A
 * successful reply is cached in preferences, parsed into TabData, kept in tabListContents and
 * passed to the fragment; error replies and failures are shown as a toast or an alert. Each reply
 * path dismisses the progress dialog, and the non-null success path and the failure path also stop
 * the fragment's swipe refresh.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.PopularFragment;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.liveteaching.TabData;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragmentHelper {

	public final LiveteachingActivity activity;
	public PopularFragment pfragment;
	private static final String TAG = "Recent";

	public PopularFragmentHelper(LiveteachingActivity activity, PopularFragment pfragment) {
		this.activity = activity;
		this.pfragment = pfragment;
	}

	/**
	 * Posts Utils.dismissProgressDialog() to the UI thread through runOnUiThread, so it may be
	 * called from a background thread.
	 */
	private void dismissProgressDialog(){
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.dismissProgressDialog();
			}
		});
	}
	/**
	 * Stays null until the first reply with status S and is replaced by each later one.
	 */
	public ArrayList<TabListContent> tabListContents;

	public void requestPopularListData(String schoolId, String tab_flag, String tab_id) {

		final String Popularlist = preparePopularDataRequest(schoolId, tab_flag, tab_id).toString();
		RequestParams params = new RequestParams();
		params.put("data", Popularlist);
		AbstractWebServiceClient.post(ApiConstants.BASE_URL, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String errorResponse, Throwable e) {

						Utils.dismissProgressDialog(activity);
						pfragment.mSwipeLayout.setRefreshing(false);
						// Picks the message by connectivity: with no network the network error
						// text is shown, otherwise the server error text.
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.network_error_message));
						}
						else {
							// Exception / Unhandled API errors
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));
						}
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// A null body skips parsing entirely and shows the server error as a toast
						// rather than an alert dialog.
						if (arg2 != null) {

							Gson gson = new Gson();
							BaseResponseBean baseResponseBean = gson.fromJson(
									arg2, BaseResponseBean.class);
							// The dialog and the refresh spinner are cleared before the status is
							// checked, so every non-null reply clears both whatever its status.
							Utils.dismissProgressDialog(activity);
							pfragment.mSwipeLayout.setRefreshing(false);
							Log.d(TAG, arg2);
							// The status is compared with S, E and N in turn; any other value
							// leaves the list unchanged and shows nothing.
							if (baseResponseBean.getRes_stat().equals( "S" )) {
								// Success

                                NeverSkipSchoolPreferences.setLivevideolist(arg2);
								TabData tabData = gson.fromJson(arg2, TabData.class);
                                tabListContents = tabData.getRes_data().getTab_content();
								pfragment.updateListData(tabListContents);
							} else if (baseResponseBean.getRes_stat().equals(
									"E")) {
								// Error
								com.galretec.model.error.Error error = gson.fromJson(arg2, com.galretec.model.error.Error.class);
								// The toast is shown only when the reply carries an error
								// description.
								if(error.getRes_data().getErr_desc() != null){
									Utils.makeToast(activity, error.getRes_data().getErr_desc());
								}
							} else if (baseResponseBean.getRes_stat().equals(
									"N")) {
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}

					}
				});
	}

	/**
	 * Prepares a JSON Object with request to retrieve Popular Video List
	 */
	private JSONObject preparePopularDataRequest(String schoolId, String tab_flag, String tab_id) {
		// The school id, tab flag and tab id are copied into the request unchanged; on a
		// JSONException the partly filled object is returned.
		JSONObject subject = new JSONObject();
		try {
			subject.put("api_name", "getLiveTeachingVideo");
			subject.put("app_key", "YOUR_APP_KEY");
			subject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			subject.put("sch_id", schoolId);
			subject.put("tab_flag", tab_flag);
			subject.put("tab_id", tab_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return subject;
	}


}
