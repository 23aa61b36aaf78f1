/*
 * Loads student profiles and home-menu data for a ClassroomActivity. requestStudentProfileData
 * posts a getStudentProfile request for a school. On an "S" reply it replaces
 * studentProfileListData with the server's student list and then calls updateStudentProfileData.
 * requestHomeStatusData reads the cached home-menu JSON from NeverSkipSchoolPreferences instead of
 * the network. It copies the logo, start month, school name and socket URL into the activity, then
 * sets the title and menu. Unlike the request paths in the other helpers here, the profile
 * request's callbacks never touch the progress dialog.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.ClassroomActivity;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.studentlist.StudentProfileList;
import com.galretec.model.studentlist.StudentProfileListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomActivityHelper {
    private static final String TAG="SP_API";

    public String schoolId;

    /**
     * The same object as classroomActivity: the constructor keeps it once as a plain Activity for
     * Utils calls and resources, and once cast.
     */
    public Activity activity;
    public AdapterView mDrawerListListView;
    public DrawerListAdapter adapter;
    public ClassroomActivity classroomActivity;
    public HashMap<String, Integer> map;
    /**
     * Starts empty, so readers see no students before the first successful reply. Each "S" reply
     * replaces the list instead of appending to it.
     */
    public ArrayList<StudentProfileListData> studentProfileListData;

    /**
     * The cast means passing any Activity that is not a ClassroomActivity throws
     * ClassCastException here.
     */
    public ClassroomActivityHelper(Activity activity){
        this.activity=activity;
        this.classroomActivity=(ClassroomActivity)activity;
        studentProfileListData=new ArrayList<>();


    }

    /**
     * The schoolId parameter shadows the field of the same name; only the parameter goes into the
     * request.
     */
    public void requestStudentProfileData(final String schoolId) {
        RequestParams params = new RequestParams();
        params.put("data", prepareStudentProfileRequest(schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The failure callback shows an alert chosen by connectivity without dismissing
                // any dialog.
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
                    Log.d(TAG, s);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        StudentProfileList studentProfileList =gson.fromJson(s, StudentProfileList.class);
                        // The list is taken from res_data.stu_list of the same response text.
                        studentProfileListData=studentProfileList.getRes_data().getStu_list();
                        HomeStatusList homeStatusList = gson.fromJson(s, HomeStatusList.class);
                        // The activity is notified only after the list field has been replaced.
                        classroomActivity.updateStudentProfileData();

                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(s, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        // no data: nothing to update
                    }
                } else {
                    // A null body produces a generic server-error toast and leaves the list
                    // unchanged.
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the getStudentProfile payload from the app key, the stored installation key and the
     * school id. On a JSONException the trace is printed and the partial object is returned.
     */
    private JSONObject prepareStudentProfileRequest(String schoolId) {

        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("api_name", "getStudentProfile");
            jsonRequest.put("app_key", "YOUR_APP_KEY");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }


    /**
     * Parses the cached home menu instead of calling the server. If nothing is cached, the parse
     * yields null and the first getRes_data call throws.
     */
    public void requestHomeStatusData() {

        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(),HomeStatusList.class);

        classroomActivity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        classroomActivity.startMonth=homeStatusList.getRes_data().getStart_month();
        classroomActivity.schoolName=homeStatusList.getRes_data().getSch_name();
        classroomActivity.socketUrl=homeStatusList.getRes_data().getSocket_url();
        // The title is looked up through the plain Activity reference, which points to the same
        // object as classroomActivity.
        TextView title = (TextView) activity.findViewById(R.id.school_name_BarTitle);
        title.setText(classroomActivity.schoolName);
        // The menu list is set up after the school fields have been assigned on the activity.
        classroomActivity.setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
    }

    /**
     * Same getHomeStatus_v11 payload as the announcement request, minus device and version fields.
     * Here the ids are taken from the activity's schoolId and uId.
     */
    private JSONObject prepareHomeStatusRequest() {
        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("api_name", "getHomeStatus_v11");
            jsonRequest.put("app_key", "YOUR_APP_KEY");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", classroomActivity.schoolId);
            jsonRequest.put("uid", classroomActivity.uId);
            jsonRequest.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }
}
