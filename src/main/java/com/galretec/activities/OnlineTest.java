/*
 * Hosts an online-test web page for a student inside a WebView, with a toolbar, a student picker
 * dialog and a slide-out school menu around it. On creation it reads the school and student ids
 * from the launching intent, builds the drawer from the home menu JSON held in
 * NeverSkipSchoolPreferences, and sends a getOnlineTestUrl request through OnlineTestServiceProxy.
 * The proxy answers through responseSuccess or responseFailure. On success the returned student
 * list sets the toolbar title and the returned URL is loaded by weburl. Picking a student in
 * OnlinetestFragment, or granting storage permission, sends the request again. File uploads from
 * the page go out to a camera or gallery activity with request code FCR and come back through
 * onActivityResult, which hands the chosen URIs to the WebView callback kept in mUM or mUMA.
 */
package com.galretec.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.OnlinetestFragment;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.onlinetest.OnlineTestClassRequest;
import com.galretec.model.onlinetest.OnlineTestResponse;
import com.galretec.model.onlinetest.OnlineTestResponseListener;
import com.galretec.model.onlinetest.OnlineTestServiceProxy;
import com.galretec.model.onlinetest.StudentList;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnlineTestResponseListener so the service proxy can report back to it, and
 * OnlinetestFragment.SelectListener so the student picker can ask for a reload after a choice.
 */
public class OnlineTest extends AppCompatActivity implements OnlineTestResponseListener, OnlinetestFragment.SelectListener {
    /**
     * Request code shared by every file-chooser launch from the WebView; onActivityResult only
     * delivers picked files when the result carries this code.
     */
    private static final int FCR = 1;
    public ImageView actionBarIV;
    public WebView webview;
    public String UID;
    /**
     * Position in mStudentList whose name becomes the toolbar title; updateStudentProfileData
     * reads it without a bounds check, so it must stay below the list size.
     */
    public int studentIndex = 0;
    /**
     * Starts at 0, is set from the "stu_id" extra when one is given, and is then replaced by the
     * student id in each successful response.
     */
    public int mStudentID = 0;
    ProgressBar progressBar;
    String uri;
    /**
     * Filled from each successful response; a single entry hides the picker arrow and disables the
     * header tap.
     */
    public List<StudentList> mStudentList;
    protected OnlinetestFragment dialog;
    /**
     * Handed as is to DrawerListAdapter when the drawer is built.
     */
    public HashMap<String, Integer> map;
    /**
     * socketUrl comes from the home menu JSON and is only passed on to the two transport screens.
     */
    public String url, schoolId, socketUrl;
    private String showSchListFlag, schoolName, startMonth;
    @BindView(R.id.opwebview)
    WebView opwebview;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private SmartImageView schoolImageIV;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter adapter;
    private DrawerLayout mSlideMenuDrawerLayout;
    private RelativeLayout actionBarHeaderRL;
    private TextView mTitleTextView;
    private static final String TAG = OnlineTest.class.getSimpleName();
    private String mVno;
    /**
     * These mirror the "cameraPermission" and "storagePermission" booleans in the "parent_app"
     * preferences, loaded by initSharedPreference.
     */
    private boolean mIsNeverShowAgainClickedOnCamera;
    private boolean mIsNeverShowAgainClickedOnStorage;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    private String mLoadUrl;
    /**
     * Request code for the storage-only permission request; onRequestPermissionsResult reacts to
     * this code alone.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    /**
     * Pending upload callbacks: mUMA for the Lollipop-and-later chooser, mUM for the older
     * openFileChooser forms. Each must receive exactly one value, after which it is cleared.
     */
    private ValueCallback<Uri[]> mUMA;
    private ValueCallback<Uri> mUM;
    /**
     * Holds the "file:" URI of the temp image the camera was told to write to, used when the
     * camera returns no data intent.
     */
    private String mCM;
    private TextView mTitle;

