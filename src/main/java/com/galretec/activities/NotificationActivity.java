/*
 * Shows the paged notification list for one school, plus a left slide-out menu built from the
 * cached home-menu response. onCreate wires the views, reads the launching intent's extras, fills
 * the drawer and requests the first page. Each response either replaces the list (first load,
 * after a refresh, or when nothing is loaded yet) or is appended to it, and the server's seq_code
 * becomes the cursor for the next page. The refresh listener, the API callbacks and onScrollEnd
 * all share mSeqCode, mNotifications and mAdapter. Tapping a drawer item maps its menu code to a
 * numeric tag and launches the matching screen, usually finishing this one.
 */
package com.galretec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.Events.ClearBadgeEvent;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.NotificationListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.noticeboard.NoticeboardScrollListener;
import com.galretec.model.notification.NotificationListListener;
import com.galretec.model.notification.NotificationListServiceProxy;
import com.galretec.model.notification.NotificationRequest;
import com.galretec.model.notification.NotificationResponse;
import com.galretec.model.notification.NotificationResponseDatas;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * onScrollEnd is the page-loading hook of NoticeboardScrollListener, and the activity passes
 * itself to NotificationListAdapter together with the list.
 */
public class NotificationActivity extends AppCompatActivity  implements NoticeboardScrollListener {
    /**
     * ButterKnife.bind in onCreate fills this in, and it stays null until then, so clickListeners
     * must run after binding.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private ImageView mMenuImageView;
    private TextView mEmptyTextView;
    private TextView mTitleTextView;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter. The refresh handler sets it to null and the first successful
     * response replaces it with the server's list, so code that touches it checks for null.
     */
    private ArrayList<NotificationResponseDatas> mNotifications = new ArrayList<NotificationResponseDatas>();
    private NotificationListAdapter mAdapter;
    /**
     * Paging cursor sent as seq_code. "0" asks for the first page; after each successful response
     * it holds the server's returned seq_code.
     */
    private String mSeqCode = "0";
    /**
     * Read from the school_id intent extra. It is sent with every notification request and handed
     * to every screen the drawer opens.
     */
    public String schoolId;
    private  String schoolName;
    private String showSchListFlag;
    private String startMonth;

    public String socketUrl; // socket url from home status

    /*map for id field*/
    public HashMap<String, Integer> map; // used for id field of home page
    private NotificationActivity activity;

    /*image loader*/
    private SmartImageView schoolImageIV; // display school logo

    /*SlideMenu*/
    private ListView mDrawerListListView; // left slide menu list view
    private FrameLayout mContentFrameLayout; // right of left slide menu
    private DrawerLayout mSlideMenuDrawerLayout; // drawer layout for left slide menu
    private DrawerListAdapter adapter; // left slide menu list view adapter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_notification);

