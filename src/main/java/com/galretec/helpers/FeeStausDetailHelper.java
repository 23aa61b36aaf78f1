/*
 * Loads a student's fee data and switches the classroom screen to a fee view. requestFeeSatutsData
 * posts the getFeeData payload from prepareFeeStatusDataRequest as the form field "data". On a
 * successful reply the raw response is saved with NeverSkipSchoolPreferences.setFeestatus, and the
 * activity's notifyFlag picks the status or the details fragment. Error replies are toasted,
 * transport failures appear as an alert, and the progress dialog is dismissed on each of those
 * paths.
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

public class FeeStausDetailHelper {


    private final ClassroomActivity activity;

    public FeeStausDetailHelper(ClassroomActivity activity) {
        this.activity = activity;
    }

    private void dismissProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });

    }

    private static final String TAG = "ExamResult";

    /**
     * Returns right after queuing the post; the cached fee data changes only when a successful
     * reply arrives.
     */
    public void requestFeeSatutsData(String school_id, String student_id) {
        RequestParams params = new RequestParams();
        params.put("data", prepareFeeStatusDataRequest(school_id,student_id).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The message depends on connectivity when the failure is reported, not on the
                // status code or throwable, so an HTTP error while online shows the server error
                // text.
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
                    // The body is parsed twice: first into BaseResponseBean only to read res_stat,
                    // then into the error model when the status is "E".
                    BaseResponseBean baseResponseBean = gson.fromJson(s.toString(), BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);


                    if (baseResponseBean.getRes_stat().equals("S")) {

                                 // Caches the full response text, envelope included, before the
                                 // fragment switch, so a fragment that reads the cached fee data
                                 // when it opens sees this reply.
                                 NeverSkipSchoolPreferences.setFeestatus(s);

                        // "CLST" or no flag opens the status view, any other flag the details view
                        if (activity.notifyFlag.equals("CLST")|| activity.notifyFlag.equals("") )
                            activity.showFeeStatusFragment();
                        else
                            activity.showFeeDetailsFragment();

                    }else if (baseResponseBean.getRes_stat().equals("E")) {

                        com.galretec.model.error.Error error = gson.fromJson(s.toString(), com.galretec.model.error.Error.class);
                        String err_desc = error.getRes_data().getErr_desc();
                        // An error reply without err_desc produces no message.
                        if (err_desc != null) {
                            Utils.makeToast(activity, err_desc);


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
     * Builds the getFeeData payload. A null id makes JSONObject.put drop that key, and a
     * JSONException is only printed, so a possibly partial object is returned and sent.
     */
    private JSONObject prepareFeeStatusDataRequest(String school_id, String student_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getFeeData");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", school_id);
            jsonObject.put("stu_id", student_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
