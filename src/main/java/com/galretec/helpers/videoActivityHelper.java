/*
 * Fetches the live teaching video list for LiveTeachingVideoActivity. requestVideoListData builds
 * a getLiveTeachingVideoById request from the school, tab flag, tab id and search key and posts it
 * as the "data" field to ApiConstants.BASE_URL. On a reply it branches on res_stat: S parses
 * TabData and passes it to activity.setUpRecyclerView, and E shows the server's error text if
 * there is any. inst_key is read from preferences, so activation must already have stored it.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.LiveTeachingVideoActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.liveteaching.TabData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class videoActivityHelper {
    public LiveTeachingVideoActivity activity;

    public videoActivityHelper(LiveTeachingVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers show a progress dialog beforehand, and every reply or failure path dismisses it.
     */
    public void requestVideoListData(final String schoolId,  final String tabflag,
                                        final String tabId, final String search_key) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareVideoListRequest(schoolId, tabflag,tabId,search_key).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);

                // With no connectivity the network message is shown, otherwise the server error
                // alert.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {

                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseBean = gson.fromJson(response, com.galretec.model.BaseResponseBean.class);
                    // A null bean gives a null status, and the constant-first equals checks then
                    // all fail, so only the dialog is dismissed and the response logged.
                    String status = baseBean != null ? baseBean.getRes_stat() : null;
                    Utils.dismissProgressDialog(activity);
                    Log.d("RoundedDrawable", response);
                    if ("S".equals(status)) {
                        // The full response is parsed a second time into TabData only when the
                        // status is S.
                        TabData tabData = gson.fromJson(response, TabData.class);
                        activity.setUpRecyclerView(tabData);
                    } else if ("E".equals(status)) {
                        com.galretec.model.error.Error error = gson.fromJson(response, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if ("N".equals(status)) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is reported with the generic server error toast.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });

    }
    /**
     * All four arguments are copied unchanged into the request object.
     */
    private JSONObject prepareVideoListRequest(String schoolId, String tabflag,String tabId,String search_key) {
        JSONObject request = new JSONObject();
        try {
            request.put("api_name", "getLiveTeachingVideoById");
            request.put("app_key", "YOUR_APP_KEY");
            request.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            request.put("sch_id", schoolId);
            request.put("tab_flag", tabflag);
            request.put("tab_id", tabId);
            request.put("search_key", search_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

}
