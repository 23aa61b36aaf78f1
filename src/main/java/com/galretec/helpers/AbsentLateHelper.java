/*
 * Fetches a student's attendance (absent/late) data for a ClassroomActivity, then switches that
 * activity to the matching tab and fragment once the server answers. requestAbsentLateData builds
 * a JSON payload with prepareAbsentLateDataRequest and posts it as the single "data" form
 * parameter to ApiConstants.BASE_URL. The reply is handled asynchronously in the response-handler
 * callbacks. A successful reply's raw text is saved in NeverSkipSchoolPreferences before any
 * fragment is shown, and the activity's notifyFlag decides which fragment appears.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.ClassroomActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsentLateHelper {

    private static final String TAG = "AbsentLate";
    /**
     * Host activity whose tabs, notifyFlag and fragment methods the response handler drives.
     */
    private final ClassroomActivity activity;

    public AbsentLateHelper(ClassroomActivity activity){
        this.activity=activity;
    }

    /**
     * Routes the dismissal through runOnUiThread, so it can be called from a callback that is not
     * on the UI thread.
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
     * schId and stuId are sent exactly as given. The failure callback, the null-body branch and
     * the non-null success path each dismiss the progress dialog.
     */
    public void requestAbsentLateData(final String schId, final String stuId) {
        RequestParams params = new RequestParams();
        params.put("data", prepareAbsentLateDataRequest(schId,stuId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked only after the failure, to choose between the
                // network-error and server-error messages.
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
                    // The reply is first parsed only for its res_stat envelope. "S", "E" and "N"
                    // each pick a branch, and any other value does nothing further.
                    BaseResponseBean baseResponseBean = gson.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        // The raw JSON text is stored rather than a parsed object, and this
                        // happens before the fragment switch below.
                        NeverSkipSchoolPreferences.setAbsentlate(s);
                        // Checks the attendance tab and the first sub-tab and unchecks the second,
                        // so the tab state matches the fragment opened next.
                        activity.attendanceTab.setChecked(true);
                        activity.firstTab.setChecked(true);
                        activity.secondTab.setChecked(false);
                        // Only "CLLA" opens the late view; any other notifyFlag value opens the
                        // absent view.
                        if(activity.notifyFlag.equals("CLLA")){
                            activity.showLateFragment();
                        }else {
                            activity.showAbsentFragment();
                        }

                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        // On "E", the same text is parsed again as the error model to reach
                        // res_data.err_desc. A toast appears only when that description is
                        // present.
                        com.galretec.model.error.Error error = gson.fromJson(s, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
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
     * Builds the getAttendanceData payload from the app key, the stored installation key and the
     * two ids. On a JSONException the trace is printed and the partly filled object is still
     * returned.
     */
    private JSONObject prepareAbsentLateDataRequest(String schId ,String stuId) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("api_name", "getAttendanceData");
            jsonRequest.put("app_key", "YOUR_APP_KEY");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", schId);
            jsonRequest.put("stu_id", stuId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }

}
