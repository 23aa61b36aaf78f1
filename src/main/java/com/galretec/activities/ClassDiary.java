/*
 * Shows a school's class diary for one student as a scrolling list that can be filtered by search
 * text, subject and date, and hosts the app's slide-out navigation menu. onCreate reads the intent
 * extras, binds the views, requests the subject list for the spinner, builds the drawer from the
 * saved home-menu JSON and starts the first diary load. Refreshes, resumes, filter changes and
 * student switches all call invokeLibrarysApi, which sends the current filter fields through
 * ClassServiceProxy. The answer comes back in responseSuccess or responseFailure, which rebuild
 * the RecyclerView adapter from mMessages. Most drawer items map a menu code to a Navigator screen
 * and then finish this activity.
 */
package com.galretec.activities;

import com.galretec.constants.ApiConstants;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.adapter.ClassDiary_Adapter;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ExpandableListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.DatePickerFragmentclass;
import com.galretec.fragments.SwitchFragmentClass;
import com.galretec.helpers.NothingSelectedSpinnerAdapter;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.classdiary.ClassRequest;
import com.galretec.model.classdiary.ClassResponse;
import com.galretec.model.classdiary.ClassResponseListener;
import com.galretec.model.classdiary.ClassScrollListener;
import com.galretec.model.classdiary.ClassServiceProxy;
import com.galretec.model.classdiary.DiaryList;
import com.galretec.model.classdiary.DiaryListBean;
import com.galretec.model.classdiary.ResDataSubjectRespo;
import com.galretec.model.classdiary.StudentList;
import com.galretec.model.classdiary.SubjectList;
import com.galretec.model.homestatus.AnnouncementList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callbacks: diary responses, reaching the end of the list, the student-switch
 * dialog and the date picker. Each of these components calls back into the same filter fields, so
 * a change made by any one of them is carried into the next diary request.
 */
