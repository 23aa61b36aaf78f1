/*
 * Opening shows whatever menu is already cached, then starts a fresh load; pull to refresh runs
 * the same load. setUpRecyclerView keeps only the items whose code is in LMS_CODES, in their
 * cached order, and installs a new adapter that reads the mMenuList field. A tap maps the item's
 * code to one Navigator call with the school id.
 */
package com.galretec.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.AnnouncementHelper;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The learning (LMS) screen: lists the learning sections of the school's menu (assignments, class
 * diary, content library, live class, online test) from the cached home status, and a tap opens
 * the section for all students. Pull to refresh loads the home status again through
 * AnnouncementHelper, which caches it and calls setUpRecyclerView.
 */
public class Announcement extends AppCompatActivity {

    /**
     * Codes of the menu items this screen lists; openSection has one case for each of them.
     */
    private static final List<String> LMS_CODES = Arrays.asList("AS", "CH", "LB", "LC", "OT");
    public SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private AnnouncementHelper helper;
    public String schoolId;
    private ArrayList<HomeStatusListData> mMenuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        schoolId = getIntent().getExtras().getString("school_id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRecyclerView = (RecyclerView) findViewById(R.id.announcement);
        mEmptyTextView = (TextView) findViewById(R.id.fragFeedback_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragFeedback_SwipeRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeStatus();
            }
        });
        helper = new AnnouncementHelper(this);
        // Drawn before the request so that the cached menu shows while the reply is awaited.
        setUpRecyclerView();
        loadHomeStatus();
    }

    private void loadHomeStatus() {
        // When offline no request is made, so the pull-to-refresh spinner is stopped here;
        // setUpRecyclerView, which normally stops it, is not reached on this path.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData(schoolId);
        } else {
            mSwipeLayout.setRefreshing(false);
            Utils.showAlertDialog(this, "", getResources().getString(R.string.network_error_message));
        }
    }

    /**
     * Rebuilds the list from the cached home status.
     */
    public void setUpRecyclerView() {
        // Also ends a pull-to-refresh spinner, since this is the step that runs when a load
        // completes.
        mSwipeLayout.setRefreshing(false);
        // A new list each time, so items from an earlier load never stay; the adapter reads this
        // field, so the new adapter set below sees the new list.
        mMenuList = new ArrayList<>();
        String homeMenu = NeverSkipSchoolPreferences.getHomeMenu();
        // A missing or empty cache leaves the list empty, and the empty text is shown.
        if (homeMenu != null && !homeMenu.equals("")) {
            HomeStatusList homeStatusList = new Gson().fromJson(homeMenu, HomeStatusList.class);
            // A reply without res_data or without a menu list is treated as empty rather than
            // read.
            if (homeStatusList.getRes_data() != null && homeStatusList.getRes_data().getMenu_list() != null) {
                for (HomeStatusListData item : homeStatusList.getRes_data().getMenu_list()) {
                    // Only learning codes are kept; for example, an item with code "FB" is dropped
                    // here.
                    if (LMS_CODES.contains(item.getMen_code())) {
                        mMenuList.add(item);
                    }
                }
            }
        }
        mEmptyTextView.setVisibility(mMenuList.size() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setAdapter(new MenuAdapter());
    }

    private void openSection(String menCode) {
        // Unknown codes do nothing; the filter in setUpRecyclerView already limits the list to
        // these five codes.
        switch (menCode) {
            case "AS":
                Navigator.startAgg_Test(this, schoolId);
                break;
            case "CH":
                Navigator.startAgg_ClassDiary(this, schoolId);
                break;
            case "LB":
                Navigator.startAgg_ContentLibrary(this, schoolId);
                break;
            case "LC":
                Navigator.startLive_class(this, schoolId);
                break;
            case "OT":
                Navigator.startOnline_Test(this, schoolId);
                break;
            default:
                break;
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform's one-line list item, whose text view has the id text1 that the
            // holder looks up.
            return new ViewHolder(LayoutInflater.from(Announcement.this)
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.name.setText(mMenuList.get(position).getMen_name());
        }

        @Override
        public int getItemCount() {
            return mMenuList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;

            ViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(android.R.id.text1);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time; NO_POSITION, given while the item is
                        // being removed or the list is changing, is ignored so that no wrong
                        // section opens.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            openSection(mMenuList.get(position).getMen_code());
                        }
                    }
                });
            }
        }
    }
}
