/*
 * Shows one feedback conversation as a list and lets the user reply with text and up to four
 * attachments. onCreate finds the views, reads the conversation ids from the intent extras,
 * installs an empty list, then asks SpecificFeedbackActivityHelper for the conversation;
 * requestForFeedbackList takes a FeedbackDetail and rebuilds the list. The send button checks the
 * message and any video size, then opens a CountDownDialogSpecific kept in the dialog field.
 * invokeModifyMultipartApi builds the reply request, moves that dialog's progress bar on a timer
 * and posts through ReplyMultiPartServiceProxy; on success it clears the composer and fetches the
 * conversation again. Attachments arrive through onActivityResult from
 * VirtualAttachmentOptionActivity and are shown in a four-column grid.
 */
package com.galretec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.CountDownDialogSpecific;
import com.galretec.R;
import com.galretec.adapter.FeedBackAttachmentAdapter;
import com.galretec.adapter.SpecificFeedbackAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.SpecificFeedbackActivityHelper;
import com.galretec.interfaces.OnAttachementListEmptyListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.Path;
import com.galretec.model.feedback.FeedBackReplyRequest;
import com.galretec.model.feedback.FeedbackDetail;
import com.galretec.model.feedback.FeedbackListData;
import com.galretec.model.feedback.ReplyMultiPartServiceProxy;
import com.galretec.model.feedback.VirtualResponseListener;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;
import com.galretec.views.EditTextWithFont;
import com.galretec.views.TextViewWithFont;

import java.io.File;
import java.util.ArrayList;

