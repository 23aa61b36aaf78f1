/*
 * Lists messages parsed from a JSON string cached in the app preferences, with no network call.
 * onCreateView inflates the layout, finds the views and reads the ids from the arguments. It then
 * parses the cached string with Gson and binds its message list to a RecyclerView through
 * RecentMessageAdapter, passing the school id along. A placeholder shows when the parsed list is
 * null or empty.
 */
package com.galretec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.RecentMessageAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.recent.RecentMessageList;
import com.galretec.model.recent.RecentMessageListData;

import java.util.ArrayList;

public class SpecificFragment extends Fragment {
    private LinearLayout viewer;

    private RecyclerView messageLV;
    private LinearLayout noInformationMessage;
    private ArrayList<RecentMessageListData> recentSpecificMessageListDatas;
    /**
     * Read from the arguments under "schoolId" and "studId"; null when absent.
     */
    public String schoolId, studId;
    LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.specific_fragment, container, false);
        messageLV = (RecyclerView) viewer.findViewById(R.id.messageLV);
        // Must run before setupListView, which needs the placeholder and the layout manager
        // created here.
        initViews();

        // Arguments are read before the list is bound, so the adapter gets the school id.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
        }

        setupListView();
        return viewer;
    }

    private void setupListView() {
        Gson jsonObject = new Gson();
        // With no cached string, or an empty one, nothing is parsed and the placeholder keeps the
        // visibility the layout gives it.
        if (NeverSkipSchoolPreferences.getSpecimsg() != null) {
            if (!NeverSkipSchoolPreferences.getSpecimsg().isEmpty()) {
                String res_data = NeverSkipSchoolPreferences.getSpecimsg();

                RecentMessageList recentMessageData = jsonObject.fromJson(res_data, RecentMessageList.class);
                // The messages sit under res_data in the cached JSON.
                recentSpecificMessageListDatas = recentMessageData.getRes_data().getSs_msg();

                noInformationMessage.setVisibility(View.GONE);
                if ((recentSpecificMessageListDatas != null) && (recentSpecificMessageListDatas.size() != 0)) {
                    // Replaces the layout manager set in initViews with the second one created
                    // there.
                    messageLV.setLayoutManager(mLayoutManager);
                    RecentMessageAdapter specificMsgAdapter = new RecentMessageAdapter(getActivity(),schoolId, recentSpecificMessageListDatas);
                    messageLV.setAdapter(specificMsgAdapter);
                } else {
                    noInformationMessage.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    private void initViews() {
        noInformationMessage = (LinearLayout) viewer.findViewById(R.id.No_information_result);
        messageLV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLayoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
