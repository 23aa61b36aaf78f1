/*
 * Shows a school's feedback list in a RecyclerView with pull-to-refresh, a left slide-out drawer
 * of school menu items, and buttons for adding feedback and for toggling the drawer. onCreate
 * reads the school id from the launching Intent, binds the views and wires the listeners. onResume
 * and pull-to-refresh each check the network, show a progress dialog and ask
 * FeedbackActivityHelper for the list. updateRecyclerView takes the returned list, rebuilds the
 * adapter, and hides both the dialog and the refresh spinner. The drawer is filled from home-menu
 * JSON kept in NeverSkipSchoolPreferences, and tapping an item maps its menu code to a screen to
 * open, usually finishing this activity.
 */
package com.galretec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.FeedBackAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.FeedbackActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.feedback.FeedbackListBeanData;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackListActivity extends AppCompatActivity
{
    public RecyclerView feedbackRecycleView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    public HashMap<String, Integer> map;
    private TextView mTitleTextView;
    /**
     * Read from the launching Intent's "school_id" extra and sent with the feedback-list request,
     * the drawer adapter, the navigation calls and the add-feedback call.
     */
    public String schoolId;
    private FeedBackAdapter mAdapter;
    public SwipeRefreshLayout mSwipeLayout;
    private TextView mEmptyTextView;
    /**
     * Backing list handed to FeedBackAdapter. updateRecyclerView replaces it whole and onRefresh
     * sets it to null, so setUpRecyclerView re-creates it when it is null.
     */
    private ArrayList<FeedbackListBeanData> mFeedback = new ArrayList<>();
    private DrawerListAdapter adapter;
    private FeedbackActivityHelper helper;
    /**
     * Taken from the stored home menu in setUpLeftMenu and passed to the two transport screens.
     */
    public String socketUrl;

    /**
     * Assigned by ButterKnife.bind in onCreate through FeedBackListActivity_ViewBinding, and null
     * until then.
     */
    @BindView(R.id.messageBackArrowBtn) ImageView messageBackArrowBtn;

    @BindView(R.id.addFeedBack_btn) ImageView addFeedBack_btn;

    private SmartImageView schoolImageIV;
    private String startMonth;
    private String schoolName, showSchListFlag;
    private boolean ticketid;


    /**
     * The order matters. bind and getIntentValues run before anything that reads the bound buttons
     * or schoolId. initViews must come before the setup methods that use its views and the helper.
     * setUpLeftMenu needs schoolId for the drawer adapter. No data is loaded here; onResume does
     * that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpToolbar();
        setUpRecyclerView();
        clickListeners();

        setUpSlideMenu();
        setUpLeftMenu();//to set up the left Slide menu
        setUpSwipeToRefresh();
    }

    /**
     * Shows the empty-state text when the list has no rows, then builds a fresh FeedBackAdapter
     * over the current list. It runs once from onCreate with an empty list and again each time a
     * non-null list arrives, so every update replaces the adapter rather than notifying it.
     */
    private void setUpRecyclerView()
    {
        // onRefresh sets the list to null before re-requesting, so this guard turns null into an
        // empty list with the empty view shown.
        if (mFeedback == null)
            mFeedback = new ArrayList<>();

        if (mFeedback.size() > 0)
            this.setEmptyView(false);
        else
            this.setEmptyView(true);

        mAdapter = new FeedBackAdapter( this, mFeedback );

        feedbackRecycleView.setAdapter( mAdapter );
        feedbackRecycleView.setLayoutManager( new LinearLayoutManager( this ) );
    }

    private void setUpSwipeToRefresh()
    {
        // Pull-to-refresh re-requests only when a network is available. Offline it stops the
        // spinner itself, since no response will arrive to stop it, and shows a toast.
        mSwipeLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                if (Utils.isNetworkAvailable( com.galretec.activities.FeedBackListActivity.this ))
                {
                    // Dropped here and replaced when updateRecyclerView receives the new list.
                    mFeedback = null;
                    setUpListView();
                }
                else {
                    mSwipeLayout.setRefreshing( false );//to hide the refreshing icon
                    Toast.makeText( com.galretec.activities.FeedBackListActivity.this,
                            FeedBackListActivity.this.getResources().getString( R.string.network_error ), Toast.LENGTH_LONG ).show();
                }
            }
        } );

        feedbackRecycleView.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged( recyclerView, newState );

                /*get topMost (visible View) item from RecyclerView*/
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt( 0 ).getTop();

                // The value is the top edge of the first attached child: 0 when the list is empty
                // or scrolled to the very top, and negative once it has scrolled up. For example,
                // -40 disables pull-to-refresh, so a downward drag scrolls the list instead of
                // refreshing.
                mSwipeLayout.setEnabled( topRowVerticalPosition >= 0 ); //Zero or above enables Swipe, else disable it

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled( recyclerView, dx, dy );
            }
        } );
    }

    private void getIntentValues()
    {
        // Assumes the launching Intent carries extras; getExtras() returns null otherwise and this
        // line would throw. A missing "school_id" leaves schoolId null.
        schoolId = getIntent().getExtras().getString( "school_id" );
    }

    private void setEmptyView(boolean flag)
    {
        if (flag)
        {
            //Visible
            mEmptyTextView.setVisibility( View.VISIBLE );
        }
        else
            mEmptyTextView.setVisibility( View.GONE );
    }




    /**
     * Opens the detail screen for one feedback thread, passing its master id and this school's id.
     * It is public and is not called within this class.
     */
    public void loadSpecificActiviity(String masterId)
    {

        Intent intent = new Intent();

        intent.setClass( this, SpecificFeedbackActivity.class );
        intent.putExtra( "master_id", masterId );
        intent.putExtra( "school_id", schoolId );

        startActivity( intent );
    }

    private void initViews()
    {
        // The helper is given this activity, and setUpListView sends requestForFeedbackList
        // through it.
        helper = new FeedbackActivityHelper( this );
        mTitleTextView = (TextView) findViewById( R.id.titleLayout_main_TextView );
        schoolImageIV = (SmartImageView) findViewById( R.id.schoolImageIV );
        mDrawerListListView = (ListView) findViewById( R.id.act_dashboard_DrawerItemList_ListView );
        mContentFrameLayout = (FrameLayout) findViewById( R.id.dashboard_content_FrameLayout );
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById( R.id.dashboard_DrawerLayout );
        feedbackRecycleView = (RecyclerView) findViewById( R.id.feedbackRecycleView );
        mEmptyTextView = (TextView) findViewById( R.id.fragFeedback_empty_TextView );
        mSwipeLayout = (SwipeRefreshLayout) findViewById( R.id.fragFeedback_SwipeRefreshLayout );
    }

    private void setUpToolbar()
    {

        Toolbar toolbar = (Toolbar) findViewById( R.id.messageListToolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayShowTitleEnabled( false );//to hide default title
        TextView textView = (TextView) toolbar.findViewById( R.id.messageListToolBarTitle );//set title
        textView.setText( getResources().getString( R.string.feedback_title ) );
    }


    /**
     * Runs after onCreate and on every return to this screen, for example from
     * SpecificFeedbackActivity, so the list is fetched afresh each time.
     */
    @Override
    public void onResume()
    {

        setUpListView();
        super.onResume();

    }

    /**
     * Shows a loading dialog and sends the list request; the dialog stays until updateRecyclerView
     * dismisses it. Offline, it shows an alert and leaves the current list as it is.
     */
    private void setUpListView()
    {
        if (Utils.isNetworkAvailable( this ))
        {
            Utils.showProgressDialog( this, false,
                    getResources().getString( R.string.loading_message ) );
            helper.requestForFeedbackList( schoolId );

        }
        else
        {
            Utils.showAlertDialog( this, " ",
                    "The internet connection appears to be offline" );
        }

    }

    /**
     * Hooks up a drawer toggle that hides the keyboard when the drawer opens and slides the main
     * content sideways along with the drawer.
     */
    private void setUpSlideMenu()
    {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle( this,    //host activity
                mSlideMenuDrawerLayout,                                          //dawer layout object
                null,                                                            //nav drawer icon to replace <Home>
                R.string.drawer_open,                                            //drawer open
                R.string.drawer_close )                                          //drawer close
        {

            @Override
            public void onDrawerOpened(View view)
            {
                super.onDrawerOpened( view );

                Utils.hideKeyboard( FeedBackListActivity.this );

            }

            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed( view );

            }

            @Override
            public void onDrawerSlide(View view, float offset)
            {
                super.onDrawerSlide( view, offset );
                // The content follows the drawer edge: a 300-pixel drawer at offset 0.5 shifts the
                // content 150 pixels right, and offset 0 puts it back at 0.
                float moveFactor = (view.getWidth() * offset);;
                mContentFrameLayout.setX( moveFactor );
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener( drawerToggle );
        // Starts with the drawer closed.
        mSlideMenuDrawerLayout.closeDrawer( GravityCompat.START );
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content beside
        // the open drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor( Color.argb( 1, 255, 255, 255 ) );

    }

    /**
     * Parses the cached home-menu JSON into HomeStatusList; a null result or a missing res_data
     * section would throw on the next line. From it come the drawer's logo, the school name, the
     * menu items and the socket URL.
     */
    private void setUpLeftMenu()
    {
        final Gson gson = new Gson();
        final HomeStatusList menuList =
                gson.fromJson( NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class );
        schoolImageIV.setImageUrl( menuList.getRes_data().getSch_logo(), false );
        // School name drawer Title
        schoolName = menuList.getRes_data().getSch_name();
        TextView schoolNameBarTitle = (TextView) findViewById( R.id.school_name_BarTitle );
        schoolNameBarTitle.setText( schoolName );
        ArrayList<HomeStatusListData> dataList = menuList.getRes_data().getMenu_list();
        setupHomeStatusListViews( dataList );
        socketUrl = menuList.getRes_data().getSocket_url();
    }

    /**
     * Must run after getIntentValues so that schoolId is set when the adapter receives it.
     */
    private void setupHomeStatusListViews(final ArrayList<HomeStatusListData> dataList)
    {

        adapter = new DrawerListAdapter( this, dataList, map, schoolId );
        mDrawerListListView.setAdapter( adapter );
        mDrawerListListView.setOnItemClickListener( onParentItemClickListener );
    }

    /**
     * Maps a tapped drawer item to a screen in two steps: the menu code picks a number in the
     * first switch, and the number picks a Navigator call in the second. For example, "CD" gives 4
     * and opens the contact directory. "SL" and "FD_SL" give 13 and 34, which only finish this
     * activity. Any code not listed keeps -1 and does nothing. Most branches finish this activity
     * after starting the next one.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = (parent, view, position, id) ->
    {
        HomeStatusListData data = (HomeStatusListData) mDrawerListListView.getItemAtPosition( position );
        String code = data.getMen_code();
        int targetActivity = -1;
        String websiteUrl = null;
        if (code.equals( "FA" ))
        {
            if (data.getMen_dat().size() > 0)
            {
                data.getMen_dat().get( 0 ).getData_value();
            }
        }
        // A "WS" item must carry at least one men_dat entry, whose first data value is the website
        // URL; an empty list would throw here.
        if (code.equals( "WS" ))
        {
            websiteUrl = data.getMen_dat().get( 0 ).getData_value();
        }
        switch (code) {
            case "CR":
                targetActivity = 1;
                break;

            case "NB":
                targetActivity = 0;
                break;

            case "LT":
                targetActivity = 2;
                break;

            case "CL":
                targetActivity = 3;
                break;

            case "CD":
                targetActivity = 4;
                break;

            case "WS":
                targetActivity = 5;
                break;

            case "LN":
                targetActivity = 6;
                break;

            case "RS":
                targetActivity = 7;
                break;

            case "TP":
                targetActivity = 8;
                break;
            case "TA":
                targetActivity = 9;
                break;

            case "FA":
                targetActivity = 10;
                break;
            case "TT":
                targetActivity = 11;
                break;
            case "NT":
                targetActivity = 12;
                break;

            case "SL":
                targetActivity = 13;
                break;
            case "FB":
                targetActivity = 14;
                break;
            case "AN":
                targetActivity = 15;
                break;
            case "LC":
                targetActivity = 16;
                break;
            case "OT":
                targetActivity = 17;
                break;

            case "AS":
                targetActivity = 18;
                break;
            case "CH":
                targetActivity = 19;
                break;
            case "LB":
                targetActivity = 20;
                break;
            case "FD_NB":
                targetActivity = 21;
                break;
            case "FD_CR":
                targetActivity = 22;
                break;
            case "FD_LT":
                targetActivity = 23;
                break;
            case "FD_CL":
                targetActivity = 24;
                break;
            case "FD_CD":
                targetActivity = 25;
                break;
            case "FD_WS":
                targetActivity = 26;
                break;
            case "FD_LN":
                targetActivity = 27;
                break;
            case "FD_RS":
                targetActivity = 28;
                break;
            case "FD_TP":
                targetActivity = 29;
                break;
            case "FD_TA":
                targetActivity = 30;
                break;
            case "FD_FA":
                targetActivity = 31;
                break;
            case "FD_TT":
                targetActivity = 32;
                break;
            case "FD_NT":
                targetActivity = 33;
                break;
            case "FD_SL":
                targetActivity = 34;
                break;
            case "FD_FB":
                targetActivity = 35;
                break;
            case "FD_AN":
                targetActivity = 36;
                break;
            case "FD_LC":
                targetActivity = 37;
                break;
            case "FD_OT":
                targetActivity = 38;
                break;
            case "FD_AS":
                targetActivity = 39;
                break;
            case "FD_CH":
                targetActivity = 40;
                break;
            case "FD_LB":
                targetActivity = 41;
                break;
            default:
                break;
        }
        switch (targetActivity) {
            case 0:
                Navigator.startDailyNoticesActivity( FeedBackListActivity.this, schoolId, schoolName);
                finish();
                break;
            case 1:
                Navigator.startClassRoomActivity( FeedBackListActivity.this, schoolId, schoolName, startMonth);
                finish();
                break;
            case 2:
                Navigator.startLiveTeachingActivity( FeedBackListActivity.this, schoolId, schoolName, startMonth);
                finish();
                break;
            case 3:
                Navigator.startCalendarActivity( FeedBackListActivity.this, schoolId, schoolName);
                finish();
                break;
            case 4:
                Navigator.startContactDirectoryActivity( FeedBackListActivity.this, schoolId, schoolName );
                finish();
                break;
            // The website opens without finish(), so Back returns to this list.
            case 5:
                Navigator.loadSchoolwebsite( FeedBackListActivity.this, websiteUrl );
                break;
            case 6:
                Navigator.startLoungeActivity( FeedBackListActivity.this, schoolId, schoolName );
                finish();
                break;
            case 8:
                Navigator.startTransportActivity( FeedBackListActivity.this, schoolId, schoolName, socketUrl);
                finish();
                break;
            case 9:
                Navigator.startTransportallActivity( FeedBackListActivity.this, schoolId, schoolName, socketUrl);
                finish();
                break;
            case 10:
                Navigator.startFeeActivity( FeedBackListActivity.this, schoolId, schoolName );
                finish();
                break;
            case 11:
                Navigator.startTimetableActivity( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 12:
                Navigator.startNotificationActivity( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 13:
                finish();
                break;
            // The FB code starts Navigator's feedback activity and finishes this instance.
            case 14:
                Navigator.startFeedbackActivity( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 15:
                Navigator.startLMS( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 16:
                Navigator.startLive_class( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 17:
                Navigator.startOnline_Test( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 18:
                Navigator.startAgg_Test( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 19:
                Navigator.startAgg_ClassDiary( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 20:
                Navigator.startAgg_ContentLibrary( FeedBackListActivity.this, schoolId );
                finish();
                break;

            // Every FD_ code except FD_SL leads to the same Navigator.startFeedefaulter call.
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                Navigator.startFeedefaulter( FeedBackListActivity.this, schoolId );
                finish();
                break;
            case 34:
                finish();
                break;
            default:
                break;

        }
    };

    /**
     * Must run after ButterKnife.bind, because both listeners attach to bound ImageViews.
     */
    private void clickListeners()
    {
        backArrowPressed();
        showPopUp();

    }

    /**
     * The back-arrow button toggles the left drawer open or closed rather than leaving the screen.
     */
    private void backArrowPressed()
    {
        messageBackArrowBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                if (mSlideMenuDrawerLayout.isDrawerOpen( GravityCompat.START ))
                {
                    mSlideMenuDrawerLayout.closeDrawer( GravityCompat.START );
                }
                else
                    mSlideMenuDrawerLayout.openDrawer( GravityCompat.START );
            }
        } );
    }

    private void showPopUp()
    {

        addFeedBack_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.AddFeedBack( FeedBackListActivity.this, schoolId );
            }
        } );

    }


    /**
     * Receives the fetched feedback list. A non-null list replaces mFeedback and rebuilds the
     * adapter and empty view, while a null list leaves the display unchanged. In both cases the
     * loading dialog and refresh spinner are cleared, so each request from setUpListView or
     * onRefresh relies on a call here to end them.
     */
    public void updateRecyclerView(ArrayList<FeedbackListBeanData> feedback)
    {
        if (feedback != null)
        {
            mFeedback = feedback;
            setUpRecyclerView();
        }

        // Dismiss dialog
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing( false );
    }
}
