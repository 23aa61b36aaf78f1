/*
 * Runs a screen that shows one student's classroom information: attendance, exam results and
 * reports, fee status and details, and recent specific messages and homework. A top row of radio
 * tabs picks the subject, a second row of two radio tabs picks the view, and the chosen fragment
 * fills one container. onCreate picks a layout by screen density, binds views, reads the school
 * id, notify flag and uid from the intent, wires the listeners, and starts a home-status request.
 * setupHomeStatusListViews fills a side drawer of modules and then requests student profiles,
 * which updateStudentProfileData shows in the header before opening the tab named by the notify
 * flag. schoolId, studId, notifyFlag and studentIndex are shared by every step.
 */
package com.galretec.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ViewPagerAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ViewConstants;
import com.galretec.fragments.AbsentFragment;
import com.galretec.fragments.ExamReportFragment;
import com.galretec.fragments.ExamResultFragment;
import com.galretec.fragments.FeeDetailsFragment;
import com.galretec.fragments.FeeStatusFragment;
import com.galretec.fragments.HomeWorkFragment;
import com.galretec.fragments.LateFragment;
import com.galretec.fragments.SpecificFragment;
import com.galretec.fragments.StudentSwitchFragment;
import com.galretec.helpers.AbsentLateHelper;
import com.galretec.helpers.ClassroomActivityHelper;
import com.galretec.helpers.ExamResultReportHelper;
import com.galretec.helpers.FeeStausDetailHelper;
import com.galretec.helpers.SpecificMessageHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.pushnotify.PushNotiCommonData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements StudentSwitchFragment.SelectListener so the student-switch dialog can call
 * onSelectCompleteListener when a different student is chosen.
 */
public class ClassroomActivity extends AppCompatActivity implements StudentSwitchFragment.SelectListener {
    public ListView mDrawerListListView;
    /**
     * firstTab and secondTab are the two views in the second tab row. Their tags are set by the
     * top row and read back by the second-row listener to decide which fragment to show.
     */
    public RadioButton firstTab,secondTab,attendanceTab;
    public   SmartImageView schoolImageIV;
    public RadioGroup mainTab,subTab;
    public  ClassroomActivityHelper helper;
    public ImageView actionBarIV;
    public TextView mTitle;
    /**
     * Index into helper.studentProfileListData for the student shown in the header and used for
     * requests. It starts at 0, the first profile.
     */
    public int studentIndex=0;
    protected StudentSwitchFragment dialog;
    /**
     * studId starts empty and is filled by updateStudentProfileData, either from the selected
     * profile or from stored push data. Every fragment and helper request sends it.
     */
    public  String studId="",uId;
    public String schoolName,
            schoolId,startMonth,notifyFlag="";
    private AbsentFragment absentFramment;
    private LateFragment lateFramment;
    private Button indicaterOne,indicaterTwo,indicaterThree,indicaterFour;
    private ViewPagerAdapter adapter;
    /**
     * Fixed blur radius handed to BlurTransformation. It equals the top of the 0.1–25 range that
     * createBitmap_ScriptIntrinsicBlur clamps to.
     */
    private static final float BLUR_RADIUS = 25f;
    private ViewPager mViewPager;
    BlurTransformation blurTransformation;
    private SpecificFragment specificFragment;
    private HomeWorkFragment homeWorkFragment;
    private FeeDetailsFragment feeFragment;
    private AbsentLateHelper adminAbsentLateHelper;
    private SpecificMessageHelper specificMessageHelper;
    private FeeStausDetailHelper feeStausDetailHelper;
    private ExamResultFragment examResultFramment;
    private ExamReportFragment examReportFramment;
    private FeeStatusFragment feeStatusFragment;
    private ExamResultReportHelper examResultReportHelper;
    private RelativeLayout actionBarHeaderRL;
    public String socketUrl;
    private static final String CLASSROOM_ACTIVITY = "CLASSROOM_ACTIVITY";
    /**
     * The tag values put on firstTab and secondTab. The second-row listener compares tags with
     * these constants using equals, so a tag and its check must use the same constant.
     */
    private static final String HOMEWORK = "homework";
    private static final String SPECIFIC = "specific";
    private static final String ABSENT = "absent";
    private static final String STATUS = "status";
    private static final String RESULT = "result";
    private static final String LATE = "late";
    private static final String DETAILS = "details";
    private static final String REPORT = "report";
    private static final String REQUEST_FROM_PARENT = "REQUEST_FROM_PARENT";
    private static final String REQUEST_FROM_ADMIN = "REQUEST_FROM_ADMIN";
    /**
     * Static reference set to the current instance in onCreate. Drawer cases 9 and 13 finish the
     * screen through it instead of through ClassroomActivity.this.
     */
    private static Activity activity;
    /**
     * Handed unchanged to DrawerListAdapter together with the home-status list and schoolId.
     */
    public HashMap<String, Integer> map;
    Bitmap bitmapOriginal;


