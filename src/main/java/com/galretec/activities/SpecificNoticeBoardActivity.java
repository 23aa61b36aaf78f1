/*
 * Shows one notice-board message, fetched by the id and school id passed in the launching intent.
 * onCreate binds the views, reads the extras, opens preferences, builds the adapter, toolbar and
 * back handlers, and then posts a request through SpecificNotificationServiceProxy. The success
 * callback appends the returned messages and rebuilds the adapter. Clicking a like count or a
 * comment image stacks a fragment and puts that count in the toolbar title. The back arrow then
 * restores the title and pops the fragment. Playback and downloads first pass a storage-permission
 * check, and a single ExoPlayer is created in onCreate, paused in onPause and released in
 * onDestroy.
 */
package com.galretec.activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.galretec.R;
import com.galretec.adapter.SpecificNoticeboardAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.BaseFragment;
import com.galretec.fragments.NoticeboardFragment;
import com.galretec.fragments.SpecificCommentFragment;
import com.galretec.fragments.SpecificLikeFragment;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.DownLoadManager;
import com.galretec.interfaces.OnCommentImageClickListener;
import com.galretec.interfaces.OnFragmentClosedListener;
import com.galretec.interfaces.OnItemClickedListener;
import com.galretec.interfaces.OnLikeCountClickListener;
import com.galretec.interfaces.OnShareClickListener;
import com.galretec.interfaces.ReloadNoticeboardListener;
import com.galretec.interfaces.SpecificFileCreationRequestListener;
import com.galretec.interfaces.SpecificPlayFileListener;
import com.galretec.model.LikeListData;
import com.galretec.model.comment.CommentListData;
import com.galretec.model.noticeboard.MessageList;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.model.noticeboard.NoticeBoardResponse;
import com.galretec.model.noticeboard.NoticeboardScrollListener;
import com.galretec.model.specificnotification.SpecificNotificationListener;
import com.galretec.model.specificnotification.SpecificNotificationRequest;
import com.galretec.model.specificnotification.SpecificNotificationResponse;
import com.galretec.model.specificnotification.SpecificNotificationServiceProxy;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SpecificNoticeBoardActivity extends AppCompatActivity implements NoticeboardScrollListener, OnShareClickListener, SpecificPlayFileListener, OnItemClickedListener, ReloadNoticeboardListener, SpecificFileCreationRequestListener,SpecificNotificationListener,OnLikeCountClickListener,OnCommentImageClickListener,OnFragmentClosedListener {


    /**
     * Static and changeable through setSpecificNbId, so every instance of this activity sees the
     * same value; it holds "specificNoticeBoardId" until the setter is called.
     */
    private static String SPECIFIC_NB_ID = "specificNoticeBoardId";
    /**
     * Filled by SpecificNoticeBoardActivity_ViewBinding when ButterKnife.bind(this) runs in
     * onCreate, which is why this field and the next are not private.
     */
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.frag_noticeboard_Title_LinearLayout)
    LinearLayout getmNoticeBoardTitlelayout;
    private static final String TAG = "SpecfNBVideo";
    private RecyclerView mRecyclerView;
    private TextView mErrorTextView;
    private String mSpecificNbId;
    private ArrayList<NoticeBoardMessageList> mMessages;
    private LinearLayout mRootLayout;
    private ImageView mNewStoryImageView;
    private SwipeRefreshLayout mSwipeLayout;
    private NoticeBoardResponse response;
    private LinearLayout mNoticeBoardTitlelayout;
    private SpecificNoticeboardAdapter.ViewHolder mViewHolder;
    protected EditText mSearchEditText;
    protected String mSearchString = "";
    protected String mSeqCode;
    protected boolean mIsSearchList = false;
    private String mTempSeqCode;
    private ArrayList<MessageList> mTempMessagesAL;
    private File mFile;
    public String schoolId;
    private ArrayList<LikeListData> mLikedUserArrayList = new ArrayList<LikeListData>();
    private ArrayList<CommentListData> mCommentArrayList = new ArrayList<CommentListData>();
    private String mMesscommlike="N";
    /**
     * Static, so other classes can reach them without an activity reference; init points both at
     * the same toolbar title view of the most recently created activity.
     */
    public static TextView mMessagesListtoolbarcomment;
    public static TextView mMessagesListtoolbarlike;

    public SharedPreferences.Editor mSharedPreferencesEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Request code for permission checks made by downloads; playback uses the item position as its
     * request code instead.
     */
    private static final int STORAGE_REQUEST = 1;
    /**
     * The first flag mirrors the "storagePermission" preference and becomes true once a permission
     * request has been issued; mIsPlayOnly records whether the latest check came from playback.
     */
    private boolean mIsNeverAskAgainClickedForStorage, mIsPlayOnly;
    private String mFileName;
    private DownLoadManager mDownloadManager;
    private SpecificNoticeboardAdapter mAdapter;
    public LinearLayout mRootLinearlayout;
    public BaseFragment baseFragment;
    public String nb_id;
    public SimpleExoPlayer player;
    private SpecificNoticeBoardActivity specificNoticeBoardActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_noticeboard_specific_notification);
        ButterKnife.bind(this);
        init();
        getintentvalues();
        initSharedPref();
        setUpRecyclerView();
        setUpToolbar();
        clickListeners();
        invokeGetSpecificNoticeBoardApi();
        // The player picks adaptive tracks from measured bandwidth. setUpRecyclerView runs again
        // after a successful response, and that rebuild passes this player to the adapter.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(videoTrackSelectionFactory), new DefaultLoadControl());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    private void init() {
        // A sequence code of "0" makes onScrollEnd stop the refresh indicator instead of fetching
        // again.
        mSeqCode = "0";
        mRootLinearlayout = findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mNewStoryImageView = findViewById(R.id.fragNb_newStory_ImageView);
        mRecyclerView = findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = findViewById(R.id.fragNb_errorTextView);
        mMessagesListtoolbarcomment = findViewById(R.id.messageListToolBarTitle);
        mMessagesListtoolbarlike = findViewById(R.id.messageListToolBarTitle);
        specificNoticeBoardActivity = new SpecificNoticeBoardActivity();
    }

    private void getintentvalues() {
        // getExtras() is not checked, so the intent must carry extras; a missing key makes
        // getString return null, which then goes into the request.
        nb_id = getIntent().getExtras().getString("NB_ID");
        schoolId = getIntent().getExtras().getString("school_id");
    }

    protected void initSharedPref() {
        // Private preferences named "parent_app"; the editor is kept so that
        // isStoragePermissionGranted can commit the permission flag later.
        mSharedPreferences = this.getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }

    /**
     * Builds a new adapter over the same mMessages list on each call. It is called with the empty
     * list during onCreate, and again after a successful response so the adapter gets the
     * show-like/comment flag and the player.
     */
    private void setUpRecyclerView() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        mAdapter = new SpecificNoticeboardAdapter(this, mMessages, schoolId, this, mMesscommlike,player);

        mAdapter.setMessageUpdateListener(new NoticeboardFragment.MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(NoticeBoardMessageList message, int position) {
                // Only the updated position is kept, stored in the DataStorage singleton for other
                // screens to read.
                DataStorage.getInstance().setUpdatePosition(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));
    }

    private void setUpToolbar() {
        // Hides the default title and writes the notification string into the custom title view;
        // the like and comment handlers later overwrite this view and setTitle restores it.
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.notification));

    }


    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Both the arrow and the title area leave the screen. Opening a like or comment fragment later
     * replaces the arrow's listener with one that resets the title before going back.
     */
    private void backArrowPressed() {

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecificNoticeBoardActivity.this.onBackPressed();
            }
        });

        getmNoticeBoardTitlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecificNoticeBoardActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Runs only when a network is available; otherwise no dialog, request or error text appears,
     * and the list stays empty. The progress dialog shown here is dismissed in both response
     * callbacks.
     */
    private void invokeGetSpecificNoticeBoardApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            SpecificNotificationRequest specificNotificationRequest = new SpecificNotificationRequest();
            specificNotificationRequest.setApi_name("getSpecificNB");
            specificNotificationRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            specificNotificationRequest.setApp_key("ADGR1554");
            specificNotificationRequest.setSch_id(schoolId);
            specificNotificationRequest.setNb_id(nb_id);
            new SpecificNotificationServiceProxy(this,this)
                    .getSpecificNoticeBoardPost(specificNotificationRequest);
        }
    }

    @Override
    public void onSpecificNoticeBoardResponseSuccess(SpecificNotificationResponse response) {
        Utils.dismissProgressDialog();
        if (response.getRes_stat().equals("S")) {
            if (response.getRes_data() == null) {
                mErrorTextView.setVisibility(View.VISIBLE);
                mErrorTextView.setText(R.string.nb_empty);
                Log.e("parent_app", "Empty noticeboard message list");
            } else {
                mMessages.addAll(response.getRes_data().getMsg_list());
                mMesscommlike = response.getRes_data().getShow_like_com();
                setUpRecyclerView();
            }
        }
    }

    @Override
    public void onSpecificNoticeBoardResponseFailure(String message) {
        if ((message != null)) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), message);
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        Utils.dismissProgressDialog();
    }

    @Override
    public void onLikeCountClicked(NoticeBoardMessageList noticeBoardMessageList) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_specificNoticeboard_Root_LinearLayout, SpecificLikeFragment.getInstance(noticeBoardMessageList)).addToBackStack(null)
                .commit();
        setUpTitle(noticeBoardMessageList);
    }

    @Override
    public void onCommentImageClicked(NoticeBoardMessageList message) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_specificNoticeboard_Root_LinearLayout, SpecificCommentFragment.getInstance(message)).addToBackStack(null)
                .commit();
        setUpTitleComment(message);
    }

    /**
     * getComCnt must hold a decimal integer; Integer.parseInt throws NumberFormatException on
     * anything else, including null or an empty string.
     */
    private void setUpTitleComment(NoticeBoardMessageList message) {
        // The title count is the message's comment count. 0 and 1 take the singular word, so 1
        // gives "1 comment" and 3 gives "3 comments".
        int titleCount = Integer.parseInt(message.getComCnt());
        setUpTitleTextComment(titleCount);
    }

    /**
     * Whichever branch runs, the arrow ends with a listener that calls setTitle, so the next press
     * restores the title and pops the comment fragment.
     */
    private void setUpTitleTextComment(int titleCount) {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        TextView title = toolbar.findViewById(R.id.messageListToolBarTitle);
        if (titleCount == 1 || titleCount == 0) {
            title.setText(String.format("%d %s", titleCount, getResources().getString(R.string.comment)));
        } else {
            title.setText(String.format("%d %s", titleCount, getResources().getString(R.string.comments)));
            messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTitle();
                }
            });

        }
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitle();
            }
        });
    }

    private void setUpTitle(NoticeBoardMessageList message) {
        // Same pattern as for comments: a like count of "0" shows "0 like" and "5" shows "5
        // likes"; a non-numeric count throws NumberFormatException.
        int titleCount = Integer.parseInt(message.getLikeCnt());
        setUpTitleTextView(titleCount);
    }

    private void setUpTitleTextView(int titleCount) {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        TextView title = toolbar.findViewById(R.id.messageListToolBarTitle);
        if (titleCount == 1 || titleCount == 0) {
            title.setText(String.format("%d %s", titleCount, getResources().getString(R.string.like)));
        } else {
            title.setText(String.format("%d %s", titleCount, getResources().getString(R.string.likes)));
        }
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitle();
            }
        });
    }

    /**
     * Restores the notification title, then onBackPressed pops the fragment added by the like or
     * comment handler. The arrow keeps this listener, so later presses also reset the title before
     * going back.
     */
    private void setTitle() {
        Toolbar toolbar = findViewById(R.id.messageListToolbar);
        TextView title = toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.notification));
        onBackPressed();
    }

    @Override
    public void onShareClicked(MessageList message) {

    }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(this)) {
            if (!mSeqCode.equals("0")) {
                invokeGetSpecificNoticeBoardApi();
                DataStorage.getInstance().setReloadNbFlag(false);
            } else {
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void playFile(File fileName, SpecificNoticeboardAdapter.ViewHolder viewHolder, int position) {
        mFile = fileName;
        mViewHolder = viewHolder;
        if (isStoragePermissionGranted(position, true)) {
            if (mAdapter != null) {
                mAdapter.playFile(mFile, mViewHolder);
            }
        }
    }

    /**
     * Returns true only when permission is already held, or always below API 23, where
     * install-time grants apply. When it is not held, this returns false even if a request was
     * just made, because the user's answer arrives later. Example: on the first denial the flag is
     * false, so a request goes out and the flag is saved as true; after the user picks "don't ask
     * again", the rationale check is false and the flag is true, so a snackbar is shown instead.
     */
    public boolean isStoragePermissionGranted(int requestCode, boolean isFromMediaPlayer) {
        mIsPlayOnly = isFromMediaPlayer;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(this.getClass().getName(), "Permission is revoked");
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverAskAgainClickedForStorage) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    mIsNeverAskAgainClickedForStorage = true;
                    // commit() writes synchronously, so the flag survives if the process ends
                    // right after the request.
                    mSharedPreferencesEditor.putBoolean("storagePermission", true).commit();
                } else {
                    baseFragment.showSnackBar(mRootLinearlayout, getString(R.string.storage));
                }
            }
            return false;
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onReloadNB() {
        onBackPressed();
    }

    @Override
    public void onFileCreationRequestHandled(String fileName, SpecificNoticeboardAdapter.ViewHolder viewHolder, DownLoadManager downloadManager, boolean isDownLoadMessageResend) {
        mFileName = fileName;
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            File directory = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e(this.getClass().getName(), "File Creation Failed");
                }
            }
            if (fileName != null && !fileName.equals("")) {
                int extensionPosition = fileName.lastIndexOf(".");
                // a name without an extension keeps the whole name
                if (extensionPosition < 0) {
                    extensionPosition = fileName.length();
                }
                String fileNameWithoutExtn = fileName.substring(0, extensionPosition);
                String extension = fileName.substring(extensionPosition);
                // Rejoining the two parts gives the directory path plus "/" plus the original
                // name.
                File checkFile = new File(directory.getAbsolutePath() + "/" + fileNameWithoutExtn + extension);
                // A name such as "../notes.pdf" resolves outside the folder and is refused with a
                // toast before any download.
                if (!isInsideDirectory(directory, checkFile)) {
                    Toast.makeText(this, R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An existing file starts no download, so a file already on disk is never fetched
                // again here.
                if (!checkFile.exists()) {
                    if (mAdapter != null) {
                        mAdapter.startDownload(checkFile);
                    }
                }
            } else {
                Toast.makeText(this, R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares canonical paths so ".." segments and links are resolved first. The trailing
     * separator keeps a sibling such as "parent_app2/x" from matching "parent_app", and an
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static accessors for SPECIFIC_NB_ID; a set from anywhere changes the value for all
     * instances.
     */
    public static String getSpecificNbId() {
        return SPECIFIC_NB_ID;
    }

    public static void setSpecificNbId(String specificNbId) {
        SPECIFIC_NB_ID = specificNbId;
    }

    @Override
    public void onItemClicked(int position, View view) {

    }

    @Override
    public void onCommentFragmentClosed(boolean isCommentFragmentClosed) {
        specificNoticeBoardActivity.onCommentFragmentClosed(isCommentFragmentClosed);
    }
}
