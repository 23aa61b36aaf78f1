/*
 * Shows the school noticeboard as a paged, searchable list, fetching pages from a service proxy
 * and appending each one as the user scrolls. mSeqCode is the paging cursor: it is reset to "0" to
 * start over (refresh, search, reload) and then replaced by each response's sequence code. Edits
 * made on other screens reach this list through the DataStorage singleton, which onResume and
 * onCommentFragmentClosed read to swap in the changed message. Separate proxies report that a
 * message was viewed, and the matching callback marks it read. Video and audio playback owned by
 * the adapter is paused in onPause and released in onDestroy.
 */
package com.galretec.fragments;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.galretec.Events.ClearBadgeEvent;
import com.galretec.R;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.adapter.NoticeboardAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.DataStorageData;
import com.galretec.interfaces.OnFragmentClosedListener;
import com.galretec.interfaces.OnSlidingMenuClick;
import com.galretec.interfaces.PlayFileListener;
import com.galretec.interfaces.ReloadNoticeboardListener;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.model.noticeboard.NoticeBoardRequest;
import com.galretec.model.noticeboard.NoticeBoardResponse;
import com.galretec.model.noticeboard.NoticeBoardResponseListener;
import com.galretec.model.noticeboard.NoticeBoardServiceProxy;
import com.galretec.model.noticeboard.NoticeboardScrollListener;
import com.galretec.model.noticeboard.UpdateDeliveryView;
import com.galretec.model.noticeboard.UpdateDeliveryViewServiceProxy;
import com.galretec.model.noticeboard.UpdateDeliveryViewServiceProxyAudio;
import com.galretec.model.noticeboard.UpdatedeliveryResponseListene;
import com.galretec.model.noticeboard.UpdatedeliveryResponseListeneAudio;
import com.galretec.model.noticeboard.UpdatedeliveyResponse;
import com.galretec.utils.SmoothScrollLayoutManager;
import com.galretec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives callbacks from the noticeboard and delivery-status proxies, and from the adapter (file
 * playback, end of scroll), the host activity (reload) and the comment screen (closed).
 */
