/*
 * Loads the list for the timetable assigned-day screen with one getTTHolidayList request for the
 * activity's schoolId. On status "S" the parsed res_data goes into the activity's
 * ttDayAssignListData and loadAssignList is called. On "N" the activity's no-information view is
 * made visible, and on "E" the server's error text is shown as a toast.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.TimetableAssignedDayActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.timetable.TTDayAssignData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableAssignedDayActivityHelper {

    /**
     * The callbacks write to this activity's fields and views.
     */
    private TimetableAssignedDayActivity activity;

    private static final String TAG = "CD_API";


    public TimetableAssignedDayActivityHelper(TimetableAssignedDayActivity timetableAssignedDayActivity) {
        activity = timetableAssignedDayActivity;
    }


    /**
     * activity.schoolId is read when the request is built, so it must be set before calling this.
     */
    public void requestAssignListData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareLoadAssignListData().toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // The dialog is dismissed before connectivity is checked to choose the alert text.
                Utils.dismissProgressDialog(activity);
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
                    BaseResponseBean server_base_bean = gson.fromJson(responseString, BaseResponseBean.class);
                    // Dismissed for every non-null body, before the status branches.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (server_base_bean.getRes_stat().equals("S")) {
                        TTDayAssignData serverBean = gson.fromJson(responseString, TTDayAssignData.class);
                        // The parsed data is stored on the activity before loadAssignList is
                        // called.
                        activity.ttDayAssignListData = serverBean.getRes_data();
                        activity.loadAssignList();
                    } else if (server_base_bean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc()!=null)
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (server_base_bean.getRes_stat().equals("N")) {
                        // Status "N" only reveals the empty-state view; ttDayAssignListData is
                        // left unchanged and loadAssignList is not called.
                        activity.assign_No_information_tt.setVisibility(View.VISIBLE);
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is treated as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * A JSONException is only printed, and the partly built object is still sent.
     */
    private JSONObject prepareLoadAssignListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getTTHolidayList");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
