/*
 * Sends a live-teaching search for a school, keyword and tab flag to the server, and shows the
 * results in the LiveteachingActivity. requestSearchData posts the JSON from
 * prepareSearchDataRequest under "data". On an "S" reply the handler caches the raw text in
 * preferences, parses it into TabData and builds a LiveTeachingAdapter over tab_content for the
 * activity's recycler view. It then swaps which of the activity's two layouts is visible and
 * passes the list to activity.updateListData. Failures and "E" replies are reported with dialogs
 * or toasts.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.adapter.LiveTeachingAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.liveteaching.TabData;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTeachingSearchHelper{
    public final LiveteachingActivity activity;
    private EditText searchET;


    /**
     * Both public fields hold the results of the most recent successful search. They are null
     * before the first one and replaced on each later success.
     */
    public LiveTeachingAdapter liveTeachingAdapter;

    public ArrayList<TabListContent> tabListContents;

    public LiveTeachingSearchHelper(LiveteachingActivity activity, EditText searchET) {
        this.activity = activity;
        this.searchET = searchET;
    }

    /**
     * Returns at once, and the results are applied later in the callbacks. Every callback path
     * dismisses the progress dialog, so the caller is expected to have shown it.
     */
    public void requestSearchData(String school_id, String keyword, String tabFlag) {
        RequestParams params = new RequestParams();
        params.put("data", prepareSearchDataRequest(school_id,keyword,tabFlag).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL,params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          String arg2, Throwable arg3) {
                        Utils.dismissProgressDialog(activity);
                        // Offline at the moment of failure gives the network message, and
                        // otherwise the failure is shown as a server error.
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(activity, "",
                                    activity.getResources()
                                            .getString(R.string.server_error));
                        }

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        if (arg2 != null) {
                            Gson gson = new Gson();
                            // Parsed first only to read res_stat, then parsed again from the same
                            // text into TabData or the error type.
                            BaseResponseBean commonData = gson.fromJson(arg2,
                                    BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            Log.d("ContentValues", arg2);
                            if (commonData
                                    .getRes_stat().equals("S")) {
                                // The raw reply is cached in preferences before it is parsed into
                                // TabData, so the cache holds the latest "S" reply.
                                NeverSkipSchoolPreferences.setLivevideolist(arg2);
                                TabData tabData = gson.fromJson(arg2,TabData.class);
                                tabListContents = tabData.getRes_data().getTab_content();

                                // A new adapter is built per search and replaces whatever the
                                // recycler view showed before.
                                liveTeachingAdapter = new LiveTeachingAdapter(activity,tabListContents,activity.schoolId, activity,activity.tabFlag);
                                activity.mRecyclerView.setAdapter(liveTeachingAdapter);

                                // The layouts are swapped only on this branch, and also when
                                // tab_content is empty. "E", "N" and failure replies leave the
                                // current layout as it was.
                                activity.mLinearLayoutTwo.setVisibility(View.VISIBLE);
                                activity.mLinearLayoutOne.setVisibility(View.GONE);

                                // updateListData receives the same list instance that the adapter
                                // was built with.
                                activity.updateListData(tabListContents);
                            } else if (commonData
                                    .getRes_stat().equals("E")) {
                                com.galretec.model.error.Error error = gson.fromJson(arg2,
                                        com.galretec.model.error.Error.class);
                                // When err_desc is null, an "E" reply shows nothing.
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity,
                                            error.getRes_data().getErr_desc());
                                }
                            } else if (commonData
                                    .getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            // A null body is reported as a server error in a toast rather than a
                            // dialog.
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity,
                                    activity.getResources()
                                            .getString(R.string.server_error));
                        }

                    }
                });

    }

    /**
     * s is sent as sch_id. If put throws JSONException, the trace is printed and the partly filled
     * object is still returned and posted.
     */
    private JSONObject prepareSearchDataRequest(String s ,String keyword, String tabFlag) {
        JSONObject job = new JSONObject();
        try {
            job.put("api_name", "getLiveTeachingSearch");
            job.put("app_key", "YOUR_APP_KEY");
            job.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            job.put("sch_id", s);
            job.put("search_key",keyword  );
            job.put("tab_flag",tabFlag  );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

}
