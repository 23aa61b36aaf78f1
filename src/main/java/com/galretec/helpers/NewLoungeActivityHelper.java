/*
 * Fills the owning activity's navigation drawer from a cached home-menu JSON and turns each drawer
 * tap into a screen change. requestHomeStatusData parses the stored menu string with Gson, copies
 * the logo, start month, school name and socket URL onto the activity, and sets the title text. It
 * then hands the menu list to setupHomeStatusListViews, which builds the drawer adapter and
 * attaches onParentItemClickListener. The listener turns a tapped item's menu code into an index
 * in a first switch, then acts on that index in a second switch, mostly starting another screen
 * and finishing this one. The activity fields written here are read on each click, so they must be
 * set first.
 */
package com.galretec.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.activities.NewLoungeActivity;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoungeActivityHelper {
    private static final String TAG = "API_HOMESTATUS";


    private NewLoungeActivity activity;
    public ListView mDrawerListListView;
    private DrawerListAdapter adapter;

    /**
     * The cast requires a NewLoungeActivity; any other Activity throws ClassCastException here.
     */
    public NewLoungeActivityHelper(Activity activity) {
        this.activity = (NewLoungeActivity) activity;
    }


    /**
     * No network call is made here: the menu comes from preferences, so the stored JSON must be
     * present and parsable, and res_data must be non-null, or the chained getters throw.
     */
    public void requestHomeStatusData() {
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing stored menu fails on the next line.
        HomeStatusList homeData = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(homeData.getRes_data().getSch_logo(), false);
        activity.startMonth = homeData.getRes_data().getStart_month();
        activity.schoolName = homeData.getRes_data().getSch_name();
        // The socket URL is stored only to be passed to the two transport screens in the click
        // handler.
        activity.socketUrl = homeData.getRes_data().getSocket_url();
        // The title view is looked up by id on the activity's layout, so that layout must contain
        // school_name_BarTitle or setText throws.
        TextView schoolname = (TextView) activity.findViewById(R.id.school_name_BarTitle);
        schoolname.setText(activity.schoolName);
        setupHomeStatusListViews(homeData.getRes_data().getMenu_list());
    }


    /**
     * Reads the activity's map and schoolId for the adapter, so those must already be set. Calling
     * this again replaces both the adapter and the listener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuDataList) {

        adapter = new DrawerListAdapter(activity, menuDataList, activity.map, activity.schoolId);
        activity.mDrawerListListView.setAdapter(adapter);
        // The listener reads the item back from this same list view rather than from the parent
        // argument.
        activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    /**
     * Being a field initializer, this exists from construction onward, before
     * setupHomeStatusListViews attaches it. It reads the activity fields on each tap, so it uses
     * their values at that moment.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The cast expects the adapter to hold HomeStatusListData items, and the item and its
            // menu code must be non-null, since code.equals below throws on null.
            HomeStatusListData model = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(position);
            // -1 marks an unknown code: it matches no case in the second switch, so tapping such
            // an item does nothing.
            int i = -1;
            String url = null;
            String code = model.getMen_code();
            // The website URL is read from the first men_dat entry before either switch runs, so a
            // WS item needs at least one entry there.
            if (code.equals("WS")){
                url = (model.getMen_dat().get(0).getData_value());
            }
            // Maps each menu code to a fixed index. The 20 plain codes get 0 to 6 and 8 to 20, so
            // none gets 7. The 21 FD_ codes get 21 to 41 in the order listed.
            switch (code) {
                case "NB":
                    i = 0;
                    break;
                case "CR":
                    i = 1;
                    break;
                case "LT":
                    i = 2;
                    break;
                case "CL":
                    i = 3;
                    break;
                case "CD":
                    i = 4;
                    break;
                case "WS":
                    i = 5;
                    break;
                case "LN":
                    i = 6;
                    break;
                case "TP":
                    i = 8;
                    break;
                case "TA":
                    i = 9;
                    break;
                case "FA":
                    i = 10;
                    break;
                case "TT":
                    i = 11;
                    break;
                case "NT":
                    i = 12;
                    break;
                case "SL":
                    i = 13;
                    break;
                case "FB":
                    i = 14;
                    break;
                case "AN":
                    i = 15;
                    break;
                case "LC":
                    i = 16;
                    break;
                case "OT":
                    i = 17;
                    break;
                case "AS":
                    i = 18;
                    break;
                case "CH":
                    i = 19;
                    break;
                case "LB":
                    i = 20;
                    break;
                case "FD_NB":
                    i = 21;
                    break;
                case "FD_CR":
                    i = 22;
                    break;
                case "FD_LT":
                    i = 23;
                    break;
                case "FD_CL":
                    i = 24;
                    break;
                case "FD_CD":
                    i = 25;
                    break;
                case "FD_WS":
                    i = 26;
                    break;
                case "FD_LN":
                    i = 27;
                    break;
                case "FD_RS":
                    i = 28;
                    break;
                case "FD_TP":
                    i = 29;
                    break;
                case "FD_TA":
                    i = 30;
                    break;
                case "FD_FA":
                    i = 31;
                    break;
                case "FD_TT":
                    i = 32;
                    break;
                case "FD_NT":
                    i = 33;
                    break;
                case "FD_SL":
                    i = 34;
                    break;
                case "FD_FB":
                    i = 35;
                    break;
                case "FD_AN":
                    i = 36;
                    break;
                case "FD_LC":
                    i = 37;
                    break;
                case "FD_OT":
                    i = 38;
                    break;
                case "FD_AS":
                    i = 39;
                    break;
                case "FD_CH":
                    i = 40;
                    break;
                case "FD_LB":
                    i = 41;
                    break;
            }
            // Acts on the index. For example, a tap on FD_CR sets i to 22, which calls
            // Navigator.startFeedefaulter with the school id and then finishes this activity.
            switch (i) {
                case 0:
                    // Each case that opens a screen calls finish after the Navigator call, so this
                    // activity leaves the back stack once the next one is started.
                    Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case 1:
                    // Indexes 1 and 2 also pass startMonth, which is copied from the home menu in
                    // requestHomeStatusData.
                    Navigator.startClassRoomActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
                    activity.finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                // Case 5 is the only case that does not call finish: it loads the men_dat URL and
                // keeps this activity open.
                case 5:
                    Navigator.loadSchoolwebsite(activity, url);
                    break;
                case 6:
                    Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                // The two transport entries are the only ones that pass socketUrl.
                case 8:
                    Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    break;
                case 9:
                    Navigator.startTransportallActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
                    activity.finish();
                    break;
                case 10:
                    Navigator.startFeeActivity(activity, activity.schoolId, activity.schoolName);
                    activity.finish();
                    break;
                // From index 11 onward, the Navigator calls take only the school id, not the
                // school name.
                case 11:
                    Navigator.startTimetableActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                // SL only finishes this activity without starting another screen, and FD_SL at
                // index 34 does the same.
                case 13:
                    activity.finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 15:
                    Navigator.startLMS(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 16:
                    Navigator.startLive_class(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(activity, activity.schoolId);
                    activity.finish();
                    break;
                // Indexes 21 to 41, apart from 34, all make the same startFeedefaulter call with
                // the school id, so every FD_ code except FD_SL ends in that one call.
                case 21:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 34:
                    activity.finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(activity, activity.schoolId);
                    activity.finish();
                    break;
            }
        }

    };


    /**
     * Builds a getHomeStatus_v11 request carrying the installation key, school id, user id and
     * registration version. A JSONException is only printed, which leaves a partly filled object.
     */
    private JSONObject prepareHomeStatusRequest() {

        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getHomeStatus_v11");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", activity.schoolId);
            object.put("uid", activity.uId);
            object.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
