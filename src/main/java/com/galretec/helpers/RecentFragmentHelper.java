/*
 * Fetches the live-teaching video list for one school tab and hands it to the recent-list
 * fragment. requestRecentListData builds a JSON body with prepareTrendDataRequest and posts it as
 * the single "data" form field to the shared base URL. The asynchronous handler decodes the reply
 * first as a generic status bean and then, on status "S", as TabData. The fragment's swipe spinner
 * and the progress dialog are cleared on failure and on any non-null success.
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
import com.galretec.fragments.RecentFragment;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.error.Error;
import com.galretec.model.liveteaching.TabData;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the activity for dialogs, resources and toasts, and the fragment whose list and swipe
 * layout the response handler updates.
 */
public class RecentFragmentHelper {
    public final LiveteachingActivity activity;
    public RecentFragment rfragment;
    /**
     * Replaced, not merged, on each "S" response; it stays null until the first one arrives.
     */
    public ArrayList<TabListContent> tabListContents;
    private static final String TAG = "Recent";

    public RecentFragmentHelper(LiveteachingActivity activity, RecentFragment rfragment) {
        this.activity = activity;
        this.rfragment=rfragment;
    }

    private void dismissProgressDialog() {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }

    /**
     * Returns at once; results arrive later in the handler callbacks. sch_id is only read by the
     * request builder.
     */
    public void requestRecentListData(final String sch_id, String tabFlag, String tabID) {

        final RequestParams params = new RequestParams();
        params.put("data", prepareTrendDataRequest(sch_id, tabFlag, tabID).toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                rfragment.mSwipeLayout.setRefreshing(false);
                // A failed request is reported as a network error when no connection is available,
                // and as a server error otherwise.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (responseString != null) {

                    Gson gson = new Gson();
                    // The reply is parsed into the common envelope only to read res_stat; the same
                    // string is parsed again into the concrete type that fits that status.
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // A non-null success callback stops the swipe spinner, as does onFailure.
                    rfragment.mSwipeLayout.setRefreshing(false);
                    Log.d(TAG, responseString);


                    String status = baseResponseBean.getRes_stat();

                    if (status.equals("S")) {

                       // The whole raw response is cached in preferences, not just the tab list,
                       // and this happens before the tab data is parsed.
                       NeverSkipSchoolPreferences.setLivevideolist(responseString);

                        TabData tabData = gson.fromJson(responseString, TabData.class);
                        // The list under res_data.tab_content becomes this helper's field, and the
                        // same list is passed on to the fragment.
                        tabListContents = tabData.getRes_data().getTab_content();

                        rfragment.updateListData(tabListContents);



                    } else if (status.equals("E")) {

                        // "E" replies are parsed again as an Error. A toast appears only when
                        // err_desc is present; otherwise nothing is shown.
                        Error error = gson.fromJson(responseString, Error.class);

                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (status.equals("N")) {

                        // "N" only closes the dialog again; any other status value leaves the
                        // screen with no feedback.
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    // A null body in the success callback is treated as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });

    }


    /**
     * api_name selects the server operation, and inst_key comes from the stored installation key;
     * tabFlag and tabID are passed through unchanged. A JSONException only prints a trace, so the
     * object is returned with whatever keys were already set.
     */
    private JSONObject prepareTrendDataRequest(String schoolID, String tabFlag, String tabID) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("api_name", "getLiveTeachingVideo");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolID);
            jsonObject.put("tab_flag", tabFlag);
            jsonObject.put("tab_id", tabID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }


}
