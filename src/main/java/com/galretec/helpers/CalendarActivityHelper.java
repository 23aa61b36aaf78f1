/*
 * Supplies CalendarActivity with its data. requesthForCalendarData posts a getCalendarData request
 * for the activity's schoolId; on success it gives the activity the event dates and the upcoming
 * events, then calls setUpCalendarDataLoad. requestHomeStatusData makes no network call: it parses
 * the home-menu JSON cached in NeverSkipSchoolPreferences and fills in the logo, start month,
 * school name, socket URL, title bar and menu list. The helper reads and writes the activity's
 * public fields directly. So schoolId must be set before the calendar request is built, and a menu
 * must already be cached before requestHomeStatusData runs.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.CalendarActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.calendar.CalendarData;
import com.galretec.model.calendar.CalendarDataList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivityHelper {

    /**
     * Log tag for calendar responses.
     */
    private static final String TAG = "API_CALENDAR";
    private final CalendarActivity activity;

    public CalendarActivityHelper(CalendarActivity activity){
        this.activity=activity;
    }
    public void requesthForCalendarData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareCalendarDataRequest().toString());
        // Prints the outgoing form parameters to standard output before the post.
        System.out.println(params);
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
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
                    // The dialog is dismissed for every non-null reply, before the status is
                    // looked at.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    // Gson returns null for an empty string. This check keeps the res_stat read
                    // below from running on an empty reply, which therefore does nothing beyond
                    // closing the dialog.
                    if (!s.isEmpty()) {
                        if (baseResponseBean.getRes_stat().equals("S")) {
                            CalendarDataList calendarDataList = gson.fromJson(s, CalendarDataList.class);
                            // cal_data becomes eventDates and cal_next becomes eventNext. Both
                            // fields are assigned before setUpCalendarDataLoad is called.
                            ArrayList<CalendarData> dateList = calendarDataList.getRes_data().getCal_data();
                            ArrayList<CalendarData> eventNextList=calendarDataList.getRes_data().getCal_next();
                            activity.eventDates=dateList;
                            activity.eventNext=eventNextList;
                            activity.setUpCalendarDataLoad();


                        } else if (baseResponseBean.getRes_stat().equals("E")) {
                            com.galretec.model.error.Error error = gson.fromJson(s, com.galretec.model.error.Error.class);
                            if (error.getRes_data().getErr_desc() != null) {
                                Utils.makeToast(activity, error.getRes_data().getErr_desc());
                            }
                        } else if (baseResponseBean.getRes_stat().equals("N")) {
                            Utils.dismissProgressDialog(activity);
                        }
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Reads activity.schoolId when the payload is built, not when the helper is created. A
     * JSONException prints its trace and returns the partial object.
     */
    private JSONObject prepareCalendarDataRequest() {
        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("api_name", "getCalendarData");
            jsonRequest.put("app_key", "YOUR_APP_KEY");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", activity.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }


    /**
     * No request is sent despite the name; the cached home-menu text is parsed instead. A null or
     * empty cached value parses to null, and the getRes_data call that follows then throws.
     */
    public void requestHomeStatusData() {

        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(),HomeStatusList.class);

        activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        activity.startMonth=homeStatusList.getRes_data().getStart_month();
        activity.schoolName=homeStatusList.getRes_data().getSch_name();
        activity.socketUrl=homeStatusList.getRes_data().getSocket_url();
        // The title view is looked up in the activity's current layout, so that layout must
        // already be set.
        TextView title = (TextView) activity.findViewById(R.id.school_name_BarTitle);
        title.setText(activity.schoolName);
        // The menu list is set up last, after the school name, start month and socket URL have
        // been assigned on the activity.
        activity.setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
    }

    /**
     * Builds a getHomeStatus_v11 payload from the activity's schoolId and uId plus the stored
     * installation key and registration version. On a JSONException the partial object is
     * returned.
     */
    private JSONObject prepareHomeStatusRequest() {
        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("api_name", "getHomeStatus_v11");
            jsonRequest.put("app_key", "YOUR_APP_KEY");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", activity.schoolId);
            jsonRequest.put("uid", activity.uId);
            jsonRequest.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonRequest;
    }

}
