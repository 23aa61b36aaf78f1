/*
 * Fetches the transport students of the hosting trip screen's school, and then one student's trip
 * data for a date. Each request is a form POST to the shared API URL whose single "data" field
 * holds a JSON request built by a private builder from the activity's schoolId and the stored
 * installation key. Replies are read first as a generic bean whose res_stat picks the branch: "S"
 * parses the full typed model, writes it into a public field of the activity and calls an activity
 * method to show it, and "E" toasts the server's error text. The activity is the only state, used
 * for input, output, resources and dialogs.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.TransportTripDataActivitity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.transhistory.TransportStudentListData;
import com.galretec.model.transhistory.TransportStudentProfileData;
import com.galretec.model.tripdata.TripStudentData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportTripDataActivitiyHelper {

    /**
     * Tag under which every non-null reply body is logged on success.
     */
    private String TAG = "LIVE_API";
    /**
     * Screen that supplies schoolId, receives parsed results in its public fields, and gives the
     * context for dialogs, toasts and string resources.
     */
    private final TransportTripDataActivitity activity;

    public TransportTripDataActivitiyHelper(TransportTripDataActivitity activity) {
        this.activity = activity;
    }

    /**
     * Requests the student list for the activity's school. Every callback path, failure or
     * success, dismisses any progress dialog on the activity.
     */
    public void getTransportStudents() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareTransStudentDataRequest().toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.dismissProgressDialog(activity);
                        // Connectivity is checked when the failure arrives, to choose between the
                        // network message and the generic server message. Both are shown as alerts
                        // with an empty title.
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
                            // Only res_stat is read from the base bean; the same string is parsed
                            // again below into the model that matches the status.
                            BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, responseString);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                TransportStudentListData transportStudentBean = gson.fromJson(responseString, TransportStudentListData.class);
                                ArrayList<TransportStudentProfileData> mTransportStudentProfileDatas = transportStudentBean.getRes_data().getStu_list();
                                // An empty list only shows a toast and leaves the activity's
                                // current list field as it was.
                                if (mTransportStudentProfileDatas.size() != 0) {
                                    // The new list replaces the activity's field before
                                    // setupStudentList is called.
                                    activity.transportStudentProfileDatas = mTransportStudentProfileDatas;
                                    activity.setupStudentList();
                                } else {
                                    Toast.makeText(activity, R.string.no_student_msg_transport, Toast.LENGTH_SHORT).show();
                                }
                            } else if (baseResponseBean.getRes_stat().equals("E")) {
                                com.galretec.model.error.Error gsonError = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                                // A null error description shows nothing more, since the dialog
                                // was already dismissed above.
                                if (gsonError.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, gsonError.getRes_data().getErr_desc());
                                }
                            } else if (baseResponseBean.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            // A null body is reported like a server error, but as a toast rather
                            // than the alert used by onFailure.
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * api_name selects the student list call on the server, and sch_id is read from the activity
     * when the request is built. A JSONException is only printed, and the object built so far is
     * still returned and sent.
     */
    private JSONObject prepareTransStudentDataRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTransportStudentList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Requests the trip record of one student for the given date. The date is sent unchanged in
     * the "dat" field, so its format is whatever the caller passes. The activity's schoolId is
     * read when the request is built.
     */
    public void requestTripData(String studentId, final String date) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareTransTripDataRequest(studentId, date).toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.dismissProgressDialog(activity);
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
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, responseString);
                            if (baseResponseBean.getRes_stat().equals("S")) {
                                // The whole reply is parsed into TripStudentData and stored on the
                                // activity before updateTripData is called with "P". What "P"
                                // selects is up to the activity.
                                activity.tripStudentData = gson.fromJson(responseString, TripStudentData.class);
                                activity.updateTripData("P");
                            } else if (baseResponseBean.getRes_stat().equals("E")) {
                                // Same error handling as the list request: the server's
                                // description is shown as a toast only when present.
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
     * Carries the same base fields as the list request, plus "dat" and "stu_id" for the chosen
     * student and date.
     */
    private JSONObject prepareTransTripDataRequest(String studentId, String date) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTripData_v1");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", date);
            data.put("stu_id", studentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
