/*
 * Drives the splash screen's startup requests, all posted to one backend endpoint.
 * requestForSchoolList posts a getSchoolList request. On success it stores the tracking reference
 * the first time one arrives. It then either hands the raw school list to the activity to display,
 * or, when the server says not to show it, records LMS status and the installed version code and
 * calls requestHomeStatusData for the first school. That second request copies the start month,
 * school name and socket URL into public fields of the SplashActivity and passes the menu list and
 * opening-screen code back to it. Each response is parsed first as BaseResponseBean so res_stat
 * can pick the success, error or no-data path. The uId field must be set before
 * requestHomeStatusData for it to reach the request.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.SplashActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.schoollist.SchoolList;
import com.galretec.model.schoollist.SchoolSearchListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityHelper {

    /**
     * Cast from the Activity given to the constructor; the callbacks read and write its public
     * fields and call its screen methods.
     */
    private final SplashActivity activity;
    private String TAG="Splash";
    /**
     * Sent as "uid" in the home status request; it stays empty unless a caller assigns it
     * beforehand.
     */
    public String uId="";
    public String ver;

    public SplashActivityHelper(Activity activity) {
        // The cast throws ClassCastException unless the Activity passed in is a SplashActivity.
        this.activity = (SplashActivity) activity;
    }

    /**
     * The post is asynchronous: the callbacks below run later, and both use the activity reference
     * to show dialogs and toasts.
     */
    public void requestForSchoolList() {
        RequestParams params = new RequestParams();
        // The whole request is one JSON object serialized into a single "data" form field.
        params.put("data", prepareSchoolListRequest().toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Connectivity is checked at failure time to choose between a network message and
                // a generic server error.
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
                    // The same text is parsed twice: first into the base bean to read res_stat,
                    // then into the model that matches that status.
                    BaseResponseBean server_base_bean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (server_base_bean.getRes_stat().equals("S")) {
                        SchoolList serverBean = gson.fromJson(responseString, SchoolList.class);
                        ArrayList<SchoolSearchListData> schoolListDatas = serverBean.getRes_data().getSch_list_data();
                        // The tracking reference is saved only while the stored one is empty, so
                        // later launches keep the first value the server sent.
                        if(NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")){
                            NeverSkipSchoolPreferences.setTrackRef(serverBean.getRes_data().getTrack_ref());
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("Identity", serverBean.getRes_data().getTrack_ref());

                        }
                        // An empty school list leads only to a toast; no screen is opened and no
                        // follow-up request is made.
                        if (schoolListDatas.size() > 0) {
                            // Only exactly "Y" shows the list; any other value, "y" included,
                            // skips selection. For example, three schools with sch_list_show "N"
                            // continue with the first entry's sch_id.
                            if (serverBean.getRes_data().getSch_list_show().equals("Y")) {
                                // The raw response text is stored rather than the parsed list, so
                                // readers of this preference must parse it again.
                                NeverSkipSchoolPreferences.setSchoolList(responseString);
                                activity.loadSchoolListScreen();
                            } else {
                                NeverSkipSchoolPreferences.set_LMSStatus(true);
                                // The installed version code saved here is what
                                // prepareHomeStatusRequest later sends as app_ver.
                                NeverSkipSchoolPreferences.setRegistrationVersion(getAppVersion(activity.getApplicationContext()));
                                requestHomeStatusData(schoolListDatas.get(0).getSch_id());
                            }
                        } else {
                            Utils.makeToast(activity, activity.getString(R.string.no_school_list));
                        }
                    } else if (server_base_bean.getRes_stat().equals("E")) {
                        // Error responses are parsed into the error model, and a toast appears
                        // only when err_desc is present.
                        com.galretec.model.error.Error error = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null)
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (server_base_bean.getRes_stat().equals("N")) {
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
     * Reads versionCode from the PackageManager entry for this app's own package; a lookup failure
     * is rethrown as a RuntimeException, which would propagate out of the calling success
     * callback.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Builds the getSchoolList payload from the stored installation key and registration id; a
     * JSONException is only printed, and the object is returned as far as it was filled.
     */
    private JSONObject prepareSchoolListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getSchoolList");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("dev_id", NeverSkipSchoolPreferences.getRegId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * schoolId is final because the success callback passes it on to setupHomeStatusListViews.
     */
    public void requestHomeStatusData(final String schoolId) {
        RequestParams params = new RequestParams();
        params.put("data", prepareHomeStatusRequest(schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Unlike the school-list failure path, this one dismisses the progress dialog
                // before alerting.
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
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (server_base_bean.getRes_stat().equals("S")) {
                        HomeStatusList homeStatusList = gson.fromJson(responseString, HomeStatusList.class);
                        // The whole response is cached as the home menu before any activity fields
                        // are set.
                        NeverSkipSchoolPreferences.setHomeMenu((responseString).toString());
                        // These fields are assigned before setupHomeStatusListViews is called, so
                        // the navigation that follows can pass them to the next screen.
                        activity.startMonth = homeStatusList.getRes_data().getStart_month();
                        activity.schoolName = homeStatusList.getRes_data().getSch_name();
                        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
                        activity.setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list(), homeStatusList.getRes_data().getOpenScreen(), schoolId);
                    } else if (server_base_bean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null)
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
     * To load app specific screens
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDatas, String openScreen, String schoolId) {
        // Holds the URL for the "WS" screen; it stays null when no menu entry has code "WS".
        String website = null;
        int openscreen = 0;
        // If several entries have code "WS", the last one wins, and each match reads only the
        // first item of its men_dat list.
        for (int i = 0; homeStatusListDatas.size() > i; i++) {
            if (homeStatusListDatas.get(i).getMen_code().equals("WS")) {
                website = homeStatusListDatas.get(i).getMen_dat().get(0).getData_value();
            }
        }
        // Maps the two-letter opening-screen code to a number for the second switch, and unknown
        // codes become -1. For example, "TT" gives 11 and starts the timetable screen, while "NB"
        // gives 0, the daily notices screen. A null openScreen throws NullPointerException here.
        switch (openScreen) {
            case "CR":
                openscreen = 1;
                break;
            case "LT":
                openscreen = 2;
                break;
            case "CL":
                openscreen = 3;
                break;
            case "CD":
                openscreen = 4;
                break;
            case "WS":
                openscreen = 5;
                break;
            case "LN":
                openscreen = 6;
                break;
            case "RS":
                openscreen = 7;
                break;
            case "TP":
                openscreen = 8;
                break;
            case "TA":
                openscreen = 9;
                break;
            case "FA":
                openscreen = 10;
                break;
            case "TT":
                openscreen = 11;
                break;
            case "NT":
                openscreen = 12;
                break;
            case "SL":
                openscreen = 13;
                break;
            case "FB":
                openscreen = 14;
                break;
            case "AN":
                openscreen = 15;
                break;
            case "LC":
                openscreen = 16;
                break;
            case "OT":
                openscreen = 17;
                break;
            case "AS":
                openscreen = 18;
                break;
            case "CH":
                openscreen = 19;
                break;
            case "LB":
                openscreen = 20;
                break;
            case "NB":
                openscreen = 0;
                break;
            default:
                openscreen = -1;
                break;
        }
        // Values with no case below, namely 7 from "RS" and the -1 default, start nothing and
        // leave this activity open.
        switch (openscreen) {
            case 0:
                Navigator.startDailyNoticesActivity(activity, schoolId, activity.schoolName);
                activity.finish();
                break;
            case 1:
                Navigator.startClassRoomActivity(activity, schoolId, activity.schoolName, activity.startMonth);
                activity.finish();
                break;
            case 2:
                Navigator.startLiveTeachingActivity(activity, schoolId, activity.schoolName, activity.startMonth);
                activity.finish();
                break;
            case 3:
                Navigator.startCalendarActivity(activity, schoolId, activity.schoolName);
                activity.finish();
                break;
            case 4:
                Navigator.startContactDirectoryActivity(activity, schoolId, activity.schoolName);
                activity.finish();
                break;
            case 5:
                // The only branch that opens something without finishing this activity; website
                // may be null at this point.
                Navigator.loadSchoolwebsite(activity, website);
                break;
            case 6:
                Navigator.startLoungeActivity(activity, schoolId, activity.schoolName);
                activity.finish();
                break;
            case 8:
                Navigator.startTransportActivity(activity, schoolId, activity.schoolName, activity.socketUrl);
                activity.finish();
                break;
            case 9:
                Navigator.startTransportallActivity(activity, schoolId, activity.schoolName, activity.socketUrl);
                activity.finish();
                break;
            case 10:
                Navigator.startFeeActivity(activity, schoolId, activity.schoolName);
                activity.finish();
                break;
            case 11:
                Navigator.startTimetableActivity(activity, schoolId);
                activity.finish();
                break;
            case 12:
                Navigator.startNotificationActivity(activity, schoolId);
                activity.finish();
                break;
            case 13:
                // Code "SL" only closes this activity and opens nothing else.
                activity.finish();
                break;
            case 14:
                Navigator.startFeedbackActivity(activity, schoolId);
                activity.finish();
                break;
            case 15:
                Navigator.startLMS(activity, schoolId);
                activity.finish();
                break;
            case 16:
                Navigator.startLive_class(activity, schoolId);
                activity.finish();
                break;
            case 17:
                Navigator.startOnline_Test(activity, schoolId);
                activity.finish();
                break;
            case 18:
                Navigator.startAgg_Test(activity, schoolId);
                activity.finish();
                break;
            case 19:
                Navigator.startAgg_ClassDiary(activity, schoolId);
                activity.finish();
                break;
            case 20:
                Navigator.startAgg_ContentLibrary(activity, schoolId);
                activity.finish();
                break;
        }
    }

    /**
     * Builds the home status payload; uid comes from the uId field and app_ver from the version
     * saved in preferences, so both reflect whatever was set before this call.
     */
    private JSONObject prepareHomeStatusRequest(String schoolId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getHomeStatus_v11");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
            jsonObject.put("uid", uId);
            jsonObject.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            jsonObject.put("device_id", NeverSkipSchoolPreferences.getRegId());
            jsonObject.put("version_id", "119");
            jsonObject.put("notification_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full payload, including the installation key and device id.
        Log.i("request", String.valueOf(jsonObject));
        return jsonObject;
    }
}
