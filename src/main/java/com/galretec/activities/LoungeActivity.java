/*
 * Runs the lounge screen: a toolbar, a slide-out drawer menu and an ExoPlayer instance, all set up
 * in onCreate from the intent extras. onCreate reads the extras, finds the views, wires the back
 * arrow and the drawer, and builds the player and the helper. When the network is up, it then asks
 * the helper for home status data. setupHomeStatusListViews fills the drawer from a list of
 * HomeStatusListData items and then sends the lounge list request through the helper. Tapping a
 * drawer item switches on its menu code to open another screen through Navigator, usually
 * finishing this one, and onDestroy releases the player.
 */
package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ViewPagerAdapter;
import com.galretec.helpers.LoungeActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoungeActivity extends AppCompatActivity {


    /**
     * Created in onCreate and released in onDestroy; nothing else in this class uses it.
     */
    public SimpleExoPlayer player;
    /**
     * loadLoungeData and setupHomeStatusListViews both call into this, so it must exist before
     * either runs.
     */
    public LoungeActivityHelper helper;
    /**
     * schoolId, schoolName, startMonth and socketUrl come from the intent extras and are forwarded
     * to the screens opened from the drawer: startMonth goes to CR and LT, and socketUrl goes to
     * TA and TP.
     */
    public String schoolId;
    public String schoolName;
    public String startMonth;
    public String socketUrl;
    /**
     * notifyFlag and uId are read from the extras. Bundle.getString returns null for a missing
     * key, so uId can end up null despite starting as an empty string.
     */
    public String notifyFlag;
    public String uId = "";

    /**
     * Filled by ButterKnife.bind in onCreate; backArrowPressed sets a listener on it, so bind must
     * run before clickListeners.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private ViewPagerAdapter adapter;
    private Button indicaterOne, indicaterTwo, indicaterThree;
    private ViewPager mViewPager;
    public SmartImageView schoolImageIV;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ListView mDrawerListListView;
    private DrawerListAdapter mdraweradapter;
    private String showSchListFlag;
    public String msgId;
    /**
     * Passed unchanged to the drawer adapter in setupHomeStatusListViews; this class never assigns
     * it, so its value is whatever it holds at that call.
     */
    public HashMap<String, Integer> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_lounge);
        ButterKnife.bind(this);
        // Extras are read first so that schoolId and the other forwarded values are set before any
        // listener or request can use them.
        getIntentValues();
        // Must run before setUpSlideMenu, which adds a listener to mSlideMenuDrawerLayout at once,
        // and before onDrawerSlide moves mContentFrameLayout; both fields are assigned only in
        // setUpToolbar.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();

        //Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection picks the video track quality from the bandwidth estimate that the
        // meter supplies.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        //Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        // Created before loadLoungeData because that method calls helper.requestHomeStatusData
        // straight away.
        helper = new LoungeActivityHelper(this);
        loadLoungeData();
    }


    /**
     * Adds a drawer listener, starts with the drawer closed, and sets a nearly transparent scrim
     * so the content beside the drawer is not dimmed.
     */
    private void setUpSlideMenu() {
        // Creating Toggle object
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard as soon as the drawer is fully open, so it does not
                // cover the menu.
                Utils.hideKeyboard(LoungeActivity.this);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the visible width of the drawer. For example, a 300 px
                // drawer at offset 0.5 puts the content at x = 150, and at 300 when fully open, so
                // content and drawer slide together.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        // Setting Toggle Button to the Drawer
        mSlideMenuDrawerLayout.addDrawerListener(toggle);

        // Closing the Drawer
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the white scrim almost invisible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    /**
     * Each call builds a new adapter and sets the click listener again, then asks the helper for
     * the lounge list. Calling it twice therefore sends that request twice.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> itemsList) {
        mdraweradapter = new DrawerListAdapter(this, itemsList, map, schoolId);
        mDrawerListListView.setAdapter(mdraweradapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        helper.requestLoungListData();
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The item comes from the list adapter at the tapped position. Its menu code must not
            // be null, or the equals call below throws.
            HomeStatusListData item = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = item.getMen_code();
            String url = null;
            // Only WS needs a URL. It is taken from the first entry of the item's men_dat, so a WS
            // item must carry at least one entry there.
            boolean showInAppBrowser = menuCode.equals("WS");
            if (showInAppBrowser) {
                url = item.getMen_dat().get(0).getData_value();
            }

            // Every code that opens a screen except WS also calls finish, so this activity does
            // not stay behind it. WS keeps this screen open under the website, SL and FD_SL only
            // close it, and unknown codes fall to default and do nothing.
            switch (menuCode) {
                case "TA":
                    Navigator.startTransportallActivity(LoungeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(LoungeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "LN":
                    // LN reopens the lounge with only the school id and name, then closes the
                    // current instance.
                    Navigator.startLoungeActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(LoungeActivity.this, schoolId);
                    finish();

                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LC":
                    Navigator.startLive_class(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(LoungeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "WS":
                    Navigator.loadSchoolwebsite(LoungeActivity.this, url);
                    break;
                case "AN":
                    Navigator.startLMS(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(LoungeActivity.this, schoolId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(LoungeActivity.this, schoolId);
                    finish();
                    break;
                // Every FD_ code except FD_SL opens the same fee defaulter screen with only the
                // school id and then finishes.
                case "FD_AN":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_SL":
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(LoungeActivity.this, schoolId);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * When offline, shows an alert and sends no request, so the drawer is never filled. When
     * online, shows the loading dialog while the helper requests home status data.
     */
    private void loadLoungeData() {

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources when the screen goes away; it is created in onCreate and
        // kept open until this point.
        player.release();
        super.onDestroy();
    }

    private void getIntentValues() {
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle. A missing key just leaves the matching field null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
        uId = getIntent().getExtras().getString("uid");
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * On this screen the back arrow opens or closes the start drawer rather than leaving.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void setUpToolbar() {

        // Finds the views that the drawer code and setupHomeStatusListViews use. It then makes the
        // toolbar the action bar, hides its built-in title and shows the lounge string in the
        // custom title view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        titleTextView.setText(getResources().getString(R.string.lounge));
    }


}
