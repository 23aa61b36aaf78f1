/*
 * Loads a student's exam marks and switches the classroom screen to the matching view.
 * requestExamResultReportData posts the getMarkReportData payload from prepareExamDataRequest as
 * the form field "data". On a successful reply the raw response text is saved through
 * NeverSkipSchoolPreferences.setExamresult, and the activity's notifyFlag decides which fragment
 * is shown. Error replies are toasted, transport failures appear as an alert, and the progress
 * dialog is dismissed on each of those paths.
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

public class ExamResultReportHelper {


    private final ClassroomActivity activity;

    public ExamResultReportHelper(ClassroomActivity activity) {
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
     * Returns right after queuing the post; the fragment change happens only later, in onSuccess.
     */
    public void requestExamResultReportData(String school_id, String student_id) {
        RequestParams params = new RequestParams();
        params.put("data", prepareExamDataRequest(school_id,student_id).toString());
        // The printed params include the full JSON payload with the installation key, written to
        // standard output before the request is sent.
        System.out.println("==="+getClass().getName());
        System.out.println(params);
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

                        // The whole response string, envelope included, is cached before either
                        // fragment is shown, so a fragment that reads the cached result when it
                        // opens sees this reply.
                        NeverSkipSchoolPreferences.setExamresult(s);
                        // "CLRP" opens the report view, anything else the result view
                        if (activity.notifyFlag.equals("CLRP"))
                            activity.showexamReportFragment();
                            else
                            activity.showexamResultFragment();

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
     * Builds the getMarkReportData payload. A null id makes JSONObject.put drop that key, and a
     * JSONException is only printed, so a possibly partial object is sent.
     */
    private JSONObject prepareExamDataRequest(String school_id, String student_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getMarkReportData");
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
