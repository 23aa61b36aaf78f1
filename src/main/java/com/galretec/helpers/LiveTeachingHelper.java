/*
 * Fills the LiveteachingActivity's header and menu from the home-status JSON already cached in
 * preferences, with no network call. requestHomeStatusData parses the cached text into
 * HomeStatusList and copies the logo, start month, school name and socket URL onto the activity.
 * It puts the name in the title view and passes the menu list to the activity's own
 * setupHomeStatusListViews.
 */
package com.galretec.helpers;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.homestatus.HomeStatusList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTeachingHelper {

    public LiveteachingActivity activity;
    public ListView mDrawerListListView;
    private DrawerListAdapter adapter;

    public LiveTeachingHelper(Activity activity) {
        // The cast throws ClassCastException if the given Activity is not a LiveteachingActivity.
        this.activity = (LiveteachingActivity) activity;
    }

    public void requestHomeStatusData() {
        // Reads the reply cached under getHomeMenu instead of posting a request. That text must
        // already have been stored in the HomeStatusList shape before this runs.
        String resultJson = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();

        HomeStatusList homeStatusList = gson.fromJson(resultJson, HomeStatusList.class);
        activity.schoolImageIV.setImageUrl(
                homeStatusList.getRes_data()
                        .getSch_logo(),
                false);
        activity.startMonth = homeStatusList.getRes_data().getStart_month();
        activity.schoolName = homeStatusList.getRes_data().getSch_name();
        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();

        // Show the school name in the toolbar title
        TextView tv1 = (TextView) activity.findViewById(R.id.school_name_BarTitle);
        tv1.setText(activity.schoolName);

        // Building the list view is left to the activity; this helper only supplies the parsed
        // menu_list.
        activity.setupHomeStatusListViews(homeStatusList
                .getRes_data().getMenu_list());
    }

    private JSONObject prepareHomeStatusRequest() {
        JSONObject job = new JSONObject();
        try {
            job.put("api_name", "getHomeStatus_v11");
            job.put("app_key", "YOUR_APP_KEY");
            job.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            job.put("sch_id", activity.schoolId);
            job.put("uid", activity.uId);
            job.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

}