public class SpecificFeedbackActivity extends AppCompatActivity implements OnAttachementListEmptyListener {
    private RecyclerView mRecyclerView, mAttachmentListRecyclerView;
    private SpecificFeedbackActivityHelper helper;
    public SwipeRefreshLayout mSwipeLayout;
    private SpecificFeedbackAdapter mAdapter;
    private FeedBackAttachmentAdapter mAttachmentAdapter;
    /**
     * Null means no data is held yet; setUpRecyclerView turns null into an empty list before
     * building the adapter.
     */
    private ArrayList<FeedbackListData> mFeedback;
    private TextView mTitleTextView;
    private TextViewWithFont ticketTextView;
    private TextView mEmptyTextView;
    public String master_id;
    public String schoolId;
    public String ticketId;
    private String userId;
    private SpecificFeedbackActivity specificFeedbackActivity;
    public EditTextWithFont enterMessageET;
    private ImageView mAttachmentButton;
    private Button messageBackArrowBtn;
    public Button textSendBtn;
    /**
     * Sent to the attachment picker as "messagetype". It starts as any type, becomes "image" once
     * an attachment of file type 3 or 5 is present, and goes back to any type when the attachment
     * list empties.
     */
    private String mTypeOfmedia = "*/*";
    private static final String VIDEO_IMAGE = "*/*";
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    /**
     * Never reassigned in this class, so the check in OnAttachmentListEmpty always passes.
     */
    private String mMediaType = "T";
    /**
     * Results with this request code are ignored in onActivityResult; only ATTACHMENT_REQUEST
     * results are handled.
     */
    private static final int REQUEST_CODE = 0x01;
    private static final int ATTACHMENT_REQUEST = 11;
    public String msg;
    public CountDownDialogSpecific dialog;
    /**
     * Fractional progress value for the send dialog, advanced by the timer in
     * invokeModifyMultipartApi and rounded when shown.
     */
    private float ProgressBarStatus;
    /**
     * Size in kilobytes of a type 2 attachment, set by the send handler and reset to 0 when the
     * attachment grid is rebuilt.
     */
    long length = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_feedback);
        // init must run first because every later step uses the views it finds, and
        // getintentvalues must run before setUpListView, which sends schoolId and master_id.
        init();
        getintentvalues();
        setUpRecyclerView();
        clickListeners();
        setUpToolBar();
        setUpSwipeToRefresh();
        setUpListView();
    }

    private void setUpToolBar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(myToolbar);
        // The built-in title is hidden because the toolbar layout has its own title TextView,
        // which requestForFeedbackList fills with the subject.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitleTextView = (TextView) myToolbar.findViewById(R.id.messageListToolBarTitle);
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void clickListeners() {
        messageBackArrowBtn();
        textSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                length = 0;
                // File type 2 is treated as video, which matches the size toast below; other types
                // are not measured.
                for (int i = 0; mAttachmentPathArrayList.size() > i; i++) {
                    if (mAttachmentPathArrayList.get(i).getFileType() == 2) {
                        File file = new File(mAttachmentPathArrayList.get(i).getmOriginalUrl());
                        length = file.length();
                        length = length / 1024;
                        String size = String.valueOf(length);
                        Log.e("Tavish", size);

                    }
                }
                // length holds kilobytes, so 500000 is about 500 MB; a 1,048,576-byte video gives
                // 1024. It is reset before the loop above, so with no video attached it stays 0.
                if (length < 500000) {
                    String message = enterMessageET.getText().toString();
                    // Whitespace only counts as empty, so a reply made only of attachments is also
                    // refused.
                    if (message.trim().equals("")) {
                        Utils.showOkDialogToDismiss("Alert", "Message can't be empty", SpecificFeedbackActivity.this);
                    } else if (Utils.isNetworkAvailable(SpecificFeedbackActivity.this)) {
                        Utils.showProgressDialog(SpecificFeedbackActivity.this, false, getResources().getString(R.string.loading_message));
                        // The message goes to the countdown dialog, and the dialog field is kept
                        // so invokeModifyMultipartApi can move and dismiss it.
                        invokeCoundDownDialog(message);
                    } else {
                        Utils.showAlertDialog(SpecificFeedbackActivity.this, " ", "The internet connection appears to be offline");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please upload video less than 500 MB", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAttachmentActivity();
            }
        });
    }

    private void invokeCoundDownDialog(String message) {
        dialog = new CountDownDialogSpecific(this, message);
        dialog.show();
    }

    private void goToAttachmentActivity() {
        Intent attachIntent = new Intent(this, VirtualAttachmentOptionActivity.class);
        attachIntent.putExtra("messagetype", mTypeOfmedia);
        // Multiple selection lets the picker return either one Path or a list of them, and
        // onActivityResult handles both.
        attachIntent.putExtra("multipleSelection", true);
        startActivityForResult(attachIntent, ATTACHMENT_REQUEST);
    }

    private void messageBackArrowBtn() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getintentvalues() {
        // The activity has to be started with extras, since getExtras() is dereferenced directly;
        // any missing key leaves its field null.
        master_id = getIntent().getExtras().getString("master_id");
        schoolId = getIntent().getExtras().getString("school_id");
        ticketId = getIntent().getExtras().getString("ticket_id");
        userId = getIntent().getExtras().getString("user_id");
    }


    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.specific_feedbackRecycleView);
        mEmptyTextView = (TextView) findViewById(R.id.specific_fb_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById
                (R.id.specific_fb_SwipeRefreshLayout);
        helper = new SpecificFeedbackActivityHelper(this);
        mTitleTextView = (TextView) findViewById(R.id.messageListToolBarTitle);
        ticketTextView = (TextViewWithFont) findViewById(R.id.ticket_TV);
        messageBackArrowBtn = (Button) findViewById(R.id.messageBackArrowBtn);
        textSendBtn = (Button) findViewById(R.id.textSendBtn);
        enterMessageET = (EditTextWithFont) findViewById(R.id.enterMessageET);
        mAttachmentButton = (ImageView) findViewById(R.id.attachment_img);
        mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);
    }

    private void setUpRecyclerView() {


        // mFeedback is null here on the first call, so an empty list is used and the empty text is
        // shown.
        if (mFeedback == null)
            mFeedback = new ArrayList<>();
        if (mFeedback.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }
        // A new adapter is built on every call instead of notifying the old one of changes.
        mAdapter = new SpecificFeedbackAdapter(this, mFeedback);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));

    }

    private void setEmptyView(boolean visible) {
        if (visible) {
            this.mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            this.mEmptyTextView.setVisibility(View.GONE);
        }
    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(SpecificFeedbackActivity.this)) {
                    // Clearing mFeedback before the fetch means the list is rebuilt from scratch
                    // when requestForFeedbackList runs.
                    mFeedback = null;

                    setUpListView();
                } else {
                    // Offline, the spinner is stopped at once because no response will arrive to
                    // stop it.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(SpecificFeedbackActivity.this, SpecificFeedbackActivity.this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The top of the first visible child is negative once it is partly scrolled off.
                // For example, a top of -40 disables pull to refresh, and a top of 0 enables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
    }

    private void setUpListView() {
        if (Utils.isNetworkAvailable(this)) {
            // This progress dialog is dismissed at the end of requestForFeedbackList.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestForSpecificFeedback(schoolId, master_id);
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    public void requestForFeedbackList(FeedbackDetail feedbackList) {
        ArrayList<FeedbackListData> mFeedbackList = feedbackList.getData();
        mTitleTextView.setText(feedbackList.getSubject());
        ticketTextView.setText("Ref no - " + feedbackList.getTicketid());
        // Stops the pull-to-refresh spinner whether the load came from a refresh or from onCreate.
        mSwipeLayout.setRefreshing(false);
        if (feedbackList != null) {
            mFeedback = mFeedbackList;
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();

    }

    private void setUpAttachRecyclerView() {
        // Walks the attachments: the first video is kept and any later video is removed. Any video
        // disables the attach button, and image types 3 and 5 limit the picker to images.
        length = 0;
        int videoCount = 0;
        for (int i = 0; mAttachmentPathArrayList.size() > i; i++) {
            if (mAttachmentPathArrayList.get(i).getFileType() == 2) {

                videoCount++;
                if (videoCount > 1) {
                    mAttachmentPathArrayList.remove(i);
                }
                mAttachmentButton.setEnabled(false);

            } else if (mAttachmentPathArrayList.get(i).getFileType() == 3) {
                mTypeOfmedia = "image";
                mAttachmentButton.setEnabled(true);
            } else if (mAttachmentPathArrayList.get(i).getFileType() == 5) {
                mTypeOfmedia = "image";
                mAttachmentButton.setEnabled(true);
            } else {
                mAttachmentButton.setEnabled(true);
            }
        }
        // The grid is rebuilt on each change, and this activity registers as listener so that
        // emptying the list through the adapter re-enables attaching.
        mAttachmentAdapter = new FeedBackAttachmentAdapter(this, mAttachmentPathArrayList);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
    }

    @Override
    public void OnAttachmentListEmpty() {
        if (!mMediaType.equals("L")) {
            // With no attachments left, the picker goes back to offering any media type.
            mTypeOfmedia = VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled picks leave the attachments unchanged.
        if (resultCode == RESULT_OK && (requestCode != REQUEST_CODE)) {
            if (requestCode == ATTACHMENT_REQUEST) {
                if (data != null) {
                    // The picker uses the key "filePath" for both a single Path and a list, so the
                    // single form is tried first.
                    if (data.getParcelableExtra("filePath") != null) {
                        Path mPath = data.getParcelableExtra("filePath");
                        if (mPath != null) {
                            // Duplicates are detected with contains, so Path equality decides. The
                            // cap is four, and the same toast covers both duplicates and a full
                            // list.
                            if (!mAttachmentPathArrayList.contains(mPath) && mAttachmentPathArrayList.size() < 4)
                                mAttachmentPathArrayList.add(mPath);
                            else
                                Toast.makeText(this, getResources().getString(R.string.error_image_attachment_size_4), Toast.LENGTH_SHORT).show();
                            setUpAttachRecyclerView();
                        }
                    } else {
                        ArrayList<Path> mPathList = data.getParcelableArrayListExtra("filePath");
                        if (mPathList != null) {
                            for (Path path : mPathList) {
                                // Each picked path is checked on its own: with three attachments
                                // held and two new paths returned, the first is added and the
                                // second shows the toast.
                                if (!mAttachmentPathArrayList.contains(path) && mAttachmentPathArrayList.size() < 4)
                                    mAttachmentPathArrayList.add(path);
                                else
                                    Toast.makeText(this, getResources().getString(R.string.error_image_attachment_size_4), Toast.LENGTH_SHORT).show();
                            }
                            setUpAttachRecyclerView();
                        }

                    }

                }
            }
        }
    }

    public void invokeModifyMultipartApi(String message) {
        // When offline the method does nothing and the countdown dialog stays as it is.
        if (Utils.isNetworkAvailable(this)) {
            /**
             * Timer for Progress bar of Dialog Box
             */
            final float[] counterI = {1};
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The bar moves 1 per tick, one tick every 1300 ms, until it passes 10
                        // (after 11 ticks), and the step then shrinks to 0.8, 0.6, 0.4, 0.3 and
                        // 0.2. Between 40 and 50 the 0.4 step is kept. Once the value passes 96 no
                        // further tick is posted, so only the success callback takes the bar to
                        // 100.
                        if (ProgressBarStatus <= 96) {
                            ProgressBarStatus = ProgressBarStatus + counterI[0];
                            dialog.setProgress(Math.round(ProgressBarStatus));
                            if(ProgressBarStatus>10 && ProgressBarStatus<=20){
                                counterI[0] = (float) 0.8;
                            }
                            else if(ProgressBarStatus>20 && ProgressBarStatus<=30){
                                counterI[0] = (float) 0.6;
                            }else if(ProgressBarStatus>30 && ProgressBarStatus<=40){
                                counterI[0] = (float) 0.4;
                            }

                            else if(ProgressBarStatus>50 && ProgressBarStatus<=85){
                                counterI[0] = (float) 0.3;
                            }
                            else if(ProgressBarStatus>85 && ProgressBarStatus<=96){
                                counterI[0] = (float) 0.2;
                            }
                            handler.postDelayed(this, 1300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A zero delay runs the first tick on the next pass of the main looper, before any
            // response can arrive.
            handler.postDelayed(runnable, 0);
            FeedBackReplyRequest request = createModifyRequest(message);
            // The proxy receives the current attachment list and the dialog along with the
            // request.
            new ReplyMultiPartServiceProxy(this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponse baseResponse) {
                    dialog.setProgress(100);
                    // The timer is removed before dismissing so no tick updates a dismissed
                    // dialog.
                    handler.removeCallbacks(runnable);
                    dialog.dismiss();
                    Utils.showAlertDialog(SpecificFeedbackActivity.this, "Alert", "Message sent successfully!");
                    enterMessageET.setText("");
                    hideSoftKeyboard();
                    // A fresh empty list replaces the sent attachments, and the grid is rebuilt
                    // from it before the conversation is fetched again to show the new reply.
                    mAttachmentPathArrayList = new ArrayList<Path>();
                    setUpAttachRecyclerView();
                    helper.requestForSpecificFeedback(schoolId, master_id);
                }

                @Override
                public void VirtualResponseFailure(String error) {

                    // On failure the typed message and the attachments are left in place, so the
                    // user can send again.
                    textSendBtn.setEnabled(true);
                    handler.removeCallbacks(runnable);
                    dialog.dismiss();
                    Utils.showAlertDialog(SpecificFeedbackActivity.this, getResources().getString(R.string.error), error);
                }
            }).doModify(request, mAttachmentPathArrayList, this, dialog);
        }

    }

    /**
     * Only the school, master and user ids and the message text vary between replies; the other
     * fields are the same fixed codes on every reply.
     */
    private FeedBackReplyRequest createModifyRequest(String message) {
        FeedBackReplyRequest request = new FeedBackReplyRequest();
        request.setApi_name("replyPostApi_v1");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(schoolId);
        request.setMaster_id(master_id);
        request.setApp_flag("P");
        request.setUser_id(userId);
        request.setMsg_type("N");
        request.setInternal_cmnt("N");
        request.setMsg(message);
        request.setPost_src("M");
        request.setUser_typ("P");
        return request;
    }
}
