package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galretec.R;
import com.galretec.fragments.LoungeFragment;
import com.galretec.helpers.NewLoungeActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.interfaces.OnSlidingMenuClick;
import com.galretec.utils.Utils;

import java.util.HashMap;

/**
 * Lounge screen: the school's drawer menu around a {@link LoungeFragment} that lists the lounge
 * posts. The drawer is filled from the stored home menu by {@link NewLoungeActivityHelper}.
 */
public class NewLoungeActivity extends AppCompatActivity implements OnSlidingMenuClick {

    public SmartImageView schoolImageIV;
    public ListView mDrawerListListView;
    public String schoolName, startMonth;
    public String schoolId;
    public String socketUrl;
    public WebView mSocket;
    public String uId = "";
    public HashMap<String, Integer> map;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    private LoungeFragment mLoungeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lounge);
        // The order matters: the extras and views must exist before the drawer is set up. The
        // helper fills the drawer list, so its request comes after setUpSlideMenu.
        getIntentValues();
        initViews();
        setUpSlideMenu();
        new NewLoungeActivityHelper(this).requestHomeStatusData();
        loadFragment();
    }

    /**
     * Every launcher passes school_id and school_name (and an empty notify_flag), so the extras are
     * never null. The drawer helper then replaces schoolName with the stored home menu's.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
    }

    private void initViews() {
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void loadFragment() {
        // The container id is looked up first, because after a recreation the fragment manager has
        // already restored the fragment there.
        mLoungeFragment = (LoungeFragment) getSupportFragmentManager().findFragmentById(R.id.dashboard_fragment_FrameLayout);
        // After a recreation the restored fragment is kept instead of stacking a second one.
        if (mLoungeFragment == null) {
            mLoungeFragment = new LoungeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_fragment_FrameLayout, mLoungeFragment).commit();
        }
    }

    @Override
    public void onMenuClick() {
        // Gravity.START follows layout direction, so in right-to-left layouts the drawer opens
        // from the right.
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private void setUpSlideMenu() {
        // No toolbar is given, and syncState is never called. The toggle serves only as a drawer
        // listener here.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hiding the keyboard on open keeps it from staying over the menu.
                Utils.hideKeyboard(NewLoungeActivity.this);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (open). A 300 px drawer half open shifts
                // the content by 150 px.
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves along with the drawer instead of being covered by it.
                mContentFrameLayout.setX(drawerView.getWidth() * slideOffset);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        // The drawer always starts closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content is not
        // dimmed behind the drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
}
