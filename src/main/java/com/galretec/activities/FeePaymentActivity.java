/*
 * Shows the fee summary for one student of a school and routes the slide-out menu to other
 * screens. onCreate binds views, reads the launching intent's extras, wires the header and the
 * drawer, asks FeePaymentActivityHelper for home status data when online, and reads a cached home
 * menu from NeverSkipSchoolPreferences for the school name and a defaulter message.
 * setupHomeStatusListViews fills the drawer and then requests the student fee data, while
 * updateStudentFeeData renders the entry at studentIndex from the helper's student list. The
 * payment, optional and receipt buttons read that entry again when tapped, so studentIndex and the
 * helper's list are state shared between rendering and clicks.
 */
package com.galretec.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.galretec.adapter.FeeAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.FeeStudentSwitchFragment;
import com.galretec.helpers.FeePaymentActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.feepayment.FeePaymentHistoryArrayList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.views.ButtonWithCustomFont;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements FeeStudentSwitchFragment.SelectListener so the student switch dialog opened from the
 * header can call back into this activity.
 */
public class FeePaymentActivity extends AppCompatActivity implements FeeStudentSwitchFragment.SelectListener {

    /**
     * Created in initViews before any other setup step uses it. It owns the request methods and
     * the feePaymentActivityStudentListArrayList that updateStudentFeeData and every button
     * listener read.
     */
    public FeePaymentActivityHelper helper;
    /**
     * Position in the helper's student list that updateStudentFeeData renders and that the button
     * listeners read when tapped. It starts at the first student and must be a valid index once
     * that list is filled.
     */
    public int studentIndex = 0;
    @BindView(R.id.divider7)
    ImageView divider;
    @BindView(R.id.optionall)
    LinearLayout optLayout;
    @BindView(R.id.opt_due_lbl)
    TextViewWithFont optTextView;
    @BindView(R.id.opt_sub_lbl)
    TextViewWithFont optSubView;
    @BindView(R.id.pay_opt_btn)
    ButtonWithCustomFont optBtn;
    @BindView(R.id.pay_due_btn)
    ButtonWithCustomFont pay_due_btn;
    @BindView(R.id.pay_total_btn)
    ButtonWithCustomFont pay_total_btn;
    @BindView(R.id.more_detail_btn)
    ButtonWithCustomFont more_detail_btn;
    @BindView(R.id.optionalsub)
    LinearLayout optionalsub;
    @BindView(R.id.due_amount)
    TextViewWithFont due_amount;
    @BindView(R.id.due_lbl)
    TextViewWithFont due_lbl;
    @BindView(R.id.due_date)
    TextViewWithFont due_date;
    @BindView(R.id.paid_amount)
    TextViewWithFont paid_amount;
    @BindView(R.id.paid_date)
    TextViewWithFont paid_date;
    @BindView(R.id.total_amount)
    TextViewWithFont total_amount;
    @BindView(R.id.total_due_date)
    TextViewWithFont total_due_date;
    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;
    @BindView(R.id.student_profile)
    SmartImageView student_profile;
    @BindView(R.id.actionBarIV)
    ImageView actionBarIV;
    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public LinearLayout No_information_fee_activity;
    RecyclerView payment_history_list;
    public LinearLayout  down;
    TextView  download;
    public String schoolName;
    public String schoolId;
    public String socketUrl;
    public String notifyFlag;
    public String  startMonth;
    public String studId="";
    public String uId="";
    /**
     * Overwritten from the "FD_" intent extra. onCreate shows the blocking fee alert only when
     * this equals "FD_".
     */
    public String FD_="";
    /**
     * Body text of that alert. setUpLeftMenu replaces it with the cached menu's defaulter message
     * when that message is present and non-empty.
     */
    public String cont = "Kindly clear your fee dues to unlock the other features of parent portal";

    private TextViewWithFont cancelbutton;
    ArrayList<FeePaymentHistoryArrayList>  feePaymentHistoryArrayLists;
    /**
     * The student switch dialog. It is created in initViews and the same instance is reused on
     * each header tap.
     */
    private FeeStudentSwitchFragment dialog;
    private FeeAdapter adapter;
    public SmartImageView schoolImageIV;
    public TextView mTitle;

    public ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter mdraweradapter;
    public HashMap<String, Integer> map;

