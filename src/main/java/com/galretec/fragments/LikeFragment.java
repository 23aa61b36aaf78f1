/*
 * Shows who liked a noticeboard message. The message arrives as a Parcelable argument through
 * getInstance or withMessage. onViewCreated binds the views, shows a title from the message's
 * stored like count, then sends a loadNblikeList request through GetLikeServiceProxy, which
 * answers through the GetLikeResponseListener callbacks. On success the list, empty text and title
 * are replaced with the server's list and its size; on failure an alert shows the error.
 * Subclasses change where the title goes by overriding showTitle, and onDestroyView finishes the
 * proxy and closes the progress dialog.
 */
package com.galretec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.adapter.LikedUserAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.GetLikeRequestNotice.GetLikeRequest;
import com.galretec.model.GetLikeRequestNotice.GetLikeResponse;
import com.galretec.model.GetLikeRequestNotice.GetLikeResponseListener;
import com.galretec.model.GetLikeRequestNotice.GetLikeServiceProxy;
import com.galretec.model.LikeListData;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.utils.Utils;

import java.util.ArrayList;

/**
 * The users who liked one noticeboard message (loadNblikeList), shown over the screen that opened
 * it. Back pops it off the host's back stack.
 */
public class LikeFragment extends Fragment implements GetLikeResponseListener {
    /**
     * Bundle key under which withMessage stores the message.
     */
    public static final String MESSAGE = "message";
    private NoticeBoardMessageList mMessage;
    private RecyclerView mLikedUsersRecyclerView;
    private TextView mBackTextView, mTitleTextView, mEmptyTextView;
    /**
     * Kept so onDestroyView can finish it; it stays null when no request was sent.
     */
    private GetLikeServiceProxy mServiceProxy;

    public static LikeFragment getInstance(NoticeBoardMessageList message) {
        return withMessage(new LikeFragment(), message);
    }

    /**
     * Generic so that a subclass, such as SpecificLikeFragment, gets its own type back without a
     * cast.
     */
    protected static <T extends LikeFragment> T withMessage(T fragment, NoticeBoardMessageList message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_like, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requires arguments built by getInstance or withMessage; onViewCreated runs after
        // onCreateView, so the views looked up here exist.
        mMessage = getArguments().getParcelable(MESSAGE);
        mLikedUsersRecyclerView = (RecyclerView) view.findViewById(R.id.fragLike_RecyclerView);
        mBackTextView = (TextView) view.findViewById(R.id.fragLike_back_TextView);
        mTitleTextView = (TextView) view.findViewById(R.id.fragLike_title_TextView);
        mEmptyTextView = (TextView) view.findViewById(R.id.fragLike_empty_TextView);
        mLikedUsersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // parseInt expects the stored count as a decimal string. For example, "3" shows "3 likes"
        // until the server reply replaces it.
        showTitle(Integer.parseInt(mMessage.getLikeCnt()));
        invokeGetLikeRequest();
    }

    /**
     * Shows "N like(s)" in this fragment's own title bar.
     */
    protected void showTitle(int count) {
        mBackTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(formatTitle(count));
    }

    /**
     * Both 0 and 1 take the singular string, giving "0 like" and "1 like", while 2 gives "2
     * likes".
     */
    protected String formatTitle(int count) {
        return String.format("%d %s", count, getResources().getString(
                count == 0 || count == 1 ? R.string.like : R.string.likes));
    }

    private void invokeGetLikeRequest() {
        // Without a network only a toast appears: no proxy is created, and the list and title keep
        // their first state.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Closed in either callback, or in onDestroyView if the view goes before a reply.
        Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
        GetLikeRequest request = new GetLikeRequest();
        request.setApi_name("loadNblikeList");
        request.setApp_key("YOUR_APP_KEY");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        // Every screen that shows likes was started with the school id.
        request.setSch_id(getActivity().getIntent().getStringExtra("school_id"));
        request.setMsg_id(mMessage.getMsgId());
        request.setMsg_data_id("");
        mServiceProxy = new GetLikeServiceProxy(getActivity(), this);
        mServiceProxy.getLike(request);
    }

    @Override
    public void onGetLikeResponseSuccess(GetLikeResponse response) {
        Utils.dismissProgressDialog();
        // Defaults to an empty list so the adapter, the empty text and the title never see null.
        ArrayList<LikeListData> likedUsers = new ArrayList<>();
        if (response != null && response.getRes_data() != null && response.getRes_data().getLike_list() != null) {
            likedUsers = response.getRes_data().getLike_list();
        }
        mLikedUsersRecyclerView.setAdapter(new LikedUserAdapter(getActivity(), likedUsers));
        mEmptyTextView.setVisibility(likedUsers.isEmpty() ? View.VISIBLE : View.GONE);
        // The title now counts the returned users, which can differ from the stored like count.
        showTitle(likedUsers.size());
    }

    @Override
    public void onGetLikeResponseFailure(String msg) {
        Utils.dismissProgressDialog();
        // On failure the list and title stay as they were.
        Utils.showAlertDialog(getActivity(), getResources().getString(R.string.error), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The proxy exists only when a request was sent.
        if (mServiceProxy != null) {
            mServiceProxy.finish();
        }
        // Closes a dialog that is still open when the view goes before any callback has run.
        if (Utils.isProgressDialogShowing()) {
            Utils.dismissProgressDialog();
        }
    }
}
