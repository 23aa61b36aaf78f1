/*
 * Loads a school's live-teaching video list for one tab and passes it to the trending fragment,
 * posting a JSON request in the "data" form field to the shared API URL. The reply is first read
 * for its res_stat. On "S" the raw body is saved in preferences, parsed into TabData, kept in
 * tabListContents and passed to the fragment's updateListData. Failures and error replies show
 * alert dialogs or toasts on the activity. The activity and fragment set in the constructor are
 * used directly from the network callbacks.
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
import com.galretec.fragments.TrendingFragment;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.liveteaching.TabData;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingFragmentHelper {
    /**
     * Tag under which every non-null reply body is logged on success.
     */
    private static final String TAG = "Trending";
    public final LiveteachingActivity activity;
    public TrendingFragment tfragment;
    /**
     * Contents of the latest "S" reply. It stays null until one arrives, and later errors do not
     * clear it.
     */
    public ArrayList<TabListContent> tabListContents;

    public TrendingFragmentHelper(LiveteachingActivity activity, TrendingFragment tfragment) {
        this.activity = activity;
        this.tfragment = tfragment;
    }

    /**
     * Dismisses the dialog through the no-argument Utils overload, posted with runOnUiThread so
     * the call runs on the activity's UI thread.
     */
    private void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }

    /**
     * schoolId, tabFlag and tabId are copied unchanged into the request. The fragment and its
     * mSwipeLayout are used directly in the callbacks, so they must exist when the reply arrives.
     */
    public void requestTrendListData(final String schoolId, final String tabFlag, final String tabId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareRecentDataRequest(schoolId, tabFlag, tabId).toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // On transport failure the refresh indicator is turned off as well, so the
                        // list does not stay in the refreshing state.
                        Utils.dismissProgressDialog(activity);
                        (tfragment).mSwipeLayout.setRefreshing(false);
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "", activity.getResources()
                                    .getString(R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        if (responseString != null) {
                            Gson gson = new Gson();
                            BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                            // The swipe refresh spinner is stopped before the status is checked,
                            // so it also stops on "E" and "N" replies; null bodies
                            // leave it spinning.
                            Utils.dismissProgressDialog(activity);
                            (tfragment).mSwipeLayout.setRefreshing(false);
                            Log.d(TAG, responseString);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                // The raw reply string, not the parsed object, is stored in
                                // preferences before the tab content is extracted.
                                NeverSkipSchoolPreferences.setLivevideolist(responseString);
                                TabData webReferenceResponseBean = gson.fromJson(responseString, TabData.class);
                                // The field is replaced, not merged, so the fragment gets only
                                // this tab's content.
                                tabListContents = (webReferenceResponseBean.getRes_data().getTab_content());
                                (tfragment).updateListData(tabListContents);
                            } else if (baseResponseBean.getRes_stat().equals("E")) {
                                com.galretec.model.error.Error gsonError = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                                if (gsonError.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, gsonError.getRes_data().getErr_desc());
                                }
                            } else if (baseResponseBean.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Uses "getLiveTeachingVideo" as api_name together with the school and tab identifiers. A
     * JSONException is only printed, and the object built so far is still returned and sent.
     */
    private JSONObject prepareRecentDataRequest(String schoolId, String tabFlag, String tabId) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getLiveTeachingVideo");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);
            data.put("tab_flag", tabFlag);
            data.put("tab_id", tabId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
