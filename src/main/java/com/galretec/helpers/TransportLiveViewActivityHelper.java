/*
 * Sends the server requests behind the live view and writes their results into the activity it was
 * built with: the transport students of a school, live data for one chosen student id, and the
 * school's home status (logo, name, start month, socket URL and menu list). Each public method
 * builds a JSON body with a private prepare method, posts it as the form field "data" to
 * ApiConstants.BASE_URL, and on reply reads res_stat through BaseResponseBean before parsing the
 * same string into the call's own type. The callbacks read and assign public activity fields, so
 * schoolId, uId and schoolImageIV must be set before the matching call.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.TransportLiveViewActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.error.Error;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.livetrack.TransLiveViewData;
import com.galretec.model.livetrack.TransLiveViewDataBean;
import com.galretec.model.transhistory.TransportStudentListData;
import com.galretec.model.transhistory.TransportStudentProfileData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportLiveViewActivityHelper {

    /**
     * Source of schoolId and uId, target of the parsed results, and the context for dialogs,
     * toasts and resources.
     */
    private final TransportLiveViewActivity activity;
    /**
     * Same tag value as in TransportAllLiveViewActivityHelper, so both helpers log raw responses
     * under one filter.
     */
    private String TAG = "LIVE_API";

    public TransportLiveViewActivityHelper(TransportLiveViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests getLiveData_v1 for the given student id and returns at once; on "S" the callback
     * passes res_data to activity.setLiveTransData.
     */
    public void getLiveTrackData(String selectedStudentID) {
        RequestParams params = new RequestParams();
        JSONObject dataObject = prepareBusLiveDataRequest(selectedStudentID);
        params.put("data", dataObject.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // No network at failure time gives network_error_message; otherwise server_error
                // is shown, whatever the status code.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // Read first only for res_stat; the string is parsed again below into the type
                    // for that status.
                    BaseResponseBean baseResponse = gson.fromJson(responseString, BaseResponseBean.class);
                    // Every non-null reply dismisses the dialog here, before the status is
                    // checked.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TransLiveViewData liveViewDataResponseBean = gson.fromJson(responseString, TransLiveViewData.class);
                        TransLiveViewDataBean data_reports = liveViewDataResponseBean.getRes_data();
                        activity.setLiveTransData(data_reports);
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        // err_desc is toasted only when non-null, so an "E" reply without it only
                        // closes the dialog.
                        Error errorbean = gson.fromJson(responseString, Error.class);
                        if (null != errorbean.getRes_data().getErr_desc()) {
                            Utils.makeToast(activity, errorbean.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        // Repeats the dismissal done above; no message is shown for "N".
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body on the success path gives a server_error toast, not an alert.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }

        });
    }

    /**
     * Adds stu_id to the common fields; the id goes in as given, so a null id is passed to
     * JSONObject.put unchanged.
     */
    private JSONObject prepareBusLiveDataRequest(String selectedStudentID) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("api_name", "getLiveData_v1");
            dataObject.put("app_key", "YOUR_APP_KEY");
            dataObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            dataObject.put("sch_id", activity.schoolId);
            dataObject.put("stu_id", selectedStudentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Fetches the students who use transport. As in the other calls, every reply dismisses the
     * progress dialog first.
     */
    public void getTransportStudents() {
        RequestParams params = new RequestParams();
        JSONObject dataObject = prepareTransStudentDataRequest();
        params.put("data", dataObject.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponse = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TransportStudentListData transportStudentListData = gson.fromJson(responseString, TransportStudentListData.class);
                        // data_reports refers to the same object as transportStudentListData;
                        // nothing is copied.
                        TransportStudentListData data_reports = transportStudentListData;
                        ArrayList<TransportStudentProfileData> transportStudentProfileDatas = data_reports.getRes_data().getStu_list();
                        // For an empty list the activity's field keeps its old value,
                        // setupStudentList is not called, and a short no_student_msg_transport
                        // toast is shown.
                        if (transportStudentProfileDatas.size() != 0) {
                            // The list is assigned to the activity before setupStudentList runs.
                            activity.transportStudentProfileDatas = transportStudentProfileDatas;
                            activity.setupStudentList();
                        } else {
                            Toast.makeText(activity, R.string.no_student_msg_transport,
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error errorbean = gson.fromJson(responseString, Error.class);
                        if (null != errorbean.getRes_data().getErr_desc()) {
                            Utils.makeToast(activity, errorbean.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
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
     * Carries only the common school fields, with api_name getTransportStudentList.
     */
    private JSONObject prepareTransStudentDataRequest() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("api_name", "getTransportStudentList");
            dataObject.put("app_key", "YOUR_APP_KEY");
            dataObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            dataObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Requests getHomeStatus_v11; unlike the other calls here, no callback touches the progress
     * dialog and there is no "N" branch, so any status other than "S" or "E" leaves the screen
     * unchanged.
     */
    public void requestHomeStatusData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareHomeStatusRequest().toString());
        // Goes to standard output, not through Log with TAG.
        System.out.println("===" + this.getClass().getName());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Alerts without dismissing any progress dialog.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponse = gson.fromJson(responseString, BaseResponseBean.class);
                    Log.d(TAG, responseString);
                    if (baseResponse.getRes_stat().equals("S")) {
                        HomeStatusList homeStatusresponsebean = gson.fromJson(responseString, HomeStatusList.class);
                        // The full raw reply, res_stat included, is saved to preferences through
                        // setHomeMenu before any view is updated.
                        NeverSkipSchoolPreferences.setHomeMenu(responseString.toString());
                        // The logo URL from res_data goes to the activity's image view.
                        activity.schoolImageIV.setImageUrl(homeStatusresponsebean.getRes_data().getSch_logo(), false);
                        activity.startMonth = homeStatusresponsebean.getRes_data().getStart_month();
                        activity.schoolName = homeStatusresponsebean.getRes_data().getSch_name();
                        // socketUrl is only stored on the activity; no connection is opened here.
                        activity.socketUrl = homeStatusresponsebean.getRes_data().getSocket_url();
                        ((TextView) activity.findViewById(R.id.school_name_BarTitle)).setText(activity.schoolName);
                        // The menu list is handed over last, after the school fields and the bar
                        // title have been set.
                        activity.setupHomeStatusListViews(homeStatusresponsebean.getRes_data().getMenu_list());
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error errorbean = gson.fromJson(responseString, Error.class);
                        if (null != errorbean.getRes_data().getErr_desc()) {
                            Utils.makeToast(activity, errorbean.getRes_data().getErr_desc());
                        }
                    }
                } else {
                    // A null body shows a server_error toast and nothing else.
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }

        });
    }

    /**
     * Adds uid from the activity and app_ver from the stored registration version to the common
     * school fields; a JSONException leaves the object with the fields put so far.
     */
    private JSONObject prepareHomeStatusRequest() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("api_name", "getHomeStatus_v11");
            dataObject.put("app_key", "YOUR_APP_KEY");
            dataObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            dataObject.put("sch_id", activity.schoolId);
            dataObject.put("uid", activity.uId);
            dataObject.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject;
    }
}
