package com.galretec.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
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

/**
 * Comments of one noticeboard message, shown over the noticeboard list. It loads the comments
 * (loadNbComments), posts new ones (postNbComments) and, when closed, hands the message with its
 * new comment count to the host through DataStorage and OnFragmentClosedListener.
 */
public class CommentFragment extends BaseFragment {
    public static final String MESSAGE = "message";
    private ArrayList<CommentListData> mCommentArrayList = new ArrayList<>();
    private ListView mCommentsListListView;
    private EditText mCommentEditText;
    private ImageButton mSendButton;
    private TextView mBackTextView, mTitleTextView, mEmptyTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NoticeBoardMessageList mMessage;
    private String mSchoolId;
    private String mBaseUrl;
    private int mCommentCount;
    private int mCommentCountInit;
    private CommentLoadServiceProxy mLoadServiceProxy;
    private PostCommentServiceProxy mPostServiceProxy;

    public static CommentFragment getInstance(NoticeBoardMessageList message) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MESSAGE, message);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getArguments().getParcelable(MESSAGE);
        mCommentCountInit = Integer.parseInt(mMessage.getComCnt());
        mCommentCount = mCommentCountInit;
        // The host screen was started with the school id, as the noticeboard list uses it.
        mSchoolId = getActivity().getIntent().getStringExtra("school_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return inflater.inflate(R.layout.specific_fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCommentsListListView = (ListView) view.findViewById(R.id.frag_comment_CommentsList_ListView);
        mCommentEditText = (EditText) view.findViewById(R.id.frag_comment_Comments_EditText);
        mSendButton = (ImageButton) view.findViewById(R.id.frag_comment_Send_Button);
        mBackTextView = (TextView) view.findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) view.findViewById(R.id.titleLayout_main_TextView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_comment_Refresh_SwipeToRefresh);
        mEmptyTextView = (TextView) view.findViewById(R.id.frag_comment_Empty_TextView);

        // The list screen has no toolbar of its own, so this fragment shows its own title bar.
        mBackTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setUpTitleText(mCommentCount);
        setUpCommentsList();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                invokeLoadCommentRequest();
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokePostCommentRequest();
            }
        });
        invokeLoadCommentRequest();
    }

    private void setUpTitleText(int count) {
        mTitleTextView.setText(String.format("%d %s", count, getResources().getString(
                count == 0 || count == 1 ? R.string.comment : R.string.comments)));
    }

    private void setUpCommentsList() {
        mCommentsListListView.setAdapter(new SpecificCommentListAdapter(getActivity(), mCommentArrayList, mBaseUrl));
        mEmptyTextView.setVisibility(mCommentArrayList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void invokeLoadCommentRequest() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            return;
        }
        mEmptyTextView.setText(getResources().getString(R.string.no_comments));
        // The pull-to-refresh spinner or the dialog left up by a post already shows progress.
        if (!Utils.isProgressDialogShowing() && !mSwipeRefreshLayout.isRefreshing()) {
            Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_comments));
        }
        CommentLoadRequest request = new CommentLoadRequest();
        request.setApi_name("loadNbComments");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(mSchoolId);
        request.setMsg_id(mMessage.getMsgId());
        mLoadServiceProxy = new CommentLoadServiceProxy(getActivity(), new CommentLoadResponseListener() {
            @Override
            public void commentLoadResponseSuccess(CommentLoadResponse response) {
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.dismissProgressDialog();
                if (response != null && response.getRes_data() != null
                        && response.getRes_data().getCom_list() != null) {
                    mCommentArrayList = response.getRes_data().getCom_list();
                    mBaseUrl = response.getRes_data().getBase_url();
                    setUpCommentsList();
                    setUpTitleText(mCommentArrayList.size());
                } else {
                    Log.e("parent_app", "cannot obtain comment list");
                }
            }

            @Override
            public void commentLoadResponseFailure(String message) {
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(getActivity(), getResources().getString(R.string.error), message);
            }
        });
        mLoadServiceProxy.loadCommentList(request);
    }

    private void invokePostCommentRequest() {
        if (mCommentEditText.getText().toString().trim().isEmpty()) {
            Utils.showAlertDialog(getActivity(), "", getResources().getString(R.string.comment_hint));
            return;
        }
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled until the post answers, so one tap sends one comment.
        mSendButton.setEnabled(false);
        Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.posting_comment));
        PostCommentRequest request = new PostCommentRequest();
        request.setApi_name("postNbComments");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(mSchoolId);
        request.setMsg_id(mMessage.getMsgId());
        request.setCom_cont(mCommentEditText.getText().toString());
        mPostServiceProxy = new PostCommentServiceProxy(getActivity(), new PostCommentResponseListener() {
            @Override
            public void postCommentResponseSuccess(Object response) {
                mSendButton.setEnabled(true);
                mCommentEditText.setText("");
                mCommentCount++;
                // The reload dismisses the posting dialog when it answers.
                invokeLoadCommentRequest();
            }

            @Override
            public void postCommentResponseFailure(String message) {
                mSendButton.setEnabled(true);
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(getActivity(), getResources().getString(R.string.error), message);
            }
        });
        mPostServiceProxy.postComment(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoadServiceProxy != null) {
            mLoadServiceProxy.finish();
        }
        if (mPostServiceProxy != null) {
            mPostServiceProxy.finish();
        }
        if (Utils.isProgressDialogShowing()) {
            Utils.dismissProgressDialog();
        }
        Utils.hideKeyboard(getActivity());
        boolean isPostAdded = mCommentCount != mCommentCountInit;
        if (isPostAdded) {
            // The list row is patched from DataStorage at the position the adapter stored.
            mMessage.setComCnt("" + mCommentCount);
            DataStorage.getInstance().setUpdatedMessage(mMessage);
        }
        if (getActivity() instanceof OnFragmentClosedListener) {
            ((OnFragmentClosedListener) getActivity()).onCommentFragmentClosed(isPostAdded);
        }
    }
}
