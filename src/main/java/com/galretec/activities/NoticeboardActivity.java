/*
 * Builds the noticeboard screen. onCreate picks a layout by screen density, binds views, and reads
 * the school id, socket url and read-receipts url from the intent and the stored home menu. It
 * then wires the sliding drawer, starts a home-status request and places a NoticeboardFragment.
 * Stored push data of key "NBSP" also opens one message in SpecificNoticeBoardActivity. An update
 * prompt appears when the stored home menu flags an update and a DataStorage flag is not yet set.
 * Comment and like screens stack over the content frame with back stack entries, while
 * loadFragment empties the back stack before replacing the main fragment.
 */
package com.galretec.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ViewConstants;
import com.galretec.fragments.CommentFragment;
import com.galretec.fragments.LikeFragment;
import com.galretec.fragments.NoticeboardFragment;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.NoticeBoardActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.interfaces.AddFragmentListener;
import com.galretec.interfaces.OnCommentImageClickListener;
import com.galretec.interfaces.OnFragmentClosedListener;
import com.galretec.interfaces.OnLikeCountClickListener;
import com.galretec.interfaces.OnSlidingMenuClick;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.model.pushnotify.PushNotiCommonData;
import com.galretec.utils.Utils;

import java.util.HashMap;

/**
 *
 * This class is used for displaying the noticeboard activity
 * and initializing different objects
 *
 */

