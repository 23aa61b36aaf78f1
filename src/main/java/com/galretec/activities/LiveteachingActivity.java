/*
 * Runs a live teaching screen that combines a slide-out navigation drawer, a tabbed view pager,
 * and a search box with a results list. onCreate binds views, reads the school id from the intent,
 * wires the listeners and the drawer, then asks a LiveTeachingHelper for home-status data behind a
 * progress dialog. setupHomeStatusListViews later fills the drawer from that data. Tapping a
 * drawer row maps its menu code to a label, then maps the label to a Navigator call, and most
 * targets finish this screen. Tapping the search box sends the typed text and tabFlag to
 * LiveTeachingSearchHelper, and updateListData shows the results in the RecyclerView or shows an
 * empty-state text.
 */
package com.galretec.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.LiveTeachingSearchAdapter;
import com.galretec.adapter.SimpleFragmentPagerAdapter;
import com.galretec.helpers.LiveTeachingHelper;
import com.galretec.helpers.LiveTeachingSearchHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.utils.Navigator;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveteachingActivity extends AppCompatActivity {

    /**
     * searchkey holds the last query sent to the search helper. It starts as "", so an adapter
     * built before any search gets an empty key.
     */
    public String schoolId,  uId = "",schoolName,
            socketUrl,startMonth,searchkey ="";
    /**
     * Sent with every search request and passed into each search adapter; it starts as "D" and
     * nothing in this class changes it.
     */
    public String tabFlag = "D";
    public String notifyFlag = "";
    private DrawerLayout  mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    public Context mContext;
    private DrawerListAdapter mdraweradapter;
    public SmartImageView schoolImageIV;
    public Context context;
    public HashMap<String, Integer> map;
    public LiveTeachingHelper liveTeachingHelper;
    public LiveTeachingSearchHelper searchhelper;
    public LiveTeachingSearchAdapter liveTeachingSearchAdapter;
    /**
     * Dispatches in two stages: the menu code picks a label, and the label picks the Navigator
     * call, so a new code needs an entry in both switches.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The cast relies on the drawer adapter being built from a list of HomeStatusListData
            // in setupHomeStatusListViews.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String subMenuItemName = "";
            String icon_code = homeStatusListData.getMen_code();
            String webViewURL = null;


            // The URL is read only for "WS" rows and stays null otherwise. A "WS" row needs at
            // least one men_dat entry, or get(0) throws.
            if(icon_code.equals("WS")) {
                ArrayList<HomeStatusListMenuData> homeStatusListMenuData = homeStatusListData.getMen_dat();
                webViewURL = homeStatusListMenuData.get(0).getData_value();
            }

            // A code not listed here leaves subMenuItemName as "", so the second switch matches
            // nothing and the tap has no effect.
            switch (icon_code) {

                case "NB":
                    subMenuItemName = "Today's Notices";
                    break;
                case "CR":
                    subMenuItemName = "ClassRoom";
                    break;
                case "LT":
                    subMenuItemName = "LiveTeaching";
                    break;
                case "CD":
                    subMenuItemName = "ContactDirectory";
                    break;
                case "CL":
                    subMenuItemName = "School Calendar";
                    break;
                case "LN":
                    subMenuItemName = "Lounge";
                    break;
                case "WS":
                    subMenuItemName = "School Website";
                    break;
                case "TP":
                    subMenuItemName = "Transport";
                    break;
                case "TA":
                    subMenuItemName = "Transport All";
                    break;
                case "FA":
                    subMenuItemName = "Fees";
                    break;
                case "TT":
                    subMenuItemName = "Timetable";
                    break;
                case "NT":
                    subMenuItemName = "Notification";
                    break;
                case "SL":
                    subMenuItemName = "School logo";
                    break;
                case "FB":
                    subMenuItemName = "FEEDBACK";
                    break;
                case "AN":
                    subMenuItemName = "LMS";
                    break;
                case "LC":
                    subMenuItemName = "Live Class";
                    break;
                case "OT":
                    subMenuItemName = "Online Test";
                    break;
                case "AS":
                    subMenuItemName = "Agg_Test";
                    break;
                case "CH":
                    subMenuItemName = "Agg_ClassDiary";
                    break;
                case "LB":
                    subMenuItemName = "Agg_ContentLibrary";
                    break;
                // Unlike the other "FD_" codes, "FD_SL" maps to "School logo", so it only closes
                // this screen.
                case "FD_SL":
                    subMenuItemName = "School logo";
                    break;
                // Every remaining "FD_" code shares the "Fee Defaulter" label and opens the same
                // screen.
                case "FD_AN":
                case "FD_AS":
                case "FD_CD":
                case "FD_CH":
                case "FD_CL":
                case "FD_CR":
                case "FD_FA":
                case "FD_FB":
                case "FD_LB":
                case "FD_LC":
                case "FD_LN":
                case "FD_LT":
                case "FD_NB":
                case "FD_NT":
                case "FD_OT":
                case "FD_RS":
                case "FD_TA":
                case "FD_TP":
                case "FD_TT":
                case "FD_WS":
                    subMenuItemName = "Fee Defaulter";
                    break;
            }

            // Most branches call finish() after launching, so this screen leaves the back stack.
            // "LiveTeaching" starts a new instance of this activity and closes the current one.
            switch (subMenuItemName) {
                case "ClassRoom":
                    Navigator.startClassRoomActivity(LiveteachingActivity.this, schoolId, schoolName,startMonth);
                    finish();
                    break;
                case "LiveTeaching":
                    Navigator.startLiveTeachingActivity(LiveteachingActivity.this, schoolId, schoolName,startMonth);
                    finish();
                    break;
                case "ContactDirectory":
                    Navigator.startContactDirectoryActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "Notification":
                    Navigator.startNotificationActivity(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "Fees":
                    Navigator.startFeeActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;
                // Launches nothing; finishing returns the user to whatever activity lies below
                // this one.
                case "School logo":
                    finish();
                    break;
                case "School Calendar":
                    Navigator.startCalendarActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "Transport":
                    Navigator.startTransportActivity(LiveteachingActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "Transport All":
                    Navigator.startTransportallActivity(LiveteachingActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "Timetable":
                    Navigator.startTimetableActivity(LiveteachingActivity.this, schoolId);
                    finish();
                    break;
                case "Today's Notices":
                    Navigator.startDailyNoticesActivity(LiveteachingActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "Lounge":
                    Navigator.startLoungeActivity(LiveteachingActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "FEEDBACK":
                    Navigator.startFeedbackActivity(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                // The only branch that does not finish, so pressing back from the website returns
                // here.
                case "School Website":
                    Navigator.loadSchoolwebsite(LiveteachingActivity.this,webViewURL);
                    break;
                case "LMS":
                    Navigator.startLMS(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                case "Live Class":
                    Navigator.startLive_class(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                case "Online Test":
                    Navigator.startOnline_Test(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                case "Agg_Test":
                    Navigator.startAgg_Test(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                case "Agg_ClassDiary":
                    Navigator.startAgg_ClassDiary(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                case "Agg_ContentLibrary":
                    Navigator.startAgg_ContentLibrary(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
                case "Fee Defaulter":
                    Navigator.startFeedefaulter(LiveteachingActivity.this,schoolId);
                    finish();
                    break;
            }
        }
    };

    /**
     * Bound to the same view id that setUpToolbar later looks up again for mSearchEditText.
     */
    @BindView(R.id.liveSearchET)
    EditText liveSearchET;

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    @BindView(R.id.clearMessage)
    Button clearMessage;
    private LiveteachingActivity activity;
    LiveTeachingHelper helper;
    LiveTeachingSearchHelper searchelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_liveteach);
        // Binding has to come before clickListeners, because those listeners are set on
        // messageBackArrowBtn and clearMessage.
        ButterKnife.bind(this);
        getIntentValues();
        // setUpToolbar assigns the drawer, the content frame and the search field that
        // setUpSlideMenu, the search helper and searchMessage use, so it must run before them.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        helper = new LiveTeachingHelper(this);
        searchelper = new LiveTeachingSearchHelper(this,mSearchEditText);
        // Depends on helper being created on the line above, since it calls
        // helper.requestHomeStatusData.
        loadLiveTeachData();
        searchMessage();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(),this);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager, which creates one tab per pager page. Each tab then gets
        // a custom TextView in the asset font.
        for(int i=0;i<tabLayout.getTabCount();i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            TextView view = (TextView) inflater.inflate(R.layout.custom_tab, null);
            // The font file is loaded again for every tab rather than once.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
            view.setTypeface(tf);
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    private void getIntentValues() {
        // This throws a NullPointerException if the activity is started without extras. No
        // launcher sends schoolName, socketUrl or startMonth; LiveTeachingHelper fills them from
        // the saved home menu. uId is never set, so it reaches Navigator as "".
        schoolId = getIntent().getExtras().getString("school_id");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
    }
    private void loadLiveTeachData() {

        // When offline, only an alert is shown and no request is made, so the drawer stays without
        // items.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false,getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(this, " ","The internet connection appears to be offline");

        }

    }

    private void setUpSlideMenu() {
        // The toolbar argument is null; the toggle is used only as a drawer listener for the three
        // callbacks below.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard left open by the search field so it does not cover the
                // drawer.
                Utils.hideKeyboard(LiveteachingActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);


            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shift the content along with the opening drawer
                float moveFactor = (drawerView.getWidth() * slideOffset);
                // setX works in pixels. With a 300 px drawer at slideOffset 0.5 the content moves
                // to 150; fully open it moves to 300; closed it returns to 0.
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha is 1 out of 255, so the scrim is almost transparent and the content behind the
        // drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    /**
     * Each call builds a new adapter from the given list with map and schoolId, and then
     * reattaches the row click listener.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDatas) {

        mdraweradapter = new DrawerListAdapter(this, homeStatusListDatas,map,schoolId);
        mDrawerListListView.setAdapter(mdraweradapter);


        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }
    private void clickListeners() {
        backArrowPressed();
        clearMessageClickListener();
    }

    /**
     * Clearing resets the text, shows layout one, hides layout two and the clear button. It leaves
     * mMessages and the RecyclerView's adapter unchanged.
     */
    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEditText.setText("");
                mLinearLayoutOne.setVisibility(View.VISIBLE);
                mLinearLayoutTwo.setVisibility(View.GONE);
                clearMessage.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Toggles the drawer: it closes the drawer if it is open from the start edge and opens it
     * otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                }
                else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void searchMessage() {

        // The search runs when the field is clicked, not on text change or keyboard action; empty
        // text sends nothing.
        mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSearchEditText.getText().toString() != null && !mSearchEditText.getText().toString().equals("")) {
                    searchkey = mSearchEditText.getText().toString();
                    Utils.showProgressDialog(LiveteachingActivity.this,false,getResources().getString(R.string.loading_message));
                    searchelper.requestSearchData(schoolId, searchkey, tabFlag);
                    // The clear button appears only after a request has been sent.
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setUpToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        mSearchEditText = (EditText) findViewById(R.id.liveSearchET);

        mLinearLayoutOne = (LinearLayout) findViewById(R.id.layout_one);
        mLinearLayoutTwo = (LinearLayout) findViewById(R.id.layout_two);

        mRecyclerView = (RecyclerView) findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) findViewById(R.id.fragNb_errorTextView);
    }


    /**
     * Every call replaces the stored list and rebuilds the adapter through setUpRecyclerView, so
     * results are never merged.
     */
    public void updateListData(ArrayList<TabListContent> messages) {
        mMessages = messages;

        setUpRecyclerView();
    }

    private void setEmptyView(boolean show) {

        if(show) {
            mErrorTextView.setVisibility(View.VISIBLE);

        } else {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    private void setUpRecyclerView() {
        // Treats a null result as an empty list so the size checks below work.
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }

        if(mMessages.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        // The adapter captures tabFlag and searchkey as they are at this call, so later changes
        // reach only adapters built afterwards.
        liveTeachingSearchAdapter = new LiveTeachingSearchAdapter(this, mMessages,schoolId,this,tabFlag,searchkey);
        mRecyclerView.setAdapter(liveTeachingSearchAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
        // With zero results the list is hidden and the error text shown; with, say, 3 results the
        // list is shown and the text hidden.
        if(mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mErrorTextView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Empty-state text, toggled by setEmptyView and setUpRecyclerView.
     */
    protected TextView mErrorTextView;


    protected EditText mSearchEditText;

    public RecyclerView mRecyclerView;
    /**
     * Layout one and layout two switch visibility when the clear button is tapped.
     */
    public LinearLayout mLinearLayoutOne;
    public LinearLayout mLinearLayoutTwo;
    protected ArrayList<TabListContent> mMessages;
}
