/*
 * Shows a paged list of live-class entries for one school and one student, inside a screen with a
 * slide-out menu and a toolbar header for switching students. onCreate sets up the views, toolbar,
 * drawer and pull-to-refresh, then setUpLiveClass starts the first request through
 * invokeLiveClassApi. The reply arrives in responseSuccess or responseFailure, which build or
 * extend the list adapter and dismiss the progress dialog. Paging state lives in mSeqCode and
 * mPeriodicCode: each success stores the values the server returns, onScrollEnd sends them back
 * for the next page, and refresh or a student switch resets them to "0" and "L". Drawer items are
 * routed by their menu code to other screens, and most of those routes close this one.
 */
package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ExpandableListAdapter;
import com.galretec.adapter.Liveclass_Adapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.SwitchFragment;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.AnnouncementBean;
import com.galretec.model.homestatus.AnnouncementList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.liveclass.LiveClassRequest;
import com.galretec.model.liveclass.LiveClassResponse;
import com.galretec.model.liveclass.LiveClassResponseData;
import com.galretec.model.liveclass.LiveClassResponseListener;
import com.galretec.model.liveclass.LiveClassServiceProxy;
import com.galretec.model.liveclass.LiveboardScrollListener;
import com.galretec.utils.Navigator;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives three kinds of callback: request results from LiveClassServiceProxy, end-of-list events
 * from the adapter that setUpRecyclerView registers, and the finished student choice from
 * SwitchFragment.
 */
public class LiveClass extends AppCompatActivity implements LiveClassResponseListener, LiveboardScrollListener, SwitchFragment.SelectListener {

    /**
     * Sent as app_key on every live-class request built in invokeLiveClassApi.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    private TextView mTitleTextView;
    private SmartImageView schoolImageIV;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    protected TextView mErrorTextView;
    private TextView mEmptyTextView;
    public TextView mTitle;

    public ImageView actionBarIV;
    private RelativeLayout actionBarHeaderRL;
    public String schoolId;

    private DrawerListAdapter adapter;
    private boolean ticketid;
    private String schoolName;
    private String startMonth;
    private String showSchListFlag;
    public String socketUrl;

    public RecyclerView RecycleView;
    /**
     * Rows currently shown, with group headers and items flattened together. Null means nothing
     * has loaded yet, so the next successful response builds a new adapter instead of appending to
     * the current one.
     */
    protected List<AnnouncementBean> mMessages;
    private Liveclass_Adapter mAdapter;
    public SwipeRefreshLayout mSwipeLayout;
    /**
     * Sent as periodicCode with each request and replaced by the server's value after each
     * success. "L" is the reset value; once it becomes "E", onScrollEnd stops asking for more
     * pages.
     */
    private String mPeriodicCode = "L";
    /**
     * Paging cursor sent as seq_code. It is reset to "0" whenever the list is reloaded from the
     * start, and otherwise holds the value from the last successful response.
     */
    private String mSeqCode;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    /**
     * Student-switch dialog, created once in setUpToolbar and reused on every header tap.
     */
    protected SwitchFragment dialog;
    /**
     * Student sent with each request. It starts at 0 and is replaced by the student ID returned in
     * each successful response.
     */
    public int mStudentID = 0;
    /**
     * Position in mStudentList whose name updateStudentProfileData puts in the toolbar title.
     */
    public int studentIndex = 0;
    /**
     * Students returned by the last successful response. A list of exactly one student hides and
     * disables the switch control.
     */
    public List<LiveClassResponseData.Student> mStudentList;
    public HashMap<String, Integer> map;

