/*
 * Shows a screen that reports a fee-defaulter message, with a slide-out left menu for moving to
 * other school features. onCreate binds views, reads the school id from the launching intent, sets
 * up the toolbar title, the back-arrow drawer toggle and the drawer's slide behaviour, then fills
 * the menu. The menu and the message come from the home-menu JSON kept in
 * NeverSkipSchoolPreferences, parsed with Gson. Tapping a menu entry dispatches on its menu code
 * to a Navigator call, and most entries also finish this activity. The setup steps share view
 * fields and schoolId, so their order in onCreate matters.
 */
package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.Assigenment_Adapter;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ExpandableListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.SwitchFragmentAss;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.Assigement.AssignmentBean;
import com.galretec.model.Assigement.AssignmentResponseData;
import com.galretec.model.homestatus.AnnouncementList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Feedefaulter extends AppCompatActivity {

    private DrawerLayout mSlideMenuDrawerLayout;

    private TextView mTitleTextView;
    private String mPeriodicCode = "T";


    // initialized in onCreate()
    private FrameLayout mContentFrameLayout;
    public SwipeRefreshLayout mSwipeLayout;

    // initialized in onCreate()
    private ListView mDrawerListListView;
    private TextView mEmptyTextView;
    private String mSeqCode;

    public int mStudentID = 0;
    public int studentIndex = 0;


    public TextView mTitle;
    public List<AssignmentResponseData.Student> mStudentList;

    private String showSchListFlag;
    private boolean ticketid;
    private SmartImageView schoolImageIV;
    private TextViewWithFont cancelbutton;

    private String schoolName, startMonth, sfile_cnt;

    public ImageView actionBarIV;
    public String socketUrl;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    public HashMap<String, Integer> map;

    private DrawerListAdapter adapter;
    private RelativeLayout actionBarHeaderRL;
    protected TextView mErrorTextView;
    private List<AnnouncementList> announcementList = new ArrayList<>();
    public String schoolId;

    /**
     * Filled in by Feedefaulter_ViewBinding when ButterKnife.bind(this) runs. It is
     * package-private rather than private so that binder can assign it directly.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    protected List<AssignmentBean> mMessages;

    public RecyclerView RecycleView;
    private Assigenment_Adapter mAdapter;
    protected SwitchFragmentAss dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedefaulter);
        // Must follow setContentView because the binder searches the window's decor view. It must
        // also precede clickListeners, which puts a listener on messageBackArrowBtn.
        ButterKnife.bind(this);
        // Runs before setUpLeftMenu because schoolId is handed to the drawer adapter and to every
        // Navigator call made from the menu.
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        // Comes last because it writes into schoolImageIV, mEmptyTextView and mDrawerListListView,
        // which initViews looks up.
        setUpLeftMenu();
    }

    /**
     * The launching intent must carry extras containing "school_id". getExtras() returns null when
     * there are none, and the getString call would then throw.
     */
    private void getIntentValues() {
        Bundle mBundle = getIntent().getExtras();
        schoolId = mBundle.getString("school_id");

    }

    private void initViews() {
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        // Stays hidden until setUpLeftMenu has decided on its text and makes it visible.
        mEmptyTextView.setVisibility(View.GONE);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
    }


    /**
     * Call this after initializing all views Used to setup Action Bar
     */

    private void setUpToolbar() {

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Turns off the default action bar title so that only the toolbar's own
        // messageListToolBarTitle view shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);

        mTitle.setText(getResources().getString(R.string.feedefaulter));


    }


    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The back arrow opens and closes the left drawer instead of leaving the screen; the drawer's
     * SL entry is what finishes the activity.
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


    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle draws no hamburger icon here. It is registered only
        // as a drawer listener, to get the open and slide callbacks below.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                mSlideMenuDrawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides any open soft keyboard so it does not sit over the menu.
                Utils.hideKeyboard(Feedefaulter.this);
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

                // move the content along with the drawer
                float moveFactor = (slideOffset * drawerView.getWidth());
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // The screen always starts with the menu closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content beside
        // the open drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    /**
     * Fills the left menu from the stored home menu response.
     */
    private void setUpLeftMenu() {
        Gson  mGson = new Gson();
        HomeStatusList mHomeStatusData = mGson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(),HomeStatusList.class);
        schoolImageIV.setImageUrl(mHomeStatusData.getRes_data().getSch_logo(), false);
        schoolName=mHomeStatusData.getRes_data().getSch_name();
        TextView mSchoolName=(TextView) findViewById(R.id.school_name_BarTitle);

        mSchoolName.setText(schoolName);
        setupHomeStatusListViews(mHomeStatusData.getRes_data().getMenu_list());
        // Kept for the TA and TP menu entries, which pass it on to the transport screens.
        socketUrl = mHomeStatusData.getRes_data().getSocket_url();
        // The text is replaced only when the server message is non-null and non-empty; otherwise
        // the text from the layout stays in place.
        if (mHomeStatusData.getRes_data().getFee_defaulter_msg()!=null && mHomeStatusData.getRes_data().getFee_defaulter_msg().length()>0 )
        {
            mEmptyTextView.setText(mHomeStatusData.getRes_data().getFee_defaulter_msg());
        }
        // The message view is shown in both cases, whether or not the server text was applied.
        mEmptyTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the menu entries to the drawer list and attaches the shared click listener, which
     * reads the entries back through getItemAtPosition.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> mHomeStatusList) {
        adapter = new DrawerListAdapter(this, mHomeStatusList,map ,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    /**
     * Maps the tapped entry's men_code to a destination screen. Codes that match no case do
     * nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            HomeStatusListData mModel = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String men_code = mModel.getMen_code();

            String mol_code;
            // Only an FA entry with at least one data item yields a value, taken from its first
            // item. Every other entry gets an empty string.
            if (men_code.equals("FA") && mModel.getMen_dat().size() > 0)
                mol_code = mModel.getMen_dat().get(0).getData_value();
            else
                mol_code = "";

            String url = null;
            // A WS entry must carry at least one data item; its first value is the website
            // address. An empty list throws here before the switch is reached.
            if (men_code.equals("WS"))
                url = mModel.getMen_dat().get(0).getData_value();

            // Most cases start the target screen and call finish(), so leaving the target does not
            // return to this screen.
            switch (men_code) {
                case "NB":
                    Navigator.startDailyNoticesActivity(Feedefaulter.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(Feedefaulter.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(Feedefaulter.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(Feedefaulter.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(Feedefaulter.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(Feedefaulter.this, schoolId, schoolName);
                    finish();
                    break;
                case "TA":
                    Navigator.startTransportallActivity(Feedefaulter.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(Feedefaulter.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    Navigator.startFeeActivity(Feedefaulter.this, schoolId, schoolName);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(Feedefaulter.this, schoolId);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(Feedefaulter.this, schoolId);
                    finish();
                    break;
                // Only closes this screen, returning to whatever activity lies beneath it.
                case "SL":
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(Feedefaulter.this, schoolId);
                    finish();
                    break;
                // Deliberately does nothing: the drawer stays as it is and no screen opens.
                case "RS":
                    break;

                case  "AN":

                        Navigator.startLMS(Feedefaulter.this, schoolId);
                        finish();
                        break;

                case  "LC":

                    Navigator.startLive_class(Feedefaulter.this, schoolId);
                    finish();
                    break;

                case  "OT":

                    Navigator.startOnline_Test(Feedefaulter.this, schoolId);
                    finish();
                    break;

                case  "AS":

                    Navigator.startAgg_Test(Feedefaulter.this, schoolId);
                    finish();
                    break;

                case  "CH":

                    Navigator.startAgg_ClassDiary(Feedefaulter.this, schoolId);
                    finish();
                    break;

                case  "LB":

                    Navigator.startAgg_ContentLibrary(Feedefaulter.this, schoolId);
                    finish();
                    break;

                // Does not call finish(), so the user comes back here after the website.
                case "WS":
                    Navigator.loadSchoolwebsite(Feedefaulter.this, url);
                    break;
                // Same as SL: it only closes this screen.
                case "FD_SL":
                    finish();
                    break;
                // Every FD_-prefixed code reopens this fee-defaulter screen instead of its
                // feature, then finishes the current instance. For example, FD_CR starts a new
                // Feedefaulter rather than the class-room screen, so a fresh copy replaces this
                // one and it does not build up on the back stack.
                case "FD_NB":
                case "FD_CR":
                case "FD_LT":
                case "FD_CL":
                case "FD_CD":
                case "FD_WS":
                case "FD_LN":
                case "FD_RS":
                case "FD_TP":
                case "FD_TA":
                case "FD_FA":
                case "FD_TT":
                case "FD_NT":
                case "FD_FB":
                case "FD_AN":
                case "FD_LC":
                case "FD_OT":
                case "FD_AS":
                case "FD_CH":
                case "FD_LB":
                    Navigator.startFeedefaulter(Feedefaulter.this, schoolId);
                    finish();
                    break;
            }
        }
    };

}
