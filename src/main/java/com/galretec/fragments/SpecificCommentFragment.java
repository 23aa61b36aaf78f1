/*
 * Shows the comments on one notice-board message and lets the user post new ones. The message
 * arrives as a parcelable argument. onViewCreated wires the views and listeners and starts a load.
 * The load's reply replaces the comment list, rebuilds the adapter and updates the toolbar count.
 * Posting disables the send button and sends the text; on success it reloads the list and raises
 * the local count by one. On stop, the local count is compared with the count the message arrived
 * with, and a changed message is handed to DataStorage with an update flag.
 */
package com.galretec.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.adapter.SpecificCommentListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.interfaces.OnFragmentClosedListener;
import com.galretec.model.comment.CommentListData;
import com.galretec.model.comment.CommentLoadRequest;
import com.galretec.model.comment.CommentLoadResponse;
import com.galretec.model.comment.CommentLoadResponseListener;
import com.galretec.model.comment.CommentLoadServiceProxy;
import com.galretec.model.comment.PostCommentRequest;
import com.galretec.model.comment.PostCommentResponseListener;
import com.galretec.model.comment.PostCommentServiceProxy;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.utils.Utils;

import java.util.ArrayList;

public class SpecificCommentFragment extends BaseFragment {
    /**
     * Bundle key under which getInstance stores the message and onCreate reads it back.
     */
    public static final String MESSAGE = "message";
    private ArrayList<CommentListData> mCommentArrayList = new ArrayList<>();
    private ListView mCommentsListListView;
    private EditText mCommentEditText;
    private ImageButton mSendButton;
    private SpecificCommentListAdapter mCommentListAdapter;
    private OnFragmentClosedListener mCommentClosedListener;
    private TextView mBackTextView, mTitleTextView, mEmptyTextView;
    private NoticeBoardMessageList mMessage;
    /**
     * Comment count as this screen knows it: it starts from the message's own count and goes up by
     * one for each successful post.
     */
    private int mCommentCount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String mBaseUrl;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    private String mInstKey;
    private boolean mCommentSuccessFlag = false, mCommentEditable;
    private String mAccToken;
    /**
     * Count the message carried when the list was last set up; onStop compares it with
     * mCommentCount to decide whether the message changed.
     */
    private int mCommentCountInit = 0;
    private String mComId;
    /**
     * Set only when the host is a SpecificNoticeBoardActivity; stays null otherwise.
     */
    private SpecificNoticeBoardActivity activity;

    /**
     * Factory that puts the message into the arguments bundle, so the fragment manager keeps it
     * across recreation and onCreate can read it back.
     */
    public static SpecificCommentFragment getInstance(NoticeBoardMessageList message) {
        SpecificCommentFragment commentFragment = new SpecificCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MESSAGE, message);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getArguments().getParcelable(MESSAGE);

