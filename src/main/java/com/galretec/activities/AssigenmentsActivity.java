/*
 * Shows a paged list of assignments for one student, with a side drawer for moving to other
 * screens of the app. Requests go out through AssignmentServiceProxy, which reports back to this
 * activity through responseSuccess or responseFailure. Each reply's groups are flattened into
 * title rows and assignment rows for a RecyclerView. The paging state in mPeriodicCode and
 * mSeqCode is written by the reply handler and read by the request builder, and a refresh, resume
 * or student switch resets it to the first page. The drawer is built from the home-menu JSON kept
 * in preferences, and a tap maps its menu code to a position and then to a Navigator call.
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
import com.galretec.adapter.Assigenment_Adapter;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ExpandableListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.SwitchFragmentAss;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.Assigement.AssigementScrollListener;
import com.galretec.model.Assigement.AssigenmentResponseListener;
import com.galretec.model.Assigement.AssignmentBean;
import com.galretec.model.Assigement.AssignmentList;
import com.galretec.model.Assigement.AssignmentRequest;
import com.galretec.model.Assigement.AssignmentResponse;
import com.galretec.model.Assigement.AssignmentResponseData;
import com.galretec.model.Assigement.AssignmentServiceProxy;
import com.galretec.model.homestatus.AnnouncementList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for three sources: proxy replies, the adapter's end-of-list signal
 * (onScrollEnd) and the student switcher dialog (onSelectCompleteListener).
 */