        // Binding comes first so messageBackArrowBtn exists before clickListeners attaches its
        // handler.
        ButterKnife.bind(NotificationActivity.this);
        initViews();
        setUpToolbar();
        // Must run before setUpLeftMenu and invokeNotificationsListApi, because both use schoolId.
        getIntentValues();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        // The adapter is created over the still-empty list so that mAdapter exists before any
        // response arrives; the first response then rebuilds it with the server list.
        setUpRecyclerView();
        invokeNotificationsListApi();
        setUpSwipeToRefresh();
    }
    /**
     * Looks up the views by id. Every later setup step depends on these references, so this runs
     * before them.
     */
    private void initViews() {

        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mRecyclerView = (RecyclerView) findViewById(R.id.fragNotifications_RecyclerView);
        mEmptyTextView = (TextView) findViewById(R.id.fragNotifications_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragNotifications_SwipeRefreshLayout);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

    }
    private void setUpToolbar() {
        Toolbar mNotificationsToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(mNotificationsToolbar);
        // The toolbar's own title is hidden, and the text is set on the custom
        // messageListToolBarTitle view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mToolbarTitleTextView = (TextView) mNotificationsToolbar.findViewById(R.id.messageListToolBarTitle);
        mToolbarTitleTextView.setText(getResources().getString(R.string.notification));

    }
    /**
     * Builds a fresh adapter over the current mNotifications and shows the empty-state text when
     * the list has no items. It is rerun whenever mNotifications is replaced by another list
     * object, so the adapter is always built with the current one.
     */
    private void setUpRecyclerView() {
        // A refresh sets the list to null and a failed first load calls this method, so null
        // becomes an empty list, which shows the empty text.
        if (mNotifications == null) {
            mNotifications = new ArrayList<NotificationResponseDatas>();
        }
        if (mNotifications.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        mAdapter = new NotificationListAdapter(NotificationActivity.this, mNotifications, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


    }
    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the loaded items and resets the cursor to "0". The response then
                // takes the replace branch, so a fresh first page is shown instead of being
                // appended.
                if (Utils.isNetworkAvailable(NotificationActivity.this)) {
                    mNotifications = null;
                    mSeqCode = "0";
                    invokeNotificationsListApi();
                } else {
                    // Offline: the spinner is stopped here, because no API callback will run to
                    // stop it.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(NotificationActivity.this, NotificationActivity.this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Top edge of the first attached child; an empty or missing list counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only while that edge is not above the list's top, so
                // dragging down in the middle of the list scrolls instead of refreshing.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Opens SpecificNoticeBoardActivity for one notice, with id in the NB_ID extra and the current
     * schoolId in school_id. This activity is not finished and stays underneath.
     */
    public void loadSpecificActiviity(String id) {
        Intent specificnotice = new Intent();
        specificnotice.setClass(this, SpecificNoticeBoardActivity.class);
        specificnotice.putExtra("NB_ID", id);
        specificnotice.putExtra("school_id", schoolId);
        startActivity(specificnotice);
    }
    private void setEmptyView(boolean enable) {
        if (enable) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }

    }
    /*Invoke Notification list  api*/
    private void invokeNotificationsListApi() {
        if (Utils.isNetworkAvailable(this)) {
            // When the swipe spinner is already showing (a pull-to-refresh), no blocking progress
            // dialog is added on top.
            if (!mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(NotificationActivity.this, false, getString(R.string.loading_notifications));
            }
            // The request captures mSeqCode now, so it asks for the page after the last cursor
            // received.
            NotificationRequest _request = createNotificationRequest();
            if (!mSwipeLayout.isRefreshing())
                Utils.showProgressDialog(NotificationActivity.this, false, getResources().getString(R.string.loading_notifications));

            NotificationListServiceProxy _serviceProxy = new NotificationListServiceProxy(NotificationActivity.this, new NotificationListListener() {

                @Override
                public void onNotificationListSuccess(NotificationResponse notificationResponse) {
                    // A response without res_data leaves both the list and the cursor unchanged,
                    // but the loading indicators below are still cleared.
                    if (notificationResponse.getRes_data() != null) {
                        // If items are already shown, the new page is appended and the existing
                        // adapter is notified. Otherwise the server list becomes mNotifications
                        // and the adapter is rebuilt around it.
                        if (mNotifications != null && mNotifications.size() > 0) {
                            mNotifications.addAll(notificationResponse.getRes_data().getNot_list());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mNotifications = notificationResponse.getRes_data().getNot_list();
                            setUpRecyclerView();
                        }

                        // The returned seq_code is the cursor for the next onScrollEnd request.
                        mSeqCode = notificationResponse.getRes_data().getSeq_code();
                    }

                    // Both indicators are cleared, whichever of them was shown.
                    Utils.dismissProgressDialog();
                    mSwipeLayout.setRefreshing(false);
                }

                @Override
                public void onNotificationListFailure(String error) {

                    // On failure with nothing loaded, the empty-state view is set up; items that
                    // are already shown are kept.
                    if (mNotifications == null || mNotifications.size() == 0) {
                        setUpRecyclerView();
                    }

                    mSwipeLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    // The error text from the proxy is shown in an alert with an empty title.
                    Utils.showAlertDialog(NotificationActivity.this, "", error);


                }
            });
            // Only a first-page load or a refresh (cursor "0") posts ClearBadgeEvent for the
            // notifications bottom-menu entry; later page loads do not. The event is posted before
            // the request is sent, so it does not wait for success.
            if (mSeqCode != null && mSeqCode.equals("0")) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTIFICATIONS));
            }
            _serviceProxy.getNotificationList(_request);
        } else {
            // Offline: no request is made, the spinner is stopped and a short toast is shown.
            mSwipeLayout.setRefreshing(false);
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Assembles the notificationList request from the installation key in preferences, a fixed app
     * key, the school id and the current paging cursor.
     */
    private NotificationRequest createNotificationRequest() {
        NotificationRequest _request = new NotificationRequest();
        _request.setApi_name("notificationList");
        _request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        _request.setApp_key("ADGR1554");
        _request.setSch_id(schoolId);
        _request.setSeq_code(mSeqCode);
        return _request;
    }
    /*SlideMenu*/
    private void setUpSlideMenu() {


        // No toolbar is passed, and the toggle is only registered as a drawer listener; the
        // back-arrow button is what opens and closes the drawer.
        ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open,
                R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                // Hides any open keyboard once the menu has opened.
                Utils.hideKeyboard(NotificationActivity.this);


            }
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves right by the revealed part of the drawer. For example, a 300
                // px drawer at offset 0.5 shifts the content frame by 150 px, so the drawer pushes
                // the content instead of covering it.
                float xOffset = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(xOffset);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(_toggle);
        // The menu starts closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // The scrim alpha is 1 out of 255, so the content behind the open drawer is barely tinted.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }
    /*left menu */
    private void setUpLeftMenu() {
        // Parses the home-menu JSON cached in preferences with Gson. The drawer items, logo,
        // school name and socket URL all come from this one response.
        String homePageResponse = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(homePageResponse, HomeStatusList.class);

        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        // Overwrites the school_name that getIntentValues read from the intent. The drawer
        // launches below pass this value.
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView titleTextView = (TextView) findViewById(R.id.school_name_BarTitle);
        titleTextView.setText(schoolName);



        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // The two transport drawer entries (tags 8 and 9) pass this socketUrl on.
        socketUrl = homeStatusList.getRes_data().getSocket_url();

    }
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> home_list_item) {
        // DrawerListAdapter receives the menu items together with map and schoolId.
        adapter = new DrawerListAdapter(NotificationActivity.this, home_list_item, map,schoolId);

        mDrawerListListView.setAdapter(adapter);

        // The listener field is initialized when the object is constructed, before onCreate, so it
        // is already assigned here.
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    /**
     * Turns a tapped drawer item into navigation in two steps: the item's men_code is mapped to a
     * numeric tag, and the tag then selects a Navigator call.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override


        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            HomeStatusListData _homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String type = _homeStatusListData.getMen_code();

            /* add website*/
            String website = "";
            // The URL is the first men_dat entry's data_value. For FA it is read only when men_dat
            // is not empty.
            if (type.equals("FA")) {

                if (_homeStatusListData.getMen_dat().size() > 0) {

                    website = _homeStatusListData.getMen_dat().get(0).getData_value();
                }

            }
            if (type.equals("WS")) {

                website = _homeStatusListData.getMen_dat().get(0).getData_value();
            }

            int tag = 0;

            // Plain codes map to 0–20. Each FD_ code maps to its plain code's tag plus 21, so
            // FD_CR gives 22 (CR 1 + 21) and FD_LB gives 41 (LB 20 + 21). Unknown codes become -1.
            switch (type) {
                case "NB":
                    tag = 0;
                    break;
                case "CR":
                    tag = 1;
                    break;
                case "FD_CR":
                    tag = 22;
                    break;
                case "LT":
                    tag = 2;
                    break;
                case "FD_LT":
                    tag = 23;
                    break;
                case "CL":
                    tag = 3;
                    break;
                case "FD_CL":
                    tag = 24;
                    break;
                case "CD":
                    tag = 4;
                    break;
                case "FD_CD":
                    tag = 25;

                    break;
                case "WS":
                    tag = 5;
                    break;
                case "FD_WS":
                    tag = 26;
                    break;
                case "LN":
                    tag = 6;
                    break;
                case "FD_LN":
                    tag = 27;
                    break;

                case "RS":
                    tag = 7;
                    break;
                case "FD_RS":
                    tag = 28;
                    break;
                case "TP":
                    tag = 8;
                    break;

                case "FD_TP":
                    tag = 29;

                    break;

                case "TA":
                    tag = 9;
                    break;
                case "FD_TA":
                    tag = 30;
                    break;

                case "FA":
                    tag = 10;
                    break;
                case "FD_FA":
                    tag = 31;
                    break;
                case "TT":
                    tag = 11;
                    break;
                case "FD_TT":
                    tag = 32;
                    break;
                case "NT":
                    tag = 12;
                    break;
                case "FD_NT":
                    tag = 33;
                    break;
                case "SL":
                    tag = 13;
                    break;
                case "FD_SL":
                    tag = 34;
                    break;

                case "FB":
                    tag = 14;
                    break;
                case "FD_FB":
                    tag = 35;
                    break;

                case "AN":
                    tag = 15;
                    break;
                case "FD_AN":
                    tag = 36;
                    break;

                case "LC":
                    tag = 16;
                    break;
                case "FD_LC":
                    tag = 37;
                    break;

                case "OT":
                    tag = 17;
                    break;
                case "FD_OT":
                    tag = 38;
                    break;
                case "AS":
                    tag = 18;
                    break;
                case "FD_AS":
                    tag = 39;
                    break;
                case "CH":
                    tag = 19;
                    break;
                case "FD_CH":
                    tag = 40;
                    break;
                case "LB":
                    tag = 20;
                    break;
                case "FD_LB":
                    tag = 41;
                    break;
                default:
                    tag = -1;
                    break;




            }
            // A tag with no case below, such as -1, does nothing and leaves this activity open.
            switch (tag) {

                // Most branches open the target screen and then finish this one, so it is removed
                // instead of staying under the new screen.
                case 0:
                    Navigator.startDailyNoticesActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 1:
                    // The classroom and live-teaching launches also pass start_month from the
                    // intent.
                    Navigator.startClassRoomActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 5:
                    // This is the only branch that uses website, and it does not call finish, so
                    // the activity remains after the site opens.
                    Navigator.loadSchoolwebsite(NotificationActivity.this, website);
                    break;
                case 6:
                    Navigator.startLoungeActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 8:
                    // Both transport launches get socketUrl from the home-menu response.
                    Navigator.startTransportActivity(NotificationActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;


                case 9:
                    Navigator.startTransportallActivity(NotificationActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case 10:
                    Navigator.startFeeActivity(NotificationActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 12:
                    // Starts a new NotificationActivity for the school and finishes this one, so
                    // the list loads again from the first page.
                    Navigator.startNotificationActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                // SL only closes this screen, returning to whatever is below it.
                case 13:
                    finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 15:
                    Navigator.startLMS(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 16:
                    Navigator.startLive_class(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 21:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                // Every FD_ tag except 34 calls Navigator.startFeedefaulter, and it passes only
                // schoolId.
                case 22:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                // FD_SL, like SL, only finishes.
                case 34:
                    finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(NotificationActivity.this, schoolId);
                    finish();
                    break;

            }

        }
    };
    /**
     * Reads school_id, schlist_flag, start_month and school_name. getExtras() is dereferenced
     * directly, so the launching intent must carry extras; a missing key yields null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        startMonth = getIntent().getExtras().getString("start_month");
        schoolName = getIntent().getExtras().getString("school_name");

    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Despite its name, this handler does not leave the screen. The button toggles the left
     * drawer, closing it when it is open and opening it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)){
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                }else{
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });


    }
    /**
     * Requests the next page only when the cursor is not "0". The cursor is "0" before the first
     * response and after a refresh, and a response that returns "0" also stops further page loads.
     */
    @Override
    public void onScrollEnd() {
        if (!mSeqCode.equals("0"))
            invokeNotificationsListApi();
    }
}
