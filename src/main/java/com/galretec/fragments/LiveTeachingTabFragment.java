package com.galretec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.adapter.LiveTeachingAdapter;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.utils.Utils;

import java.util.ArrayList;

/**
 * A live-teaching tab (Trending, Recent, Popular): its list comes from getLiveTeachingVideo with
 * the tab's flag through the tab's helper; pull to refresh asks again, and a row opens the video
 * screen through LiveTeachingAdapter.
 */
public abstract class LiveTeachingTabFragment extends Fragment {

    /**
     * Every tab sends tab id "0"; tabs differ only by tabFlag.
     */
    private static final String TAB_ID = "0";
    private final String tabFlag;
    protected LiveteachingActivity activity;
    public SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private TextView mErrorTextView;
    protected ArrayList<TabListContent> mMessages;

    /**
     * Subclasses pass their flag from a public no-argument constructor, which the framework needs
     * to re-create them.
     */
    protected LiveTeachingTabFragment(String tabFlag) {
        this.tabFlag = tabFlag;
    }

    /** Asks the tab's helper for the list; it answers through updateListData. */
    protected abstract void requestListData(String schoolId, String tabFlag, String tabId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.liveteach_tab_fragment, container, false);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.liveteach_SwipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.liveteach_RecyclerView);
        mErrorTextView = (TextView) view.findViewById(R.id.liveteach_empty_TextView);
        // Works only over LiveteachingActivity; the cast fails under any other host. It must be
        // set before loadListData, which reads activity.schoolId.
        activity = (LiveteachingActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadListData();
            }
        });
        loadListData();
        return view;
    }

    private void loadListData() {
        if (Utils.isNetworkAvailable(activity)) {
            // The spinner starts before the request. updateListData does not stop it.
            mSwipeLayout.setRefreshing(true);
            requestListData(activity.schoolId, tabFlag, TAB_ID);
        } else {
            // Stops a spinner that a pull gesture may already have started.
            mSwipeLayout.setRefreshing(false);
            Utils.showAlertDialog(activity, "", getResources().getString(R.string.network_error_message));
        }
    }

    /**
     * Called by the helper with the reply's tab_content; null is shown as an empty list.
     */
    public void updateListData(ArrayList<TabListContent> messages) {
        mMessages = messages;
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        // An empty or null reply shows the empty text instead of the list.
        mErrorTextView.setVisibility(mMessages.size() > 0 ? View.GONE : View.VISIBLE);
        // Each reply gets a new layout manager and adapter, so the list is rebuilt and the scroll
        // position goes back to the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(new LiveTeachingAdapter(activity, mMessages, activity.schoolId, activity, tabFlag));
    }
}