    private String showSchListFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_fee_activity);
        // The order of these calls matters. ButterKnife must bind the annotated fields before
        // clickListeners attaches to bheaderRL and messageBackArrowBtn. setUpToolbar must assign
        // the drawer and content views before setUpSlideMenu uses them. setUpLeftMenu must set
        // cont before the alert below reads it.
        ButterKnife.bind(this);
        initViews();
        getIntentValues();
        clickListeners();
        setUpToolbar();
        setUpView();
        setUpSlideMenu();
        setUpLeftMenu();
        // Shown only when the intent carried "FD_" set to "FD_". The dialog cannot be cancelled
        // with back or an outside tap, so the close button in R.layout.alertdialogfee is the only
        // way to dismiss it.
        if( FD_.equals("FD_") && FD_.length() > 0 ) {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialogfee);
            alertDialog.setCancelable(false);
            TextViewWithFont def_fee = (TextViewWithFont)alertDialog.findViewById(R.id.alert_Title);
            TextViewWithFont tt = (TextViewWithFont)alertDialog.findViewById(R.id.tt);
            // cont holds either the default text or the defaulter message picked up by
            // setUpLeftMenu.
            tt.setText(cont);
            cancelbutton = (TextViewWithFont) alertDialog.findViewById(R.id.tv_cancelBtn);
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Hooks a drawer toggle to the layout. Opening the menu hides the keyboard, and sliding it
     * pushes the content sideways instead of laying the drawer over it.
     */
    private void setUpSlideMenu() {

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(FeePaymentActivity.this);

            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(final View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content by the opened fraction of the drawer's width. For a 300 px
                // drawer at offset 0.5 the content sits at x = 150, and at offset 1 it shifts the
                // full 300.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);

            }
        };
        // Registering the toggle is what makes it receive the open, close and slide callbacks
        // defined above.
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        // Starts with the drawer closed, whatever state the layout was in.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 gives an almost invisible scrim, so the content is not dimmed
        // while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }
    /**
     * Parses the home menu JSON stored in NeverSkipSchoolPreferences with Gson. The school name
     * from it replaces the one read from the intent. cont takes the defaulter message only when
     * that message is non-null and non-empty; otherwise the default text stays.
     */
    private void setUpLeftMenu() {

        Gson gson = new Gson();
        HomeStatusList homeStatusList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        schoolName = homeStatusList.getRes_data().getSch_name();
        //check if element exists
        if ((null != homeStatusList.getRes_data().getFee_defaulter_msg())
                && homeStatusList.getRes_data().getFee_defaulter_msg().length() > 0 &&
                homeStatusList.getRes_data().getFee_defaulter_msg() != null ){
            cont = homeStatusList.getRes_data().getFee_defaulter_msg();
        }

    }
    /**
     * Setup list view of home status
     *
     * @param homeStatusListDatas array list of home status list
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDatas) {
        // Builds the drawer adapter from the given menu items, the map field and schoolId, then
        // hooks onParentItemClickListener for navigation.
        mdraweradapter = new DrawerListAdapter(this, homeStatusListDatas, map, schoolId);
        mDrawerListListView.setAdapter(mdraweradapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        // Fee data is requested only after the drawer is filled, so in this flow the student fee
        // request follows the home status data.
        helper.requestStudentFeeData(schoolId);

    }
    /**
     * Request home status data when the network is available
     *
     */
    private void setUpView() {
        // The progress dialog appears before the request starts. Without a connection no request
        // is made and only an alert is shown, so the drawer and the fee panels stay unfilled.
        if(Utils.isNetworkAvailable(this))
        {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        }
        else
        {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }

    }

    /**
     * List view on item click listener
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The cast requires the drawer list to hold HomeStatusListData items at each position.
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(i);
            String link = null;
            int cat =-1;
            String key = homeStatusListData.getMen_code();
            // Only the "WS" entry carries a link. It is taken from the first item of its menu
            // data, so that list must have at least one element.
            if (key.equals("WS")){
                ArrayList<HomeStatusListMenuData> data = homeStatusListData.getMen_dat();
                link = data.get(0).getData_value();
            }
            // Maps each menu code to a category number. A code not listed here leaves cat at -1,
            // which matches no case in either switch below, so the tap does nothing.
            switch (key) {
                case "CR":
                    cat=1;
                    break;
                case "LT":
                    cat=2;
                    break;
                case "CL":
                    cat=3;
                    break;
                case "CD":
                    cat=4;
                    break;
                case "WS":
                    cat=5;
                    break;
                case "LN":
                    cat=6;
                    break;
                case "RS":
                    cat=7;
                    break;
                case "TP":
                    cat=8;
                    break;
                case "TA":
                    cat=9;
                    break;
                case "FA":
                    cat=10;
                    break;
                case "TT":
                    cat=11;
                    break;
                case "NT":
                    cat=12;
                    break;
                case "SL":
                    cat=13;
                    break;
                case "FB":
                    cat=14;
                    break;
                case "AN":
                    cat=15;
                    break;
                case "LC":
                    cat=16;
                    break;
                case "OT":
                    cat=17;
                    break;
                case "AS":
                    cat=18;
                    break;
                case "CH":
                    cat=19;
                    break;
                case "LB":
                    cat=20;
                    break;
                case "NB":
                    cat=0;
                    break;
                case "FD_NB":
                    cat=21;
                    break;
                case "FD_CR":
                    cat=22;
                    break;
                case "FD_LT":
                    cat=23;
                    break;
                case "FD_CL":
                    cat=24;
                    break;
                case "FD_CD":
                    cat=25;
                    break;
                case "FD_WS":
                    cat=26;
                    break;
                case "FD_LN":
                    cat=27;
                    break;
                case "FD_RS":
                    cat=28;
                    break;
                case "FD_TP":
                    cat=29;
                    break;
                case "FD_TA":
                    cat=30;
                    break;
                case "FD_FA":
                    cat=31;
                    break;
                case "FD_TT":
                    cat=32;
                    break;
                case "FD_NT":
                    cat=33;
                    break;
                case "FD_SL":
                    cat=34;
                    break;
                case "FD_FB":
                    cat=35;
                    break;
                case "FD_AN":
                    cat=36;
                    break;
                case "FD_LC":
                    cat=37;
                    break;
                case "FD_OT":
                    cat=38;
                    break;
                case "FD_AS":
                    cat=39;
                    break;
                case "FD_CH":
                    cat=40;
                    break;
                case "FD_LB":
                    cat=41;
                    break;
            }
            // Categories 21 to 41 come from the "FD_" codes, and every one of them except 34 opens
            // the fee defaulter screen for schoolId and closes this activity. For example, "FD_LT"
            // gives 23, which opens that screen; execution then reaches the next switch, which has
            // no case 23.
            switch (cat) {
                case 21:
                    Navigator.startFeedefaulter(FeePaymentActivity.this, schoolId);
                    finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                // Category 34 ("FD_SL") only closes this activity and opens no new screen.
                case 34:
                    finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(FeePaymentActivity.this,schoolId);
                    finish();
                    break;
            }
             // Categories 0 to 20 open their matching screen and close this one. The two ranges do
             // not overlap, so each category is acted on by at most one of the two switches, even
             // though finish() does not stop this switch from running.
             switch (cat){
                 case 0:
                     Navigator.startDailyNoticesActivity(FeePaymentActivity.this, schoolId, schoolName);
                     finish();
                     break;
                 case 1: //"CR"
                     Navigator.startClassRoomActivity(FeePaymentActivity.this,schoolId,schoolName,startMonth);
                     finish();
                     break;
                 case 2://LT
                     Navigator.startLiveTeachingActivity(FeePaymentActivity.this, schoolId,schoolName,startMonth);
                     finish();
                     break;
                 case 3: // CL
                     Navigator.startCalendarActivity(FeePaymentActivity.this,schoolId,schoolName);
                     finish();
                     break;
                 case 4:
                     Navigator.startContactDirectoryActivity(FeePaymentActivity.this,schoolId,schoolName);
                     finish();
                     break;
                  // The website entry opens link and keeps this activity open, unlike the other
                  // entries.
                  case 5:
                     Navigator.loadSchoolwebsite(FeePaymentActivity.this, link);
                     break;
                 case 6:
                     Navigator.startLoungeActivity(FeePaymentActivity.this,schoolId,schoolName);
                     finish();
                     break;
                 case 8:
                     Navigator.startTransportActivity(FeePaymentActivity.this,schoolId,schoolName,socketUrl);
                     finish();
                     break;
                 case 9:
                     Navigator.startTransportallActivity(FeePaymentActivity.this,schoolId,schoolName,socketUrl);
                     finish();
                     break;
                 // Category 10 ("FA") starts a fee screen through Navigator and closes this one.
                 case 10:
                     Navigator.startFeeActivity(FeePaymentActivity.this,schoolId,schoolName);
                     finish();
                     break;
                 case 11:
                     Navigator.startTimetableActivity(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 12:
                     Navigator.startNotificationActivity(FeePaymentActivity.this, schoolId);
                     finish();
                     break;
                 // Category 13 ("SL") only closes this activity.
                 case 13:
                     finish();break;
                 case 14:
                     Navigator.startFeedbackActivity(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 15:
                     Navigator.startLMS(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 16:
                     Navigator.startLive_class(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 17:
                     Navigator.startOnline_Test(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 18:
                     Navigator.startAgg_Test(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 19:
                     Navigator.startAgg_ClassDiary(FeePaymentActivity.this,schoolId);
                     finish();
                     break;
                 case 20:
                     Navigator.startAgg_ContentLibrary(FeePaymentActivity.this,schoolId);
                     finish();
                     break;

            }


        }
    };



    /**
     * Tapping the student header opens the student switch dialog.
     */
    private void clickListeners() {
        backArrowPressed();
        bheaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // initViews already creates the dialog, so a new one is built here only when the
                // field is null. Otherwise the same instance is reused across taps.
                if (dialog == null) {
                    dialog = new FeeStudentSwitchFragment();
                }
                // The listener is set before each show so that the dialog calls back into this
                // activity.
                dialog.setListener(FeePaymentActivity.this);
                dialog.show(getFragmentManager(), "");
            }
        });
    }
    /**
     * Back arrow image view on click listener to toggle the drawer
     */
    private void backArrowPressed() {
        // Toggles the left drawer. mSlideMenuDrawerLayout is assigned later, in setUpToolbar, and
        // this works because the field is only read when the arrow is tapped.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START))
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                else
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }
    /**
     * Finds the toolbar, the school image and the drawer views by id. setUpSlideMenu and
     * setupHomeStatusListViews use the views assigned here, so this must run before them.
     */
    private void setUpToolbar() {
        Toolbar messageListToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(messageListToolbar);
        // Hides the framework title so that the custom title TextView inside the toolbar is the
        // only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) messageListToolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_activity));
    }

    /**
     * Creates the helper first so that setUpView and the data methods can use it. It also looks up
     * the no-information view and the receipt download views, which ButterKnife does not bind.
     */
    private void initViews() {
        helper = new FeePaymentActivityHelper(this);
         dialog =  new FeeStudentSwitchFragment();
         No_information_fee_activity = (LinearLayout) findViewById(R.id.No_information_fee_activity);
        down = (LinearLayout) findViewById(R.id.down);
        download = (TextView) findViewById(R.id.download);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Reads the launching intent's extras, so that intent must carry an extras bundle. onCreate
     * compares FD_ with equals, and updateStudentFeeData does the same with notify_flag, so both
     * values are expected to be present.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
        // setUpLeftMenu later replaces this name with the cached menu's school name.
        schoolName = getIntent().getExtras().getString("school_name");
        uId = getIntent().getExtras().getString("uid");
        FD_ =getIntent().getExtras().getString("FD_");

    }



    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * Renders the student at studentIndex from the helper's list: the header, amounts and dates,
     * payment buttons, optional fee section, payment history and receipt download. From the
     * student lookup below onward, the helper's list must be non-null and studentIndex must be in
     * range.
     */
    public void updateStudentFeeData() {

        // With a single student there is nothing to switch to, so the arrow icon is hidden and the
        // header is disabled. The "FAOP" branch and the plain branch do the same thing for a
        // one-student list.
        if (notifyFlag.equals("FAOP") && helper.feePaymentActivityStudentListArrayList != null &&
                helper.feePaymentActivityStudentListArrayList.size()==1){
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        }
       else if (helper.feePaymentActivityStudentListArrayList != null &&
                helper.feePaymentActivityStudentListArrayList.size()==1){
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        }else{
        actionBarIV.setVisibility(View.VISIBLE);
        bheaderRL.setEnabled(true);
    }
        student_name_tv.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_name());
        student_profile.setImageUrl(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_image(), true);
        student_profile.setPropertyBorder(6,1);
        studId =  helper.feePaymentActivityStudentListArrayList.get(studentIndex).getStu_id();
        String fee_dues = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFee_dues();
        String fees_due = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_due();
        String fees_ddat = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_ddat();
        String fees_tdue = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_tdue();
        String fee_paid = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFee_paid();
        String fees_lpaydt = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getFees_lpaydt();
        helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOnline_pay();
        // The payment history shown in the list at the bottom of the screen.
        feePaymentHistoryArrayLists = helper.feePaymentActivityStudentListArrayList.get(studentIndex).getPay_history();


        // A pay URL other than "" turns the button green and attaches a listener. Because
        // "".equals returns false for null, a null URL is handled the same way as a present one.
        if(!"".equals(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getNext_pay_url())) {
            pay_due_btn.setBackgroundResource(R.drawable.edge_curved_green_button);
            pay_due_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the student at studentIndex when the button is tapped,
                    // not when the listener is attached. This activity finishes after starting the
                    // payment screen.
                    Intent in = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                    in.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getNext_pay_url());
                    in.putExtra("schoolName", schoolName);
                    startActivity(in);
                    finish();
                }
            });
        }
        // Same rule as the due button, applied to the total-amount URL.
        if(!"".equals(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getTot_pay_url())){
            pay_total_btn.setBackgroundResource(R.drawable.edge_curved_green_button);
            pay_total_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent in = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                    in.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getTot_pay_url());
                    in.putExtra("schoolName", schoolName);
                    startActivity(in);
                    finish();

                }
            });
        }

            // The optional fee section is shown only when optional_pay is exactly "Y". Any other
            // value, including a lower-case "y", hides the section along with its divider.
            if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_pay().equals("Y")) {
                optLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // The sub-label row is made visible only when the sub-label is non-empty.
                if (!helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_sub_lbl().equals("")) {
                    optionalsub.setVisibility(View.VISIBLE);
                }
                optTextView.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_lbl());
                optSubView.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOptional_sub_lbl());

                // The optional pay button follows the same empty-URL rule as the other pay
                // buttons.
                if (!"".equals(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOpt_pay_url())) {
                    optBtn.setBackgroundResource(R.drawable.edge_curved_green_button);
                    optBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(FeePaymentActivity.this, OnlinePaymentActivity.class);
                            in.putExtra("url", helper.feePaymentActivityStudentListArrayList.get(studentIndex).getOpt_pay_url());
                            in.putExtra("schoolName", schoolName);
                            startActivity(in);
                            finish();
                        }
                    });
                }

            } else {
                optLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // More-detail opens the receipt URL in the payment screen and then finishes, whatever
            // value the URL has.
            more_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(FeePaymentActivity.this,OnlinePaymentActivity.class);
                    in.putExtra("url",helper.feePaymentActivityStudentListArrayList.get(studentIndex).getRect_url());
                    in.putExtra("schoolName", schoolName);
                    startActivity(in);
                    finish();
                }
            });



        // A dues code of "O" labels the amount as overdue; any other code shows the plain due
        // label.
        if(fee_dues.equals("O")) {
            due_lbl.setText("Overdue Amount");
        } else {
            due_lbl.setText("Due Amount");
        }

        if(fees_due != null && !fees_due.equals("0") && !fees_due.equals("") ) {
            due_amount.setText("\u20b9 " + fees_due);
        }else if("0".equals(fees_due) || fees_due == null) {
            pay_due_btn.setClickable(false);
            pay_due_btn.setBackgroundResource(R.drawable.edge_curved_white_button);
            due_amount.setText("-");
        }
        // The date label shows "(As on <date>)" when a date is present, and "-" otherwise.
        if (fees_ddat != null && !fees_ddat.equals("")){
            due_date.setText("(As on " + fees_ddat +")");
        }else {
            due_date.setText("-");
        }

        // Unlike the due and total amounts, an empty paid amount also falls to "-".
        if (fee_paid != null && !fee_paid.equals("0") && !fee_paid.equals("")){
            paid_amount.setText("\u20b9 "+ fee_paid);
        }else {
            paid_amount.setText("-");
        }

        if (fees_lpaydt != null && !fees_lpaydt.equals("")){
            paid_date.setText("(As on " + fees_lpaydt +")");
        }else {
            paid_date.setText("-");
        }

        // Same formatting and disabling rules as the due amount, applied to the total amount and
        // its pay button.
        if (fees_tdue != null && !fees_tdue.equals("0") && !fees_tdue.equals("")){
            total_amount.setText("\u20b9 "+ fees_tdue);
        }else if ("0".equals(fees_tdue) || fees_tdue == null){
            pay_total_btn.setClickable(false);
            pay_total_btn.setBackgroundResource(R.drawable.edge_curved_white_button);
            total_amount.setText("-");
        }
        // A new adapter is built on each call, so switching students replaces the history list
        // rather than appending to it.
        payment_history_list = (RecyclerView) findViewById(R.id.payment_history_list);
        payment_history_list.setLayoutManager(new LinearLayoutManager(this));
         adapter = new FeeAdapter(this, feePaymentHistoryArrayLists);
        payment_history_list.setAdapter(adapter);

        // The download row appears only when rflag is "Y" and the display label is non-null, and
        // that label becomes the row's text. Tapping it opens FeeActivityWeb with the receipt URL
        // and, unlike the pay buttons, keeps this activity open.
        if (helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRflag().equals("Y") && helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRBdsipflag() != null ) {
            down.setVisibility(View.VISIBLE);
            download.setText(helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRBdsipflag());
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FeePaymentActivity.this, FeeActivityWeb.class);
                    intent.putExtra("url",helper.feePaymentActivityStudentListArrayList.get(studentIndex).getReceiptLbl().getRUrl());
                    startActivity(intent);
                }
            });
        }else {
            down.setVisibility(View.GONE);
        }
    }


}