    private DrawerListAdapter mDraweradapter;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;

    private String showSchListFlag;

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.topLLV) LinearLayout topLLV;
    @BindView(R.id.stu_cir_profile_img) SmartImageView stu_cir_profile_img;
    @BindView(R.id.backButtonRL) LinearLayout backButtonRL;
    @BindView(R.id.messageBackArrowBtn) ImageView messageBackArrowBtn;
    @BindView(R.id.bg_blur_overlay) RelativeLayout bg_blur_overlay;
    @BindView(R.id.bg_blur_IMV) ImageView bg_blur_IMV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. Each later step uses views or fields that an earlier
        // one sets.
        super.onCreate(savedInstanceState);
        // Calls setContentView, so it must run before ButterKnife.bind and before any findViewById
        // below. Otherwise binding and lookups would find no views.
        checkScreenSizeAndSetView();
        ButterKnife.bind(this);
        activity = this;
        // initViews creates helper and finds the tab rows and page indicators.
        // studentProfileDataLoad and the listener setup use them later.
        initViews();
        // Reads schoolId and notifyFlag before any request or tab logic uses them.
        getIntentValues();
        // setUpToolbar finds the drawer, its list, the content frame and the header.
        // backArrowPressed, setUpSlideMenu and the header click listener all need these, so it has
        // to come first.
        setUpToolbar();
        clickListeners();
        // Creates mViewPager. setPageIndicater, two calls later, attaches a listener to it and
        // would fail if this had not run first.
        studentProfileDataLoad();
        setUpView();
        setPageIndicater();
        OnClickListenerImplimentation();
        setUpSlideMenu();

    }

    private void checkScreenSizeAndSetView() {
        // Picks one of three layouts by screen density. At or above X_HIGH_LEVEL it uses the
        // default layout, strictly between HIGH_LEVEL and X_HIGH_LEVEL the large one, and
        // otherwise the small one.
        float dens = Utils.getScreenDensity(this);
        if(dens >= ViewConstants.X_HIGH_LEVEL)
        {
            setContentView(R.layout.activity_super_classroom);
        }
        else if(dens > ViewConstants.HIGH_LEVEL && dens< ViewConstants.X_HIGH_LEVEL)
        {
            setContentView(R.layout.activity_super_classroom_large);
        }
        else
        {
            setContentView(R.layout.activity_super_classroom_small);
        }
    }

    /**
     * Fills the drawer with the home-status entries, then requests student profiles for the
     * school. The drawer is therefore populated before the profile data that
     * updateStudentProfileData reads is asked for.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListData) {
        // A new adapter is built on each call, so a repeat call, for example after a student
        // switch, replaces the drawer contents instead of appending to them.
        mDraweradapter = new DrawerListAdapter(this, homeStatusListData,map,schoolId);
        mDrawerListListView.setAdapter(mDraweradapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        helper.requestStudentProfileData(schoolId);


    }

    private void setUpSlideMenu() {
        // Passes null for the toolbar, so the toggle listens to drawer events but installs no
        // navigation icon. The drawer is opened from messageBackArrowBtn instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,mSlideMenuDrawerLayout,
                null,R.string.drawer_open,R.string.drawer_close)
        {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard each time the drawer finishes opening, so it does not
                // cover the menu.
                Utils.hideKeyboard(ClassroomActivity.this);

            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the main content sideways with the drawer. For example, a 300-pixel-wide
                // drawer at offset 0.5 shifts the content to x = 150, so the two appear to slide
                // together.
                float slideX = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(slideX);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // Makes sure the screen starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // The scrim alpha is 1 out of 255, so the content behind the open drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    /**
     * Handles a drawer tap in two steps. First the item's menu code is turned into a number, then
     * a switch on that number opens the matching screen, and in most cases this screen finishes.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            // Reads the tapped entry from the list's adapter, which setupHomeStatusListViews set.
            HomeStatusListData item = (HomeStatusListData)mDrawerListListView.getItemAtPosition(position);

            String Men_code = item.getMen_code();
            String valueUrl = null;
            // Only the "WS" entry carries a link. Its first data value becomes the address that
            // case 5 opens.
            if(Men_code.equals("WS")){
                valueUrl= item.getMen_dat().get(0).getData_value();
            }
            // Stays -1 when the code matches none of the cases below.
            int getPosition=-1;
            // Codes without a prefix map to 0–20, and "FD_" codes map to 21–41. For example, "CL"
            // gives 3, which opens the calendar, and "FD_CL" gives 24, which opens the fee
            // defaulter screen.
            switch (Men_code) {
                case "LT":
                    getPosition=2;
                    break;
                case "TP":
                    getPosition=8;
                    break;
                case "NT":
                    getPosition=12;
                    break;
                case "LN":
                    getPosition=6;
                    break;
                case "TT":
                    getPosition=11;
                    break;
                case "NB":
                    getPosition=0;
                    break;
                case "SL":
                    getPosition=13;
                    break;
                case "FB":
                    getPosition=14;
                    break;
                case "OT":
                    getPosition=17;
                    break;
                case "LC":
                    getPosition=16;
                    break;
                case "LB":
                    getPosition=20;
                    break;
                case "AS":
                    getPosition=18;
                    break;
                case "AN":
                    getPosition=15;
                    break;
                case "CH":
                    getPosition=19;
                    break;
                case "CD":
                    getPosition=4;
                    break;
                case "CL":
                    getPosition=3;
                    break;
                case "TA":
                    getPosition=9;
                    break;
                case "WS":
                    getPosition=5;
                    break;
                case "RS":
                    getPosition=7;
                    break;
                case "FA":
                    getPosition=10;
                    break;
                case "FD_LT":
                    getPosition=23;
                    break;
                case "FD_TP":
                    getPosition=29;
                    break;
                case "FD_NT":
                    getPosition=33;
                    break;
                case "FD_LN":
                    getPosition=27;
                    break;
                case "FD_TT":
                    getPosition=32;
                    break;
                case "FD_NB":
                    getPosition=21;
                    break;
                case "FD_SL":
                    getPosition=34;
                    break;
                case "FD_FB":
                    getPosition=35;
                    break;
                case "FD_OT":
                    getPosition=38;
                    break;
                case "FD_LC":
                    getPosition=37;
                    break;
                case "FD_LB":
                    getPosition=41;
                    break;
                case "FD_AS":
                    getPosition=39;
                    break;
                case "FD_AN":
                    getPosition=36;
                    break;
                case "FD_CH":
                    getPosition=40;
                    break;
                case "FD_CD":
                    getPosition=25;
                    break;
                case "FD_CL":
                    getPosition=24;
                    break;
                case "FD_TA":
                    getPosition=30;
                    break;
                case "FD_WS":
                    getPosition=26;
                    break;
                case "FD_RS":
                    getPosition=28;
                    break;
                case "FD_FA":
                    getPosition=31;
                    break;
                case "CR":
                    getPosition=1;
                    break;
            }

            // Any number without its own case, including -1 from an unmatched code, reaches
            // default and does nothing, so the screen stays open.
            switch (getPosition){

                // Every "FD_" number from 21 to 41 except 34 opens the fee defaulter screen for
                // this school and then closes this one.
                case 36:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 41:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 40:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 39:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 38:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 37:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 35:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                // 34 ("FD_SL") only closes this screen, the same as 13 ("SL").
                case 34:
                    ClassroomActivity.this.finish();
                    break;
                case 33:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 32:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 31:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 30:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 29:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 28:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 27:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 26:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 25:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 24:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 23:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 22:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 21:  //fee defaulter
                    Navigator.startFeedefaulter(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                // Cases 14 to 20 each start one module screen with only the school id, then finish
                // this screen.
                case 20:
                    Navigator.startAgg_ContentLibrary(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 16:
                    Navigator.startLive_class(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 15:
                    Navigator.startLMS(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                // Finishes through the static activity reference set in onCreate, with no new
                // screen started.
                case 13:
                    activity.finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(ClassroomActivity.this, schoolId);
                    ClassroomActivity.this.finish();
                    break;
                case 10:
                    // Fee, lounge, contact, calendar and notice screens also receive schoolName.
                    // Live teaching and classroom also receive startMonth.
                    Navigator.startFeeActivity(ClassroomActivity.this, schoolId, schoolName);
                    ClassroomActivity.this.finish();
                    break;
                // Both transport screens receive socketUrl as well. This case starts and finishes
                // through the static activity reference.
                case 9:
                    Navigator.startTransportallActivity(activity, schoolId, schoolName, socketUrl);
                    activity.finish();
                    break;
                case 8:
                    Navigator.startTransportActivity(ClassroomActivity.this, schoolId, schoolName, socketUrl);
                    ClassroomActivity.this.finish();
                    break;
                case 6:
                    Navigator.startLoungeActivity(ClassroomActivity.this, schoolId, schoolName);
                    ClassroomActivity.this.finish();
                    break;
                // Opens the school website from valueUrl, which is set only for "WS". Unlike the
                // other cases it does not finish, so this screen stays underneath.
                case 5:
                    Navigator.loadSchoolwebsite(ClassroomActivity.this, valueUrl);
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(ClassroomActivity.this, schoolId,schoolName);
                    ClassroomActivity.this.finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(ClassroomActivity.this, schoolId,schoolName);
                    ClassroomActivity.this.finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(ClassroomActivity.this, schoolId,schoolName,startMonth);
                    ClassroomActivity.this.finish();
                    break;
                case 1:
                    // Case 1 starts another instance of this screen and closes the current one, so
                    // the screen is rebuilt with fresh intent values.
                    Navigator.startClassRoomActivity(ClassroomActivity.this, schoolId,schoolName,startMonth);
                    ClassroomActivity.this.finish();
                    break;
                case 0:
                    Navigator.startDailyNoticesActivity(ClassroomActivity.this, schoolId,schoolName);
                    ClassroomActivity.this.finish();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Only defers to the default back behaviour. backButtonRL routes its clicks here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs after a student is chosen in the switch dialog. It rebuilds the profile pager, requests
     * home status again, which leads to fresh profile data, re-attaches the page listener, and
     * reloads attendance with the current studId.
     */
    @Override
    public void onSelectCompleteListener() {
        studentProfileDataLoad();
        setUpView();
        setPageIndicater();
        setAttendanceTab();

    }
    /**
     * All three values come from the intent extras bundle, so this screen expects to be started
     * with "school_id", "notify_flag" and "uid".
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
        uId = getIntent().getExtras().getString("uid");
    }
    private void clickListeners() {
        backArrowPressed();
    }
    /**
     * Connects the two header controls. The arrow button toggles the drawer and the back area
     * behaves like the system back key.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the start-edge drawer so one button both opens and closes it.
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)){
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else{
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        backButtonRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassroomActivity.this.onBackPressed();
            }
        });
    }
    /**
     * Looks up the toolbar and drawer views and sets the toolbar as the action bar. The built-in
     * title is hidden because mTitle, a custom TextView inside the toolbar, shows the student
     * name.
     */
    private void setUpToolbar() {
        schoolImageIV= (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView=(ListView)findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout=(FrameLayout)findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView=(ListView)findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
        // Created up front. The header click listener reuses it and builds a new one only if this
        // field is null.
        dialog = new StudentSwitchFragment();

    }
    private void initViews() {
        // The helper is given this screen, and later calls such as requestHomeStatusData and
        // requestStudentProfileData go through it. It must exist before setUpView.
        helper=new ClassroomActivityHelper(this);
        // Built once with the fixed BLUR_RADIUS and kept in a package-visible field.
        blurTransformation = new BlurTransformation(this, BLUR_RADIUS);
        mainTab = (RadioGroup) findViewById(R.id.main_tab);
        subTab=(RadioGroup) findViewById(R.id.sub_tab);
        attendanceTab=(RadioButton) findViewById(R.id.attendance_tab);
        firstTab=(RadioButton) findViewById(R.id.first_tab);
        secondTab=(RadioButton) findViewById(R.id.second_tab);
        indicaterOne = (Button) findViewById(R.id.btn1);
        indicaterTwo = (Button) findViewById(R.id.btn2);
        indicaterThree = (Button) findViewById(R.id.btn3);
        indicaterFour = (Button) findViewById(R.id.btn4);
    }
    /**
     * Wires the two tab rows and the header. A top-row choice rewrites the tags and icons of the
     * second row, and a second-row choice reads those tags to pick a fragment.
     */
    public void OnClickListenerImplimentation(){
        // Each top-row case sets both sub-tab tags and icons, checks the first sub tab, and starts
        // a data request for that subject through the matching helper.
        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton current_button = (RadioButton)group.findViewById(checkedId);
                int id = current_button.getId();
                switch(id){
                    case R.id.attendance_tab:
                        firstTab.setTag(ABSENT);
                        secondTab.setTag(LATE);
                        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
                        // Checking firstTab inside its RadioGroup notifies the second-row listener
                        // only if its checked state actually changes. If firstTab was already
                        // checked, only the request in the next call runs.
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        // Attendance reuses setAttendanceResultTab, which sets the same tags again
                        // and requests absent and late data.
                        setAttendanceResultTab();
                        break;
                    case R.id.exam_tab:
                        firstTab.setTag(RESULT);
                        secondTab.setTag(REPORT);
                        firstTab.setButtonDrawable(R.drawable.result_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.report_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setExamResultTab();
                        break;
                    case R.id.fee_tab:
                        firstTab.setTag(STATUS);
                        secondTab.setTag(DETAILS);
                        firstTab.setButtonDrawable(R.drawable.status_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.details_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setUpFeeStatusFragment();
                        break;
                    case R.id.recent_tab:
                        firstTab.setTag(SPECIFIC);
                        secondTab.setTag(HOMEWORK);
                        firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
                        secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
                        firstTab.setChecked(true);
                        secondTab.setChecked(false);
                        setUpSpecificFragmet();
                        break;
                    default:
                        break;
                }
            }
        });
        // Dispatches on the tag, not on the button. For example, firstTab tagged RESULT shows the
        // exam result fragment, and tagged STATUS shows fee status. A tag that matches none of the
        // four does nothing.
        subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton current_button = (RadioButton)group.findViewById(checkedId);
                int id = current_button.getId();
                switch(id){
                    case R.id.first_tab:
                        if (firstTab.getTag().equals(ABSENT)) {
                            showAbsentFragment();
                        } else if (firstTab.getTag().equals(RESULT)) {
                            showexamResultFragment();
                        } else if (firstTab.getTag().equals(STATUS)) {
                            showFeeStatusFragment();
                        }else if (firstTab.getTag().equals(SPECIFIC)) {
                            showSpecificFragment();
                        }
                        break;
                    case R.id.second_tab:
                        if (secondTab.getTag().equals(LATE)) {
                            showLateFragment();
                        } else if (secondTab.getTag().equals(REPORT)) {
                            showexamReportFragment();
                        } else if (secondTab.getTag().equals(DETAILS)) {
                            showFeeDetailsFragment();
                        }else if (secondTab.getTag().equals(HOMEWORK)) {
                            showHomeworkFragment();
                        }
                        break;
                    default:
                        break;

                }
            }
        });

        // Tapping the header opens the student-switch dialog with this screen as its listener, so
        // a selection calls back onSelectCompleteListener.
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog == null){
                    dialog = new StudentSwitchFragment();
                }
                dialog.setListener(ClassroomActivity.this);
                // Uses the platform fragment manager from getFragmentManager, while content
                // fragments go through getSupportFragmentManager in fragmentReplacewith.
                dialog.show(getFragmentManager(),"");
            }
        });
    }
    /**
     * Requests home status only when a network is available, showing a non-cancelable loading
     * dialog first. When offline it shows an alert and sends no request, so the drawer and profile
     * stay empty.
     */
    private void setUpView() {
     if (Utils.isNetworkAvailable(this)) {
         Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
         helper.requestHomeStatusData();
     }else {
         Utils.showAlertDialog(this, "", "The internet connection appears to be offline");
        }
    }
    /**
     * Creates a fresh pager adapter on the support fragment manager, moves to page 0, and marks
     * the first of the four indicators as selected, so the pager and dots start in step.
     */
    public void studentProfileDataLoad() {
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getApplicationContext(),getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
        indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
    }
    /**
     * Fills the header from helper.studentProfileListData at studentIndex, sets studId, and opens
     * the tab chosen by notifyFlag.
     */
    public void updateStudentProfileData()
    {
        // With exactly one profile, the switch arrow is hidden and the header is disabled, so the
        // switch dialog cannot be opened. With two or more profiles both are enabled.
        if(helper.studentProfileListData!=null && helper.studentProfileListData.size()==1){
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);

        }else{
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        mTitle.setText(helper.studentProfileListData.get(studentIndex).getStu_name() );
        stu_cir_profile_img.setImageUrl(helper.studentProfileListData.get(studentIndex).getStu_image(),true);
        // Draws a border on the round profile image, with the two numbers passed straight to
        // SmartImageView.
        stu_cir_profile_img.setPropertyBorder(12,1);
        stu_cir_profile_img.setVisibility(View.VISIBLE);

        // Tapping the profile picture opens it in FullScreenImageActivity using the same image
        // URL.
        stu_cir_profile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stu_cir_profile_img.setVisibility(View.VISIBLE);
                requestImageActivity(helper.studentProfileListData.get(studentIndex).getStu_image());
            }
        });

        // On a normal launch the selected profile's id becomes studId and attendance is loaded for
        // it. On a push launch the id comes from the stored notification instead.
        if(notifyFlag.equals("")){
            studId = helper.studentProfileListData.get(studentIndex).getStu_id();
            setAttendanceResultTab();
        }else{
            Gson g = new Gson();
            // Parses the stored push data with Gson into PushNotiCommonData. When an object
            // results, its stu_id is used and the stored data is cleared, so a later load does not
            // pick up the same notification again.
            PushNotiCommonData object =g.fromJson(NeverSkipSchoolPreferences.getPushNotifyData().toString(), PushNotiCommonData.class);
            if(object!=null && !object.equals("")) {
                studId=object.getStu_id();
                NeverSkipSchoolPreferences.setPushNotifyData("");
            }
        }

        // Maps each flag to a tab. For example, "CLRP" opens the exam report, "CLAB" attendance
        // absent, "CLLA" attendance late, "CLST"/"CLDT" fee status/details, and "CLSP"/"CLHW"
        // recent specific/homework. Any other flag opens none here.
        if(notifyFlag.equals("CLRP")){
            setClassRoomReportTab();
        }else if(notifyFlag.equals("CLRS")){
            setClassRoomResultTab();
        }else if(notifyFlag.equals("CLAB")){
            setAttendanceTab();
        }else if(notifyFlag.equals("CLLA")){
            setClassRoomLateTab();
        }else if(notifyFlag.equals("CLST")){
            setFeeStatusTab();
        }else if(notifyFlag.equals("CLDT")){
            setFeeDetailTab();
        }else if(notifyFlag.equals("CLSP")){
            setRecentSpecificTab();
        }else if(notifyFlag.equals("CLHW")){
            setRecentHomeworkTab();
        }

        // The pager is rebuilt a second time and reset to page 0 with the first indicator
        // selected, after the header and tab have been set up.
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getApplicationContext(),getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
        indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
        indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);

    }
    /**
     * Passes the URL under the extra key "image" to the full-screen viewer.
     */
    private void requestImageActivity(String imageUrl) {
        Intent imageIntent = new Intent(this, FullScreenImageActivity.class);
        imageIntent.putExtra("image",imageUrl);
        startActivity(imageIntent);
    }
    /**
     * RenderScript's ScriptIntrinsicBlur needs API 17, which is what this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap createBitmap_ScriptIntrinsicBlur(Bitmap src, float r) {
        // Clamps the radius into ScriptIntrinsicBlur's accepted range. For example, 0 or a
        // negative value becomes 0.1, 30 becomes 25, and 12 is kept.
        if (r <= 0) {
            r = 0.1f;
        } else if (r > 25) {
            r = 25.0f;
        }
        // The output bitmap has the source's size and is ARGB_8888, so input and output
        // allocations match pixel for pixel.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(),src.getHeight(),Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(rs, src);
        Allocation output = Allocation.createFromBitmap(rs, bitmap);
        // The blur script is created for the input allocation's element type, and it writes the
        // blurred pixels into the output allocation.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, input.getElement());
        blurScript.setInput(input);
        blurScript.setRadius(r);
        blurScript.forEach(output);
        // Copies the result from the output allocation into the bitmap, then destroys the
        // RenderScript context created on each call.
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }
    /**
     * Keeps the four dots in step with swipes. Only onPageSelected does anything.
     */
    private void setPageIndicater() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int position) {
                pageIndicationAction(position);
            }

        });
    }
    /**
     * Marks the dot for the selected page and clears the other three. Positions outside 0–3 leave
     * the dots as they were.
     */
    private void pageIndicationAction(int position) {
        switch (position) {
            case 0:
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;
            case 1:
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;
            case 2:
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;
            case 3:
                indicaterFour.setBackgroundResource(R.drawable.page_indicator_round_cell_selected);
                indicaterTwo.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterOne.setBackgroundResource(R.drawable.page_indicator_round_cell);
                indicaterThree.setBackgroundResource(R.drawable.page_indicator_round_cell);
                break;
            default:
                break;

        }
    }
    /**
     * Each show method builds a new fragment with schoolId and studId as arguments and swaps it
     * into the content container. The studId used is whatever is current when the method is
     * called.
     */
    public void showexamReportFragment() {
        examReportFramment = new ExamReportFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        examReportFramment.setArguments(args);
        fragmentReplacewith(examReportFramment);
    }
    /**
     * Shows the loading dialog only on a normal launch, then asks a new ExamResultReportHelper for
     * this student's exam data.
     */
    private void setExamResultTab() {
        if(notifyFlag.equals("")){
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));}
        examResultReportHelper=new ExamResultReportHelper(this);
        examResultReportHelper.requestExamResultReportData(schoolId,studId);
    }
    public void showexamResultFragment() {
        examResultFramment = new ExamResultFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        examResultFramment.setArguments(args);
        fragmentReplacewith(examResultFramment);

    }
    public void showLateFragment() {
        lateFramment = new LateFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        lateFramment.setArguments(args);
        fragmentReplacewith(lateFramment);
    }
    public void showAbsentFragment() {
        absentFramment = new AbsentFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        absentFramment.setArguments(args);
        fragmentReplacewith(absentFramment);
    }
    /**
     * Same pattern for fees: a loading dialog unless launched from a notification, then a fee
     * status request through a new helper.
     */
    public void setUpFeeStatusFragment() {
        if(notifyFlag.equals("")){
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));}
        feeStausDetailHelper = new FeeStausDetailHelper(this);
        feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);
    }
    public void showFeeDetailsFragment() {
        feeFragment = new FeeDetailsFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        // The fee details fragment also gets startMonth under "start_month", unlike the other
        // fragments.
        args.putString("start_month",startMonth);
        feeFragment.setArguments(args);
        fragmentReplacewith(feeFragment);
    }
    public void showFeeStatusFragment() {
        feeStatusFragment = new FeeStatusFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        feeStatusFragment.setArguments(args);
        fragmentReplacewith(feeStatusFragment);
    }
    /**
     * Same pattern for recent messages, requesting specific-message data for the current school
     * and student.
     */
    private void setUpSpecificFragmet() {
        if(notifyFlag.equals("")){
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));}
        specificMessageHelper=new SpecificMessageHelper(this);
        specificMessageHelper.requestSpecificMessageData(schoolId, studId);

    }
    public void showSpecificFragment() {
        specificFragment = new SpecificFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        specificFragment.setArguments(args);
        fragmentReplacewith(specificFragment);
    }
    public void showHomeworkFragment() {
        homeWorkFragment = new HomeWorkFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", schoolId);
        args.putString("studId", studId);
        homeWorkFragment.setArguments(args);
        fragmentReplacewith(homeWorkFragment);
    }
    /**
     * Replaces whatever is in R.id.classroom_fragment, so only one content fragment is shown at a
     * time.
     */
    private void fragmentReplacewith(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.classroom_fragment,fragment);
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, for
        // example when a response arrives while the screen is in the background. The cost is that
        // the swap may be lost if the screen is later restored.
        transaction.commitAllowingStateLoss();
    }
    /**
     * Sets attendance tags and icons, then requests absent and late data, without changing which
     * tabs are checked. onSelectCompleteListener and the "CLAB" flag use it.
     */
    private void setAttendanceTab() {
        firstTab.setTag(ABSENT);
        secondTab.setTag(LATE);
        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
        adminAbsentLateHelper=new AbsentLateHelper(this);
        adminAbsentLateHelper.requestAbsentLateData(schoolId, studId);
    }
    /**
     * Performs the same steps as setAttendanceTab. It is called from the top-row attendance case
     * and from a normal launch in updateStudentProfileData.
     */
    private void setAttendanceResultTab() {
        firstTab.setTag(ABSENT);
        secondTab.setTag(LATE);
        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
        secondTab.setButtonDrawable(R.drawable.late_tab_selector);
        adminAbsentLateHelper=new AbsentLateHelper(this);
        adminAbsentLateHelper.requestAbsentLateData(schoolId,studId);
    }
    /**
     * Opens exam with the report sub tab selected, for the "CLRP" flag.
     */
    private void setClassRoomReportTab() {
        RadioButton exam_tab=(RadioButton)mainTab.findViewById(R.id.exam_tab);
        // Checking exam_tab first may fire the top-row listener, which checks firstTab and makes
        // its own request. The lines after it then restore the intended tags and check secondTab,
        // so report is the sub tab left selected.
        exam_tab.setChecked(true);
        firstTab.setTag(RESULT);
        secondTab.setTag(REPORT);
        firstTab.setButtonDrawable(R.drawable.result_tab_selector);
        secondTab.setButtonDrawable(R.drawable.report_tab_selector);
        firstTab.setChecked(false);
        secondTab.setChecked(true);
        examResultReportHelper = new ExamResultReportHelper(this);
        examResultReportHelper.requestExamResultReportData(schoolId,studId);

    }
    /**
     * For the "CLRS" flag it opens exam with the result sub tab, which is the same sub tab the
     * top-row listener would select.
     */
    private void setClassRoomResultTab() {
        RadioButton exam_tab=(RadioButton)mainTab.findViewById(R.id.exam_tab);
        exam_tab.setChecked(true);
        firstTab.setTag(RESULT);
        secondTab.setTag(REPORT);
        firstTab.setButtonDrawable(R.drawable.result_tab_selector);
        secondTab.setButtonDrawable(R.drawable.report_tab_selector);
        firstTab.setChecked(true);
        secondTab.setChecked(false);
        examResultReportHelper = new ExamResultReportHelper(this);
        examResultReportHelper.requestExamResultReportData(schoolId,studId);
    }
    /**
     * For the "CLLA" flag it opens attendance with the late sub tab, checking secondTab after the
     * top-row listener has run.
     */
    private void setClassRoomLateTab() {
        RadioButton attendance_tab=(RadioButton)mainTab.findViewById(R.id.attendance_tab);
        attendance_tab.setChecked(true);
        firstTab.setTag(ABSENT);
        secondTab.setTag(LATE);
        firstTab.setButtonDrawable(R.drawable.absent_tab_selector);
        secondTab.setButtonDrawable(R.drawable.late_tab_selector);

        firstTab.setChecked(false);
        secondTab.setChecked(true);

        adminAbsentLateHelper=new AbsentLateHelper(this);
        adminAbsentLateHelper.requestAbsentLateData(schoolId, studId);
    }
    /**
     * For the "CLST" flag it opens fee with the status sub tab and requests fee data for the
     * current studId.
     */
    private void setFeeStatusTab() {
        RadioButton fee_tab=(RadioButton)mainTab.findViewById(R.id.fee_tab);
        fee_tab.setChecked(true);
        firstTab.setTag(STATUS);
        secondTab.setTag(DETAILS);
        firstTab.setButtonDrawable(R.drawable.status_tab_selector);
        secondTab.setButtonDrawable(R.drawable.details_tab_selector);
        firstTab.setChecked(true);
        secondTab.setChecked(false);
        feeStausDetailHelper = new FeeStausDetailHelper(this);
        feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);
    }
    /**
     * For the "CLDT" flag it opens fee with the details sub tab checked. It still requests fee
     * status data through the same helper call.
     */
    private void setFeeDetailTab() {
        RadioButton fee_tab=(RadioButton)mainTab.findViewById(R.id.fee_tab);
        fee_tab.setChecked(true);
        firstTab.setTag(STATUS);
        secondTab.setTag(DETAILS);
        firstTab.setButtonDrawable(R.drawable.status_tab_selector);
        secondTab.setButtonDrawable(R.drawable.details_tab_selector);
        firstTab.setChecked(false);
        secondTab.setChecked(true);
        feeStausDetailHelper = new FeeStausDetailHelper(this);
        feeStausDetailHelper.requestFeeSatutsData(schoolId, studId);
    }
    /**
     * For the "CLSP" flag it opens recent with the specific sub tab and requests specific-message
     * data.
     */
    private void setRecentSpecificTab() {
        RadioButton recent_tab=(RadioButton)mainTab.findViewById(R.id.recent_tab);
        recent_tab.setChecked(true);
        firstTab.setTag(SPECIFIC);
        secondTab.setTag(HOMEWORK);
        firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
        secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
        firstTab.setChecked(true);
        secondTab.setChecked(false);
        specificMessageHelper=new SpecificMessageHelper(this);
        specificMessageHelper.requestSpecificMessageData(schoolId, studId);
    }
    /**
     * For the "CLHW" flag it opens recent with the homework sub tab checked. The data request is
     * the same specific-message request used for the specific sub tab.
     */
    private void setRecentHomeworkTab() {
        RadioButton recent_tab=(RadioButton)mainTab.findViewById(R.id.recent_tab);
        recent_tab.setChecked(true);
        firstTab.setTag(SPECIFIC);
        secondTab.setTag(HOMEWORK);
        firstTab.setButtonDrawable(R.drawable.specific_tab_selector);
        secondTab.setButtonDrawable(R.drawable.admin_homework_tab_selector);
        firstTab.setChecked(false);
        secondTab.setChecked(true);
        specificMessageHelper=new SpecificMessageHelper(this);
        specificMessageHelper.requestSpecificMessageData(schoolId, studId);
    }


}
