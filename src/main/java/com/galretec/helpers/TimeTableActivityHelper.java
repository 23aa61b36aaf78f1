/*
 * Fetches data for the timetable screen from the shared endpoint in two separate requests.
 * requestStudentProfileData asks for a school's student profiles and hands the list to the
 * activity for its profile view. requestTimetableData sends the activity's current studId and date
 * and hands the returned timetable to the activity. Both parse each response first as a base bean
 * to read res_stat, then into the model for that status. Results are written straight into public
 * fields of TimeTableActivity before its update methods are called.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.TimeTableActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.studentlist.StudentProfileList;
import com.galretec.model.studentlist.StudentProfileListData;
import com.galretec.model.timetable.TimeTableDataBean;
import com.galretec.model.timetable.TimeTableList;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableActivityHelper {

    /**
     * Shared with the callbacks, which assign the activity's public fields and call its update
     * methods.
     */
    public TimeTableActivity activity;
    private static final String TAG = "SP_API";
    public ArrayList<StudentProfileListData> studentProfileListData;
    public ArrayList<TimeTableList> TimeTableList;

    public TimeTableActivityHelper(TimeTableActivity timeTableActivity) {
        activity = timeTableActivity;
    }

    /**
     * The post is asynchronous; results arrive later in the callbacks below.
     */
    public void requestStudentProfileData(String schoolId) {
        RequestParams params = new RequestParams();
        params.put("data", prepareStudentProfileData(schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // The dialog is dismissed first, then connectivity is checked to choose which
                // alert to show.
                Utils.dismissProgressDialog(activity);
                if(!Utils.isNetworkAvailable(activity)){
                    Utils.showAlertDialog(activity, "",activity.getResources().getString(R.string.network_error_message));
                }else{
                    Utils.showAlertDialog(activity, "",activity.getResources().getString(R.string.server_error));
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Unlike the timetable request, a successful profile response does not dismiss the
                // progress dialog here. Only the null, "E" and "N" paths do.
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean server_base_bean = gson.fromJson(responseString, BaseResponseBean.class);
                    Log.d(TAG, responseString);
                    // Only the exact status "S" reaches the profile update; a status other than S,
                    // E or N does nothing.
                    if (server_base_bean.getRes_stat().equals("S")) {
                        StudentProfileList serverBean = gson.fromJson(responseString, StudentProfileList.class);
                        // The list is set on the activity before updateStudentProfile is called.
                        activity.studentProfileListData=serverBean.getRes_data().getStu_list();
                        activity.updateStudentProfile();
                    } else if (server_base_bean.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        com.galretec.model.error.Error error = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc()!=null)
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (server_base_bean.getRes_stat().equals("N")) {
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
     * activity.studId and activity.date are read when the request is built, so they must be set
     * before this call.
     */
    public void requestTimetableData(String schoolId) {
        RequestParams params = new RequestParams();
        params.put("data", prepareTimetableData(schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if(!Utils.isNetworkAvailable(activity)){
                    Utils.showAlertDialog(activity, "",activity.getResources().getString(R.string.network_error_message));
                }else{
                    Utils.showAlertDialog(activity, "",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean server_base_bean = gson.fromJson(responseString, BaseResponseBean.class);
                    // Dismissed as soon as a body arrives, before the status is checked.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (server_base_bean.getRes_stat().equals("S")) {
                        TimeTableDataBean serverBean = gson.fromJson(responseString, TimeTableDataBean.class);
                        // res_data is stored as the activity's timetable list before
                        // updateTimetableData is called.
                        activity.timeTableList=serverBean.getRes_data();
                        activity.updateTimetableData();
                    } else if (server_base_bean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc()!=null)
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (server_base_bean.getRes_stat().equals("N")) {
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
     * Builds the getStudentProfile payload for one school; a JSONException is only printed, and
     * the object is returned as far as it was filled.
     */
    private JSONObject prepareStudentProfileData(String schoolId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getStudentProfile");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same pattern as the profile payload, with the student id and date read from the activity at
     * call time.
     */
    private JSONObject prepareTimetableData(String schoolId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getStudentTTById");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
            jsonObject.put("stu_id", activity.studId);
            jsonObject.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
