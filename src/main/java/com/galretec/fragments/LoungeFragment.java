/*
 * Shows a paged, searchable list of lounge messages for the host activity's school. It fetches
 * them from a lounge service and renders them with a NewLoungeContentAdapter in a RecyclerView.
 * setUpLounge resets paging (seq code "0", empty search, null list) and calls invokeLoungeApi.
 * loungeResponseSuccess then either builds a new adapter, when the list is null, or appends the
 * page, and stores the server's seq code as the next cursor. Bottom-scroll, pull-to-refresh,
 * keyboard search and the reload flags in the DataStorage singletons all re-enter this cycle. The
 * fragment also gates file playback on the storage permission, sends read-delivery updates, and
 * pauses or releases the adapter's players.
 */
package com.galretec.fragments;

import android.Manifest;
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
import com.galretec.activities.NewLoungeActivity;
import com.galretec.adapter.NewLoungeContentAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.DataStorageData;
import com.galretec.helpers.LoungeDataStorage;
import com.galretec.interfaces.LoungePlayFileListener;
import com.galretec.interfaces.OnFragmentClosedListener;
import com.galretec.interfaces.OnSlidingMenuClick;
import com.galretec.interfaces.PlayFileListener;
import com.galretec.interfaces.ReloadLoungeListener;
import com.galretec.model.lounge.LoungeMessageList;
import com.galretec.model.lounge.LoungeRequest;
import com.galretec.model.lounge.LoungeResponse;
import com.galretec.model.lounge.LoungeResponseListener;
import com.galretec.model.lounge.LoungeScrollListener;
import com.galretec.model.lounge.LoungeServiceProxy;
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
 * Receives lounge fetch results, the results of both delivery-status proxies, reload requests, and
 * the file-play and scroll-end callbacks that the adapter raises.
 */