public class ClassDiary extends AppCompatActivity implements ClassResponseListener, ClassScrollListener,
        SwitchFragmentClass.SelectListener, DatePickerFragmentclass.DateSetListener {
    public RecyclerView RecycleView;
    public ImageView actionBarIV;
    public SwipeRefreshLayout mSwipeLayout;
    public TextView mTitle;
    ImageView close;
    /**
     * Flattened diary rows handed to the adapter. Null means no list has been built for the
     * current query, and responseSuccess builds a list only while it is null, so any caller that
     * wants fresh rows must clear it before requesting.
     */
    protected List<DiaryListBean> mMessages;
    protected TextView mErrorTextView;
    protected EditText mSearchEditText;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.sp_category)
    Spinner subjectSpinner;
    public TextView subject;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    protected SwitchFragmentClass dialog;
    public HashMap<String, Integer> map;
    private SmartImageView schoolImageIV;
    private TextView mTitleTextView;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private TextView mEmptyTextView;
    private ClassDiary_Adapter mAdapter;
    /**
     * Sent as ser_key on every diary request. The empty string means no text filter; it changes
     * only when a search is submitted from the keyboard or a swipe refresh clears it.
     */
    private String mSearchString = "";
    /**
     * onScrollEnd compares this with "E" to decide whether to request more rows; within this class
     * it is only ever assigned "T".
     */
    private String mPeriodicCode = "T";
    /**
     * Sent as seq_code, and reset to "0" before each fresh query, whether from a resume, a
     * refresh, a search or the initial load.
     */
    private String mSeqCode;
    private boolean ticketid;

    public String schoolId, socketUrl;
    /**
     * mStudentID is sent as studentID. It starts at 0, takes the stu_id intent extra when one is
     * present, and is then overwritten by the student id in each successful response. studentIndex
     * picks the entry of mStudentList whose name becomes the toolbar title.
     */
    public int mStudentID = 0, studentIndex = 0;
    public List<StudentList> mStudentList;

    private DrawerListAdapter adapter;
    private String schoolName;
    private String showSchListFlag;
    /**
     * Subject filter sent as sub_id. It starts at "0" and is replaced by the id of the subject
     * chosen in the spinner.
     */
    private String Sub_id = "0";
    /**
     * Date filter in the request format. The empty string means no date filter, and every place
     * that clears it also blanks dateTV.
     */
    private String dateString = "";
    private TextView dateTV;
    private List<AnnouncementList> announcementList = new ArrayList<AnnouncementList>();
    private List<SubjectList> Sub_ject = new ArrayList<SubjectList>();
    private RelativeLayout actionBarHeaderRL;
    private String startMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        // Binding must happen before clickListeners, which uses the injected messageBackArrowBtn,
        // and before the spinner is filled by the asynchronous subject request.
        ButterKnife.bind(this);
        // Runs before initViews because initViews starts getsubject, which sends schoolId.
        // setUpLeftMenu runs after initViews and setUpToolbar because it uses schoolImageIV and
        // mDrawerListListView.
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        setUpLiveClass();
        setOnFocusChangeListeners();
        setUpSwipeToRefresh();
        setUpSearchActionInKeyboard();

    }

    /**
     * While the search field has focus, the window pans under the soft keyboard instead of
     * resizing. When focus leaves, the resize mode is put back so the rest of the screen fits
     * above the keyboard again.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (ClassDiary.this != null)
                        ClassDiary.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        );
                } else {
                    if (ClassDiary.this != null)
                        ClassDiary.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        );
                }
            }
        });
    }

    /**
     * Posts a JSON request as the form field "data" and fills the subject spinner from the reply.
     * On failure it checks connectivity at that moment to choose between the network message and
     * the server message. The progress dialog is dismissed on every path.
     */
    private void getsubject() {
        RequestParams params = new RequestParams();
        params.put("data", preparesubjectRequest().toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(ClassDiary.this);
                if (!Utils.isNetworkAvailable(ClassDiary.this)) {
                    Utils.showAlertDialog(ClassDiary.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ClassDiary.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // The status string decides the branch. "S" fills the spinner. "E" parses the
                    // same body again as the error model and toasts its description only when one
                    // is present. "N" only dismisses the dialog. Any other value leaves the
                    // spinner as it was.
                    ResDataSubjectRespo responseData = gson.fromJson(responseString, ResDataSubjectRespo.class);
                    Utils.dismissProgressDialog(ClassDiary.this);
                    if (responseData.getResStat().equals("S")) {
                        setsub(responseData.getResData().getSubjectList());
                    } else if (responseData.getResStat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(responseString, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ClassDiary.this, error.getRes_data().getErr_desc());
                        }
                    } else if (responseData.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(ClassDiary.this);
                    }
                } else {
                    Utils.dismissProgressDialog(ClassDiary.this);
                    Utils.makeToast(ClassDiary.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Replaces Sub_ject with the server list and shows the subject names in server order, wrapped
     * in NothingSelectedSpinnerAdapter. A null list leaves the spinner untouched. Any exception
     * while building is printed and swallowed, so the spinner keeps its previous adapter.
     */
    private void setsub(List<SubjectList> List) {
        Sub_ject = List;

        if (Sub_ject != null) {
            try {
                ArrayList<String> spinnerArray = new ArrayList<String>();
                for (int i = 0; i < Sub_ject.size(); i++) {
                    spinnerArray.add(Sub_ject.get(i).getSubjectName());
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_sub);
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.spinner_item_sub, this));
                subjectSpinner.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Position 0 is the "nothing selected" placeholder
                                if (position != 0) {
                                    if (position >= 1) {

                                        // The chosen name is matched against Sub_ject to find its
                                        // id. The loop has no break, so if two subjects share a
                                        // name the id of the last one wins. If nothing matches,
                                        // sub_id stays null and is passed on as the filter.
                                        if (null != subjectSpinner.getItemAtPosition(position).toString()) {

                                            String sublist = subjectSpinner.getItemAtPosition(position).toString();
                                            String sub_id = null;
                                            for (int i = 0; i < Sub_ject.size(); i++) {
                                                if (sublist == Sub_ject.get(i).getSubjectName()) {
                                                    sub_id = Sub_ject.get(i).getSubId();
                                                }
                                            }
                                            setSubjectData(sublist, sub_id);
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        }
                );


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Builds the subject request body. If a JSONException occurs, it is printed and the partly
     * filled object is still returned and sent.
     */
    private JSONObject preparesubjectRequest() {

        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getDiarySubjects");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Resets the list and the sequence before loading, so returning to the screen fetches from
     * sequence "0" again. The search text, subject and date filters are kept.
     */
    @Override
    public void onResume() {
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLibrarysApi();
        super.onResume();
    }

    /**
     * A pull-to-refresh clears the search and date filters and hides the close icon, but keeps the
     * chosen subject. When offline, it stops the spinner straight away and shows a toast instead
     * of requesting.
     */
    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(ClassDiary.this)) {
                    mSearchEditText.setText("");
                    mSearchString = "";
                    mMessages = null;
                    dateString = "";
                    dateTV.setText("");
                    close.setVisibility(View.GONE);
                    mSeqCode = "0";
                    invokeLibrarysApi();
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(ClassDiary.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is only enabled while the list is at its top
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Initial load called from onCreate. It clears the search text and sequence and requests when
     * online; offline it only shows a short toast.
     */
    protected void setUpLiveClass() {
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Clears mMessages so that the next responseSuccess rebuilds the list, then sends every
     * current filter field in one request. When offline it does nothing more: no dialog and no
     * toast. Callers such as setDate and the swipe handler therefore report offline themselves.
     * The activity is passed to ClassServiceProxy both as the context and as the listener that
     * receives the result.
     */
    private void invokeLibrarysApi() {
        mMessages = null;
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            ClassRequest classrequest = new ClassRequest();
            classrequest.setApi_name("getClassDiary_v2");
            classrequest.setApp_key("YOUR_APP_KEY");
            classrequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            classrequest.setSch_id(schoolId);
            classrequest.setSeq_code(mSeqCode);
            classrequest.setStudentID(mStudentID);
            classrequest.setSer_key(mSearchString);
            classrequest.setSub_id(Sub_id);
            classrequest.setDt_filter(dateString);
            System.out.println(classrequest);
            new ClassServiceProxy(this, this).getLiveClass(classrequest);

        }
    }


    /**
     * Student data is updated only when the status is "S"; any other status rebuilds the view from
     * whatever mMessages holds. The diary list is transformed only while mMessages is null, so a
     * request started through invokeLibrarysApi always replaces the previous rows.
     */
    @Override
    public void responseSuccess(ClassResponse response) {
        if (response.getResStat().equals("S")) {
            if (response.getResData().getDiaryList() == null) {
                Log.e("parent_app", "Empty live class list");
                setUpRecyclerView();
            } else if (mMessages == null) {

                mMessages = transformAnnouncementList(response.getResData().getDiaryList());

                setUpRecyclerView();
            }
            // The student id in the response must be a numeric string, because Integer.parseInt
            // throws on anything else. Passing true to updateStudentProfileData keeps it from
            // starting another load, which would otherwise repeat with every response.
            mStudentID = Integer.parseInt(response.getResData().getStuId());
            mStudentList = response.getResData().getStudentList();

            updateStudentProfileData(true);
        } else {
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }


    /**
     * Flattens each diary group into a header row with view "TITLE", followed by that group's own
     * rows. For example, groups with 3 and 2 entries give 7 rows: title, 3 entries, title, 2
     * entries.
     */
    public List<DiaryListBean> transformAnnouncementList(List<DiaryList> diaryList) {
        List<DiaryListBean> transformedList = new ArrayList<DiaryListBean>();
        DiaryListBean diaryListBean;

        for (int i = 0; i < diaryList.size(); i++) {
            diaryListBean = new DiaryListBean();
            diaryListBean.setView("TITLE");
            diaryListBean.setTitle(diaryList.get(i).getTitle());
            transformedList.add(diaryListBean);

            transformedList.addAll(diaryList.get(i).getDiaryListBean());
        }

        return transformedList;
    }

    /**
     * With exactly one student, the switch arrow is hidden and the header cannot be tapped;
     * otherwise both are enabled. studentIndex must lie within mStudentList. Passing false also
     * reloads the diary for the student now shown.
     */
    public void updateStudentProfileData(boolean isApiResponse) {
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        mTitle.setText(mStudentList.get(studentIndex).getName());
        if (!isApiResponse) {
            invokeLibrarysApi();
        }
    }

    /**
     * An alert is shown only when a message is supplied. The list is rebuilt only when none
     * exists, which shows the empty view. The refresh indicator and progress dialog are cleared in
     * every case.
     */
    @Override
    public void responseFailure(final String message) {
        if (message != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), message);
        }
        if (mMessages == null) {
            setUpRecyclerView();
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    private void setUpRecyclerView() {
        // The local copy shadows the field, so the empty list substituted below is never stored in
        // mMessages. The field stays null and a later successful response will still build the
        // real list.
        List<DiaryListBean> mMessages = this.mMessages;
        System.out.println(mMessages);
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        if (mMessages.size() > 0) {
            setEmptyView(false);

        } else {
            setEmptyView(true);

        }

        // A new adapter is created on every call, so the list starts again from the first row. The
        // second setLayoutManager call replaces the first, leaving SmoothScrollLayoutManager in
        // use.
        mAdapter = new ClassDiary_Adapter(this, mMessages, schoolId);
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));
    }

    private void setEmptyView(boolean show) {
        if (show) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            RecycleView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            RecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects extras with school_id to be present. stu_id is optional: when it is null or empty,
     * mStudentID keeps its current value. A non-numeric value makes Integer.parseInt throw.
     */
    private void getIntentValues() {

        schoolId = getIntent().getExtras().getString("school_id");
        if (getIntent().getExtras().getString("stu_id") != null && !getIntent().getExtras().getString("stu_id").equals("")) {
            mStudentID = Integer.parseInt(getIntent().getExtras().getString("stu_id"));
        }
    }

    private void initViews() {
        dateTV = (TextView) findViewById(R.id.datess);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);

        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        RecycleView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        mSearchEditText = (EditText) findViewById(R.id.messageSearchET);
        close = (ImageView) findViewById(R.id.close);
        // The close icon clears the date filter, so it stays hidden until setDate shows it.
        close.setVisibility(View.GONE);
        // Starts the subject request here, which relies on getIntentValues having already set
        // schoolId.
        getsubject();

        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();

            }
        });
        // Clears only the date filter and reloads. The search text, subject and sequence code are
        // left as they are.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText("");
                mMessages = null;
                Utils.hideKeyboard(ClassDiary.this);
                invokeLibrarysApi();
            }
        });

    }

    /**
     * The picker reports the chosen date back through setDate on this activity.
     */
    private void showDatePicker() {
        DatePickerFragmentclass date = new DatePickerFragmentclass();
        // Callback to capture the selected date
        date.setListener(ClassDiary.this);
        date.show(getFragmentManager(), "datePicker");

    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Any other action returns
                // false so the default editor handling still runs. The subject and date filters
                // are kept with the new text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchEditText.getText() != null) {
                    mSearchString = mSearchEditText.getText().toString();
                    mSeqCode = "0";
                    mMessages = null;
                    Utils.hideKeyboard(ClassDiary.this);
                    invokeLibrarysApi();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Only the id is stored and used; the subject name parameter is not read.
     */
    private void setSubjectData(String subject, String sub_id) {
        Sub_id = sub_id;
        invokeLibrarysApi();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);

        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        setSupportActionBar(toolbar);
        // The action bar's own title is hidden, so the custom mTitle view carries the title;
        // updateStudentProfileData later replaces it with the student's name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.ClassDiary));

        actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);

        // A single dialog instance is created and reused. Tapping the header shows the student
        // switcher, which calls onSelectCompleteListener when a choice is made.
        dialog = new SwitchFragmentClass();
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog == null) {
                    dialog = new SwitchFragmentClass();
                }
                dialog.setListener(ClassDiary.this);
                dialog.show(getFragmentManager(), "");
            }
        });


    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The back arrow toggles the drawer instead of leaving the activity.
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
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ClassDiary.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content together with the drawer. For example, a drawer 300 pixels
                // wide at slideOffset 0.5 shifts the content by 150 pixels.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the shifted
        // content stays visible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        // Reads the cached home-menu JSON from preferences, which must be present and parseable
        // before this screen opens. socketUrl is kept so the transport screens can receive it.
        HomeStatusList res_home = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

        schoolImageIV.setImageUrl(res_home.getRes_data().getSch_logo(), false);
        schoolName = res_home.getRes_data().getSch_name();
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setupHomeStatusListViews(res_home.getRes_data().getMenu_list());
        socketUrl = res_home.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListData) {

        adapter = new DrawerListAdapter(this, homeStatusListData, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Turns a tapped drawer item into a screen change in two steps: the menu code is mapped to an
     * integer, then the integer chooses a Navigator call.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData selectedObj = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menuCode = selectedObj.getMen_code();
            // Stays -1 for any menu code the first switch does not list, so no case matches in the
            // second switch and the tap does nothing.
            int code = -1;
            String feeDueDate = null;
            // The first data value is taken only for "FA" with at least one entry, and for "WS" it
            // is used as the site address passed to loadSchoolwebsite.
            if (menuCode.equals("FA") && selectedObj.getMen_dat().size() > 0)
                feeDueDate = selectedObj.getMen_dat().get(0).getData_value();

            String sites = null;
            if (menuCode.equals("WS"))
                sites = selectedObj.getMen_dat().get(0).getData_value();
            // Map the menu code to an internal navigation case
            switch (menuCode) {
                case "NB":
                    code = 0;
                    break;
                case "CR":
                    code = 1;
                    break;
                case "LT":
                    code = 2;
                    break;
                case "CL":
                    code = 3;
                    break;
                case "CD":
                    code = 4;
                    break;
                case "WS":
                    code = 5;
                    break;
                case "LN":
                    code = 6;
                    break;
                case "RS":
                    code = 7;
                    break;
                case "TP":
                    code = 8;
                    break;
                case "TA":
                    code = 9;
                    break;
                case "FA":
                    code = 10;
                    break;
                case "TT":
                    code = 11;
                    break;
                case "NT":
                    code = 12;
                    break;
                case "SL":
                    code = 13;
                    break;
                case "FB":
                    code = 14;
                    break;
                case "AN":
                    code = 15;
                    break;
                case "LC":
                    code = 16;
                    break;
                case "OT":
                    code = 17;
                    break;
                case "AS":
                    code = 18;
                    break;
                case "CH":
                    code = 19;
                    break;
                case "LB":
                    code = 20;
                    break;
                case "FD_NB":
                    code = 21;
                    break;
                case "FD_CR":
                    code = 22;
                    break;
                case "FD_LT":
                    code = 23;
                    break;
                case "FD_CL":
                    code = 24;
                    break;
                case "FD_CD":
                    code = 25;
                    break;
                case "FD_WS":
                    code = 26;
                    break;
                case "FD_LN":
                    code = 27;
                    break;
                case "FD_RS":
                    code = 28;
                    break;
                case "FD_TP":
                    code = 29;
                    break;
                case "FD_TA":
                    code = 30;
                    break;
                case "FD_FA":
                    code = 31;
                    break;
                case "FD_TT":
                    code = 32;
                    break;
                case "FD_NT":
                    code = 33;
                    break;
                case "FD_SL":
                    code = 34;
                    break;
                case "FD_FB":
                    code = 35;
                    break;
                case "FD_AN":
                    code = 36;
                    break;
                case "FD_LC":
                    code = 37;
                    break;
                case "FD_OT":
                    code = 38;
                    break;
                case "FD_AS":
                    code = 39;
                    break;
                case "FD_CH":
                    code = 40;
                    break;
                case "FD_LB":
                    code = 41;
                    break;

            }
            // Most cases open the target screen and then finish this one, so it does not stay
            // behind in the back stack. Case 5 opens the site and keeps this activity. Case 7 does
            // nothing. Cases 13 and 34 only finish. Cases 21 to 41, except 34, all open
            // startFeedefaulter.
            switch (code) {
                case 0:
                    Navigator.startDailyNoticesActivity(ClassDiary.this, schoolId, schoolName);
                    ClassDiary.this.finish();
                    break;
                case 34:
                    ClassDiary.this.finish();
                    break;
                case 1:
                    Navigator.startClassRoomActivity(ClassDiary.this, schoolId, schoolName, startMonth);
                    ClassDiary.this.finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(ClassDiary.this, schoolId, schoolName, startMonth);
                    ClassDiary.this.finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(ClassDiary.this, schoolId, schoolName);
                    ClassDiary.this.finish();
                    break;
                case 6:
                    Navigator.startLoungeActivity(ClassDiary.this, schoolId, schoolName);
                    ClassDiary.this.finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 13:
                    ClassDiary.this.finish();
                    break;
                case 15:
                    Navigator.startLMS(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 16:
                    Navigator.startLive_class(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;
                case 10:
                    Navigator.startFeeActivity(ClassDiary.this, schoolId, schoolName);
                    ClassDiary.this.finish();
                    break;

                //fees due list
                case 21:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 22:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 23:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 24:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 25:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 26:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 27:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 28:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 29:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 30:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 31:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 32:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 33:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 35:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 36:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 37:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 38:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 39:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 40:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                case 41:
                    Navigator.startFeedefaulter(ClassDiary.this, schoolId);
                    ClassDiary.this.finish();
                    break;

                // The only navigation case that does not finish this activity, so returning from
                // the site lands back on the diary.
                case 5:
                    Navigator.loadSchoolwebsite(ClassDiary.this, sites);
                    break;
                case 7:

                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(ClassDiary.this, schoolId, schoolName);
                    ClassDiary.this.finish();
                    break;
                case 8:

                    Navigator.startTransportActivity(ClassDiary.this, schoolId, schoolName, socketUrl);
                    ClassDiary.this.finish();
                    break;
                case 9:
                    Navigator.startTransportallActivity(ClassDiary.this, schoolId, schoolName, socketUrl);
                    ClassDiary.this.finish();
                    break;
            }
        }
    };

    /**
     * Reloads after a student switch; invokeLibrarysApi itself clears mMessages, so the new
     * student's rows replace the old ones.
     */
    @Override
    public void onSelectCompleteListener() {
        invokeLibrarysApi();

    }

    /**
     * Requests again while online and while mPeriodicCode is not "E". Otherwise it only stops a
     * running refresh indicator.
     */
    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this) && !mPeriodicCode.equals("E")) {
            invokeLibrarysApi();
        } else if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setDate(Calendar calender) {

        // One string is built for display and one for the request, both from the same instant, so
        // the label and the filter always describe the same day.
        String showDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calender.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(calender.getTimeInMillis());

        // When offline, an alert is shown and the close icon stays hidden, but dateString and the
        // label are still set, so the next successful load uses this date.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            close.setVisibility(View.VISIBLE);
            invokeLibrarysApi();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(showDate);
    }


}
