/*
 * Shows one student's timetable for a chosen date inside a screen that has a slide-out school
 * menu. onCreate binds the views and reads the school id and other extras from the intent. When
 * online, it asks TimeTableActivityHelper for the student profiles. updateStudentProfile fills the
 * header for the student at studentIndex, stores studId and asks the helper for timetable data.
 * updateTimetableData then puts timeTableList into the list. The date button leads to setDate,
 * which changes the date field and requests the timetable again. The drawer is built from a menu
 * stored as JSON, and each entry's code is mapped to a number that picks which screen to open.
 */
package com.galretec.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.TimeTableAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.TTDatePickerFragment;
import com.galretec.fragments.TimetableStudentSwitchFragment;
import com.galretec.helpers.TimeTableActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.studentlist.StudentProfileListData;
import com.galretec.model.timetable.TimeTableList;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the date picker callback (setDate) and the student switcher callback
 * (onSelectCompleteListener), so both fragments can be given this activity as their listener.
 */
public class TimeTableActivity extends AppCompatActivity implements TTDatePickerFragment.DateSetListener,
        TimetableStudentSwitchFragment.SelectListener {
    /**
     * Set to the new instance in every onCreate, so it refers to the most recently created
     * timetable screen.
     */
    private static Activity activity;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.actionBarIV)
    ImageView actionBarIV;
    @BindView(R.id.student_profile)
    SmartImageView student_profile;
    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;
    /**
     * Not assigned in this class; updateTimetableData calls size() on it, so it must be non-null
     * before that call.
     */
    public ArrayList<TimeTableList> timeTableList;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.calendar_btn)
    Button calendar_btn;
    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;
    @BindView(R.id.No_information_tt)
    LinearLayout No_information_tt;
    /**
     * Created once in setUpToolbar and reused, so every header tap shows the same switcher
     * fragment instance.
     */
    protected TimetableStudentSwitchFragment dialog;
    /**
     * Index into studentProfileListData that updateStudentProfile reads; 0 picks the first student
     * and any value must be below the list size.
     */
    public int studentIndex = 0;
    public SmartImageView schoolImageIV;
    public TimeTableActivityHelper helper;
    public ArrayList<StudentProfileListData> studentProfileListData;
    /**
     * Passed unchanged to DrawerListAdapter together with schoolId; not assigned in this class.
     */
    public HashMap<String, Integer> map;
    private String showSchListFlag;
    private String schoolName;
    /**
     * Read from the intent extra "school_id" and passed to every helper request and to most
     * Navigator calls.
     */
    public String schoolId;
    public String startMonth;
    /**
     * Starts empty and is set to the chosen student's id in updateStudentProfile before the
     * timetable request is made.
     */
    public String studId = "";
    private TextView mTitle;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private RadioGroup mainTab;
    /**
     * Text form of the shown day from Utils: today's date in initViews, replaced in setDate, and
     * also shown inside the toolbar title.
     */
    public String date;
    /**
     * First read from the intent, then overwritten by setUpLeftMenu, which runs later in onCreate,
     * with the stored menu's socket URL; the transport screens receive it.
     */
    public String socketUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_timetable);
        // Must run before anything touches a @BindView field, because those fields stay null until
        // bound.
        ButterKnife.bind(this);
        activity = this;
        // Has to come before initViews, which writes the title into mTitle, and that field is set
        // here.
        setUpToolbar();
        initViews();
        // Runs before setUpView and setUpLeftMenu, because both pass schoolId on and would
        // otherwise send null.
        getIntentValues();
        setUpView();
        clickListeners();
        OnClickListenerImplimentation();
        // Needs the drawer layout and content frame that initViews looked up.
        setUpSlideMenu();
        // Runs last, so its socketUrl replaces the one taken from the intent.
        setUpLeftMenu();
    }
    /**
     * Wires a drawer toggle with no toolbar. It hides the keyboard when the drawer opens and
     * slides the content along with the drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle
                (TimeTableActivity.this,
                        mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {


                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        Utils.hideKeyboard(TimeTableActivity.this);
                    }

                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);
                    }

                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        super.onDrawerSlide(drawerView, slideOffset);

                        // Pushes the content frame by the visible part of the drawer: a 300 px
                        // drawer at slideOffset 0.5 moves the content to x = 150, so the content
                        // moves aside instead of being covered.
                        float moveFactor = (drawerView.getWidth() * slideOffset);
                        mContentFrameLayout.setX(moveFactor);
                    }
                };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes sure the screen starts with the drawer shut.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Uses white at alpha 1 of 255, so the content behind the open drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    /**
     * Parses the stored home-menu JSON with Gson. It fills the drawer header with the school logo
     * and name, builds the menu list and takes the socket URL.
     */
    private void setUpLeftMenu() {
        String data = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList hsList = new Gson().fromJson(data, HomeStatusList.class);
        schoolImageIV.setImageUrl(hsList.getRes_data().getSch_logo(), false);
        schoolName = hsList.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(hsList.getRes_data().getMenu_list());
        socketUrl = hsList.getRes_data().getSocket_url();
    }

    /**
     * Gives the adapter the menu entries with map and schoolId; taps on its rows go to
     * onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusList) {
        adapter = new DrawerListAdapter(this, homeStatusList, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    /**
     * Reads the tapped menu entry, turns its code into an action number and hands that number to
     * fuctionality.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            HomeStatusListData hsListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = hsListData.getMen_code();
            // Only the "WS" entry supplies a URL: the data value of the first element of its
            // men_dat list. Every other code passes null, which only case 5 would use.
            String url = null;
            if (code.equals("WS"))
                url = hsListData.getMen_dat().get(0).getData_value();
            // Menu code to action number; unknown codes give -1 and do nothing
            int actionType = -1;
            // For example, "TT" gives 11, which reopens the timetable screen, and "FD_TT" gives
            // 31.
            switch (code) {
                case "NB":
                    actionType = 0;
                    break;
                case "CR":
                    actionType = 1;
                    break;
                case "LT":
                    actionType = 2;
                    break;
                case "CL":
                    actionType = 3;
                    break;
                case "CD":
                    actionType = 4;
                    break;
                case "WS":
                    actionType = 5;
                    break;
                case "LN":
                    actionType = 6;
                    break;
                case "RS":
                    actionType = 7;
                    break;
                case "TP":
                    actionType = 8;
                    break;
                case "TA":
                    actionType = 9;
                    break;
                case "FA":
                    actionType = 10;
                    break;
                case "TT":
                    actionType = 11;
                    break;
                case "NT":
                    actionType = 12;
                    break;
                case "FB":
                    actionType = 13;
                    break;
                case "AN":
                    actionType = 14;
                    break;
                case "LC":
                    actionType = 15;
                    break;
                case "OT":
                    actionType = 16;
                    break;
                case "AS":
                    actionType = 17;
                    break;
                case "CH":
                    actionType = 18;
                    break;
                case "LB":
                    actionType = 19;
                    break;
                case "FD_NB":
                    actionType = 20;
                    break;
                case "FD_CR":
                    actionType = 21;
                    break;
                case "FD_LT":
                    actionType = 22;
                    break;
                case "FD_CL":
                    actionType = 23;
                    break;
                case "FD_CD":
                    actionType = 24;
                    break;
                case "FD_WS":
                    actionType = 25;
                    break;
                case "FD_LN":
                    actionType = 26;
                    break;
                case "FD_RS":
                    actionType = 27;
                    break;
                case "FD_TP":
                    actionType = 28;
                    break;
                case "FD_TA":
                    actionType = 29;
                    break;
                case "FD_FA":
                    actionType = 30;
                    break;
                case "FD_TT":
                    actionType = 31;
                    break;
                case "FD_NT":
                    actionType = 32;
                    break;
                case "FD_SL":
                    actionType = 33;
                    break;
                case "FD_FB":
                    actionType = 34;
                    break;
                case "FD_AN":
                    actionType = 35;
                    break;
                case "FD_LC":
                    actionType = 36;
                    break;
                case "FD_OT":
                    actionType = 37;
                    break;
                case "FD_AS":
                    actionType = 38;
                    break;
                case "FD_CH":
                    actionType = 39;
                    break;
                case "FD_LB":
                    actionType = 40;
                    break;
            }
            fuctionality(actionType, url);
        }
    };

    /**
     * Launches the screen that matches the action number through Navigator. Most cases then call
     * finish so this screen leaves the back stack. Numbers with no case, such as -1 or 7, do
     * nothing.
     */
    private void fuctionality(int code, String websiteUrl) {
        switch (code) {
            case 0:
                Navigator.startDailyNoticesActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case 1:
                Navigator.startClassRoomActivity(TimeTableActivity.this, schoolId, schoolName, startMonth);
                finish();
                break;
            case 2:
                Navigator.startLiveTeachingActivity(TimeTableActivity.this, schoolId, schoolName, startMonth);
                finish();
                break;
            case 3:
                Navigator.startCalendarActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case 4:
                Navigator.startContactDirectoryActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            // Opens the website without calling finish, so this screen stays underneath.
            case 5:
                Navigator.loadSchoolwebsite(TimeTableActivity.this, websiteUrl);
                break;
            case 6:
                Navigator.startLoungeActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            case 8:
                Navigator.startTransportActivity(TimeTableActivity.this, schoolId, schoolName, socketUrl);
                finish();
                break;
            case 9:
                Navigator.startTransportallActivity(TimeTableActivity.this, schoolId, schoolName, socketUrl);
                finish();
                break;
            case 10:
                Navigator.startFeeActivity(TimeTableActivity.this, schoolId, schoolName);
                finish();
                break;
            // Reopens this same screen with only the school id and closes the current one.
            case 11:
                Navigator.startTimetableActivity(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 12:
                Navigator.startNotificationActivity(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 13:
                Navigator.startFeedbackActivity(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 14:
                Navigator.startLMS(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 15:
                Navigator.startLive_class(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 16:
                Navigator.startOnline_Test(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 17:
                Navigator.startAgg_Test(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 18:
                Navigator.startAgg_ClassDiary(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 19:
                Navigator.startAgg_ContentLibrary(TimeTableActivity.this, schoolId);
                finish();
                break;
            // Every number from 20 to 40 except 33 goes to the same startFeedefaulter call.
            case 20:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 21:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 22:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 23:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 24:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 25:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 26:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 27:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 28:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 29:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 30:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 31:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 32:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            // Only closes this screen and starts nothing.
            case 33:
                finish();
                break;
            case 34:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 35:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 36:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 37:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 38:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 39:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
            case 40:
                Navigator.startFeedefaulter(TimeTableActivity.this, schoolId);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Installs the custom toolbar and hides its default title, because mTitle shows the title
     * instead. It also creates the student switcher dialog.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        dialog = new TimetableStudentSwitchFragment();
    }

    /**
     * Creates the helper bound to this activity and looks up the views that ButterKnife does not
     * bind. It then sets the title to today's date, for example "Timetable ( <today> )".
     */
    private void initViews() {
        helper = new TimeTableActivityHelper(TimeTableActivity.this);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mainTab = (RadioGroup) findViewById(R.id.main_tab);
        date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(Calendar.getInstance().getTimeInMillis());
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
        mTitle.setText("Timetable ( " + date + " )");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The arrow toggles the drawer: it closes the drawer when it is open and opens it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Requires schoolId to be set. When online, it shows a progress dialog and starts the profile
     * request. When offline, it only shows an alert and requests nothing, so the list stays empty.
     */
    private void setUpView() {

        if (Utils.isNetworkAvailable(TimeTableActivity.this)) {

            Utils.showProgressDialog(TimeTableActivity.this, false, getResources().getString(R.string.loading_message));
            helper.requestStudentProfileData(schoolId);
        } else {
            Utils.showAlertDialog(TimeTableActivity.this, " ", "The internet connection appears to be offline");
        }
    }

    /**
     * getExtras() must be non-null here; any missing key simply leaves its field null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    public void updateStudentProfile() {
        if (studentProfileListData != null && studentProfileListData.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            bheaderRL.setEnabled(true);
        }
        student_name_tv.setText(studentProfileListData.get(studentIndex).getStu_name());
        student_profile.setImageUrl(studentProfileListData.get(studentIndex).getStu_image(), true);
        student_profile.setPropertyBorder(12, 1);
        studId = studentProfileListData.get(studentIndex).getStu_id();
        helper.requestTimetableData(schoolId);
    }

    /**
     * An empty list shows the no-information panel over an empty list.
     */
    public void updateTimetableData() {
        if (timeTableList.size() == 0)
            No_information_tt.setVisibility(View.VISIBLE);
        else {
            No_information_tt.setVisibility(View.GONE);
        }
        // A new adapter is built on each call, so the rows are fully replaced rather than merged.
        TimeTableAdapter timeTableAdapter = new TimeTableAdapter(this,
                timeTableList);
        listView.setAdapter(timeTableAdapter);
    }

    /**
     * The calendar button opens the date picker, and the student header opens the switcher dialog.
     */
    private void OnClickListenerImplimentation() {
        calendar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        bheaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recreates the dialog only if it was cleared; otherwise the instance made in
                // setUpToolbar is reused.
                if (dialog == null) {
                    dialog = new TimetableStudentSwitchFragment();
                }
                dialog.setListener(TimeTableActivity.this);
                // The switcher is shown through the platform fragment manager, while the date
                // picker uses the support manager.
                dialog.show(getFragmentManager(), "");

            }
        });
    }

    /**
     * Registers this activity as the listener, so a picked date comes back through setDate.
     */
    public void showDatePicker() {
        TTDatePickerFragment tTDatePickerFragment = new TTDatePickerFragment();
        tTDatePickerFragment.setListener(this);

        tTDatePickerFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void setDate(Calendar cal) {
        date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(cal.getTimeInMillis());
        Utils.getDateStringFromLongDate(cal.getTimeInMillis());
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
        if (Utils.isNetworkAvailable(TimeTableActivity.this)) {

            Utils.showProgressDialog(TimeTableActivity.this, false, getResources().getString(R.string.loading_message));

            // The title is updated only on the online path, together with the new request.
            mTitle.setText("Timetable ( " + date + " )");
            helper.requestTimetableData(schoolId);
        } else {
            Utils.showAlertDialog(TimeTableActivity.this, " ", "The internet connection appears to be offline");
        }

    }



    @Override
    public void onSelectCompleteListener() {

    }
}