public class LoungeFragment extends BaseFragment implements LoungeResponseListener,
        ReloadLoungeListener, LoungePlayFileListener,
        OnFragmentClosedListener, LoungeScrollListener, UpdatedeliveryResponseListene, UpdatedeliveryResponseListeneAudio {
    private static final String TAG = "NBVideo";
    public  SimpleExoPlayer player;
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result carrying this code is
     * applied to the adapter's Vimeo player.
     */
    public  int REQUEST_CODE = 12;
    public Lifecycle lifecycle;
    protected LinearLayout mRootLinearlayout;
    protected SwipeRefreshLayout mSwipeLayout;
    protected ImageView mMenuImageView;
    protected ImageView mNewStoryImageView;
    protected EditText mSearchEditText;
    protected RecyclerView mRecyclerView;
    protected TextView mErrorTextView;
    protected ImageView mActionButton;
    /**
     * Backing list handed to the adapter. Null means no page is loaded yet, which makes
     * loungeResponseSuccess treat the next response as a fresh first page and rebuild the adapter.
     */
    protected ArrayList<LoungeMessageList> mMessages;
    private NewLoungeActivity activity;
    protected NewLoungeContentAdapter mAdapter;
    protected String mSearchString = "";
    /**
     * Paging cursor sent with each request and replaced by the server's value after each
     * successful page. "0" asks for the first page and also stops onScrollEnd from requesting
     * more.
     */
    protected String mSeqCode;
    protected boolean mIsSearchList = false;
    private String mTempSeqCode;
    private ArrayList<LoungeMessageList> mTempMessagesAL;
    /**
     * File and holder kept while the storage permission is being requested
     */
    private File mFile;
    private NewLoungeContentAdapter.ViewHolder mViewHolder;
    /**
     * Holds getShow_like_com from the response that filled a null list; every new adapter is
     * constructed with it.
     */
    private String mMesscommlike;
    /**
     * Set once the storage permission has been requested, so that the snack bar
     * is shown instead of requesting again.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    private boolean mIsPlayOnly;
    private PlayFileListener mPlayFileListener;

    /**
     * Id of the message whose delivery status was last sent. Only one id is held, so both response
     * handlers match against the latest request's id.
     */
    String mgs_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The cast host is kept because setUpRecyclerView and invokeLoungeApi read its schoolId
        // and mSocket.
        if (getActivity() instanceof NewLoungeActivity) {
            activity = (NewLoungeActivity) getActivity();
        }

        View view = inflater.inflate(R.layout.fragment_lounge, container,
                false);
        // Order matters here. init sets mContext, which initSharedPref and the adapter need.
        // initViews must run before any view is touched. setUpRecyclerView creates mAdapter before
        // setUpLounge sends the first request, whose response may notify the adapter.
        init();
        initSharedPref();
        initViews(view);
        setUpTitle(view);
        setUpViews();
        setUpRecyclerView();
        setOnClickListeners();
        setOnFocusChangeListeners();
        setUpLounge();
        setUpSwipeLayout();
        setUpSearchActionInKeyboard();
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        LoungeMessageList message = LoungeDataStorage.getInstance().getUpdatedMessage();
        int position = LoungeDataStorage.getInstance().getUpdatePosition();

        // Applies a message edited elsewhere only when the update flag is set and the message id
        // at the stored position still matches. For example, a stored position 3 is skipped when a
        // reload has left only 2 items.
        if (LoungeDataStorage.getInstance().getShouldUpdateMessageFlag() && message != null && mMessages != null && position != -1 && position < mMessages.size() && mMessages.get(position) != null && mMessages.get(position).getMsgId().equals(message.getMsgId())) {
            mMessages.set(position, message);
            mAdapter.notifyItemChanged(position);
            LoungeDataStorage.getInstance().setUpdatedMessage(null);
            LoungeDataStorage.getInstance().setUpdatePosition(-1);
        }
        // The flag is cleared even when the update was skipped, so a stale edit is not applied on
        // a later resume.
        LoungeDataStorage.getInstance().setShouldUpdateMessageFlag(false);

        // These are two separate flags, and each triggers its own reload; if both are set,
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
        mContext = getActivity();
        // Starting the cursor at "0" makes the first request ask for the first page.
        mSeqCode = "0";
    }




    @Override
    public void onPause() {
        // Pauses whichever video holder and audio holder the adapter reports as current, so
        // playback does not continue while the fragment is paused; nothing is released here.
        if (mAdapter != null) {
            NewLoungeContentAdapter.VideoHolder currentVideoHolder
                    = mAdapter.getCurrentVideoHolder();
            if (currentVideoHolder != null && currentVideoHolder.vhPlayer != null) {
                currentVideoHolder.vhPlayer.setPlayWhenReady(false);
                currentVideoHolder.vhPlayer.getPlaybackState();
            }


                NewLoungeContentAdapter.ViewHolder currentaudio =mAdapter.getCurrentaudio();

                if (currentaudio!=null)
                {
                    mAdapter.Onpauseaudio(currentaudio);
                }
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the current ExoPlayer instance, after which it cannot be reused. Then
        // stops the adapter's media player if an audio holder is current.
        NewLoungeContentAdapter.VideoHolder currentVideoHolder
                = mAdapter.getCurrentVideoHolder();
        if (currentVideoHolder != null && currentVideoHolder.vhPlayer != null) {
            currentVideoHolder.vhPlayer.stop(false);
            currentVideoHolder.vhPlayer.release();
        }

        if(mAdapter.getCurrentaudio()!=null)
        {
            mAdapter.stopMediaPlayer();
        }
        // Dismisses any progress dialog still showing so it does not outlive the fragment.
        Utils.dismissProgressDialog();
    }

    protected void initSharedPref() {
        // Opens the private preferences file "parent_app" into the inherited field.
        mSharedPreferences = mContext.getSharedPreferences(
                "parent_app", Context.MODE_PRIVATE);
    }

    protected void initViews(View view) {
        mSwipeLayout = view.findViewById(R.id.fragNb_SwipeRefreshLayout);
        mMenuImageView = view.findViewById(R.id.fragNb_menu_ImageView);
        mSearchEditText = view.findViewById(R.id.fragNb_search_EditText);
        mRecyclerView = view.findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = view.findViewById(R.id.fragNb_errorTextView);
        mActionButton = view.findViewById(R.id.fragNb_actionButton_ImageView);
        mNewStoryImageView = view.findViewById(R.id.fragNb_newStory_ImageView);
        mRootLinearlayout = view.findViewById(R.id.frag_noticeboard_Root_LinearLayout);
    }

    private void setUpSwipeLayout() {


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Enables pull-to-refresh only when the first attached child's top is at or below
                // the list's top edge. For example, with a top of -40 after scrolling, refresh is
                // disabled, so pulling down scrolls the list instead.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When the list cannot scroll further down and the cursor is neither empty nor
                // "0", the next page is requested through onScrollEnd.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mSeqCode != null) {
                        if (!mSeqCode.equals("") && !mSeqCode.equals("0")) {
                            System.out.println("canScrollVertically:" + mSeqCode);
                            onScrollEnd();
                        }
                    }
                }
            }
        });

        mSwipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hides the new-story indicator and clears the temporary cursor and list.
                        // setUpLounge then does a full reload; the spinner is stopped by the
                        // response handlers or by setUpLounge's offline branch.
                        mNewStoryImageView.setVisibility(View.GONE);

                        mTempSeqCode = null;
                        if (mTempMessagesAL != null)
                            mTempMessagesAL.clear();
                        setUpLounge();

                    }
                }
        );


    }



    @Override
    public void onScrollEnd() {
        // Also reached from the adapter through setNbScrollListener. Because mMessages is non-null
        // here, the response is appended rather than replacing the list.
        if (Utils.isNetworkAvailable(mContext) && !mSeqCode.equals("0")) {
            invokeLoungeApi();
            // Clears the LoungeDataStorage reload flag once a page request has been sent.
            LoungeDataStorage.getInstance().setReloadNbFlag(false);
        } else {
            /**
             * turn off refresh loading circle when no more data is loaded
             */
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // On the search key, the cursor is reset to "0" and mMessages to null, so
                        // the response is treated as a new first page and the adapter is rebuilt
                        // with the search results. Returning true consumes the action.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (mSearchEditText.getText() != null) {
                                mSearchString = mSearchEditText.getText().toString();
                                mSeqCode = "0";
                                mMessages = null;
                                /**
                                 * Hide the keyboard before searching
                                 */
                                Utils.hideKeyboard(mContext);
                                invokeLoungeApi();
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }
        );
    }

    protected void setUpViews() {
        setUpActionButton();
    }

    /**
     * Called from setUpViews; this class leaves it empty.
     */
    protected void setUpActionButton() {
    }

    /**
     * initialize the recycler view adapter which must be initialized first time
     * so if mMessages is not null then use them to initialize adapter
     */
    public void setUpRecyclerView() {
        // Each call builds a new adapter over the current mMessages. This is how a freshly loaded
        // list, an empty response or a failure replaces what is shown.
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }

        Lifecycle lifecycle = getLifecycle();
        // The adapter receives the school id, the host activity, this fragment as its file-play
        // listener, the lifecycle and the host's socket.
        mAdapter = new NewLoungeContentAdapter(mContext, mMesscommlike, mMessages, activity.schoolId, activity, this,lifecycle,activity.mSocket);
        mAdapter.setNbScrollListener(this);
        // The adapter reports the position of a message it changed. Only the position is stored;
        // onResume and onCommentFragmentClosed pair it with the updated message from
        // LoungeDataStorage.
        mAdapter.setMessageUpdateListener(new MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(LoungeMessageList message, int messagePosition) {
                LoungeDataStorage.getInstance().setUpdatePosition(messagePosition);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmPlayFileListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
        // An empty list shows the nb_empty text in place of rows.
        if (mMessages.size() > 0)
            mErrorTextView.setVisibility(View.GONE);
        else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sends the adapter the visible range on every scroll; for example, with items 4
                // to 6 on screen it receives (4, 6).
                mAdapter.setFirstAndLastVisibleIndex(
                        ((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition(),
                        ((SmoothScrollLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition());
            }
        });
    }

    protected void setOnClickListeners() {
        // mContext must implement OnSlidingMenuClick, or the cast in the click handler throws
        // ClassCastException.
        mMenuImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });
    }

    public void setOnFocusChangeListeners() {
        // Pans the window while the search box has focus and resizes it otherwise.
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getActivity() != null)
                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    if (getActivity() != null)
                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                }
            }
        });
    }

    @Override
    public void playFile(File file, NewLoungeContentAdapter.ViewHolder holder, int position) {
        // The file and holder are stored before the permission check so they are still available
        // after a permission request. Playback starts here only when the permission is already
        // held.
        mFile = file;
        mViewHolder = holder;
        if (isStoragePermissionGranted(position, true)) {
            if (mAdapter != null) {
                mAdapter.playFile(mFile, mViewHolder);
            }
        }
    }

    /**
     * Set title in tool bar
     */
    private void setUpTitle(View header) {
        TextView titleTextview = header.findViewById(R.id.Title);
        titleTextview.setText(getResources().getString(R.string.lounge));
    }


    /**
     * The first argument is used as the permission request code. On API 23 and above, a missing
     * WRITE_EXTERNAL_STORAGE triggers a request on the first call, which sets the flag and stores
     * "storagePermission" as true. After a denial where no rationale should be shown, later calls
     * show the storage snack bar instead. The method returns false whenever the permission is not
     * currently held, even right after requesting it.
     */
    public boolean isStoragePermissionGranted(int playFileListener, boolean shouldDisplayRationaleDialog) {
        mIsPlayOnly = shouldDisplayRationaleDialog;
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                /**
                 * displays snack bar message if the permission was already requested
                 * and no rationale is to be shown.
                 */
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && mIsNeverAskAgainClickedForStorage) {
                    super.showSnackBar(mRootLinearlayout, getString(R.string.storage));
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, playFileListener);
                   mIsNeverAskAgainClickedForStorage = true;
                    mSharedPreferencesEditor.putBoolean("storagePermission", true).commit();
                }

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    /**
     * When online, records the message id and sends updateDeliveryStatus_v2 for it through
     * UpdateDeliveryViewServiceProxy; the result arrives in noticeboardResponseSuccess or
     * UpdateResponseFailure. Offline, nothing is sent.
     */
    public void UpdatePdfView(String message_id, String schoolId) {
        if (Utils.isNetworkAvailable(mContext)) {
            mgs_id=message_id;
            UpdateDeliveryView updatedelivery = new UpdateDeliveryView();
            updatedelivery.setApi_name("updateDeliveryStatus_v2");
            updatedelivery.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            updatedelivery.setApp_key("APP_KEY_PLACEHOLDER");
            updatedelivery.setmsg_id(mgs_id);
            updatedelivery.setSch_id(schoolId);
            System.out.println(updatedelivery);


            UpdateDeliveryViewServiceProxy updateDeliveryViewServiceProxy = new UpdateDeliveryViewServiceProxy(mContext, this);
            updateDeliveryViewServiceProxy.getNoticeboard(updatedelivery);
        }
    }

    @Override
    public void noticeboardResponseSuccess(UpdatedeliveyResponse updatedeliveyResponse) {
        // On status "S", every message with the recorded id is marked "R" and the whole list is
        // redrawn. The progress dialog is dismissed whatever the status.
        if (updatedeliveyResponse.getResStat().equals("S")) {
            //set read status of the message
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
    public void noticeboardResponseSuccess_Audio(UpdatedeliveyResponse updatedeliveyResponse) {

            // Marks matching messages "R" the same way but does not notify the adapter, so the
            // change appears when those rows are next bound.
            if (updatedeliveyResponse.getResStat().equals("S")) {
                //set read status of the message
                for (int i = 0; i < mMessages.size(); i++) {
                    if (mMessages.get(i).getMsgId().equals(mgs_id)) {
                        mMessages.get(i).setDelivery_stat("R");
                    }

                }

            }
            Utils.dismissProgressDialog();
    }

    @Override
    public void UpdateResponseFailure(String message) {
        // Shows the error text if one is given. When no list has been loaded, builds an empty
        // adapter and shows nb_empty; an already loaded list is kept. Both loading indicators are
        // then stopped.
        if (message != null) {
            Utils.showAlertDialog(
                    mContext,
                    mContext.getResources().getString(R.string.error), message
            );
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Sends the same delivery request as UpdatePdfView, but through the audio proxy, whose success
     * is delivered to noticeboardResponseSuccess_Audio.
     */
    public void UpdatePdfView_1(String message_id, String schoolId) {

        if (Utils.isNetworkAvailable(mContext)) {
            mgs_id=message_id;
            UpdateDeliveryView updatedelivery = new UpdateDeliveryView();
            updatedelivery.setApi_name("updateDeliveryStatus_v2");
            updatedelivery.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            updatedelivery.setApp_key("APP_KEY_PLACEHOLDER");
            updatedelivery.setmsg_id(mgs_id);
            updatedelivery.setSch_id(schoolId);
            System.out.println(updatedelivery);
            UpdateDeliveryViewServiceProxyAudio updateDeliveryViewServiceProxy = new UpdateDeliveryViewServiceProxyAudio(mContext, this);
            updateDeliveryViewServiceProxy.getNoticeboard(updatedelivery);
        }
    }


    protected void setUpLounge() {
        if (Utils.isNetworkAvailable(mContext)) {
            // Setting mMessages to null makes the coming response rebuild the adapter, and
            // clearing the search box and string makes every reload unfiltered.
            mMessages = null;
            /**
             * Set search text to empty and reset search string so that every time
             * the lounge is reloaded, search string is empty
             */
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            // The text is set while hidden so that nb_empty is what appears the next time the
            // error view is shown.
            mErrorTextView.setText(R.string.nb_empty);
            invokeLoungeApi();
            // Clears the reload flag in DataStorageData, which is a different singleton from the
            // DataStorage flags checked in onResume.
            DataStorageData.getInstance().setReloadNbFlag(false);
        } else {
            /**
             * Display no network connection error only when no messages already exist
             */
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            /**
             * turn off refresh loading circle when displaying no network
             * connection toast
             */
            mSwipeLayout.setRefreshing(false);
        }


    }

    @Override
    public void onCommentFragmentClosed(boolean shouldRefresh) {
        // The soft-input mode is reset only while the fragment is attached, since getActivity is
        // needed.
        if (isAdded()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (shouldRefresh) {
            LoungeMessageList message = LoungeDataStorage.getInstance().getUpdatedMessage();
            int position = LoungeDataStorage.getInstance().getUpdatePosition();

            // Replaces the message at the stored position only when its id matches the updated
            // message, then redraws the whole list; the stored position must be a valid index of
            // mMessages.
            if (message != null && mMessages.get(position).getMsgId().equals(message.getMsgId())) {
                mMessages.set(position, message);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void invokeLoungeApi() {
        if (Utils.isNetworkAvailable(mContext)) {
            // The progress dialog is shown only when the swipe spinner is not already running, so
            // one loading indicator is visible.
            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false,
                        mContext.getResources().getString(R.string.loading_nb));
            }
            LoungeRequest request = new LoungeRequest();
            request.setApi_name("getLoungeData_v2");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("APP_KEY_PLACEHOLDER");
            request.setSch_id(activity.schoolId);
            // The cursor and the search key together choose the page; "0" with an empty key is the
            // first unfiltered page.
            request.setSeq_code(mSeqCode);
            request.setSer_key(mSearchString);

            // The search flag is set before sending, so it reflects the query that produced the
            // coming response.
            setSearchListFlag();

            LoungeServiceProxy loungeServiceProxy = new LoungeServiceProxy(
                    mContext, this);
            // Results arrive in loungeResponseSuccess or loungeResponseFailure. When offline
            // nothing is sent and no indicator is changed.
            loungeServiceProxy.getLounge(request);
        }
    }

    private void setSearchListFlag() {
        // Any non-empty string counts as a search, including whitespace; for example, " " has
        // length 1 and sets the flag.
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }

    @Override
    public void onReloadNB() {
        // A set video-load flag suppresses exactly one reload. For example, with the flag true,
        // the first call clears it without fetching and the next call reloads.
        if (DataStorage.getInstance().isvideoload())
        DataStorage.getInstance().setvideoload(false);
        else
        setUpLounge();
    }

    @Override
    public void loungeResponseSuccess(LoungeResponse
                                              loungeResponse) {
        if (loungeResponse.getRes_stat().equals("S")) {

            // A null message list rebuilds the adapter over the current list, or over a new empty
            // one if none is loaded, and leaves the cursor unchanged.
            if (loungeResponse.getRes_data().getMsg_list() == null) {
                android.util.Log.e("parent_app", "Empty lounge message list");
                setUpRecyclerView();
            } else {
                if (mMessages == null) {
                    // A fresh load adopts the server's list as the backing list, so later appends
                    // and read-status changes act on it directly.
                    mMessages = loungeResponse.getRes_data().getMsg_list();
                    mMesscommlike = loungeResponse.getRes_data().getShow_like_com();
                    setUpRecyclerView();

                    // Runs before mSeqCode is updated below, so it still sees the request's
                    // cursor, which is "0" for a fresh load.
                    clearBadgeText();

                } else {
                    // A page is appended only when the server's cursor differs from the one sent.
                    // For example, sending "20" and receiving "40" appends; receiving "20" again
                    // drops the page as a duplicate.
                    if(!mSeqCode.equals(loungeResponse.getRes_data().getSeq_code())) {
                        /**
                         * restrict duplicate entries in list when loading more data
                         */
                        mMessages.addAll(loungeResponse.getRes_data().getMsg_list());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // When the server returns "0" as the next cursor, further bottom-scroll loads
                // stop.
                mSeqCode = loungeResponse.getRes_data().getSeq_code();
            }
        }
        else {
            // A status other than "S" redraws the current list, or an empty one, with a new
            // adapter.
            setUpRecyclerView();
        }

        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    private void clearBadgeText() {
        try {
            // Posts the noticeboard ClearBadgeEvent only when the cursor parses to 0. A
            // non-numeric cursor throws NumberFormatException, which is caught and logged.
            if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        } catch (Exception e) {
            android.util.Log.d(getClass().getName(), mSeqCode);
        }
    }

    @Override
    public void loungeResponseFailure(String message) {
        if (message != null) {
            Utils.showAlertDialog(
                    mContext,
                    mContext.getResources().getString(R.string.error), message
            );
        }
        // When nothing has been loaded yet, builds an empty list with the nb_empty text; an
        // already loaded list stays as it is.
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the playback position in seconds, defaulting to 0.0, and seeks the adapter's
        // shared Vimeo player. The state extra must name a PlayerState, otherwise valueOf throws.
        // Only PLAYING and PAUSED change the player; any other state leaves it as it is.
        if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_CODE){
            //Getting the sec of video from result extras
            float videoPlayAt= data.getFloatExtra("RESULT_STATE_VIDEO_PLAY_AT",0.0f);
            NewLoungeContentAdapter.vimeoPlayer.seekTo(videoPlayAt);

            //getting the player state
            PlayerState playerState = PlayerState.valueOf(data.getStringExtra("RESULT_STATE_PLAYER_STATE"));
            Log.e("jhbvkhbxkvhb", String.valueOf(playerState));
            if(playerState.equals(PlayerState.PLAYING))
            {
                NewLoungeContentAdapter.vimeoPlayer.play();
            }
            else if(playerState.equals(PlayerState.PAUSED))
            {
                NewLoungeContentAdapter.vimeoPlayer.pause();
            }

        }
    }
    /**
     * The adapter calls this with a changed message and its index; this fragment's implementation
     * keeps only the index.
     */
    public interface MessageUpdatedListener {

        void onMessageUpdated(LoungeMessageList message, int messagePosition);
    }
}