public class NoticeboardFragment extends BaseFragment implements
        NoticeBoardResponseListener, ReloadNoticeboardListener, PlayFileListener,
        OnFragmentClosedListener, NoticeboardScrollListener, UpdatedeliveryResponseListene,UpdatedeliveryResponseListeneAudio {

    /**
     * Sent as the app key in both the noticeboard request and the delivery-status requests.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    public Lifecycle lifecycle;
    /**
     * Results reaching onActivityResult are acted on only when they carry this request code.
     */
    public int REQUEST_CODE = 1234;
    private static final String TAG = "NBVideo"; //Noticeboard video
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeLayout;
    protected EditText mSearchEditText;
    protected ImageView mMenuImageView, mActionButton, mNewStoryImageView;
    protected TextView mErrorTextView;
    protected LinearLayout mRootLinearlayout;
    /**
     * Backing list shared with the adapter; null means the next successful response replaces the
     * list instead of appending to it.
     */
    protected ArrayList<NoticeBoardMessageList> mMessages;
    /**
     * Paging cursor sent with each request; "0" asks for the first page and, once a response has
     * set it, means there are no further pages.
     */
    protected String mSeqCode;
    protected String mSearchString = "";
    /**
     * True while the loaded list is the result of a non-empty search; set in setSearchListFlag
     * just before each request.
     */
    protected boolean mIsSearchList = false;
    protected NoticeboardAdapter mAdapter;
    private NoticeboardActivity activity;
    private File mFile;
    private NoticeboardAdapter.ViewHolder mViewHolder;
    private boolean mIsNeverAskAgainClickedForStorage;
    private ArrayList<NoticeBoardMessageList> mTempMessagesAL;
    public SimpleExoPlayer player;
    private boolean mIsPlayOnly;
    /**
     * Like/comment display setting taken from the first page's response and passed to every
     * adapter built afterwards.
     */
    private String mMesscommlike;
    /**
     * Id of the last message sent for a delivery-status update; both update callbacks use it to
     * find the message to mark, so only the latest request's id is kept.
     */
    String mgs_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Left null when the host is any other activity, yet setUpRecyclerView and
        // invokeNoticeboardApi both read activity.schoolId.
        if (getActivity() instanceof NoticeboardActivity) {
            activity = (NoticeboardActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_noticeboard, container, false);
        // The order matters: init sets mContext, which initSharedPref and the later steps use, and
        // setUpRecyclerView builds an adapter over an empty list before setUpNoticeboard sends the
        // first request.
        init();
        initSharedPref();
        initViews(view);
        setUpViews();
        setUpRecyclerView();
        setOnClickListeners();
        setOnFocusChangeListeners();
        setUpNoticeboard();
        setUpSwipeLayout();
        setUpSearchActionInKeyboard();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies an edit made on another screen: the stored message replaces the one at the
        // stored position only if that position is in range and both have the same message id, so
        // a list reloaded in the meantime is never given the wrong item.
        NoticeBoardMessageList updatedMessage = DataStorage.getInstance().getUpdatedMessage();
        int updatePosition = DataStorage.getInstance().getUpdatePosition();
        if(DataStorage.getInstance().getShouldUpdateMessageFlag() && updatedMessage!=null
                && mMessages!=null && updatePosition!=-1
                && updatePosition<mMessages.size() && mMessages.get(updatePosition)!=null){
            //This will check if the updatedMessage and the current message are same
            if(mMessages.get(updatePosition).getMsgId().equals(updatedMessage.getMsgId())) {
                // Only this row is refreshed, and the stored message and position are then cleared
                // so the same edit is not applied twice.
                mMessages.set(updatePosition, updatedMessage);
                mAdapter.notifyItemChanged(updatePosition);
                DataStorage.getInstance().setUpdatedMessage(null);
                DataStorage.getInstance().setUpdatePosition(-1);
            }
        }

        // Cleared whether or not the edit was applied, so a stale flag cannot act on a later
        // resume.
        DataStorage.getInstance().setShouldUpdateMessageFlag(false);
        // Either reload flag triggers a full reload and is reset after use; if both are set,
        // onReloadNB runs twice.
        if(DataStorage.getInstance().isReloadNbFlag()) {
            onReloadNB();
            DataStorage.getInstance().setReloadNbFlag(false);
        }
        if(DataStorage.getInstance().isReloadNbAfterShare()) {
            onReloadNB();
            DataStorage.getInstance().setReloadNbAfterShare(false);
        }
    }

    protected void init() {
        // mContext is the host activity; "0" makes the first request fetch the first page.
        mContext = getActivity();
        mSeqCode = "0";

    }

    protected void initSharedPref() {
        // mSharedPreferences is inherited from BaseFragment.
        mSharedPreferences = mContext.getSharedPreferences("parent_app", Context.MODE_PRIVATE);
    }

    protected void initViews(View v) {
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragNb_SwipeRefreshLayout);
        mMenuImageView = (ImageView) v.findViewById(R.id.fragNb_menu_ImageView);
        mSearchEditText = (EditText) v.findViewById(R.id.fragNb_search_EditText);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) v.findViewById(R.id.fragNb_errorTextView);
        mActionButton = (ImageView) v.findViewById(R.id.fragNb_actionButton_ImageView);
        mNewStoryImageView = (ImageView) v.findViewById(R.id.fragNb_newStory_ImageView);
        mRootLinearlayout = (LinearLayout) v.findViewById(R.id.frag_noticeboard_Root_LinearLayout);
    }

    private void setUpSwipeLayout() {
        //Swipe down to refresh is allowed only when the entire recyclerView is at the top
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty list leaves enable true, so pull-to-refresh still works when nothing
                // has loaded.
                boolean enable = true;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // check that the top child is not scrolled above the top edge
                    boolean firstItemVisible = recyclerView.getChildAt(0).getTop() >= 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible;
                }
                mSwipeLayout.setEnabled(enable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh hides the new-story marker, empties the temporary list and reloads
                // from the first page.
                mNewStoryImageView.setVisibility(View.GONE);
                if (mTempMessagesAL != null) {
                    mTempMessagesAL.clear();
                }
                setUpNoticeboard();
            }
        });
    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the keyboard's search action starts a search; other editor actions return
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText() != null) {
                        mSearchString = mSearchEditText.getText().toString();
                        // Resetting the cursor and setting mMessages to null makes the response
                        // replace the current list with the first page of results.
                        mSeqCode = "0";
                        mMessages = null;
                        Utils.hideKeyboard(mContext);
                        invokeNoticeboardApi();
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    @Override
    public void onPause() {
        // The adapter tracks the one video and audio item currently playing; both are paused so
        // nothing keeps playing while the fragment is hidden.
        if (mAdapter != null) {
            NoticeboardAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
            if (videoHolder != null && videoHolder.vhPlayer != null) {
                videoHolder.vhPlayer.setPlayWhenReady(false);
                videoHolder.vhPlayer.getPlaybackState();
            }
            NoticeboardAdapter.ViewHolder currentaudio = mAdapter.getCurrentaudio();
            if(currentaudio != null){
                mAdapter.Onpauseaudio(currentaudio);
            }


        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reads mAdapter without a null check; the adapter is normally built in onCreateView by
        // setUpRecyclerView.
        NoticeboardAdapter.VideoHolder videoHolder = mAdapter.getCurrentVideoHolder();
        if (videoHolder != null && videoHolder.vhPlayer != null) {
            // The video player is stopped and released, the audio media player is stopped, and any
            // progress dialog still open is dismissed.
            videoHolder.vhPlayer.stop(false);
            videoHolder.vhPlayer.release();
        }
        if(mAdapter.getCurrentaudio() != null){
            mAdapter.stopMediaPlayer();
        }
        Utils.dismissProgressDialog();
    }

    protected void setUpViews() {
        setUpActionButton();
    }

    protected void setUpActionButton() {
        // The action button is hidden; subclasses may override this method to show it.
        mActionButton.setVisibility(View.GONE);

    }


    public void setUpRecyclerView() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }

        final Lifecycle lifecycle1 = getLifecycle();

        // Each call builds a new adapter over the current mMessages; the first-page response
        // relies on this to show a list that replaced the old one.
        mAdapter = new NoticeboardAdapter(mContext, mMesscommlike,
                mMessages, activity.schoolId, activity, this,lifecycle1,null);
        mAdapter.setNbScrollListener(this);
        // When the adapter reports an edited message, only its position is stored; the edited
        // message itself is read back from DataStorage later, in onResume or
        // onCommentFragmentClosed.
        mAdapter.setMessageUpdateListener(new MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(NoticeBoardMessageList message, int position) {
                DataStorage.getInstance().setUpdatePosition(position);
            }
        });


        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setmPlayFileListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));

        // An empty list shows the empty-noticeboard text in place of the list.
        if (mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        // Each call adds another scroll listener to the same RecyclerView; each one reports the
        // visible range to the current mAdapter.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter is told the first and last visible positions on every scroll event;
                // the casts hold because the layout manager set above is a
                // SmoothScrollLayoutManager.
                mAdapter.setFirstAndLastVisibleIndex(((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition(),
                        ((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition());

            }
        });
    }

    /**
     * Reports to the server that a message was viewed, but only when the network is available; a
     * success makes noticeboardResponseSuccess(UpdatedeliveyResponse) mark the message read and
     * refresh the list.
     */
    public void UpdatePdfView(final String mgs_id, final String schoolId) {
        if (Utils.isNetworkAvailable(mContext)) {

            // Stored before the request so the response callback knows which message to update.
            this.mgs_id = mgs_id;
            UpdateDeliveryView obj = new UpdateDeliveryView();
            obj.setApi_name("updateDeliveryStatus_v2");
            obj.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            obj.setApp_key(APP_KEY);
            obj.setmsg_id(this.mgs_id);
            obj.setSch_id(schoolId);

            System.out.println(obj);
            new UpdateDeliveryViewServiceProxy(mContext, this).getNoticeboard(obj);

        }
    }

    protected void setOnClickListeners() {
        mMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });
    }


    public interface MessageUpdatedListener {

        void onMessageUpdated(NoticeBoardMessageList message, int position);

    }

    public void setOnFocusChangeListeners() {
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (getActivity() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });
    }



    @Override
    public void playFile(File file, NoticeboardAdapter.ViewHolder viewHolder, int REQUEST_CODE) {
        // The file and view holder are kept in fields; here they are only passed on to the
        // adapter.
        mFile = file;
        mViewHolder = viewHolder;
        // Playback starts at once only if storage permission is already held and an adapter
        // exists; otherwise this call may ask for the permission and returns without playing.
        if (isStoragePermissionGranted(REQUEST_CODE, true) && mAdapter != null) {
            mAdapter.playFile(mFile, mViewHolder);
        }
    }

    public boolean isStoragePermissionGranted(int REQUEST_CODE, boolean onlyPlay) {

        // Runtime permissions apply from API 23; on older versions, or when the fragment is not
        // attached, the method returns true.
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null) {
            {
                if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.v(getClass().getName(), "Permission is granted");
                    return true;
                } else {
                    Log.v(getClass().getName(), "Permission is revoked");

                    // The system prompt is shown if a rationale is due or if no request has yet
                    // been made; after the first request the flag stays true, so a later refusal
                    // with no rationale leads to the snackbar instead.
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !mIsNeverAskAgainClickedForStorage) {


                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                        mIsNeverAskAgainClickedForStorage = true;
                        // The flag is also written to shared preferences under "storagePermission"
                        // through the inherited editor, using a synchronous commit.
                        mSharedPreferencesEditor.putBoolean("storagePermission", true).commit();

                    } else {
                        super.showSnackBar(mRootLinearlayout, getString(R.string.storage));
                    }

                    return false;
                }
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onScrollEnd() {
        //a sequence code of "0" means there are no more results to load
        if (Utils.isNetworkAvailable(mContext) && !mSeqCode.equals("0")) {
            invokeNoticeboardApi();
            // Clears the reload flag so that onResume does not reload the whole list while a
            // further page is loading.
            DataStorage.getInstance().setReloadNbFlag(false);
        } else {
            // With no network or no further pages, any refresh spinner still showing is stopped.
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Same delivery-status request as UpdatePdfView, but sent through the audio proxy, whose
     * success callback marks the message read without refreshing the list.
     */
    public void UpdatePdfView_1(final String mgs_id, final String schoolId) {
        if (Utils.isNetworkAvailable(mContext)) {

            this.mgs_id = mgs_id;
            UpdateDeliveryView obj = new UpdateDeliveryView();
            obj.setApi_name("updateDeliveryStatus_v2");
            obj.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            obj.setApp_key(APP_KEY);
            obj.setmsg_id(this.mgs_id);
            obj.setSch_id(schoolId);

            System.out.println(obj);
            new UpdateDeliveryViewServiceProxyAudio(mContext,this).getNoticeboard(obj);

        }
    }

    /**
     * With a network, every paging and search state is reset and the first page is requested; the
     * list itself is replaced only when the response arrives.
     */
    protected void setUpNoticeboard() {
        if (Utils.isNetworkAvailable(mContext)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);
            invokeNoticeboardApi();
            DataStorageData.getInstance().setReloadNbFlag(false);

        } else {
            // Offline, the error text replaces the list only if nothing is loaded yet; messages
            // already shown stay, and a toast reports the error either way.
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCommentFragmentClosed(boolean didUpdateCurrentItem) {
        // Restores pan mode for the keyboard, but only while the fragment is attached, since
        // getActivity() would be null otherwise.
        if (isAdded()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Same id and range checks as in onResume, but the whole list is refreshed and the stored
        // message and position are left as they are.
        if (didUpdateCurrentItem) {
            NoticeBoardMessageList updatedMessage = DataStorage.getInstance().getUpdatedMessage();
            int updatePosition = DataStorage.getInstance().getUpdatePosition();
            //This will check if the updatedMessage and the current message are same
            if (updatedMessage != null && mMessages != null
                    && updatePosition >= 0 && updatePosition < mMessages.size()
                    && mMessages.get(updatePosition).getMsgId().equals(updatedMessage.getMsgId())) {
                mMessages.set(updatePosition, updatedMessage);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    private void invokeNoticeboardApi() {
        if (Utils.isNetworkAvailable(mContext)) {
            // The progress dialog is skipped while the swipe spinner is showing, so a
            // pull-to-refresh never displays two loading indicators.
            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_nb));
            }

            NoticeBoardRequest obj = new NoticeBoardRequest();
            obj.setApi_name("getNoticeBoard_v3");
            obj.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            obj.setApp_key(APP_KEY);
            obj.setSch_id(activity.schoolId);
            // The cursor and search key choose which page and which filter the server returns; an
            // empty search key requests the unfiltered noticeboard.
            obj.setSeq_code(mSeqCode);
            obj.setSer_key(mSearchString);
            System.out.println(obj);
            // The flag is set from the search string at request time, so it matches the request
            // whose response is about to arrive.
            setSearchListFlag();
            new NoticeBoardServiceProxy(mContext, this).getNoticeboard(obj);
        }
    }

    private void setSearchListFlag() {
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }

    @Override
    public void onReloadNB() {
        // A pending video-load flag blocks one reload and is consumed; the next call reloads as
        // normal.
        if (!DataStorage.getInstance().isvideoload()) {
            setUpNoticeboard();
        } else {
            DataStorage.getInstance().setvideoload(false);
        }

    }

    @Override
    public void noticeboardResponseSuccess(NoticeBoardResponse p_response) {
        // Any status other than "S" rebuilds the adapter over whatever list is currently held,
        // which shows the empty text if that list is empty.
        if (p_response.getRes_stat().equals("S")) {

            // A null message list leaves both the list and the cursor unchanged.
            if (p_response.getRes_data().getMsg_list() == null) {
                Log.e("parent_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                // mMessages is null after a refresh or search, so the page becomes the new list
                // and a fresh adapter is built over it.
                if (mMessages == null) {
                    mMessages = p_response.getRes_data().getMsg_list();
                    mMesscommlike = p_response.getRes_data().getShow_like_com();
                    setUpRecyclerView();
                    // Runs before mSeqCode is updated, so it still sees the cursor of the request;
                    // for a first-page request that is "0" and the badge is cleared.
                    clearBadgeText();
                } else {
                    //append the page only if the sequence code differs from the previous call
                    if (!mSeqCode.equals(p_response.getRes_data().getSeq_code())) {
                        // Example: a request sent with cursor "10" whose response also carries
                        // "10" appends nothing, so receiving the same page twice adds no duplicate
                        // rows.
                        mMessages.addAll(p_response.getRes_data().getMsg_list());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // The cursor always advances to the server's value, and onScrollEnd uses it to
                // request the next page.
                mSeqCode = p_response.getRes_data().getSeq_code();
            }
        } else {
            setUpRecyclerView();
        }

        // The swipe spinner and progress dialog are always closed here, whatever the response
        // status.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    private void clearBadgeText() {
        // A cursor that is not a number makes Integer.valueOf throw; the exception is caught, the
        // cursor is logged and the badge is left alone.
        try {
            //if seq code is the first
            if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                // The badge-clear event is posted on the default EventBus for the noticeboard's
                // bottom-menu item.
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), mSeqCode);
        }
    }

    @Override
    public void noticeboardResponseSuccess(UpdatedeliveyResponse p_response) {
        // Marks every loaded message whose id matches the last id sent as "R", refreshing the
        // whole list after each match.
        if (p_response.getResStat().equals("S")) {

            for (int i = 0; mMessages != null && i < mMessages.size(); i++) {
                if (mMessages.get(i).getMsgId().equals(mgs_id)) {
                    mMessages.get(i).setDelivery_stat("R");
                    mAdapter.notifyDataSetChanged();

                }
            }

        }
        Utils.dismissProgressDialog();
    }

    @Override
    public void noticeboardResponseSuccess_Audio(UpdatedeliveyResponse p_response) {
        // Sets the same "R" status as the non-audio callback, but does not notify the adapter, so
        // the rows update only when they are next redrawn.
        if (p_response.getResStat().equals("S")) {
            for (int i = 0; mMessages != null && i < mMessages.size(); i++) {
                if (mMessages.get(i).getMsgId().equals(mgs_id)) {
                    mMessages.get(i).setDelivery_stat("R");
                }
            }
        }
        Utils.dismissProgressDialog();
    }


    @Override
    public void UpdateResponseFailure(String p_error) {
        // A non-null error message is shown in an alert dialog.
        if (p_error != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), p_error);
        }
        // If no list was ever loaded, an empty adapter is built and the empty-noticeboard text is
        // shown; an existing list is kept.
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        // The spinner and dialog are closed in both failure callbacks so the screen is never left
        // showing a loading state.
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void noticeboardResponseFailure(String p_error) {
        if (p_error != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), p_error);
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    // this method for handling actvity of vimeo
    // here vimeo sdk provide listner as a intent not as interface so here we need to override this method

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { // Check which request we're responding to
        // Only a successful result with this fragment's request code is handled; the returned
        // position and state are applied to the adapter's static vimeoPlayer.
        if(resultCode==Activity.RESULT_OK && requestCode==REQUEST_CODE){
            // The playback position defaults to 0 when the extra is missing, so the player then
            // seeks to the start.
            float current=data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT",0);
            NoticeboardAdapter.vimeoPlayer.seekTo(current);
            // PlayerState.valueOf requires the extra to match an enum constant name exactly; only
            // PLAYING resumes and PAUSED pauses, while any other state is applied as the seek
            // alone.
            PlayerState state = PlayerState.valueOf(data.getStringExtra("RESULT_STATE_PLAYER_STATE"));
            Log.e("jhbvkhbxkvhb",String.valueOf(state));
            if (state == PlayerState.PLAYING){
                NoticeboardAdapter.vimeoPlayer.play();
            }else if (state == PlayerState.PAUSED){
                NoticeboardAdapter.vimeoPlayer.pause();
            }
        }
    }


}