        // The count is kept as a string on the message and parsed here, e.g. "4" gives 4; a
        // missing message counts as "0".
        mCommentCount = Integer.parseInt(mMessage != null ? mMessage.getComCnt() : "0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof SpecificNoticeBoardActivity) {
            activity = (SpecificNoticeBoardActivity) getActivity();
        }
        // Resizes the window when the keyboard opens, so the comment box stays visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.specific_fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must fill the view fields first, since every later step uses them.
        initViews(view);
        setUpTitle();
        invokeLoadCommentRequest();
        // Binds the still-empty list right after the load starts, so the empty text shows until
        // the reply replaces the list.
        setUpCommentsList();
        setOnClickListeners();
        setUpCommentClosedListener();
        setOnSwipeToRefreshListener();
        setOnScrollListener();
        setOnTouchListener();
    }

    private void setOnSwipeToRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the full list; invokeLoadCommentRequest skips its progress dialog
                // while this spinner is turning.
                invokeLoadCommentRequest();
            }
        });
    }

    private void setOnTouchListener() {
        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the first finger-down in the refresh area, hides the keyboard for whatever
                // view holds focus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the refresh gesture still sees
                // it.
                return false;
            }
        });

        // Same keyboard hiding for the list, which receives touches on its rows directly.
        mCommentsListListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false lets list scrolling and row taps still get the event.
                return false;
            }
        });
    }

    private void setOnScrollListener() {
        mCommentsListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Top of the first visible row; an empty list counts as 0. Example: a first row
                // 40px above the edge gives -40, which disables pull-to-refresh, so a downward
                // drag scrolls the list instead.
                int topRowVerticalPosition =
                        (mCommentsListListView == null || mCommentsListListView.getChildCount() == 0) ?
                                0 : mCommentsListListView.getChildAt(0).getTop();
                // Only re-evaluated when the scroll state changes, not on each scroll frame.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    private void initViews(View view) {
        mCommentsListListView = (ListView) view.findViewById(R.id.frag_comment_CommentsList_ListView);
        mCommentEditText = (EditText) view.findViewById(R.id.frag_comment_Comments_EditText);
        mSendButton = (ImageButton) view.findViewById(R.id.frag_comment_Send_Button);
        mBackTextView = (TextView) view.findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) view.findViewById(R.id.titleLayout_main_TextView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_comment_Refresh_SwipeToRefresh);
        mEmptyTextView = (TextView) view.findViewById(R.id.frag_comment_Empty_TextView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Example: the message arrived with "3" comments and the user posted twice, so
        // mCommentCount is 5 and the message is stored back with "5" and flagged for update. With
        // no posts, any stored update is cleared and the position reset to -1.
        if (mCommentCountInit != mCommentCount) {
            mMessage.setComCnt("" + mCommentCount);
            DataStorage.getInstance().setUpdatedMessage(mMessage);
            DataStorage.getInstance().setShouldUpdateMessageFlag(true);

        } else {
            DataStorage.getInstance().setUpdatedMessage(null);
            DataStorage.getInstance().setUpdatePosition(-1);
        }

        // Hides the keyboard on leaving, so it does not stay open over the next screen.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private void setUpTitle() {
        setUpTitleText(mCommentCount);
    }

    /**
     * Writes "<count> <word>" into the host's static toolbar text. 0 and 1 use the singular
     * string, e.g. 1 gives "1 " plus R.string.comment, while 2 uses R.string.comments. Without an
     * activity, only the plural word is shown, with no number.
     */
    protected void setUpTitleText(int count) {
        if (getActivity() != null) {
            if (count == 0 || count == 1) {
                SpecificNoticeBoardActivity.mMessagesListtoolbarcomment.setText(String.format("%d %s", count,
                        mContext.getResources().getString(R.string.comment)));
            } else {
                SpecificNoticeBoardActivity.mMessagesListtoolbarcomment.setText(String.format("%d %s", count,
                        mContext.getResources().getString(R.string.comments)));
            }

        } else {
            SpecificNoticeBoardActivity.mMessagesListtoolbarcomment.setText(R.string.comments);
        }
    }

    private void invokeLoadCommentRequest() {
        // Offline, only the refresh spinner is stopped; the list and title keep their current
        // state.
        if (Utils.isNetworkAvailable(getContext())) {
            // Resets the empty-state text and hides it while the request runs; setUpCommentsList
            // shows it again if the reply holds no comments.
            mEmptyTextView.setText(mContext.getResources().getString(R.string.no_comments));
            mEmptyTextView.setVisibility(View.GONE);
            CommentLoadRequest commentLoadRequest = createCommentLoadRequest();
            // Keeps to one loading indicator. No dialog opens if one is already up, as after
            // posting, or while the pull-to-refresh spinner is turning.
            if (Utils.isProgressDialogShowing() == false && mSwipeRefreshLayout.isRefreshing() == false) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_comments));
            }
            CommentLoadServiceProxy commentLoadServiceProxy = new CommentLoadServiceProxy(getActivity(),
                    new CommentLoadResponseListener() {
                        @Override
                        public void commentLoadResponseSuccess(CommentLoadResponse response) {
                            // Both indicators are cleared before the isAdded check, so neither
                            // stays up after the fragment is gone.
                            mSwipeRefreshLayout.setRefreshing(false);
                            Utils.dismissProgressDialog();
                            // A reply that comes after the fragment was closed (Back, or the host
                            // recreated) has no screen left to show it in.
                            if (!isAdded()) {
                                return;
                            }
                            if (response != null) {
                                if (response.getRes_data() != null) {
                                    if (response.getRes_data().getCom_list() != null) {
                                        // The reply replaces the whole list rather than merging.
                                        // The title is then set from the reply's list size, not
                                        // from mCommentCount.
                                        mCommentArrayList = response.getRes_data().getCom_list();
                                        setUpCommentsList();
                                        setUpTitleText(mCommentArrayList.size());
                                    } else {
                                        Log.e("parent_app", "cannot obtain comment list");
                                    }
                                } else {
                                    Log.e("parent_app", "Cannot obtain comment load response data");
                                }

                            }
                        }

                        @Override
                        public void commentLoadResponseFailure(String message) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Utils.dismissProgressDialog();
                            if (!isAdded()) {
                                return;
                            }
                            // Shows the text passed to this callback under an error title.
                            Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), message);
                        }
                    });
            commentLoadServiceProxy.loadCommentList(commentLoadRequest);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setUpCommentsList() {
        // Baseline for onStop, read from the message each time the list is set up.
        mCommentCountInit = Integer.parseInt(mMessage.getComCnt());
        if (mCommentArrayList != null) {
            // A new adapter is built over the current list on every call, so each load redraws the
            // list in full.
            mCommentListAdapter = new SpecificCommentListAdapter(getActivity(), mCommentArrayList, mBaseUrl);
            mCommentsListListView.setAdapter(mCommentListAdapter);
            // The empty text shows for a null or empty list and is hidden otherwise.
            if (mCommentArrayList.size() > 0) {
                mEmptyTextView.setVisibility(View.GONE);
            } else {
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private CommentLoadRequest createCommentLoadRequest() {
        CommentLoadRequest commentLoadRequest = new CommentLoadRequest();
        commentLoadRequest.setApi_name("loadNbComments");
        commentLoadRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        commentLoadRequest.setApp_key("YOUR_APP_KEY");
        // Every host screen was started with the school id (the notice board list, CommentFragment's
        // host, as well as the single-notice screen).
        commentLoadRequest.setSch_id(getActivity().getIntent().getStringExtra("school_id"));
        // Comments are loaded for this one message, by its id.
        commentLoadRequest.setMsg_id(mMessage.getMsgId());
        return commentLoadRequest;
    }

    private void setOnClickListeners() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send the same text while the first is in
                // flight; each branch below turns it back on.
                mSendButton.setEnabled(false);
                // Whitespace-only text counts as empty, but createPostCommentRequest sends the
                // untrimmed field content.
                if (!mCommentEditText.getText().toString().trim().isEmpty()) {
                    if (Utils.isNetworkAvailable(getContext())) {
                        Utils.showProgressDialog(getContext(), false, mContext.getResources().getString(R.string.posting_comment));
                        PostCommentRequest postCommentRequest = createPostCommentRequest();
                        PostCommentServiceProxy postCommentServiceProxy = new PostCommentServiceProxy(getActivity(),
                                new PostCommentResponseListener() {
                                    @Override
                                    public void postCommentResponseSuccess(Object object) {
                                        // The posting dialog is left up. The reload finds it
                                        // showing and opens no other, and the reload's callbacks
                                        // dismiss it.
                                        invokeLoadCommentRequest();
                                        mCommentEditText.setEnabled(true);
                                        mSendButton.setEnabled(true);
                                        mCommentEditText.setText("");
                                        mCommentSuccessFlag = true;
                                        // Counted locally for onStop, which compares it with the
                                        // baseline the message arrived with.
                                        mCommentCount++;
                                    }

                                    @Override
                                    public void postCommentResponseFailure(String message) {
                                        // Failure dismisses the dialog itself, since no reload
                                        // follows.
                                        Utils.dismissProgressDialog();
                                        Utils.showAlertDialog(getActivity(), mContext.getResources()
                                                .getString(R.string.error), message);
                                        mCommentSuccessFlag = false;
                                        mCommentEditText.setEnabled(true);
                                        mSendButton.setEnabled(true);

                                    }
                                });
                        postCommentServiceProxy.postComment(postCommentRequest);
                    } else {
                        Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                        mCommentEditText.setEnabled(true);
                        mSendButton.setEnabled(true);
                    }
                } else {
                    // Empty input shows the hint text in an alert, and nothing is sent.
                    Utils.showAlertDialog(getActivity(), "", mContext.getResources().getString(R.string.comment_hint));
                    mSendButton.setEnabled(true);
                }
            }
        });


    }

    private PostCommentRequest createPostCommentRequest() {
        PostCommentRequest postCommentRequest = new PostCommentRequest();
        postCommentRequest.setApi_name("postNbComments");
        postCommentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        postCommentRequest.setApp_key("YOUR_APP_KEY");
        // Same school id extra as the load request.
        postCommentRequest.setSch_id(getActivity().getIntent().getStringExtra("school_id"));
        postCommentRequest.setCom_cont(mCommentEditText.getText().toString());
        postCommentRequest.setMsg_id(mMessage.getMsgId());
        return postCommentRequest;
    }

    private void setUpCommentClosedListener() {
        // The listener stays null unless the host activity implements the interface.
        if (getActivity() instanceof OnFragmentClosedListener) {
            mCommentClosedListener = (OnFragmentClosedListener) getActivity();
        }
    }


}