    /**
     * Routes the result of a file-chooser launch back to whichever WebView callback is pending. On
     * Lollipop and later the answer is a URI array: the data intent's data string when one came
     * back, or else the camera file in mCM, since a capture written to EXTRA_OUTPUT may return a
     * null intent. A cancelled pick still delivers null so the page's file input is released.
     * Older devices get a single URI from data.getData().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;

            if (resultCode == RESULT_OK) {
                if (requestCode == FCR) {
                    // No pending chooser means there is nothing to answer, so the result is
                    // dropped.
                    if (mUMA == null) {
                        return;
                    }
                    if (data == null) {
                        if (mCM != null) {
                            results = new Uri[]{Uri.parse(mCM)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }

            // Called even when results is null; a null value tells the WebView the pick was
            // cancelled, while a callback left unanswered blocks later file choosers on the page.
            mUMA.onReceiveValue(results);
            // Cleared so a later result with this code cannot answer the same callback twice.
            mUMA = null;
        } else {
            if (requestCode == FCR) {
                if (mUM == null) return;
                // A cancelled or empty result becomes null, which is the cancellation signal for
                // the legacy callback.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUM.onReceiveValue(result);
                mUM = null;
            }
        }
    }

    /**
     * Builds the screen in an order the helpers depend on: ButterKnife binding before the bound
     * views are used, intent values before the first request reads schoolId and mStudentID, view
     * lookups before the drawer is wired, and preferences before the storage check writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        // From Marshmallow on, missing storage or camera access triggers a combined runtime
        // request with code 1; onRequestPermissionsResult does not act on that code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }

        // Must run before backArrowPressed and weburl, which use the bound messageBackArrowBtn and
        // opwebview.
        ButterKnife.bind(this);
        getIntentValues();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initViews();

        clickListeners();
        // setUpToolbar assigns actionBarHeaderRL, mTitle and actionBarIV, so it has to precede the
        // header listener below and any response handling.
        setUpToolbar();
        // Loads the stored flags and creates the editor that isStoragePermissionGranted writes
        // through.
        initSharedPreference();
        isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST);
        // Sent whatever the permission check returned; a later storage grant sends it again.
        invokeOnlineTestApi();

        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is already created in setUpToolbar, so this fallback only matters
                // if that reference was cleared; the same instance is reused across taps.
                if (dialog == null)
                    dialog = new OnlinetestFragment();

                dialog.setListener(OnlineTest.this);
                dialog.show(getFragmentManager(), "");
            }
        });
        setUpSlideMenu();
        setUpLeftMenu();
    }

    /**
     * Sends the getOnlineTestUrl request for schoolId and the current mStudentID, with the
     * installation key from preferences. The proxy answers asynchronously through responseSuccess
     * or responseFailure, which dismiss the progress dialog shown here. With no network nothing is
     * sent and no message is shown. Four paths call this (creation, student selection, storage
     * grant, updateStudentProfileData(false)), so more than one request can be in flight at once.
     */
    private void invokeOnlineTestApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            OnlineTestClassRequest request = new OnlineTestClassRequest();
            request.setApi_name("getOnlineTestUrl");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("YOUR_APP_KEY");
            request.setSch_id(schoolId);
            request.setStudentID(mStudentID);
            System.out.println(request);
            new OnlineTestServiceProxy(this, this).getLiveClass(request);
        }

    }

    /**
     * Fills the drawer header and list from the home menu JSON cached in
     * NeverSkipSchoolPreferences. The JSON must be present and hold res_data, since every value
     * below is read from it without checks. socketUrl is set last, which works because it is read
     * only when a transport menu item is tapped.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        HomeStatusList noticeBoardList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(noticeBoardList.getRes_data().getSch_logo(), false);
        schoolName = noticeBoardList.getRes_data().getSch_name();
        TextView text = (TextView) findViewById(R.id.school_name_BarTitle);
        text.setText(schoolName);
        setupHomeStatusListViews(noticeBoardList.getRes_data().getMenu_list());
        socketUrl = noticeBoardList.getRes_data().getSocket_url();
    }

    /**
     * The adapter renders menu_list, and taps go to onParentItemClickListener, which reads items
     * back with getItemAtPosition.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Turns a tapped menu entry into a screen change in two steps: its men_code is mapped to a
     * number, then that number picks the Navigator call. Most targets also finish this activity so
     * it leaves the back stack. The website entry (5) opens without finishing, "RS" (7) does
     * nothing, and "SL" (13) and "FD_SL" (34) only finish. Every other "FD_" code opens the fee
     * defaulter screen. An unknown code leaves sNo at -1, which matches no case, so the tap is
     * ignored.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final HomeStatusListData mListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menu = mListData.getMen_code();
            String sales_data = "";
            String url_data = null;
            int sNo = -1;
            // Only "FA" and "WS" entries read extra data, taken from the first men_dat item; for
            // "WS" it becomes the URL handed to loadSchoolwebsite.
            if (menu.equals("FA") && mListData.getMen_dat().size() > 0) {
                sales_data = mListData.getMen_dat().get(0).getData_value();
            }
            if (menu.equals("WS")) {
                url_data = mListData.getMen_dat().get(0).getData_value();
            }
            // Example: "LC" maps to 16, which the second switch sends to startLive_class; "OT"
            // maps to 17, which calls startOnline_Test and then finishes the current instance.
            switch (menu) {
                case "CR":
                    sNo = 1;
                    break;
                case "LT":
                    sNo = 2;
                    break;
                case "CL":
                    sNo = 3;
                    break;
                case "CD":
                    sNo = 4;
                    break;
                case "WS":// Web Site
                    sNo = 5;
                    break;
                case "LN":// Lounge
                    sNo = 6;
                    break;
                case "RS":
                    sNo = 7;
                    break;
                case "TP":
                    sNo = 8;
                    break;
                case "TA":
                    sNo = 9;
                    break;
                case "NB":
                    sNo = 0;
                    break;
                case "LC":
                    sNo = 16;
                    break;
                case "AN":
                    sNo = 15;
                    break;
                case "AS":
                    sNo = 18;
                    break;
                case "LB":
                    sNo = 20;
                    break;
                case "CH":
                    sNo = 19;
                    break;
                case "OT":
                    sNo = 17;
                    break;


                case "FA":
                    sNo = 10;
                    break;
                case "TT":
                    sNo = 11;
                    break;
                case "NT":
                    sNo = 12;
                    break;
                case "SL":
                    sNo = 13;
                    break;
                case "FB":
                    sNo = 14;
                    break;


                case "FD_CR":
                    sNo = 22;
                    break;
                case "FD_LT":
                    sNo = 23;
                    break;
                case "FD_CL":
                    sNo = 24;
                    break;
                case "FD_CD":
                    sNo = 25;
                    break;
                case "FD_WS":
                    sNo = 26;
                    break;
                case "FD_LN":
                    sNo = 27;
                    break;
                case "FD_RS":
                    sNo = 28;
                    break;
                case "FD_TP":
                    sNo = 29;
                    break;
                case "FD_TA":
                    sNo = 30;
                    break;
                case "FD_FA":
                    sNo = 31;
                    break;
                case "FD_TT":
                    sNo = 32;
                    break;
                case "FD_NT":
                    sNo = 33;
                    break;
                case "FD_SL":
                    sNo = 34;
                    break;
                case "FD_FB":
                    sNo = 35;
                    break;
                case "FD_AN":
                    sNo = 36;
                    break;
                case "FD_LC":
                    sNo = 37;
                    break;
                case "FD_OT":
                    sNo = 38;
                    break;
                case "FD_AS":
                    sNo = 39;
                    break;
                case "FD_CH":
                    sNo = 40;
                    break;
                case "FD_LB":
                    sNo = 41;
                    break;
                case "FD_NB":
                    sNo = 21;
                    break;
            }
            // Cases here are not in numeric order (10 sits before 3), but each is matched by
            // value, so the order has no effect.
            switch (sNo) {
                case 0:
                    Navigator.startDailyNoticesActivity(OnlineTest.this, schoolId, schoolName);
                    finish();
                    break;
                case 1:
                    Navigator.startClassRoomActivity(OnlineTest.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(OnlineTest.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case 10:
                    Navigator.startFeeActivity(OnlineTest.this, schoolId, schoolName);
                    finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(OnlineTest.this, schoolId, schoolName);
                    finish();
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(OnlineTest.this, schoolId, schoolName);
                    finish();
                    break;
                // Unlike the other targets this one does not call finish, so the test page stays
                // underneath.
                case 5:
                    Navigator.loadSchoolwebsite(OnlineTest.this, url_data);
                    break;
                case 6:
                    Navigator.startLoungeActivity(OnlineTest.this, schoolId, schoolName);
                    finish();
                    break;
                // "RS" reaches this case and nothing happens; the drawer stays as it is.
                case 7:
                    break;
                case 8:
                    Navigator.startTransportActivity(OnlineTest.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case 9:
                    Navigator.startTransportallActivity(OnlineTest.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(OnlineTest.this, schoolId);
                    finish();
                    break;
                // "SL" only closes this screen without starting another.
                case 13:
                    finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 15:
                    Navigator.startLMS(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 16:
                    Navigator.startLive_class(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 21:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                // "FD_SL" likewise only closes this screen.
                case 34:
                    finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(OnlineTest.this, schoolId);
                    finish();
                    break;
            }
        }
    };

    /**
     * The toggle is only registered as a drawer listener, with no syncState call, so its role here
     * is the open and slide callbacks; the drawer itself is opened and closed by
     * messageBackArrowBtn.
     */
    private void setUpSlideMenu() {
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(OnlineTest.this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Any open soft keyboard is dismissed when the menu opens.
                Utils.hideKeyboard(OnlineTest.this);
            }


            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content with the drawer edge: a 300 px drawer at slideOffset 0.5
                // places the content at x = 150, and a closed drawer (offset 0) puts it back at 0.
                float slideX = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(slideX);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // Makes sure the drawer starts closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content stays
        // visible while it slides.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Must run before setUpLeftMenu and setUpSlideMenu, which use the school logo view, the list,
     * the content frame and the drawer layout found here.
     */
    private void initViews() {
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The arrow toggles the slide menu: it opens it if closed and closes it if open, always on the
     * start edge.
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

    /**
     * Installs the toolbar as the action bar with its built-in title hidden, since the student
     * name goes into the custom mTitle view instead. Also creates the picker fragment that the
     * header tap reuses.
     */
    private void setUpToolbar() {
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
        dialog = new OnlinetestFragment();
    }

    /**
     * Back never leaves directly: it asks for confirmation, and only Ok finishes the activity,
     * while Cancel just dismisses the dialog. WebView history is not navigated here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert);
        builder.setMessage("Are you sure want to close page?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog's buttons exist only once it has been shown, so the colour must be set after
        // show().
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Requires the launching intent to carry extras; "school_id" is read as given. A "stu_id" of
     * null or "" leaves mStudentID at 0, and a non-numeric value throws NumberFormatException.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        if (getIntent().getExtras().getString("stu_id") != null && !getIntent().getExtras().getString("stu_id").equals("")) {
            mStudentID = Integer.parseInt(getIntent().getExtras().getString("stu_id"));
        }
    }

    /**
     * A status of "S" takes the server's student id, student list and test URL, refreshes the
     * toolbar with isFromCache true so no second request is sent, and loads the URL if it is
     * non-empty. Any other status, or an empty URL, shows the no-data alert instead.
     */
    @Override
    public void responseSuccess(OnlineTestResponse responseForClass) {

        Utils.dismissProgressDialog(this);
        if (responseForClass.getResStat().equals("S")) {
            mStudentID = responseForClass.getResData().getStuId();
            mStudentList = responseForClass.getResData().getStudentList();
            uri = responseForClass.getResData().getUrl();
            updateStudentProfileData(true);
            // The null check comes first so equals and length are never called on null.
            if (uri != null && !uri.equals("") && uri.length() > 0) {
                weburl(uri);
            } else {
                Utils.showAlertDialog(this, getResources().getString(R.string.no_data_msg_transport), "");
            }

        } else {
            Utils.showAlertDialog(this, getResources().getString(R.string.no_data_msg_transport), responseForClass.getResStat());
        }
    }

    /**
     * Configures opwebview and loads load_url. JavaScript, DOM storage and content access are on,
     * file access is off, and LOAD_NO_CACHE makes each load come from the network. Every link
     * stays inside this WebView, downloads are handed to another app through ACTION_VIEW, and file
     * inputs open a camera or gallery chooser whose result arrives in onActivityResult.
     */
    private void weburl(String load_url) {
        WebSettings webSettings = opwebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        // Mixed content compatibility mode exists from API 21 and lets some insecure subresources
        // load on a secure page. Hardware layers are used from API 19, a software layer below it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            opwebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            opwebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < 19) {
            opwebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        opwebview.setFocusable(true);
        opwebview.setFocusableInTouchMode(true);
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        opwebview.getSettings().setAllowFileAccess(false);
        opwebview.getSettings().setAllowContentAccess(true);
        opwebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        opwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.getSettings().setDatabaseEnabled(true);
        opwebview.getSettings().setAppCacheEnabled(true);
        opwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.setVerticalScrollBarEnabled(true);

        // Remote debugging of page contents is turned on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        opwebview.loadUrl(load_url);
        opwebview.requestFocus();
        opwebview.getSettings().setDefaultTextEncodingName("utf-8");
        opwebview.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);

            }

            // Returning true after loading the URL in the same view keeps every link inside this
            // WebView instead of handing it to a browser; the progress bar stays visible until
            // onPageFinished hides it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            // Hides the bar shown by onPageStarted and shouldOverrideUrlLoading once the page has
            // loaded.
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        opwebview.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (contentDisposition.toString().contains(".doc") || contentDisposition.toString().contains(".docx")) {
                    intent.setDataAndType(Uri.parse(url), "application/msword");
                } else if (contentDisposition.toString().contains(".pdf")) {
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                } else if (contentDisposition.toString().contains(".ppt") || contentDisposition.toString().contains(".pptx")) {
                    intent.setDataAndType(Uri.parse(url), "application/vnd.ms-powerpoint");
                } else if (contentDisposition.toString().contains(".xls") || contentDisposition.toString().contains(".xlsx")) {
                    intent.setDataAndType(Uri.parse(url), "application/vnd.ms-excel");
                } else if (contentDisposition.toString().contains(".zip")) {
                    intent.setDataAndType(Uri.parse(url), "application/zip");
                } else if (contentDisposition.toString().contains(".rar")) {
                    intent.setDataAndType(Uri.parse(url), "application/x-rar-compressed");
                } else if (contentDisposition.toString().contains(".rtf")) {
                    intent.setDataAndType(Uri.parse(url), "application/rtf");
                } else if (contentDisposition.toString().contains(".wav") || contentDisposition.toString().contains(".mp3")) {
                    intent.setDataAndType(Uri.parse(url), "audio/x-wav");
                } else if (contentDisposition.toString().contains(".gif")) {
                    intent.setDataAndType(Uri.parse(url), "image/gif");
                } else if (contentDisposition.toString().contains(".jpg") || contentDisposition.toString().contains(".jpeg") || contentDisposition.toString().contains(".png")) {
                    intent.setDataAndType(Uri.parse(url), "image/jpeg");
                } else if (contentDisposition.toString().contains(".txt")) {
                    intent.setDataAndType(Uri.parse(url), "text/plain");
                } else if (contentDisposition.toString().contains(".3gp") || contentDisposition.toString().contains(".mpg") || contentDisposition.toString().contains(".mpeg") || contentDisposition.toString().contains(".mpe") || contentDisposition.toString().contains(".mp4") || contentDisposition.toString().contains(".avi")) {
                    intent.setDataAndType(Uri.parse(url), "video/*");
                } else {
                    if (mimetype.length() > 0) {
                        intent.setData(Uri.parse(url));
                    } else {
                        intent.setDataAndType(Uri.parse(url), "*/*");
                    }
                }
                // Lets the receiving app read the URI; when no app can open it, the failure is
                // only logged and nothing else happens.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No application found to open the file", e);
                }
            }
        });
        opwebview.setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser callbacks for pre-Lollipop WebViews
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FCR);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUM = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FCR);
            }


            // For Lollipop 5.0+ Devices
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier chooser is answered with null first,
                // because the WebView expects each callback to receive a value.
                if (mUMA != null) {
                    mUMA.onReceiveValue(null);
                }
                mUMA = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera option is offered only if an app can handle capture and a temp file
                // could be created; otherwise takePictureIntent becomes null and only the gallery
                // remains.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCM);
                    } catch (IOException ex) {
                        Log.e(TAG, "Image file creation failed", ex);
                    }
                    if (photoFile != null) {
                        // Stored so onActivityResult can return this file when the camera reports
                        // success without a data intent.
                        mCM = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }
                // Offer the gallery picker, with the camera as an extra option when available
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                // The gallery intent is the chooser's main target and the camera, when present, is
                // added as an extra entry; an empty array adds nothing.
                Intent[] initIntent = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initIntent);
                startActivityForResult(chooserIntent, FCR);
                // Returning true tells the WebView this app will deliver the result to
                // filePathCallback.
                return true;
            }

        });
    }

    /**
     * Returns true when storage write permission is held, which is always the case below API 23.
     * Otherwise it requests the permission, stores "storagePermission" as true and returns false,
     * unless no rationale is due and that flag is already set, in which case it returns false
     * without asking. Trace: on the first call the flag is false, so it asks and sets the flag;
     * after a plain denial a rationale is due, so it asks again; once the system reports no
     * rationale with the flag set, it stops asking.
     */
    public boolean isStoragePermissionGranted(int PERMISSION_REQUEST) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                return false;
            }
            Log.v(this.getClass().getName(), "Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
            // commit writes synchronously, so the flag is stored even if the activity closes right
            // after.
            mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
            mIsNeverShowAgainClickedOnStorage = true;
            return false;
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE. Both flags default to false when never stored.
     */
    private void initSharedPreference() {
        String PREF_NAME = "parent_app";
        mSharedPreference = getSharedPreferences(PREF_NAME, 0);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);
    }

    /**
     * Creates an empty file in the public Pictures directory for the camera to fill;
     * createTempFile puts random characters between the "JPEG_yyyyMMdd_HHmmss" prefix and ".jpg".
     * Throws IOException if the directory cannot be written, which onShowFileChooser catches,
     * dropping the camera option.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        return File.createTempFile(timeStamp, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Shows the picker arrow and enables the header tap only when there is more than one student.
     * Requires mStudentList to be non-null with studentIndex inside it, because the title is read
     * from that entry. Passing false also sends a new request, so passing false from
     * responseSuccess would start another request and response cycle.
     */
    public void updateStudentProfileData(boolean isFromCache) {

        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        mTitle.setText(mStudentList.get(studentIndex).getName());

        if (!isFromCache) {
            invokeOnlineTestApi();
        }
    }

    /**
     * A null error message skips the alert, but the progress dialog is dismissed either way.
     */
    @Override
    public void responseFailure(String error) {
        if (error != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        }
        Utils.dismissProgressDialog();

    }

    /**
     * Called by OnlinetestFragment after a choice; the new request reads whatever mStudentID the
     * activity holds at that moment.
     */
    @Override
    public void onSelectCompleteListener() {
        invokeOnlineTestApi();

    }

    /**
     * Only a grant for STORAGE_PERMISSION_REQUEST triggers a new request; a denial, or the result
     * of the code 1 request from onCreate, changes nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                invokeOnlineTestApi();
            }
        }
    }
}
