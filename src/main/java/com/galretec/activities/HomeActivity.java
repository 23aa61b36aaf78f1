/*
 * Shows a school's home screen: reads the school id, name and school-list flag from the launching
 * Intent, binds the views, asks HomeActivityHelper for home status data when the network is up,
 * and wires the back controls. The public start methods each open one feature screen, passing
 * schoolId and, for most, schoolName and other extras. They read fields filled in onCreate, so
 * they work only after it. Order in onCreate matters: Intent values are read before initViews uses
 * the list flag, and the helper is created before setUpParentView calls it.
 */
package com.galretec.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.helpers.HomeActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends Activity {

    private HomeActivityHelper helper;
    public ListView homeListView;
    public SmartImageView schoolImageIV;
    private ArrayList<String> nameList;
    public String schoolId;
    public String socketUrl;
    public String startMonth;
    public String schoolName;
    /**
     * Defaults to N, but getIntentValues overwrites it; a missing extra leaves it null, which
     * initViews handles the same way as N.
     */
    public String showSchListFlag = "N";
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    public HashMap<String, Integer> map;
    @BindView(R.id.backButtonRL)
    LinearLayout backButtonRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpParentView();
        clickListeners();
    }

    private void setUpParentView() {
        // With a connection a progress dialog opens before the request; without one only an error
        // dialog is shown and no data is requested.
        if (Utils.isNetworkAvailable(HomeActivity.this)) {
            Utils.showProgressDialog(HomeActivity.this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline", HomeActivity.this);
        }
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Both the arrow button and the backButtonRL row trigger the same back handling; the row
        // is visible only when the school-list flag is Y.
        backButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Initializing all the views in the activity
     */
    private void initViews() {

        helper = new HomeActivityHelper(this);

        homeListView = (ListView) findViewById(R.id.homeListView);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Calling equals on the literal avoids a NullPointerException when the flag is null, in
        // which case the row is hidden.
        if ("Y".equals(showSchListFlag)) {
            backButtonRL.setVisibility(View.VISIBLE);
        } else {
            backButtonRL.setVisibility(View.GONE);
        }

    }

    private void getIntentValues() {
        // getExtras() is dereferenced directly, so the launching Intent must carry extras; a
        // missing key just yields null for that field.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
    }

    /**
     * Used to start daily notices activity
     */
    public void startDailyNoticesActivity() {
        Intent i = new Intent(HomeActivity.this, DailyNoticeActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        startActivity(i);
    }

    /**
     * @param schWebsiteUrl Used to open the browser activity using the URL
     */
    public void startSchoolWebsiteActivity(String schWebsiteUrl) {

        // A null or empty URL shows a toast instead of opening anything.
        if (schWebsiteUrl != null && !schWebsiteUrl.equalsIgnoreCase("")) {

            if (!schWebsiteUrl.startsWith("http")) {
                schWebsiteUrl = "http://" + schWebsiteUrl;
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(schWebsiteUrl));

            // Checking for a handler first avoids ActivityNotFoundException when no app can open
            // the URL; a toast is shown instead.
            if (getPackageManager().queryIntentActivities(browserIntent, 0).size() > 0) {
                startActivity(browserIntent);
            } else {
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(HomeActivity.this, getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Used to start calendar activity
     */
    public void startCalendarActivity() {

        Intent i = new Intent(HomeActivity.this, CalendarActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        startActivity(i);
    }

    /**
     * Used to start contact directory activity
     */
    public void startContactDirectoryActivity() {

        Intent i = new Intent(HomeActivity.this, ContactDirectoryActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        startActivity(i);

    }

    /**
     * Used to start transport all activity
     */
    public void startTransportAllActivity() {
        Intent i = new Intent(HomeActivity.this, TransportAllLiveViewActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        // socketUrl is forwarded as is, so the transport screens receive null if nothing has set
        // it.
        i.putExtra("socket_url", socketUrl);
        startActivity(i);
    }

    /**
     * Used to start transport activity
     */
    public void startTransportActivity() {

        Intent i = new Intent(HomeActivity.this, TransportLiveViewActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        i.putExtra("socket_url", socketUrl);
        i.putExtra("notify_flag", "");
        startActivity(i);

    }

    /**
     * Used to start classroom notices activity
     */
    public void startClassRoomNoticesActivity() {

        Intent i = new Intent(HomeActivity.this, ClassroomActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        i.putExtra("start_month", startMonth);
        i.putExtra("notify_flag", "");
        startActivity(i);
    }

    /**
     * Used to start the lounge activity
     */
    public void startLoungeActivity() {
        Intent i = new Intent(HomeActivity.this, LoungeActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        i.putExtra("notify_flag", "");
        startActivity(i);
    }

    /**
     * Used to start resources activity
     */
    public void startResourcesActivity() {
        Intent i = new Intent(HomeActivity.this, ResourcesActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        startActivity(i);
    }

    /**
     * Used to start the fee payment activity
     */
    public void startFeeActivity() {

        Intent i = new Intent(HomeActivity.this, FeePaymentActivity.class);
        i.putExtra("school_id", schoolId);
        i.putExtra("school_name", schoolName);
        i.putExtra("FD_", "FD");
        i.putExtra("notify_flag", "");
        startActivity(i);

    }

    /**
     * Unlike most launchers above, this and the next two send only school_id.
     */
    public void loadAssignTimetable() {
        Intent i = new Intent(HomeActivity.this, TimetableAssignedDayActivity.class);
        i.putExtra("school_id", schoolId);
        startActivity(i);
    }

    public void startTimetableActivity() {
        Intent i = new Intent(HomeActivity.this, TimeTableActivity.class);
        i.putExtra("school_id", schoolId);
        startActivity(i);
    }

    public void startNotificationActivity() {
        Intent i = new Intent(HomeActivity.this, NoticeboardActivity.class);
        i.putExtra("school_id", schoolId);
        startActivity(i);
    }

    public void startFeedbackActivity() {
        // Delegates to Utils.AddFeedBack with this activity and schoolId instead of starting an
        // activity directly.
        Utils.AddFeedBack(HomeActivity.this, schoolId);
    }
}
