/*
 * Loads the home-status menu for a school on behalf of the Announcement screen.
 * requestHomeStatusData builds a getHomeStatus_v11 payload, posts it as the "data" form field and
 * waits for the callbacks. On an "S" reply it stores the raw JSON under the home-menu preference
 * and then calls setUpRecyclerView. Because of that order, anything the rebuild reads from
 * preferences is already current. uId is read when the payload is built, so it has to be assigned
 * before requestHomeStatusData to be sent.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.Announcement;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementHelper {

    /**
     * Log tag used when echoing each successful response body.
     */
    private String TAG="WELCOME_API";
    Announcement activity;
    /**
     * User id sent as "uid". It starts empty, so a request made before it is assigned sends an
     * empty string.
     */
    public String uId="";


    public AnnouncementHelper(Announcement activity){
        this.activity=activity;
    }



    /**
     * Returns right away; all results arrive in the callbacks below.
     */
    public void requestHomeStatusData(final String schoolId) {
        RequestParams params = new RequestParams();
        params.put("data", prepareHomeStatusRequest(schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The dialog is dismissed before an alert is shown, so the two never overlap.
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    // On "S", the text is saved as the home menu and the activity's list is
                    // rebuilt from it.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        HomeStatusList homeStatusList = gson.fromJson(s, HomeStatusList.class);
                        NeverSkipSchoolPreferences.setHomeMenu(s.toString());
                        activity.setUpRecyclerView();

                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        // The swipe-refresh spinner is stopped here on "E" and for a null body;
                        // the "S" and "N" paths do not touch it in this helper.
                        activity.mSwipeLayout.setRefreshing(false);
                        com.galretec.model.error.Error error= gson.fromJson(s, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc()!=null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body stops the spinner, closes the dialog and shows a generic
                    // server-error toast.
                    activity.mSwipeLayout.setRefreshing(false);
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * version_id "119" and notification_id "0" are fixed literals, while app_ver and device_id
     * come from stored registration data. On a JSONException the trace is printed and the partial
     * object is returned.
     */
    private JSONObject prepareHomeStatusRequest(String schoolId) {
        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("api_name", "getHomeStatus_v11");
            jsonRequest.put("app_key", "YOUR_APP_KEY");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", schoolId);
            jsonRequest.put("uid", uId);
            jsonRequest.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            jsonRequest.put("device_id", NeverSkipSchoolPreferences.getRegId());
            jsonRequest.put("version_id", "119");
            jsonRequest.put("notification_id", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }

    /**
     * Hides the soft keyboard for whichever view has focus. Nothing happens when no view is
     * focused.
     */
    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            boolean equals = currentFocus.equals("");
            if (!equals)
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