    ExpandableListAdapter listAdapter;

    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private List<AnnouncementList> announcementList = new ArrayList<AnnouncementList>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveclass);
        // The binding must happen before clickListeners, because backArrowPressed sets a listener
        // on the bound messageBackArrowBtn.
        ButterKnife.bind(this);
        // Runs first so schoolId is set before the drawer adapter and the first request use it.
        getIntentValues();
        // Must run before setUpSlideMenu, setUpLeftMenu, setUpLiveClass and setUpSwipeToRefresh,
        // which all use the views looked up here; the offline path of setUpLiveClass already calls
        // mSwipeLayout.
        initViews();
        // Assigns mTitle, actionBarIV and actionBarHeaderRL. The header click listener below and
        // updateStudentProfileData depend on these fields.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpLiveClass();
        setUpSwipeToRefresh();



        // Tapping the toolbar header opens the student switcher. updateStudentProfileData disables
        // this header when only one student is returned.
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // setUpToolbar has already created the dialog; this check only covers the case
                // where the field was cleared.
                if (dialog == null) {
                    dialog = new SwitchFragment();
                }
                // The listener is set again on each tap, so onSelectCompleteListener on this
                // activity always receives the choice.
                dialog.setListener(LiveClass.this);
                dialog.show(getFragmentManager(), "");
            }
        });


    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page, using the same reset values as
                // onSelectCompleteListener.
                if (Utils.isNetworkAvailable(LiveClass.this)) {
                    // Clearing the list makes responseSuccess build a fresh adapter instead of
                    // appending the new page to the old rows.
                    mMessages = null;
                    mPeriodicCode = "L";
                    mSeqCode = "0";
                    invokeLiveClassApi();

                } else {
                    // No request is sent, so no response callback will stop the spinner; it has to
                    // be stopped here.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(LiveClass.this, getResources().getString(R.string.network_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Top edge of the first visible child. It is 0 when the list is empty, and
                // negative once the first row has scrolled partly off screen.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh works only at the top of the list. For example, a first child
                // with top -40 disables it, so dragging down scrolls the list instead of
                // triggering a refresh.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    
    /**
     * Flattens grouped announcements into one row list. Each group adds a header bean whose view
     * type is "TITLE" and which carries the group title, followed by that group's own beans. For
     * example, groups with 2 and 3 items give 7 rows: header, 2 items, header, 3 items.
     */
    public List<AnnouncementBean> transformAnnouncementList(List<AnnouncementList> announcement_list){
        ArrayList<AnnouncementBean> msgList = new ArrayList<>();
        AnnouncementBean tempAnnouncementBean;
        for(int i=0;i<announcement_list.size();i++){
            tempAnnouncementBean = new AnnouncementBean();
            tempAnnouncementBean.setView("TITLE");
            tempAnnouncementBean.setTitle(announcement_list.get(i).getTitle());
            msgList.add(tempAnnouncementBean);
            msgList.addAll(announcement_list.get(i).getAnnouncementBean());
        }
       return msgList;
    }

    /**
     * Method to load the live class list
     */
    protected void setUpLiveClass() {

        // Online, this starts a first-page load. The periodic code is not reset here, so it keeps
        // its field value ("L" when the activity is first created).
        if (Utils.isNetworkAvailable(LiveClass.this)) {
            mMessages = null;
            mSeqCode = "0";
            invokeLiveClassApi();
        } else {
            if (mMessages == null || mMessages.size() == 0) {
                Toast.makeText(LiveClass.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LiveClass.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            }
            // Stops any refresh indicator, because no request was sent that would stop it later.
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Sends one page request built from the current paging fields. The result comes back
     * asynchronously through responseSuccess or responseFailure, and both of those dismiss the
     * progress dialog shown here.
     */
    private void invokeLiveClassApi() {

        // Offline, nothing is sent and no dialog is shown; callers handle their own spinner and
        // messages.
        if (Utils.isNetworkAvailable(LiveClass.this)) {
            Utils.showProgressDialog(LiveClass.this, false,
                    getResources().getString(R.string.loading_nb));

            LiveClassRequest liveClassRequest = new LiveClassRequest();

            liveClassRequest.setApi_name("getLiveClass_v2");
            liveClassRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            liveClassRequest.setApp_key(APP_KEY);
            liveClassRequest.setSch_id(schoolId);
            // Together with periodicCode, this tells the server which page to return. Callers set
            // both fields before calling, because this method only reads them.
            liveClassRequest.setSeq_code(mSeqCode);
            liveClassRequest.setStudentID(mStudentID);
            liveClassRequest.setPeriodicCode(mPeriodicCode);
            liveClassRequest.setSer_key("");

            System.out.println(liveClassRequest);
            // This activity is passed both as the context and as the LiveClassResponseListener
            // that receives the result.
            LiveClassServiceProxy liveClassServiceProxy = new LiveClassServiceProxy(
                    LiveClass.this, LiveClass.this);
            liveClassServiceProxy.getLiveClass(liveClassRequest);
        }

    }

    @Override
    public void responseSuccess(LiveClassResponse liveClassResponse) {

        // Only status "S" is processed. Any other status rebuilds the adapter from whatever
        // mMessages already holds, so the empty view appears only if nothing was loaded before.
        if (liveClassResponse.getRes_stat().equals("S")) {
            if (liveClassResponse.getRes_data().getLiveClassList() != null) {
                // First page, or a reload after mMessages was set to null: a new adapter is built
                // from the transformed rows.
                if (mMessages == null) {
                    mMessages = transformAnnouncementList(liveClassResponse.getRes_data().getLiveClassList());
                    setUpRecyclerView();

                } else {
                    // Later pages are appended only when the returned seq code differs from the
                    // one that was sent. If the code comes back unchanged, the list is left as it
                    // is and nothing is added twice.
                    if (!mSeqCode.equals(liveClassResponse.getRes_data().getSeq_code())) {
                        mMessages.addAll(transformAnnouncementList(liveClassResponse.getRes_data().getLiveClassList()));
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The server's paging and student values are stored for the next request. This
                // happens even when the page was not appended.
                mStudentID = liveClassResponse.getRes_data().getStudentID();
                mStudentList = liveClassResponse.getRes_data().getStudentList();
                mPeriodicCode = liveClassResponse.getRes_data().getPeriodicCode();
                mSeqCode = liveClassResponse.getRes_data().getSeq_code();
                // Passing true refreshes only the header and title; false would clear the list and
                // fetch it again.
                updateStudentProfileData(true);
            }else{
                Log.e("parent_app","Empty live class list");
                // With no list in the response, the adapter is rebuilt from the current rows, so
                // the empty view shows only if nothing was loaded before.
                setUpRecyclerView();
            }
        } else{
            setUpRecyclerView();
        }

        // Both the dialog and the pull-to-refresh spinner are cleared on every path through this
        // method.
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void responseFailure(String message) {
        // A null message skips the alert, but the cleanup below still runs.
        if (message != null) {
            Utils.showAlertDialog(LiveClass.this, getResources().getString(R.string.error), message);
        }
        // Rows that are already shown are kept. The adapter is built only when nothing has loaded
        // yet, so the empty view can appear.
        if (mMessages == null) {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }


    /**
     * Updates the toolbar for the current student list. When swipe is false, it also clears the
     * rows and reloads from the first page.
     */
    public void updateStudentProfileData(boolean swipe) {
        // With exactly one student there is nobody to switch to, so the arrow is hidden and header
        // taps are disabled. A null or larger list enables switching.
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }

        // Shows the name at studentIndex, so mStudentList must be set and contain that index.
        mTitle.setText(mStudentList.get(studentIndex).getName());
        if (!swipe) {
            // The list is cleared rather than set to null. The next successful response therefore
            // takes the append path in responseSuccess and reuses the existing adapter.
            mMessages.clear();
            mPeriodicCode = "L";
            mSeqCode = "0";
            invokeLiveClassApi();
        }
    }

    /**
     * Builds a new adapter on every call, from mMessages or from an empty list when mMessages is
     * null. It also registers this activity as the listener the adapter calls when the list is
     * scrolled to its end.
     */
    private void setUpRecyclerView() {
        List<AnnouncementBean> tempMsgList = mMessages;
        System.out.println(tempMsgList);
        if (tempMsgList == null) {
            tempMsgList = new ArrayList<>();
        }

        // The empty-state text is visible exactly when there are no rows to show.
        if (tempMsgList.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new Liveclass_Adapter(LiveClass.this, tempMsgList);
        mAdapter.setNbScrollListener(LiveClass.this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(LiveClass.this));


        // This call replaces the LinearLayoutManager set just above, so SmoothScrollLayoutManager
        // is the layout manager the list actually uses.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(LiveClass.this));
    }

    /**
     * Method to set empty view
     *
     * @param isEmpty boolean variable
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Method to get intents
     */
    private void getIntentValues() {
        // The launching intent must carry extras with a "school_id" string; this value becomes
        // schoolId for requests and navigation.
        schoolId = getIntent().getExtras().getString("school_id");
    }

    /**
     * Looks up views from the layout set in onCreate, so it must run after setContentView.
     */
    private void initViews() {
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
    }

    /**
     * Method to set up Toolbar
     */
    private void setUpToolbar() {

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        Toolbar actionBar = (Toolbar) findViewById(R.id.messageListToolbar);
        // The toolbar replaces the action bar. Its default title is hidden because mTitle shows
        // the student's name instead.
        setSupportActionBar(actionBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView) actionBar.findViewById(R.id.messageListToolBarTitle);
        actionBarIV = (ImageView) actionBar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) actionBar.findViewById(R.id.headerRL);
        // Creates the reusable switch dialog that the header click handler shows.
        dialog = new SwitchFragment();
    }

    /**
     * Method to set up click listeners
     */
    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-arrow button toggles the start-side drawer instead of leaving the
                // screen.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {

                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);

                }
            }
        });
    }

    /**
     * Method to set up slide menu
     */
    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle is used here only as a drawer listener for the
        // callbacks below.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(LiveClass.this,
                mSlideMenuDrawerLayout, null, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard when the drawer opens, so it does not cover the menu.
                Utils.hideKeyboard(LiveClass.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content follows the drawer as it opens. For example, a 600 px drawer at
                // offset 0.5 moves the content frame to x = 300, and at offset 1 to x = 600.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);

        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // The scrim has alpha 1 out of 255, so the content behind the open drawer is barely
        // tinted.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Method to set up left menu
     */
    private void setUpLeftMenu() {
        // The drawer is built from home-menu JSON stored in preferences and parsed with Gson into
        // HomeStatusList. The school logo, school name, menu items and socket URL all come from
        // its res_data.
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView school_name_txt = (TextView) findViewById(R.id.school_name_BarTitle);
        school_name_txt.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // Stored for the two transport routes in the drawer, which pass it on to their screens.
        socketUrl= homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {

        adapter = new DrawerListAdapter(LiveClass.this, menu_list, map,
                schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    /**
     * Routes a drawer tap in two steps: the item's menu code is first turned into an index, then
     * the index picks the screen to open.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            HomeStatusListData mParentListModel = (HomeStatusListData) mDrawerListListView
                    .getItemAtPosition(position);

            String index = mParentListModel.getMen_code();
            String assignment_url = null;

            String feedback_url = null;
            int webClickIndex = 0;
            if (index.equals("FA")) {
                if (mParentListModel.getMen_dat().size() > 0) {

                    assignment_url = mParentListModel.getMen_dat().get(0).getData_value();
                }
            }

            // For "WS", the first data entry's value becomes the URL that case 5 below passes to
            // loadSchoolwebsite.
            if (index.equals("WS")) {
                feedback_url = mParentListModel.getMen_dat().get(0).getData_value();
            }

            // Plain codes map to 1–20, "NB" maps to 0, the "FD_" codes map to 21–41, and any other
            // code maps to -1. For example, "FD_CR" gives 22.
            switch (index) {
                case "CR":
                    webClickIndex = 1;
                    break;
                case "LT":
                    webClickIndex = 2;
                    break;
                case "CL":
                    webClickIndex = 3;
                    break;
                case "CD":
                    webClickIndex = 4;
                    break;
                case "WS":
                    webClickIndex = 5;
                    break;
                case "LN":
                    webClickIndex = 6;
                    break;
                case "RS":
                    webClickIndex = 7;
                    break;
                case "TP":
                    webClickIndex = 8;
                    break;
                case "TA":
                    webClickIndex = 9;
                    break;
                case "FA":
                    webClickIndex = 10;
                    break;
                case "TT":
                    webClickIndex = 11;
                    break;
                case "NT":
                    webClickIndex = 12;
                    break;
                case "SL":
                    webClickIndex = 13;
                    break;
                case "FB":
                    webClickIndex = 14;
                    break;
                case "AN":
                    webClickIndex = 15;
                    break;
                case "LC":
                    webClickIndex = 16;
                    break;
                case "OT":
                    webClickIndex = 17;
                    break;
                case "AS":
                    webClickIndex = 18;
                    break;
                case "CH":
                    webClickIndex = 19;
                    break;
                case "LB":
                    webClickIndex = 20;
                    break;
                case "NB":
                    webClickIndex = 0;
                    break;
                case "FD_NB":
                    webClickIndex = 21;
                    break;
                case "FD_CR":
                    webClickIndex = 22;
                    break;
                case "FD_LT":
                    webClickIndex = 23;
                    break;
                case "FD_CL":
                    webClickIndex = 24;
                    break;
                case "FD_CD":
                    webClickIndex = 25;
                    break;
                case "FD_WS":
                    webClickIndex = 26;
                    break;
                case "FD_LN":
                    webClickIndex = 27;
                    break;
                case "FD_RS":
                    webClickIndex = 28;
                    break;
                case "FD_TP":
                    webClickIndex = 29;
                    break;
                case "FD_TA":
                    webClickIndex = 30;
                    break;
                case "FD_FA":
                    webClickIndex = 31;
                    break;
                case "FD_TT":
                    webClickIndex = 32;
                    break;
                case "FD_NT":
                    webClickIndex = 33;
                    break;
                case "FD_SL":
                    webClickIndex = 34;
                    break;
                case "FD_FB":
                    webClickIndex = 35;
                    break;
                case "FD_AN":
                    webClickIndex = 36;
                    break;
                case "FD_LC":
                    webClickIndex = 37;
                    break;
                case "FD_OT":
                    webClickIndex = 38;
                    break;
                case "FD_AS":
                    webClickIndex = 39;
                    break;
                case "FD_CH":
                    webClickIndex = 40;
                    break;
                case "FD_LB":
                    webClickIndex = 41;
                    break;
                // -1 matches no case in the switch below, so tapping an unknown code does nothing.
                default:
                    webClickIndex = -1;
                    break;
            }

            // Most cases open another screen and then finish this activity, so Back does not
            // return here. Index 7 and index -1 have no case and do nothing.
            switch (webClickIndex) {
                case 0:
                    Navigator.startDailyNoticesActivity(LiveClass.this, schoolId, schoolName);
                    LiveClass.this.finish();
                    break;
                case 1:
                    Navigator.startClassRoomActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    LiveClass.this.finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(LiveClass.this, schoolId, schoolName, startMonth);
                    LiveClass.this.finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(LiveClass.this, schoolId, schoolName);
                    LiveClass.this.finish();
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(LiveClass.this, schoolId, schoolName);
                    LiveClass.this.finish();
                    break;
                case 5:
                    // This is the only route that opens a screen without finishing this activity,
                    // so the user comes back here afterwards.
                    Navigator.loadSchoolwebsite(LiveClass.this, feedback_url);
                    break;
                case 6:
                    Navigator.startLoungeActivity(LiveClass.this, schoolId, schoolName);
                    LiveClass.this.finish();
                    break;
                case 8:
                    Navigator.startTransportActivity(LiveClass.this, schoolId, schoolName, socketUrl);
                    LiveClass.this.finish();
                    break;
                case 9:
                    Navigator.startTransportallActivity(LiveClass.this, schoolId, schoolName, socketUrl);
                    LiveClass.this.finish();
                    break;
                case 10:
                    Navigator.startFeeActivity(LiveClass.this, schoolId, schoolName);
                    LiveClass.this.finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 13:
                    // Index 13 only closes this screen and starts nothing new; index 34 below does
                    // the same.
                    LiveClass.this.finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 15:
                    Navigator.startLMS(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 16:
                    Navigator.startLive_class(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 21:
                    // Every index from 21 to 41 except 34 starts the same startFeedefaulter
                    // screen, whichever "FD_" code was tapped.
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 34:
                    LiveClass.this.finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(LiveClass.this, schoolId);
                    LiveClass.this.finish();
                    break;
            }

        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //Getting the dimension of mListView
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Sizes the list to fill the screen below its own top edge. For example, a 1920 px tall
        // display with the list starting at y = 300 gives a height of 1620 px.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int[] viewCordinates = new int[2];
        RecycleView.getLocationOnScreen(viewCordinates);

        int mListView_TopPadding = displayMetrics.heightPixels - viewCordinates[1];
        //Set mListView height
        RecycleView.getLayoutParams().height = mListView_TopPadding;
        // Needed so the changed layout height takes effect.
        RecycleView.requestLayout();
    }

    @Override
    public void onSelectCompleteListener() {
        // Once another student is chosen in the dialog, that student's list is fetched from its
        // first page.
        mMessages = null;
        mPeriodicCode = "L";
        mSeqCode = "0";
        invokeLiveClassApi();
    }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(LiveClass.this) && !mPeriodicCode.equals("E")) {
            invokeLiveClassApi();
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

}
