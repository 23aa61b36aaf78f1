/*
 * Shows a student's content-library list, filtered by subject, search text and date, beside a
 * navigation drawer built from the cached home-menu response and a WebView loaded with an HTML
 * template. onCreate binds views, wires listeners, requests the subject list and the library list,
 * then loads the template with a URL filled in. Every filter change (search action, subject pick,
 * date pick or clear, swipe refresh, student switch, scroll end) updates the shared filter fields
 * and calls invokeLibrarysApi. Its answer arrives asynchronously in responseSuccess or
 * responseFailure and is drawn by setUpRecyclerView. mMessages is the shared list state: each
 * request nulls it and only the first successful answer fills it.
 */
package com.galretec.activities;

import com.galretec.constants.ApiConstants;

import android.content.pm.ApplicationInfo;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.galretec.adapter.Contentlibrary_Adapter;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.adapter.ExpandableListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.DatePickerFragmentclass;
import com.galretec.fragments.SwitchFragmentContent;
import com.galretec.helpers.NothingSelectedSpinnerAdapter;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.contentlibrary.ContentLibraryRequest;
import com.galretec.model.contentlibrary.ContentLibraryResponse;
import com.galretec.model.contentlibrary.ContentLibraryserviceProxy;
import com.galretec.model.contentlibrary.ContentResponseListener;
import com.galretec.model.contentlibrary.ContentScrollListener;
import com.galretec.model.contentlibrary.ContentSub;
import com.galretec.model.contentlibrary.LibraryList;
import com.galretec.model.contentlibrary.StudentList;
import com.galretec.model.contentlibrary.SubjectList;
import com.galretec.model.homestatus.AnnouncementList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentLibraryActivity extends AppCompatActivity implements ContentResponseListener, ContentScrollListener, SwitchFragmentContent.SelectListener, DatePickerFragmentclass.DateSetListener {
    /**
     * Students from the last successful library response; updateStudentProfileData shows the entry
     * at studentIndex in the toolbar title.
     */
    public List<StudentList> mStudentList;
    public SwipeRefreshLayout mSwipeLayout;
    public TextView mTitle;
    /**
     * mStudentID comes from the "stu_id" extra and is replaced by each successful response's
     * stu_id; every library request sends it. studentIndex starts at 0 and indexes mStudentList.
     */
    public int mStudentID = 0, studentIndex = 0;
    protected EditText mSearchEditText;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.sp_category)
    Spinner subjectSpinner;
    public TextView subject;
    protected TextView mErrorTextView;
    /**
     * Library items on screen. Null means no answer has been taken since the last request, and
     * responseSuccess only assigns it while it is null.
     */
    protected List<LibraryList> mMessages;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private SmartImageView schoolImageIV;
    private RelativeLayout actionBarHeaderRL;
    private ListView mDrawerListListView;
    private TextView mTitleTextView, mEmptyTextView, dateTV;
    private DrawerListAdapter adapter;
    /**
     * Handed as-is to DrawerListAdapter when the drawer menu is built.
     */
    public HashMap<String, Integer> map;
    private String schoolName;
    public String schoolId;
    private String showSchListFlag;
    /**
     * Sent as ser_key and dt_filter on each library request; refresh resets both to empty, and
     * clearing the date resets dateString alone.
     */
    private String mSearchString = "", dateString = "";
    /**
     * Reset to "T" on resume and refresh; onScrollEnd only loads again while this is not "E".
     */
    private String mPeriodicCode = "T";
    /**
     * mSeqCode is sent as seq_code and set to "0" whenever a fresh list is requested; startMonth
     * is passed on to the classroom and live-teaching screens.
     */
    private String mSeqCode, startMonth;
    /**
     * Both URLs come from the cached home menu in setUpLeftMenu. socketUrl goes to the transport
     * screens, and readreceipts_url is written into the WebView template.
     */
    public String socketUrl;
    public String readreceipts_url;
    /**
     * Subject id sent as sub_id; stays "0" until a subject is picked in the spinner.
     */
    private String Sub_id = "0";
    /**
     * WebView that hosts the template; it is also handed to each new list adapter.
     */
    private WebView mSocket;
    private Contentlibrary_Adapter mAdapter;
    public RecyclerView RecycleView;
    private boolean ticketid;
    public ImageView actionBarIV;
    private List<AnnouncementList> announcementList = new ArrayList<>();
    /**
     * Subjects from the last getsubject answer, in spinner order; used to map a chosen name back
     * to its id.
     */
    private List<SubjectList> Sub_ject = new ArrayList<>();
    ImageView close;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    /**
     * Student-switch dialog; its listener callback onSelectCompleteListener reloads the list.
     */
    protected SwitchFragmentContent dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conentlibrary);

        // Must follow setContentView so the @BindView fields resolve against the inflated layout.
        ButterKnife.bind(this);
        // Order matters: getIntentValues sets schoolId before initViews sends the subject request,
        // and setUpToolbar sets mTitle and actionBarIV before any response reaches
        // updateStudentProfileData.
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        // Requests the list here, and onResume requests it again on first start. Both requests
        // null mMessages before either answer arrives, so the first answer fills the list and the
        // second is ignored.
        setUpLiveClass();
        setOnFocusChangeListeners();
        setUpSwipeToRefresh();
        setUpSearchActionInKeyboard();
        mSocket = (WebView) findViewById(R.id.socket_web);
        // The settings and template load are applied only when the layout contains the WebView.
        if (mSocket != null) {
            mSocket.getSettings().setJavaScriptEnabled(true);
            mSocket.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mSocket.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mSocket.getSettings().setDomStorageEnabled(true);
            mSocket.getSettings().setDatabaseEnabled(true);
            mSocket.getSettings().setAppCacheEnabled(true);
            mSocket.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            mSocket.getSettings().setDomStorageEnabled(true);
            mSocket.setVerticalScrollBarEnabled(true);
            // Enables remote debugging of WebViews via Chrome dev tools in debuggable builds only
            android.webkit.WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // readreceipts_url was set by setUpLeftMenu earlier in onCreate; every "[SOCKETURL]"
            // marker in the template is replaced with it.
            String data = readHTMLFromFile().replace("[SOCKETURL]", readreceipts_url);
            // The android_res/raw base URL lets relative references inside the template resolve
            // against the app's raw resources.
            mSocket.loadDataWithBaseURL("file:///android_res/raw/", data, "text/html", "utf-8", null);
        }
    }

    /**
     * Reads raw resource soc as UTF-8 line by line, adding "\n" after each line, so the result
     * ends with a newline even if the file does not. Any read or decode failure is rethrown as a
     * RuntimeException, which ends onCreate.
     */
    private String readHTMLFromFile() {
        try {
            InputStream in = getResources().openRawResource(R.raw.soc);
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);

            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str).append("\n");
            }

            in.close();
            return builder.toString();

        } catch (Exception e) {
            throw new RuntimeException("Can't parse HTML file containing the player.");
        }
    }

    /**
     * While the search box has focus the window pans above the keyboard instead of resizing the
     * layout; losing focus brings back resize mode.
     */
    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (ContentLibraryActivity.this != null)
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    if (ContentLibraryActivity.this != null)
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
    }

    /**
     * Posts the subject request as a single form field "data" holding the JSON text. The answer is
     * handled on the callback: failures dismiss the shared progress dialog and pick a network or
     * server message by current connectivity.
     */
    private void getsubject() {
        RequestParams params = new RequestParams();
        params.put("data", preparesubjectRequest().toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Utils.dismissProgressDialog(ContentLibraryActivity.this);
                if (!Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
                    Utils.showAlertDialog(ContentLibraryActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ContentLibraryActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // res_stat "S" fills the spinner; "E" parses the same body again as an Error to
                // toast its description; "N" only dismisses the dialog. Any other status leaves
                // the dialog as it is.
                if (res != null) {
                    Gson gson = new Gson();
                    ContentSub message = gson.fromJson(res, ContentSub.class);
                    Utils.dismissProgressDialog(ContentLibraryActivity.this);
                    if (message.getResStat().equals("S")) {
                        setsub(message.getResData().getSubjectList());
                    } else if (message.getResStat().equals("E")) {
                        com.galretec.model.error.Error mError = gson.fromJson(res, com.galretec.model.error.Error.class);
                        if (mError.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(ContentLibraryActivity.this, mError.getRes_data().getErr_desc());
                        }
                    } else if (message.getResStat().equals("N")) {
                        Utils.dismissProgressDialog(ContentLibraryActivity.this);
                    }
                } else {
                    Utils.dismissProgressDialog(ContentLibraryActivity.this);
                    Utils.makeToast(ContentLibraryActivity.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }


    /**
     * Builds the spinner names in the same order as Sub_ject. The NothingSelectedSpinnerAdapter
     * wrapper adds a placeholder row, so spinner position 1 shows Sub_ject.get(0). A null list
     * leaves the spinner untouched.
     */
    private void setsub(List<SubjectList> Subject) {
        Sub_ject = Subject;
        if (Sub_ject != null) {
            try {
                List<String> categoryList = new ArrayList<String>();
                for (int i = 0; i < Sub_ject.size(); i++) {
                    categoryList.add(Sub_ject.get(i).getSubjectName());
                }
                ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_item_sub, categoryList);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item_sub);
                subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_sub,
                        this));
                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String category = null;

                        // Position 0 is the "nothing selected" placeholder
                        if (position >= 1) {
                            if (subjectSpinner.getItemAtPosition(position).toString() != null) {
                                category = subjectSpinner.getItemAtPosition(position).toString();
                                String sub_id = null;
                                // Looks up the id of the chosen name. If no entry matches, sub_id
                                // stays null and is passed on to setSubjectData as the new filter.
                                for (int i = 0; i < Sub_ject.size(); i++) {
                                    if (category == Sub_ject.get(i).getSubjectName()) {
                                        sub_id = Sub_ject.get(i).getSubId();
                                    }
                                }
                                setSubjectData(category, sub_id);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the getLibrarySubjects request with the installation key and school id. A
     * JSONException is only printed, so a partly filled object can still be sent.
     */
    private JSONObject preparesubjectRequest() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("api_name", "getLibrarySubjects");
            jsonRequest.put("app_key", "APP_KEY_PLACEHOLDER");
            jsonRequest.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonRequest.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    @Override
    public void onResume() {
        // Every resume starts over: the list is dropped, the paging codes reset and the library
        // list requested again with the current search, subject and date filters.
        mMessages = null;
        mPeriodicCode = "T";
        mSeqCode = "0";
        invokeLibrarysApi();
        super.onResume();


    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears search text, date and paging state but keeps Sub_id, so a chosen
                // subject still filters the reloaded list.
                if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
                    mSearchEditText.setText("");
                    mSearchString = "";
                    mMessages = null;
                    dateString = "";
                    dateTV.setText("");
                    close.setVisibility(View.GONE);
                    mPeriodicCode = "T";
                    mSeqCode = "0";
                    invokeLibrarysApi();
                } else {
                    // Offline, the spinner is stopped at once, since no request will arrive to
                    // stop it.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(ContentLibraryActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

// Allow swipe-to-refresh only while the list is scrolled to the top.
        RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Uses the top edge of the first attached child; with no children it counts as 0,
                // so an empty list can still be pulled to refresh. This runs only on scroll-state
                // changes, not on every scrolled pixel.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /*
       * Load the library list, or report that the network is unavailable
       */
    protected void setUpLiveClass() {
        // Online, clears search state and requests the list. Offline, it only toasts and stops the
        // refresh spinner, so any list already shown stays as it is.
        if (Utils.isNetworkAvailable(this)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeLibrarysApi();
        } else {
            int childCount = mMessages == null ? 0 : mMessages.size();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /*
     * Request the content library list for the current filters
     */
    private void invokeLibrarysApi() {
        // Nulling here makes responseSuccess take the next answer as a whole new list. Each call,
        // including the one from onScrollEnd, therefore replaces the list rather than appending to
        // it.
        mMessages = null;
        // Offline it returns without a request, a dialog or any message.
        if (Utils.isNetworkAvailable(ContentLibraryActivity.this)) {
            // The dialog is closed in responseSuccess or responseFailure.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            ContentLibraryRequest libraryRequest = new ContentLibraryRequest();
            libraryRequest.setApi_name("getStudentLib_v2");
            libraryRequest.setApp_key("APP_KEY_PLACEHOLDER");
            libraryRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            libraryRequest.setSch_id(schoolId);
            libraryRequest.setSeq_code(mSeqCode);
            libraryRequest.setStudentID(mStudentID);
            libraryRequest.setSer_key(mSearchString);
            libraryRequest.setSub_id(Sub_id);
            libraryRequest.setDt_filter(dateString);
            System.out.println(libraryRequest);
            // The answer comes back through responseSuccess or responseFailure, which this class
            // implements.
            new ContentLibraryserviceProxy(this, this).getLiveClass(libraryRequest);
        }
    }

    /*
     * On ResponseSuccess call this method
     */
    @Override
    public void responseSuccess(ContentLibraryResponse liveClassResponse) {
        if (liveClassResponse.getResStat().equals("S")) {
            // A null library list shows whatever mMessages holds, which after invokeLibrarysApi is
            // null, so the empty view appears.
            if (liveClassResponse.getResData().getLibraryList() == null) {
                Log.e("parent_app", "Empty live class list");
                setUpRecyclerView();
            } else {
                // Only the first answer after a reset is taken; a later one for the same reset is
                // dropped. An example is the second of the two requests sent on first start.
                if (mMessages == null) {
                    mMessages = liveClassResponse.getResData().getLibraryList();
                    setUpRecyclerView();
                }

            }
            // stu_id must be a decimal integer string or parseInt throws. The stored id is sent
            // with every later request.
            mStudentID = Integer.parseInt(liveClassResponse.getResData().getStuId());
            mStudentList = liveClassResponse.getResData().getStudentList();
            // Passing true keeps updateStudentProfileData from sending a further request.
            updateStudentProfileData(true);
        } else {
            // A status other than "S" renders the current, normally null, list, so the empty view
            // shows.
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * With exactly one student the switch arrow is hidden and the header no longer opens the
     * switch dialog. With several students, or a null list, both stay active.
     */
    public void updateStudentProfileData(boolean isFromCache) {
        if (mStudentList != null && mStudentList.size() == 1) {
            actionBarIV.setVisibility(View.GONE);
            actionBarHeaderRL.setEnabled(false);
        } else {
            actionBarIV.setVisibility(View.VISIBLE);
            actionBarHeaderRL.setEnabled(true);
        }
        // Requires mStudentList to be non-null and to hold more than studentIndex entries.
        mTitle.setText(mStudentList.get(studentIndex).getName());
        // Callers passing false get a fresh library request for the current student.
        if (!isFromCache) {
            invokeLibrarysApi();
        }
    }

    /*
    * On ResponseFailure call this method
    */
    @Override
    public void responseFailure(String failureMessage) {
        // A null message skips the alert but still stops the spinners.
        if (failureMessage != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), failureMessage);
        }
        // mMessages is null after any invokeLibrarysApi call, so a failed request normally shows
        // the empty view.
        if (mMessages == null)
            setUpRecyclerView();

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Builds a new adapter on every call from the current mMessages, treating null as an empty
     * list. It registers this class as the scroll listener so the adapter's end-of-list signal
     * reaches onScrollEnd.
     */
    private void setUpRecyclerView() {
        List<LibraryList> mList = mMessages;
        System.out.println(mList);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mList.size() > 0) {
            setEmptyView(false);

        } else {
            setEmptyView(true);
        }
        mAdapter = new Contentlibrary_Adapter(this, mList, schoolId, mSocket);
        mAdapter.setNbScrollListener(this);
        RecycleView.setAdapter(mAdapter);
        RecycleView.setLayoutManager(new LinearLayoutManager(this));

        // This replaces the LinearLayoutManager set just above, so SmoothScrollLayoutManager is
        // the one in effect.
        RecycleView.setLayoutManager(new SmoothScrollLayoutManager(this));

    }

    /**
     * Shows the empty view when the list has no items
     *
     * @param isEmptyViewVisible whether the empty view is shown
     */
    private void setEmptyView(boolean isEmptyViewVisible) {
        if (isEmptyViewVisible) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /*
     * Getting the Intent values
     */
    private void getIntentValues() {
        // The intent must carry extras with "school_id". The subject, library and drawer code all
        // use schoolId.
        schoolId = getIntent().getExtras().getString("school_id");
        // "stu_id" is optional: null or "" keeps mStudentID at 0, otherwise it must parse as an
        // int.
        if (getIntent().getExtras().getString("stu_id") != null)
            if (!getIntent().getExtras().getString("stu_id").equals(""))
                mStudentID = Integer.parseInt(getIntent().getExtras().getString("stu_id"));

    }

    /**
     * Initializing the view elements
     */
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
        // Sends the subject request now, so schoolId must already be set by getIntentValues.
        getsubject();
        close = (ImageView) findViewById(R.id.close);
        // The clear icon stays hidden until setDate shows it for a chosen date.
        close.setVisibility(View.GONE);
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Clearing the date hides the icon, drops only the date filter and reloads; search text
        // and subject are kept.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.GONE);
                dateString = "";
                dateTV.setText("");
                mMessages = null;
                Utils.hideKeyboard(ContentLibraryActivity.this);
                invokeLibrarysApi();
            }
        });


    }

    /**
     * The chosen date comes back through setDate, because this class implements DateSetListener.
     */
    private void showDatePicker() {
        DatePickerFragmentclass dateBefore = new DatePickerFragmentclass();
        // Set Call back Listener
        dateBefore.setListener(this);
        // Uses the framework fragment manager, matching the type DatePickerFragmentclass is shown
        // with.
        dateBefore.show(getFragmentManager(), "datePicker");

    }

    /**
     * Only the keyboard's search action is consumed; returning false for other actions leaves them
     * to the default handling. Submitting an empty box searches with "", the same value refresh
     * uses.
     */
    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        mSearchString = mSearchEditText.getText().toString();
                        mSeqCode = "0";
                        mMessages = null;
                        Utils.hideKeyboard(ContentLibraryActivity.this);
                        invokeLibrarysApi();
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Only the id is kept as a filter; the list is then requested again with the current search
     * and date.
     */
    private void setSubjectData(String category, String sub_id) {
        Sub_id = sub_id;
        invokeLibrarysApi();

    }

    /*
     * SetUp the Toolbar
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);

        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the custom mTitle TextView shows the screen
        // name and, later, the student's name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getResources().getString(R.string.StudentLibrary));
        actionBarIV = (ImageView) toolbar.findViewById(R.id.actionBarIV);
        actionBarHeaderRL = (RelativeLayout) toolbar.findViewById(R.id.headerRL);
        dialog = new SwitchFragmentContent();
        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created up front, and again here if it has been cleared. The
                // listener is set on each click before showing it.
                if (dialog == null) {
                    dialog = new SwitchFragmentContent();
                }
                dialog.setListener(ContentLibraryActivity.this);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    /*
     * Click listener for click events
     */
    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The back-arrow button toggles the start drawer instead of leaving the screen.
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

    /*
     * SetUp the slide Menu using Drawer Layout
     */
    private void setUpSlideMenu() {
        // The toggle gets no toolbar, so it only listens to drawer events: it hides the keyboard
        // on open and slides the content with the drawer.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
                Utils.hideKeyboard(ContentLibraryActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by drawer width times offset; for example a 300 px drawer at
                // 0.5 shifts the content 150 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 of 255 gives an almost transparent white scrim, so content beside the open
        // drawer is barely dimmed.
        int scrimColor = Color.argb(1, 255, 255, 255);
        mSlideMenuDrawerLayout.setScrimColor(scrimColor);
    }

    /**
     * Parses the home-menu JSON saved in preferences, which must be present. It fills the logo,
     * school name and drawer items and stores the socket and read-receipt URLs used later.
     */
    private void setUpLeftMenu() {

        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        schoolName = homeStatusList.getRes_data().getSch_name();
        TextView tv = (TextView) findViewById(R.id.school_name_BarTitle);
        tv.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        socketUrl = homeStatusList.getRes_data().getSocket_url();
        readreceipts_url = homeStatusList.getRes_data().getReadreceipts_url();


    }


    /**
     * The adapter gets the menu items, map and schoolId; taps go to onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListDatas) {
        adapter = new DrawerListAdapter(this, homeStatusListDatas, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String payload = null;
            String weburl = null;
            HomeStatusListData homeStatusListData = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String menu_code = homeStatusListData.getMen_code();
            if (menu_code.equals("FA")) {
                if (homeStatusListData.getMen_dat().size() > 0) {
                    payload = homeStatusListData.getMen_dat().get(0).getData_value();
                }
            }
            if (menu_code.equals("WS")) {

                // A "WS" item must have at least one men_dat entry; its first value is the site
                // URL.
                weburl = homeStatusListData.getMen_dat().get(0).getData_value();

            }


            // Most codes open their screen and then finish this one, so it is not kept behind
            // them. Every "FD_" code except "FD_SL" opens the fee-defaulter screen. "WS" opens the
            // website and keeps this screen. "SL" and "FD_SL" only finish it, while "RS" and
            // unknown codes do nothing.
            switch (menu_code) {
                case "NB":
                    Navigator.startDailyNoticesActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();

                    break;

                case "CR":
                    Navigator.startClassRoomActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth);
                    finish();

                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(ContentLibraryActivity.this, schoolId, schoolName, startMonth);
                    finish();

                    break;
                case "CL":
                    Navigator.startCalendarActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();

                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();

                    break;
                case "LN":
                    Navigator.startLoungeActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();

                    break;
                case "WS":
                    Navigator.loadSchoolwebsite(ContentLibraryActivity.this, weburl);

                    break;
                case "TP":
                    Navigator.startTransportActivity(ContentLibraryActivity.this, schoolId, schoolName, socketUrl);
                    finish();

                    break;
                case "TA":
                    Navigator.startTransportallActivity(ContentLibraryActivity.this, schoolId, schoolName, socketUrl);
                    finish();

                    break;
                case "FA":
                    Navigator.startFeeActivity(ContentLibraryActivity.this, schoolId, schoolName);
                    finish();

                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;

                case "FD_CR":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_FA":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_TT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_NT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_FB":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;


                case "FD_AN":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;

                case "FD_LC":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;

                case "FD_OT":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(ContentLibraryActivity.this, schoolId);
                    finish();

                    break;
                case "FB":
                    Navigator.startFeedbackActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "FD_SL":
                    finish();
                    break;
                case "RS":
                    break;
                case "NT":
                    Navigator.startNotificationActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;

                case "AN":
                    Navigator.startLMS(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;

                case "LC":
                    Navigator.startLive_class(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(ContentLibraryActivity.this, schoolId);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void onSelectCompleteListener() {
        invokeLibrarysApi();
    }

    @Override
    public void onScrollEnd() {
        // Loads again only when online and mPeriodicCode is not "E". Otherwise it just stops a
        // running refresh spinner.
        if (Utils.isNetworkAvailable(this) && !mPeriodicCode.equals("E")) {
            invokeLibrarysApi();
        } else {
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setDate(Calendar date) {
        // Two formats are made from one date: parsedDate for the label and dateString for the
        // request's dt_filter.
        String parsedDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(date.getTimeInMillis());
        dateString = Utils.getDateStringFromLongDate(date.getTimeInMillis());
        // Offline, dateString is still kept, so the next request that runs uses this date. The
        // label is also set below.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            // The clear icon appears only once a dated request has been sent.
            close.setVisibility(View.VISIBLE);
            invokeLibrarysApi();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(parsedDate);

    }
}
