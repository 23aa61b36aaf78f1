/*
 * Shows a school's contact directory inside a slide-out navigation drawer. onCreate reads the
 * school details from the launching intent and looks up the toolbar and drawer views. It then
 * creates the helper and, when the network is up, asks it for the directory data behind a progress
 * dialog. The drawer's menu entries come from the home-menu JSON kept in preferences and parsed
 * with Gson. Tapping an entry maps its menu code to another screen through Navigator and usually
 * finishes this activity. The toolbar's back-arrow button toggles the drawer instead of leaving
 * the screen.
 */
package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.ContactDirectoryHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.contact.ContactDirectoryListData;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactDirectoryActivity extends AppCompatActivity {

    /**
     * Created in initViews and used by setUpListView to request the directory, so initViews has to
     * run before setUpListView.
     */
    private ContactDirectoryHelper helper;
    public ListView contactListView;
    public ArrayList<ContactDirectoryListData> contactDirectoryListDataArrayList;
    public LinearLayout noInformation;

    /**
     * Filled by ButterKnife.bind in onCreate through the matching binding class, which also sets
     * it back to null on unbind.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    /**
     * Both come from intent extras and are passed on by the drawer navigation calls, startMonth
     * only to the live-teaching and classroom screens.
     */
    public String schoolId,startMonth;
    private String schoolName,showSchListFlag;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    public HashMap<String, Integer> map;
    public SmartImageView schoolImageIV;
    /**
     * First set from the "socket_url" extra, then replaced in setUpLeftMenu by the menu data's
     * socket URL; the transport entries pass on that later value.
     */
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind and every findViewById call, or the
        // lookups have nothing to search.
        setContentView(R.layout.activity_super_contactdirectory);
        ButterKnife.bind(this);

        // The order matters: getIntentValues supplies the school id and name the later steps pass
        // on, setUpToolbar finds the drawer, content frame and logo views that setUpSlideMenu and
        // setUpLeftMenu use, and initViews creates the helper that setUpListView calls.
        getIntentValues();
        setUpToolbar();
        //initialising views
        initViews();

        clickListeners();
        setUpListView();
        setUpSlideMenu();
        setUpLeftMenu();

    }
    //To set the menu
    private void setUpSlideMenu() {
        // The toggle serves only as a drawer listener here; with no toolbar passed it draws no
        // menu icon, and the two strings are its accessibility descriptions for opening and
        // closing.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard so it does not sit over the opened menu.
                Utils.hideKeyboard(ContactDirectoryActivity.this);
            }
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                super.onDrawerSlide(view, slideOffset);
                // slideOffset runs from 0 when closed to 1 when fully open, so the content moves
                // by the drawer's visible width; e.g. offset 0.5 on a 300px drawer shifts the
                // content 150px right, pushing it along instead of being covered.
                float slideDrawerX = slideOffset * view.getWidth();
                mContentFrameLayout.setX(slideDrawerX);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Starts with the drawer shut so the contact list is visible first.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content beside
        // the open drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    //  Setting up the menu list
    private void setUpLeftMenu() {
        // The home-menu JSON must already be stored, since the parsed result and its res_data are
        // used without a null check; logo, menu list and socket URL all come from that res_data.
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // Replaces the socket URL read from the intent, so the transport screens get the menu's
        // value.
        socketUrl = homeStatusList.getRes_data().getSocket_url();
    }
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {

        // Builds the drawer adapter from the menu list, the map field and the school id.
        adapter = new DrawerListAdapter(ContactDirectoryActivity.this,menu_list,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }
    AdapterView.OnItemClickListener onParentItemClickListener= new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, final View view, int Position, long id) {
            // Reads the item back through the list view, which returns the HomeStatusListData the
            // adapter holds at that position.
            HomeStatusListData menu_name= (HomeStatusListData) mDrawerListListView.getItemAtPosition(Position);
            String schoolUrl = null;
            String men_code;
            men_code =menu_name.getMen_code();
            // Only the website entry carries a URL, taken from its first men_dat entry, so a WS
            // item must have at least one.
            if(men_code.equals("WS")) {
                schoolUrl=menu_name.getMen_dat().get(0).getData_value();
            }else {
                schoolUrl = null;
            }

            // Most cases open another screen and then finish this one, so drawer navigation
            // replaces this screen instead of stacking it; WS opens the site without finishing, SL
            // and FD_SL only finish, and a code no case matches does nothing.
            switch (men_code) {
                case "AN":
                    Navigator.startLMS(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "FA":
                    Navigator.startFeeActivity(ContactDirectoryActivity.this, schoolId,schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(ContactDirectoryActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(ContactDirectoryActivity.this, schoolId,schoolName,startMonth);
                    finish();
                    break;


                case "CR":
                    Navigator.startClassRoomActivity(ContactDirectoryActivity.this, schoolId,schoolName,startMonth);
                    finish();
                    break;

                case "AS":
                    Navigator.startAgg_Test(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "NB":
                    Navigator.startDailyNoticesActivity(ContactDirectoryActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(ContactDirectoryActivity.this, schoolId,schoolName);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(ContactDirectoryActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case "TA":
                    Navigator.startTransportallActivity(ContactDirectoryActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;
                case "WS":
                    // No finish here, so leaving the website returns to this screen.
                    Navigator.loadSchoolwebsite(ContactDirectoryActivity.this,schoolUrl);
                    break;
                case "SL":
                    finish();
                    break;
                case "CD":
                    // Opens a new instance of this same screen for the current school, then closes
                    // the present one.
                    Navigator.startContactDirectoryActivity(ContactDirectoryActivity.this,schoolId,schoolName);
                    finish();
                    break;


                case "LC":
                    Navigator.startLive_class(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "OT":
                    Navigator.startOnline_Test(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "CH":
                    Navigator.startAgg_ClassDiary(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                // Each FD_ code except FD_SL opens the fee-defaulter screen with just the school
                // id, whatever the rest of the code names.
                case "FD_AN":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "FD_FA":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;


                case "FD_CR":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "FD_AS":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;
                // Like SL, only closes this screen and starts nothing new.
                case "FD_SL":
                    finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;


                case "FD_LC":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "FD_OT":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "FD_CH":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;

                case "FD_LB":
                    Navigator.startFeedefaulter(ContactDirectoryActivity.this,schoolId);
                    finish();
                    break;



            }
        }
    };
    /**
     * Defers to the default back handling, which finishes the activity; an open drawer is not
     * closed first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * This method is used to get the intent values
     */
    private void getIntentValues() {
        // The launching intent must carry an extras bundle, since getExtras is dereferenced
        // directly; a missing key leaves the matching field null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag= getIntent().getExtras().getString("schlist_flag");
        socketUrl= getIntent().getExtras().getString("socket_url");
    }

    /**
     * This method is used to set up the toolbar
     */
    private void setUpToolbar() {
        // Besides the toolbar, this looks up the logo, drawer list, content frame and drawer
        // layout that the later setup steps rely on.
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        // Installs the toolbar as the action bar but hides its built-in title; the title TextView
        // inside the toolbar shows the contacts label instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView)toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getResources().getString(R.string.contacts));

    }

    /**
     * Register the click listeners
     */
    private void clickListeners() {

        backArrowPressed();
    }


    /**
     * This method is used to open or close the slide menu
     */
    private void backArrowPressed() {

        // Toggles the drawer: closes it when open, opens it otherwise; the button never leaves the
        // activity.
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
     * Initializing the views.
     */
    private void initViews() {
        // The helper receives this activity, which it uses to make the directory request.
        helper = new ContactDirectoryHelper(this);
        contactListView = (ListView) findViewById(R.id.contactListView);
        noInformation = (LinearLayout) findViewById(R.id.No_information);

    }

    /*
    * This method is used to request the contact directory data.
     */
    private void setUpListView() {
        // The data is requested only when a network is available; the progress dialog is shown
        // first and the helper starts the request.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestContactDirectoryData();
        } else {
            // When offline, an alert is shown, no request is made and the list stays empty;
            // nothing here retries later.
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");

        }
    }
}