public class AssigenmentsActivity extends AppCompatActivity implements AssigenmentResponseListener,
        AssigementScrollListener, SwitchFragmentAss.SelectListener {

    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until that call and must be bound
     * before backArrowPressed attaches its listener.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    /**
     * The main content panel; onDrawerSlide moves it sideways as the drawer opens.
     */
    private FrameLayout mContentFrameLayout;

    /**
     * Turned off by the scroll listener whenever the first visible row is pushed above the top
     * edge, so a downward drag only refreshes at the top of the list.
     */
    public SwipeRefreshLayout mSwipeLayout;

    private ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;
    /**
     * Receives a brand-new adapter and layout manager on every setUpRecyclerView call.
     */
    public RecyclerView RecycleView;
    private DrawerListAdapter adapter;
    private TextView mEmptyTextView;
    public ImageView actionBarIV;
    private String showSchListFlag;
    private RelativeLayout actionBarHeaderRL;
    protected SwitchFragmentAss dialog;
    public HashMap<String, Integer> map;
    private String schoolName, startMonth;
    /**
     * Read from the "school_id" intent extra; sent with every request and passed to every screen
     * opened from the drawer.
     */
    public String schoolId;
    private boolean ticketid;
    /**
     * mPeriodicCode starts as "T", is sent with each request and is replaced by the server's
     * value; once it equals "E", onScrollEnd stops asking for more pages. sfile_cnt comes from the
     * last non-empty successful reply and is handed to each new adapter.
     */
    private String mPeriodicCode = "T", sfile_cnt;
    /**
     * Stays 0 unless the "stu_id" extra holds a number, and is replaced by the student ID in each
     * non-empty successful reply.
     */
    public int mStudentID = 0;
    /**
     * Picks which entry of mStudentList supplies the toolbar title; the code here only reads it.
     */
    public int studentIndex = 0;
    /**
     * Paging cursor sent as seq_code: "0" asks for the first page, and after each non-empty reply
     * it holds the server's returned code.
     */
    private String mSeqCode;
    private List<AnnouncementList> announcementList = new ArrayList<>();
    private Assigenment_Adapter mAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;
    public TextView mTitle;
    private SmartImageView schoolImageIV;
    /**
     * Replaced on each non-empty successful reply; its size decides whether the student switcher
     * is offered.
     */
    public List<AssignmentResponseData.Student> mStudentList;
    /**
     * The flattened rows now shown; null means the next non-empty reply builds a fresh list
     * instead of appending to this one.
     */
    protected List<AssignmentBean> mMessages;
    private TextView mTitleTextView;
    /**
     * Taken from the stored home menu and passed to the two transport screens.
     */
    public String socketUrl;

    /**
     * Order matters: the layout must be set before ButterKnife.bind and findViewById, the intent
     * extras before the first request (which needs schoolId), and the views before the listeners
     * that use them. setUpLiveClass sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigement);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpToolbar();

        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpLiveClass();
        setUpSwipeToRefresh();
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setUpToolbar already creates the dialog, so this branch only runs if it was
                // cleared. The listener is set again on every tap so that a finished selection
                // calls back into this activity.
                if (dialog == null) {
                    dialog = new SwitchFragmentAss();
                }
                dialog.setListener(AssigenmentsActivity.this);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Returning to the screen throws away the current rows and paging position and asks for the
     * first page again; the reply then rebuilds the list from scratch.
     */
    @Override
    public void onResume() {
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLiveClassApi();
        super.onResume();
    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped and a toast is shown, while the rows
                // already on screen and the paging state stay as they were.
                if (Utils.isNetworkAvailable(AssigenmentsActivity.this)) {
                    mMessages = null;
                    mPeriodicCode = "T";
                    mSeqCode = "0";
                    invokeLiveClassApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(AssigenmentsActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Uses the top of the first attached child view, or 0 when there are no children.
                // For example, a top of -40 means that row is partly scrolled off, so refresh is
                // turned off; a top of 0 turns it back on.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    // Flattens each group into a title row followed by its assignments.
    public List<AssignmentBean> transformAnnouncementList(List<AssignmentList> adminList) {
        List<AssignmentBean> list = new ArrayList<>();
        // Each group adds one title row plus all of its items: groups holding 3 and 2 assignments
        // give 7 rows in the order title, 3 items, title, 2 items.
        for (int i = 0; i < adminList.size(); i++) {
            // A new bean marked with view "TITLE" carries only the group's title; the assignment
            // beans are added unchanged.
            AssignmentBean assignmentBean = new AssignmentBean();
            assignmentBean.setView("TITLE");
            assignmentBean.setTitle(adminList.get(i).getTitle());
            list.add(assignmentBean);
            list.addAll(adminList.get(i).getAssignmentBean());
        }
        return list;
    }

    /**
     * First load from onCreate. The periodic code keeps its field value "T". When offline, nothing
     * is requested and only the toast and spinner are handled.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSeqCode = "0";
            invokeLiveClassApi();
        } else {
            int size = mMessages == null ? 0 : mMessages.size();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }


    }

    /**
     * Does nothing when offline. Otherwise it shows a progress dialog, which responseSuccess and
     * responseFailure dismiss, and sends the school, cursor, student and periodic code. Because
     * the proxy is given this activity as its listener, the reply returns through responseSuccess
     * or responseFailure.
     */
    private void invokeLiveClassApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            AssignmentRequest request = new AssignmentRequest();
            request.setApi_name("getAssignments");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("APP_KEY_PLACEHOLDER");
            request.setSch_id(schoolId);
            request.setSeq_code(mSeqCode);
            request.setStudentID(mStudentID);
            request.setPeriodicCode(mPeriodicCode);
            request.setSer_key("");
            System.out.println(request);
            AssignmentServiceProxy proxy = new AssignmentServiceProxy(this, this);
            proxy.getLiveClass(request);
        }
    }

    /**
     * Only a status of "S" is treated as data. A null group list leaves the paging state alone and
     * only rebuilds the adapter from the current rows. Any other status does the same.
     */
    @Override
    public void responseSuccess(AssignmentResponse response) {
        if (response.getRes_stat().equals("S")) {
            if (response.getRes_data().getLiveClassList() == null) {
                Log.e("parent_app", "Empty live class list");
                setUpRecyclerView();
            } else {
                // Read before setUpRecyclerView so the new adapter receives the count from this
                // reply.
                sfile_cnt = response.getRes_data().getSfile_cnt();
                // With no rows yet, the reply becomes the whole list. On a later page, rows are
                // appended only when the returned seq code differs from the one sent: sending "0"
                // and getting back "12" appends, but sending "12" and getting back "12" adds
                // nothing.
                if (mMessages == null) {

                    mMessages = transformAnnouncementList(response.getRes_data().getLiveClassList());
                    setUpRecyclerView();
                } else if (!mSeqCode.equals(response.getRes_data().getSeq_code())) {
                    mMessages.addAll(transformAnnouncementList(response.getRes_data().getLiveClassList()));
                    // The append path keeps the existing adapter and only tells it that its data
                    // changed, so the scroll position is kept.
                    mAdapter.notifyDataSetChanged();
                }
                mStudentID = response.getRes_data().getStudentID();
                mStudentList = response.getRes_data().getStudentList();

                // Stored after the rows are merged, so the next scroll-end request carries the
                // server's new cursor and periodic code.
                mPeriodicCode = response.getRes_data().getPeriodicCode();
                mSeqCode = response.getRes_data().getSeq_code();
                // Passing true updates the title and switcher without starting another load.
                // mStudentList.get(studentIndex) needs the reply's student list to contain that
                // index.
                updateStudentProfileData(true);

            }
        } else {
            // For a status other than "S", the adapter is rebuilt from the rows already held,
            // which shows the empty view when there are none.
            setUpRecyclerView();
        }
        // Runs on every path through this method, so the loading dialog and the refresh spinner
        // never stay up after a reply.
        Utils.dismissProgressDialog();

        mSwipeLayout.setRefreshing(false);
    }

    /**
     * The paging state is left untouched, so the next scroll end asks for the same page again. An
     * alert is shown only when an error text is given.
     */
    @Override
    public void responseFailure(String error) {
        if (error != null)
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        // Rows that are already shown are kept; the empty view is set up only when nothing has
        // loaded yet.
        if (mMessages == null)
            setUpRecyclerView();
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * isInit is true after a reply (refresh the header only) and false after a student switch
     * (refresh the header and reload).
     */
    public void updateStudentProfileData(boolean isInit) {

        // Exactly one student hides the switch arrow and disables the header tap; any other count
        // shows the arrow and lets the header open the switcher.
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        mTitle.setText(mStudentList.get(studentIndex).getName());

        // With false, the list is emptied and paging restarts from periodic code "T" and seq code
        // "0", so the next reply rebuilds the list.
        if (!isInit) {
            // Clearing the rows and rebuilding at once shows the empty view while the new
            // student's first page loads.
            mMessages = null;
            setUpRecyclerView();
            mPeriodicCode = "T";
            mSeqCode = "0";
            invokeLiveClassApi();
        }

    }

    /**
     * Builds a new adapter on every call, so the list goes back to the top. The adapter's scroll
     * listener is this activity, so reaching the end of the list calls onScrollEnd. The
     * SmoothScrollLayoutManager is assigned last and is the one in effect.
     */
    private void setUpRecyclerView() {
        List<AssignmentBean> messages = mMessages;
        System.out.println(messages);
        // A null row list is swapped for an empty one so the adapter always gets a list, and the
        // empty view is then shown.
        if (messages == null)
            messages = new ArrayList<>();
        if (messages.size() > 0)
            setEmptyView(false);
        else
            setEmptyView(true);
        mAdapter = new Assigenment_Adapter(this, messages, schoolId,sfile_cnt);
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(AssigenmentsActivity.this));
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty)
            mEmptyTextView.setVisibility(View.VISIBLE);
        else
            mEmptyTextView.setVisibility(View.GONE);
    }


    /**
     * Needs the extras bundle and a "school_id" value. "stu_id" is optional: if it is missing or
     * empty, mStudentID stays 0, "42" becomes 42, and text that is not a number throws
     * NumberFormatException.
     */
    private void getIntentValues() {

        schoolId =
                getIntent().getExtras().getString("school_id");
        if (getIntent().getExtras().getString("stu_id") != null && !getIntent().getExtras().getString("stu_id").equals(""))
            mStudentID = Integer.parseInt
                    (getIntent().getExtras().getString("stu_id"));
    }

    /**
     * Must run before the swipe, drawer and menu setup, because each of those uses the views
     * looked up here.
     */
    private void initViews() {
        mTitleTextView = findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = findViewById(R.id.announcement);
        mEmptyTextView = findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = findViewById(R.id.fragFeedback_SwipeRefreshLayout);

    }

    /**
     * The toolbar's built-in title is hidden, and mTitle, a TextView inside the toolbar, shows the
     * student's name. The switcher dialog is created here so the header tap can reuse it.
     */
    private void setUpToolbar() {
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
        actionBarIV = toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = toolbar.findViewById(R.id.headerRL);
        dialog = new SwitchFragmentAss();
    }


    private void clickListeners() {
        backArrowPressed();

    }

    /**
     * This button opens or closes the left drawer instead of leaving the screen: a tap while the
     * drawer is open closes it, otherwise it opens it.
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

        // The toggle is given no toolbar, so it only reacts to drawer events here and adds no
        // icon.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard once the drawer is fully open, so it does not cover the
                // menu.
                Utils.hideKeyboard(AssigenmentsActivity.this);

            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content by the same distance the drawer has slid in: a 300-pixel
                // drawer at offset 0.5 shifts the content 150 pixels, which keeps it next to the
                // drawer's edge.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }

        };
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim behind the open drawer almost invisible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Expects the stored home-menu value to parse into a HomeStatusList with a non-null res_data.
     * From it come the logo, the school name used as a header and in navigation, the drawer items
     * and socketUrl.
     */
    private void setUpLeftMenu() {

        Gson gson = new Gson();
        HomeStatusList menu_code = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        schoolImageIV.setImageUrl(menu_code.getRes_data().getSch_logo(), false);
        schoolName = menu_code.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);

        setupHomeStatusListViews(menu_code.getRes_data().getMenu_list());

        socketUrl = menu_code.getRes_data().getSocket_url();
    }
    /**
     * The drawer rows come straight from the menu list, and a tap is handled by
     * onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusList) {
        adapter = new DrawerListAdapter(this, homeStatusList,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }



    /**
     * Handles a tap in two steps: the row's menu code is turned into a position, and the position
     * selects a Navigator call. A code not listed keeps -1, which matches no case, so nothing
     * happens.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPos, long id)
        {

            HomeStatusListData menuHeader = (HomeStatusListData) mDrawerListListView.getItemAtPosition(itemPos);

            String men_code = menuHeader.getMen_code();

            String weburl = null;

            if (men_code.equals("FA")) {
                if (menuHeader.getMen_dat().size()>0){
                    menuHeader.getMen_dat().get(0).getData_value();
                }
            }
            // For "WS" the site address is the first entry of men_dat, so that list must hold at
            // least one item.
            if (men_code.equals("WS")) {
                weburl = menuHeader.getMen_dat().get(0).getData_value();
            }

            int mPosition = -1;
            switch (men_code) {
                case "CR":
                    mPosition = 1;
                    break;
                case "LT":
                    mPosition = 2;
                    break;
                case "CL":
                    mPosition = 3;
                    break;
                case "CD":
                    mPosition = 4;
                    break;
                case "WS":
                    mPosition = 5;
                    break;
                case "LN":
                    mPosition = 6;
                    break;
                case "RS":
                    mPosition = 7;
                    break;
                case "TP":
                    mPosition = 8;
                    break;
                case "TA":
                    mPosition = 9;
                    break;
                case "FA":
                    mPosition = 10;
                    break;
                case "TT":
                    mPosition = 11;
                    break;
                case "NT":
                    mPosition = 12;
                    break;
                case "SL":
                    mPosition = 13;
                    break;
                case "FB":
                    mPosition = 14;
                    break;
                case "AN":
                    mPosition = 15;
                    break;
                case "LC":
                    mPosition = 16;
                    break;
                case "OT":
                    mPosition = 17;
                    break;
                case "AS":
                    mPosition = 18;
                    break;
                case "CH":
                    mPosition = 19;
                    break;
                case "LB":
                    mPosition = 20;
                    break;
                case "NB":
                    mPosition = 0;
                    break;
                case "FD_NB":
                    mPosition = 21;
                    break;
                case "FD_CR":
                    mPosition = 22;
                    break;
                case "FD_LT":
                    mPosition = 23;
                    break;
                case "FD_CL":
                    mPosition = 24;
                    break;
                case "FD_CD":
                    mPosition = 25;
                    break;
                case "FD_WS":
                    mPosition = 26;
                    break;
                case "FD_LN":
                    mPosition = 27;
                    break;
                case "FD_RS":
                    mPosition = 28;
                    break;
                case "FD_TP":
                    mPosition = 29;
                    break;
                case "FD_TA":
                    mPosition = 30;
                    break;
                case "FD_FA":
                    mPosition = 31;
                    break;
                case "FD_TT":
                    mPosition = 32;
                    break;
                case "FD_NT":
                    mPosition = 33;
                    break;
                case "FD_SL":
                    mPosition = 34;
                    break;
                case "FD_FB":
                    mPosition = 35;
                    break;
                case "FD_AN":
                    mPosition = 36;
                    break;
                case "FD_LC":
                    mPosition = 37;
                    break;
                case "FD_OT":
                    mPosition = 38;
                    break;
                case "FD_AS":
                    mPosition = 39;
                    break;
                case "FD_CH":
                    mPosition = 40;
                    break;
                case "FD_LB":
                    mPosition = 41;
                    break;

            }
            // Most branches start the target screen and then finish this activity, so going back
            // does not return here.
            switch (mPosition) {
                case 0:
                    Navigator.startDailyNoticesActivity(AssigenmentsActivity.this,
                            schoolId,schoolName);
                    finish();
                    break;
                case 1:
                    Navigator.startClassRoomActivity(AssigenmentsActivity.this,
                            schoolId,schoolName,startMonth);
                    finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(AssigenmentsActivity.this,
                            schoolId,schoolName,startMonth);
                    finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(AssigenmentsActivity.this,
                            schoolId,schoolName);
                    finish();
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(AssigenmentsActivity.this,
                            schoolId,schoolName);
                    finish();
                    break;
                case 5:
                    // Unlike the other branches, the website link does not finish this activity,
                    // so this screen stays underneath.
                    Navigator.loadSchoolwebsite(AssigenmentsActivity.this, weburl);
                    break;
                case 6:
                    Navigator.startLoungeActivity(AssigenmentsActivity.this,
                            schoolId,schoolName);

                    finish();
                    break;
                case 8:
                    Navigator.startTransportActivity(AssigenmentsActivity.this,
                            schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case 9:
                    Navigator.startTransportallActivity(AssigenmentsActivity.this,
                            schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case 10:
                    Navigator.startFeeActivity(AssigenmentsActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(AssigenmentsActivity.this, schoolId);
                    finish();
                    break;
                // "SL" and "FD_SL" only close this screen and start nothing.
                case 13:
                    finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 15:
                    Navigator.startLMS(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 16:
                    Navigator.startLive_class(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                // Every "FD_" code other than "FD_SL" ends up in the same startFeedefaulter call
                // with schoolId.
                case 21:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 34:
                    finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(AssigenmentsActivity.this,
                            schoolId);
                    finish();
                    break;
            }


        }
    };
    /**
     * Called when the student switcher finishes; the list is cleared and loaded again from its
     * first page for the picked student.
     */
    @Override
    public void onSelectCompleteListener() {
        updateStudentProfileData(false);
    }

    /**
     * Called by the adapter when the list reaches its end. It asks for the next page using the
     * stored cursor, unless the device is offline or the periodic code is "E", in which case it
     * only stops a running refresh spinner.
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(AssigenmentsActivity.this) && !mPeriodicCode.equals("E"))
            invokeLiveClassApi();
        else {
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.setRefreshing(false);
        }
    }
}