public class NoticeboardActivity extends AppCompatActivity implements OnSlidingMenuClick, AddFragmentListener, OnLikeCountClickListener,
        OnCommentImageClickListener, OnFragmentClosedListener {

    // member variables
    private TextView mTitleTextView, mEmptyTextView;
    public SmartImageView schoolImageIV;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    /**
     * ver holds the installed versionCode as text, filled in invokeListViewData and sent with the
     * home-status request.
     */
    public String schoolName, startMonth,ver;
    public String schoolId;
    private String showSchListFlag;
    public String socketUrl;
    private NoticeBoardActivityHelper notificationActivityHelper;
    public WebView mSocket;
    /**
     * Stays empty unless an "NBSP" push notification supplies a uid in notificationRedirect.
     */
    public String uId = "";
    /**
     * Set by loadInitialFragment and read later by onActivityResult and onCommentFragmentClosed.
     */
    private NoticeboardFragment mNoticeboardFragment;
    public HashMap<String, Integer> map;
    public String readreceipts_url ;
    /**
     * Created only in CheckUpdate, when the update dialog is due.
     */
    AlertDialog.Builder builder1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_noticeboard);
        // The layout chosen by screen density replaces the one just set, before ButterKnife or
        // findViewById look up any view. getIntentValues runs before notificationRedirect so
        // schoolId is ready for a message opened from a notification. initViews runs before
        // setUpSlideMenu and invokeListViewData because both use the drawer layout or the helper
        // it creates.
        checkScreenSizeAndSetView();
        ButterKnife.bind(this);
        getIntentValues();
        initViews();
        setUpSlideMenu();
       notificationRedirect();
        CheckUpdate();

    }

    private void CheckUpdate() {
        Gson gson = new Gson();
        HomeStatusList homeMenu = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        try {
            // The dialog is due only when the update flag is exactly "Y" and DataStorage has not
            // recorded a check. A null anywhere along the parsed home menu chain throws and is
            // caught below, so no dialog appears.
            if(homeMenu.getRes_data().getAppUpdate().getUpdateFlag() != null && !homeMenu.getRes_data().getAppUpdate().getUpdateFlag().trim().isEmpty() && !homeMenu.getRes_data().getAppUpdate().getUpdateFlag().equals(null)
                    && homeMenu.getRes_data().getAppUpdate().getUpdateFlag().equals("Y") && !DataStorage.getInstance().ischeackupdate()) {
                // The flag is set before the dialog is built, so later calls that see it skip the
                // prompt even if this dialog is dismissed.
                DataStorage.getInstance().setcheackupdate(true);
                // Lollipop and later get the Material light alert theme, and older releases use
                // the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder1 = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder1 = new AlertDialog.Builder(this);
                }
                builder1.setMessage(homeMenu.getRes_data().getAppUpdate().getUpdateMsg());
                builder1.setCancelable(true);
                builder1.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                final String appPackageName = getPackageName(); // package name of the app
                                Intent intent=new Intent(Intent.ACTION_VIEW);
                                // The store details URL is built from this app's own package name
                                // and opened by whichever app handles it.
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName));
                                startActivity(intent);
                                dialog.cancel();

                            }
                        });
                AlertDialog alertDialog = builder1.create();
                alertDialog.show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notificationRedirect() {
        // Pending push data is used once. When its key is "NBSP" the list is loaded, the specific
        // message opens on top, and the stored data is cleared so it is not replayed. Any other
        // key, or none, just loads the list.
        if (!NeverSkipSchoolPreferences.getPushNotifyData().equals("") && !NeverSkipSchoolPreferences.getPushNotifyData().equals(null)) {
            Gson gson = new Gson();
            PushNotiCommonData pushnotidata = gson.fromJson(NeverSkipSchoolPreferences.getPushNotifyData().toString(), PushNotiCommonData.class);
            if ("NBSP".equals(pushnotidata.getPn_key())) {
                uId=pushnotidata.getUid().toString();
                invokeListViewData();
                loadInitialFragment();
                // The message screen is started after the list is set up, so going back from it
                // lands on this noticeboard.
                loadSpecificActiviity(pushnotidata.getMsg_id());
                NeverSkipSchoolPreferences.setPushNotifyData("");
            } else {
                invokeListViewData();
                loadInitialFragment();
            }
        } else {
            invokeListViewData();
            loadInitialFragment();
        }
    }

    /**
     * Sends the message id under "NB_ID" together with the schoolId that getIntentValues has
     * already read.
     */
    private void loadSpecificActiviity(String msg_id) {
        Intent intent = new Intent();
        intent.setClass(NoticeboardActivity.this, SpecificNoticeBoardActivity.class);
        intent.putExtra("NB_ID", msg_id);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    /**
     * This method is used to set the content layout depending on the screen density
     */
    private void checkScreenSizeAndSetView() {
        // A density at or above X_HIGH_LEVEL gets the regular layout, as does one strictly between
        // HIGH_LEVEL and X_HIGH_LEVEL. A density at or below HIGH_LEVEL gets the small layout.
        float density = Utils.getScreenDensity(this);
        // checks the screen size
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_super_noticeboard);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_super_noticeboard);
        } else {
            setContentView(R.layout.small_activity_super_noticeboard);
        }

    }

    private void loadInitialFragment() {
        // Looks in the content frame for an existing NoticeboardFragment. Anything else found
        // there is treated as absent, and a new fragment is created.
        Fragment found = getSupportFragmentManager().findFragmentById(R.id.dashboard_content_FrameLayout);
        mNoticeboardFragment = found instanceof NoticeboardFragment ? (NoticeboardFragment) found : null;

        if (mNoticeboardFragment != null) {
            if (mNoticeboardFragment.isAdded()) {
                // An added instance is removed first because loadFragment only places fragments
                // that are not already added.
                getSupportFragmentManager().beginTransaction().remove(mNoticeboardFragment).commit();
            }
        } else {
            mNoticeboardFragment = new NoticeboardFragment();
        }
        loadFragment(mNoticeboardFragment);
    }

    public void loadFragment(Fragment fragment) {

        // Popping inclusively from the root drops every stacked comment, like or added fragment.
        // The main fragment then replaces the frame with an empty back stack.
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // A fragment that is already added is left in place, and neither the log nor the replace
        // runs.
        if (!fragment.isAdded()) {
            Log.e(getClass().getName(), "Fragment loading" + fragment.getClass());
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_fragment_FrameLayout, fragment).commit();
        }
    }

    @Override
    public void addFragment(Fragment fragment) {
        // Unlike loadFragment, this adds on top of the fragment frame and records a back stack
        // entry, so back removes it again. A fragment that is already added is ignored.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.dashboard_fragment_FrameLayout, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * This method is used to show the comment fragment for the given message
     *
     * */
    @Override
    public void onCommentImageClicked(NoticeBoardMessageList notificationMessageList) {

        // The comment screen is added over the content frame with its own back stack entry, so
        // back returns to the list. Each click adds a new instance.
        getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout, CommentFragment.
                getInstance(notificationMessageList)).addToBackStack(null).commit();

    }

    @Override
    public void onLikeCountClicked(NoticeBoardMessageList notificationMessageList) {

        // The like screen opens the same way as the comment screen, over the content frame with
        // one back stack entry per click.
        getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout,
                LikeFragment.getInstance(notificationMessageList)).addToBackStack(null).commit();
    }

    /**
     * This method gets the school id, school list load flag and socket url from the intent,
     * and the read receipts url from the stored home menu
     *
     * */
    private void getIntentValues() {

        // getting the school id from the intent
        schoolId = getIntent().getExtras().getString("school_id");
        // getting the flag for school list load from the intent
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");

        // getString yields null when the intent has no "socket_url" extra.
        socketUrl = getIntent().getExtras().getString("socket_url");


        Gson gson = new Gson();
        // The home menu JSON saved in preferences supplies readreceipts_url, and CheckUpdate
        // parses the same stored JSON again.
        HomeStatusList homeMenu = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        readreceipts_url = homeMenu.getRes_data().getReadreceipts_url();

    }

    /**
     * This method is used to initialize the member variables
     */
    private void initViews() {
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        // The helper receives this activity and later sends the home-status request, so it has to
        // exist before notificationRedirect runs.
        notificationActivityHelper = new NoticeBoardActivityHelper(this);

    }

    private void invokeListViewData() {
        // When offline, only an alert is shown: no progress dialog and no request.
        if (Utils.isNetworkAvailable(NoticeboardActivity.this)) {
            Utils.showProgressDialog(NoticeboardActivity.this, false, getResources().getString(R.string.loading_message));
            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = pinfo.versionName;
                // A versionCode of 12 is sent as the string "12". If the lookup fails, ver keeps
                // its previous value, which is null on the first call.
                ver = String.valueOf(pinfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The progress dialog is already showing when the request is handed to the helper.
            notificationActivityHelper.requestHomeStatusData(ver);
        } else {
            Utils.showAlertDialog(NoticeboardActivity.this, "Error", "The internet connection appears to be offline");
        }

    }

    /**
     * Hides the action bar's own title and writes the notification string into the toolbar's title
     * view instead.
     */
    private void setUpToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleText = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        titleText.setText(getResources().getString(R.string.notification));

    }

    @Override
    public void onMenuClick() {
        // The same callback both opens and closes the start drawer, depending on its current
        // state.
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout,
                null,
                R.string.drawer_open, //nav drawer open - description for accessibility
                R.string.drawer_close ) {//nav drawer close - description for accessibility

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard each time the drawer finishes opening.
                Utils.hideKeyboard(NoticeboardActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // move the content along with the drawer
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        // The drawer starts closed even if the restored layout state had it open.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the content almost unshaded while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any RESULT_OK reloads the list, whatever the request code, but only while the
        // noticeboard fragment is visible.
        if (resultCode == Activity.RESULT_OK) {
            if (mNoticeboardFragment != null) {
                if (mNoticeboardFragment.isVisible())
                    mNoticeboardFragment.onReloadNB();
            }
        }
    }
    @Override
    public void onCommentFragmentClosed(boolean value) {
        // This assumes loadInitialFragment has already run; notificationRedirect runs it for every
        // start, so the field is set here.
        mNoticeboardFragment.onCommentFragmentClosed(value);
    }

    private void backArrowPressed() {
    }

    private void clickListeners() {
    }

    private String readHTMLFromFile() {
        return "";
    }
}
