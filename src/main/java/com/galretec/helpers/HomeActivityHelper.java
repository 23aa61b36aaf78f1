/*
 * Fetches the school's home-screen data from the server and wires it into the HomeActivity that
 * created this helper. requestHomeStatusData posts the JSON built by prepareHomeStatusRequest, and
 * the asynchronous handler parses the reply with Gson. It copies the logo, start month, school
 * name and socket URL onto public fields of the activity, then hands the menu list to
 * setupHomeStatusListViews. That method binds the list to the activity's list view with
 * onParentItemClickListener, which turns a tapped entry's menu code into a call to one of the
 * activity's start methods. The activity's views and schoolId must be ready before a request,
 * since the request and both callbacks read them.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.HomeActivity;
import com.galretec.adapter.HomeActivityListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state kept between calls is the owning activity and the adapter built from the most
 * recent successful reply.
 */
public class HomeActivityHelper {

    private HomeActivity activity;
    private static final String TAG = "API_HOMESTATUS";

    private HomeActivityListAdapter adapter;

    /**
     * The cast means the constructor throws ClassCastException for any Activity that is not a
     * HomeActivity.
     */
    public HomeActivityHelper(Activity activity) {
        this.activity = (HomeActivity) activity;
    }

    /**
     * Returns as soon as the request is queued, and results arrive later in the handler callbacks.
     * The helper never shows a progress dialog itself, but every callback path dismisses one, so
     * the caller is expected to show it first.
     */
    public void requestHomeStatusData() {
          RequestParams params = new RequestParams();
        // The whole request travels as a single JSON string in the form field "data", not as
        // separate form fields.
        params.put("data", prepareHomeStatusRequest().toString());
        System.out.println("==="+getClass().getName());
        System.out.println( params);
        // Every call in these helpers posts to the same BASE_URL, and the api_name inside the JSON
        // selects the server operation.
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          String arg2, Throwable arg3) {
                        Utils.dismissProgressDialog(activity);
                        // The message depends on the device's connectivity at the moment of
                        // failure: offline gives the network message, and otherwise the failure is
                        // reported as a server error.
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(
                                    activity,
                                    "",
                                    activity.getResources().getString(
                                            R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(
                                    activity,
                                    "",
                                    activity.getResources().getString(
                                            R.string.server_error));
                        }
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        if (arg2 != null) {
                            Gson gson = new Gson();
                            // The body is parsed once into BaseResponseBean only to read res_stat,
                            // then parsed again from the same text into the type that matches that
                            // status.
                            BaseResponseBean commonData = gson.fromJson(arg2,
                                    BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, arg2);
                            // Only "S", "E" and "N" are handled. Any other status changes nothing
                            // on screen beyond the dialog dismissal just above.
                            if (commonData.getRes_stat().equals("S")) {
                                HomeStatusList homeStatusList = gson.fromJson(
                                        arg2, HomeStatusList.class);
                                activity.schoolImageIV.setImageUrl(
                                        homeStatusList.getRes_data()
                                                .getSch_logo(),
                                        false);
                                // These activity fields keep their previous values until a reply
                                // with status "S" arrives, so the activity's other code sees stale
                                // or unset data before then.
                                activity.startMonth = homeStatusList.getRes_data().getStart_month();
                                activity.schoolName = homeStatusList.getRes_data().getSch_name();
                                activity.socketUrl = homeStatusList.getRes_data().getSocket_url();

                                // Show the school name in the toolbar title
                                TextView tv = (TextView) activity.findViewById(R.id.messageListToolBarTitle);
                                tv.setText(activity.schoolName);

                                // A new adapter is built on every successful reply, replacing any
                                // adapter from an earlier request.
                                setupHomeStatusListViews(homeStatusList
                                        .getRes_data().getMenu_list());
                            } else if (commonData.getRes_stat().equals("E")) {
                                com.galretec.model.error.Error error = gson.fromJson(arg2,
                                        com.galretec.model.error.Error.class);
                                // When err_desc is null, the user sees nothing at all for an "E"
                                // reply.
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, error.getRes_data()
                                            .getErr_desc());
                                }
                            } else if (commonData.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            // A null body is reported like a server failure, but as a toast rather
                            // than an alert dialog.
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity,
                                    activity.getResources().getString(R.string.server_error));
                        }
                    }
                });

    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        // activity.map is handed to the adapter as is. The adapter keeps the list passed in, so
        // its rows follow that menu_list.
        adapter = new HomeActivityListAdapter(activity, menuList, activity.map);
        activity.homeListView.setAdapter(adapter);
        activity.homeListView
                .setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * inst_key and app_ver come from stored preferences, and sch_id comes from the activity. If
     * put throws JSONException, the trace is printed and the partly filled object is still
     * returned and sent.
     */
    private JSONObject prepareHomeStatusRequest() {
        JSONObject job = new JSONObject();
        try {
            job.put("api_name", "getHomeStatus_v11");
            job.put("app_key", "YOUR_APP_KEY");
            job.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            job.put("sch_id", activity.schoolId);
            job.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Created once, together with the helper, and attached again on every setupHomeStatusListViews
     * call.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                long l) {
            // getItemAtPosition returns the adapter's item for the tapped row, which is cast back
            // to the menu entry type.
            HomeStatusListData listDatas = (HomeStatusListData) activity.homeListView
                    .getItemAtPosition(i);
            String key = listDatas.getMen_code();
            String website = "";
            // An unrecognised menu code leaves choice at -1, which reaches the default branch, so
            // tapping that row does nothing.
            int choice = -1;
            // The URL is read only for "WS" entries, from the data_value of the first element in
            // men_dat, and is passed to startSchoolWebsiteActivity.
            if (key.equals("WS")) {
            website = listDatas.getMen_dat()
                    .get(0).getData_value();
            }


            // Map the menu code to the screen to open
            switch (key) {
                case "WS":
                    choice = 4;
                    break;
                case "FB":
                    choice = 11;
                    break;
                case "FA":
                    choice = 9;
                    break;
                case "DN":
                    choice = 0;
                    break;
                case "LN":
                    choice = 5;
                    break;
                case "CD":
                    choice = 3;
                    break;
                case "CL":
                    choice = 2;
                    break;
                case "TT":
                    choice = 10;
                    break;
                case "CR":
                    choice = 1;
                    break;
                case "TP":
                    choice = 7;
                    break;
                case "TA":
                    choice = 8;
                    break;
                case "RS":
                    choice = 6;
                    break;
            }

                    // Example: a row with code "CD" sets choice to 3 in the first switch, and this
                    // switch then calls startContactDirectoryActivity. Codes reach screens only
                    // through these numbers, so a new entry needs a case in both switches.
                    switch (choice) {

                        case 0:
                            activity.startDailyNoticesActivity();
                            break;

                        case 1:
                            activity.startClassRoomNoticesActivity();
                            break;
                        case 2:
                            activity.startCalendarActivity();
                            break;
                        case 3:
                            activity.startContactDirectoryActivity();
                            break;
                        case 4:
                            activity.startSchoolWebsiteActivity(website);
                            break;

                        case 5:
                            activity.startLoungeActivity();
                            break;
                        case 6:
                            activity.startResourcesActivity();
                            break;
                        case 7:
                            activity.startTransportActivity();
                            break;
                        case 8:
                            activity.startTransportAllActivity();
                            break;
                        case 9:
                            activity.startFeeActivity();
                            break;

                        case 10:
                            activity.startTimetableActivity();
                            break;
                    case 11:
                        activity.startFeedbackActivity();
                        break;

                        default:
                            break;
                    }
            }
    };
}
