/*
 * Fetches the download details for one exam report and opens the report file. requestReportData
 * builds a JSON payload with prepareExamDataRequest and sends it as the single form field "data"
 * to the shared API URL. An anonymous response handler then reads the reply, and its res_stat
 * picks the branch. On "S" the file URL, reference and name go to OpenPdfTask once write storage
 * access is granted; on "E" the server's error text is toasted. Every callback reports through the
 * FragmentActivity given to the constructor.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.exam.ExamReportData;
import com.galretec.utils.OpenPdfTask;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportDownloadHelper {


    private final FragmentActivity activity;
    /**
     * Read and write storage permissions are asked for together, though only write access is
     * checked before a download starts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code for the storage permissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String TAG = "REPORT";


    public ExamReportDownloadHelper(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Sends the report request asynchronously and returns at once; every outcome arrives later in
     * the handler below, which also dismisses the progress dialog.
     */
    public void requestReportData(String school_id, String student_id,String rep_id) {
        RequestParams params = new RequestParams();
        params.put("data", prepareExamDataRequest(school_id,student_id,rep_id).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The message depends on connectivity when the failure is reported, not on the
                // status code or throwable, so an HTTP error while the device is online shows the
                // server error text.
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
                    // then again into the model that matches that status.
                    BaseResponseBean baseResponseBean = gson.fromJson(s.toString(), BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);


                    if (baseResponseBean.getRes_stat().equals("S")) {


                        ExamReportData examReportData = gson.fromJson(s.toString(), ExamReportData.class);
                        String file_url = examReportData.getRes_data() .getTmp_url();


                        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // When access is missing, the system prompt is shown with request code 1
                        // and no download starts. Nothing in this class retries after the user
                        // answers, so the report opens only on a later call made with access
                        // already granted.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // We don't have permission so prompt the user
                            ActivityCompat.requestPermissions(
                                    activity,
                                    PERMISSIONS_STORAGE,
                                    REQUEST_EXTERNAL_STORAGE
                            );
                        }else {
                            // OpenPdfTask receives three strings in this order: the file URL, the
                            // reference converted with String.valueOf, and the file name.
                            new OpenPdfTask(activity).execute(new String[]{file_url,String.valueOf(examReportData.getRes_data().getTmp_ref()),examReportData.getRes_data().getTmp_name()});
                        }

                    }else if (baseResponseBean.getRes_stat().equals("E")) {

                        com.galretec.model.error.Error error = gson.fromJson(s.toString(), com.galretec.model.error.Error.class);
                        String err_desc = error.getRes_data() .getErr_desc();
                        // An error reply without err_desc produces no message at all, since the
                        // dialog was already dismissed above.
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
     * Builds the getReportDownload payload; a null id makes JSONObject.put remove that key, so the
     * request then omits it.
     */
    private JSONObject prepareExamDataRequest(String school_id, String student_id,String rep_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getReportDownload");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", school_id);
            jsonObject.put("stu_id", student_id);
            jsonObject.put("rep_id", rep_id);


        } catch (JSONException e) {
            // A JSONException is only printed; the possibly partial object is still returned and
            // sent.
            e.printStackTrace();
        }
        return jsonObject;
    }


}
