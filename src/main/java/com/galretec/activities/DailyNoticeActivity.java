/*
 * Shows a school's daily notice list with a search box, and hosts a slide-out left menu that opens
 * the app's other screens. onCreate reads the school extras from the launching intent, finds the
 * views, builds a DailyNoticeActivityHelper around the RecyclerView and asks it for the unfiltered
 * list; searches and cleared searches call the same loader with different text. The notice list
 * and a sequence code are kept in the shared DataStorage singleton, which is reset before a fresh
 * load. The left menu is built from the home menu JSON held in preferences, and a tapped entry's
 * code is mapped to a screen that is started while this activity finishes.
 */
package com.galretec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ViewConstants;
import com.galretec.helpers.DailyNoticeActivityHelper;
import com.galretec.helpers.DataStorage;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyNoticeActivity extends AppCompatActivity {


    public ListView mDrawerListListView;
    public SmartImageView schoolImageIV;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter adapter;
    private String schoolName;
    /**
     * Starts as the intent's socket_url extra but is replaced by the menu JSON's socket_url in
     * setUpLeftMenu, so the transport screens receive the menu's value.
     */
    public String socketUrl;
    @BindView(R.id.messageLV)
    RecyclerView messageLV;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.messageSearchET)
    EditText messageSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    public HashMap<String, Integer> map;
    private DailyNoticeActivityHelper dailyNoticeActivityHelper;
    private String schoolId, showSchListFlag;
    /**
     * Read from the start_month extra and passed on only to the classroom screen.
     */
    public String startMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_dailynotice);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Order matters: schoolId must be read before initListView hands it to the helper,
        // setUpToolbar finds the drawer, drawer list and logo views that setUpSlideMenu and
        // setUpLeftMenu use, and the helper must exist before the first getMessageList call.
        getIntentValues();
        setUpToolbar();
        initListView();
        getMessageList("");
        clickListeners();
        searchMessage();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    private void setUpSlideMenu() {
        // Relies on mSlideMenuDrawerLayout and mContentFrameLayout having been found in
        // setUpToolbar.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard when the drawer opens, so the search box's keyboard does
                // not stay over the menu.
                Utils.hideKeyboard(DailyNoticeActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content along with the drawer instead of letting the drawer cover it:
                // for a 300px-wide drawer at offset 0.5 the content frame shifts 150px right, and
                // at offset 0 it returns to x = 0.
                float slideX = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(slideX);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // The drawer starts shut; only the toolbar arrow or a swipe opens it.
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content beside
        // the open drawer is not visibly dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        HomeStatusList homeStatusList;
        Gson gson = new Gson();
        // Precondition: preferences must hold the home menu JSON with a res_data object; Gson
        // returns null for a null string, and either missing piece fails on the next line.
        homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> list) {

        // The adapter receives schoolId as read from the intent; the list rows are the menu_list
        // entries from the stored JSON.
        adapter = new DrawerListAdapter(DailyNoticeActivity.this, list, map, schoolId);

        mDrawerListListView.setAdapter(adapter);
        // Row taps go to onParentItemClickListener, which resolves the row's menu code to a
        // screen.
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The clicked row's menu code drives two switches: the first turns the string code
            // into an action number, the second starts the matching screen.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(i);
            String hompmenu_key = homeStatusListData.getMen_code();
            if (hompmenu_key.equals("WS")) {
                ArrayList<HomeStatusListMenuData> homeStatusMenudate = homeStatusListData.getMen_dat();
                homeStatusMenudate.get(0).getData_value();
            }

            // -1 marks a code with no mapping; no case in the second switch takes it, so such a
            // tap does nothing and this activity stays open.
            int action_id = -1;
            switch (hompmenu_key) {
                case "CR":
                    action_id = 1;
                    break;
                case "CL":
                    action_id = 2;
                    break;
                case "CD":
                    action_id = 3;
                    break;
                case "WS":
                    action_id = 4;
                    break;
                case "LN":
                    action_id = 5;
                    break;
                case "RS":
                    action_id = 6;
                    break;
                case "TP":
                    action_id = 7;
                    break;
                case "TA":
                    action_id = 8;
                    break;
                case "FA":
                    action_id = 9;
                    break;
                case "NB":
                    action_id = 0;
                    break;
                case "TT":
                    action_id = 10;
                    break;
                case "FB":
                    action_id = 11;
                    break;
                case "AN":
                    action_id = 12;
                    break;
                case "LC":
                    action_id = 13;
                    break;
                case "OT":
                    action_id = 14;
                    break;
                case "AS":
                    action_id = 15;
                    break;
                case "CH":
                    action_id = 16;
                    break;
                case "LB":
                    action_id = 17;
                    break;
                case "FD_NB":
                    action_id = 18;
                    break;
                case "FD_CR":
                    action_id = 19;
                    break;
                case "FD_LT":
                    action_id = 20;
                    break;
                case "FD_CL":
                    action_id = 21;
                    break;
                case "FD_CD":
                    action_id = 22;
                    break;
                case "FD_WS":
                    action_id = 23;
                    break;
                case "FD_LN":
                    action_id = 24;
                    break;
                case "FD_RS":
                    action_id = 25;
                    break;
                case "FD_TP":
                    action_id = 26;
                    break;
                case "FD_TA":
                    action_id = 27;
                    break;
                case "FD_FA":
                    action_id = 28;
                    break;
                case "FD_TT":
                    action_id = 29;
                    break;
                case "FD_NT":
                    action_id = 30;
                    break;
                case "FD_SL":
                    action_id = 31;
                    break;
                case "FD_FB":
                    action_id = 32;
                    break;
                case "FD_AN":
                    action_id = 33;
                    break;
                case "FD_LC":
                    action_id = 34;
                    break;
                case "FD_OT":
                    action_id = 35;
                    break;
                case "FD_AS":
                    action_id = 36;
                    break;
                case "FD_CH":
                    action_id = 37;
                    break;
                case "FD_LB":
                    action_id = 38;
                    break;
            }

            // Each handled case ends with finish(), so the chosen screen replaces this activity
            // instead of stacking on it. Example: a tap on a CL row sets action_id 2, starts the
            // calendar screen with schoolId and schoolName, then closes this activity.
            switch (action_id) {


                // NB leads to this same notices screen, which is started again while this instance
                // finishes.
                case 0:
                    Navigator.startDailyNoticesActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 1:
                    Navigator.startClassRoomActivity(DailyNoticeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case 2:
                    Navigator.startCalendarActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 3:
                    Navigator.startContactDirectoryActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 5:
                    Navigator.startLoungeActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                // Both transport screens take socketUrl, which by now holds the value from the
                // menu JSON.
                case 7:
                    Navigator.startTransportActivity(DailyNoticeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case 8:
                    Navigator.startTransportallActivity(DailyNoticeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case 9:
                    Navigator.startFeeActivity(DailyNoticeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 10:
                    Navigator.startTimetableActivity(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 11:
                    Navigator.startFeedbackActivity(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 12:
                    Navigator.startLMS(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 13:
                    Navigator.startLive_class(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 14:
                    Navigator.startOnline_Test(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 15:
                    Navigator.startAgg_Test(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 16:
                    Navigator.startAgg_ClassDiary(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 17:
                    Navigator.startAgg_ContentLibrary(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                // Every FD_ code from action 18 to 38 except 31 opens the same fee defaulter
                // screen with only the school id.
                case 18:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 19:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 20:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 21:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                // FD_SL closes this activity without starting another screen.
                case 31:
                    finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 34:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(DailyNoticeActivity.this, schoolId);
                    finish();
                    break;

            }

        }
    };

    private void backArrowPressed() {
        // The toolbar's arrow acts as the menu button: it closes the left drawer when it is open
        // and opens it otherwise.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        clearDataStorage();
        getMessageList("");
    }

    private void initListView() {
        messageLV.setLayoutManager(new LinearLayoutManager(this));
        // The helper keeps this activity, the school id and the RecyclerView, and
        // requestForMessageList later fills that view; it must be built after getIntentValues so
        // schoolId is already set.
        dailyNoticeActivityHelper = new DailyNoticeActivityHelper(this, schoolId, messageLV);
    }

    private void getIntentValues() {
        // Precondition: the launching intent must carry an extras bundle; any of the five keys may
        // be absent and is then read as null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar shows its own title TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitleTV = toolbar.findViewById(R.id.messageListToolBarTitle);
        toolbarTitleTV.setText(getResources().getString(R.string.header_daily_notices));
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
    }

    private void getMessageList(String searchText) {
        // With a connection, shows the loading dialog and asks the helper for notices matching
        // searchText, where the empty string is what every unfiltered load here passes; without
        // one, only a toast is shown and the current list is left as it is.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            dailyNoticeActivityHelper.requestForMessageList(schoolId, searchText);
        } else {
            Utils.makeToast(this, "Please check your network connectivity and try again.");
        }
    }

    private void clickListeners() {
        backArrowPressed();
        clearMessageClickListener();
    }

    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box fires onTextChanged with length 0, which resets storage and
                // reloads the full list, so this button needs no load of its own.
                messageSearchET.setText("");
            }
        });
    }

    private void searchMessage() {
        messageSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search: it resets the shared sequence
                // code to its default, loads with the typed text and returns true to consume the
                // action; any other action returns false and is handled as usual.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
                    getMessageList(messageSearchET.getText().toString());
                    return true;
                }
                return false;
            }
        });

        messageSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, but only an empty box triggers a load: the shared data is
                // reset, the clear button hidden and the full list fetched. Typing only shows the
                // clear button; no request is sent until the search action.
                if (charSequence.length() == 0) {
                    clearDataStorage();
                    clearMessage.setVisibility(View.GONE);
                    getMessageList("");
                } else {
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Empties the shared notice list and resets the sequence code, so the next load starts from an
     * empty list and the default sequence code.
     */
    private void clearDataStorage() {
        DataStorage.getInstance().getMessageList().clear();
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
    }
}
