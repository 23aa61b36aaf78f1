/*
 * Reads the recent-messages JSON cached in the app preferences and decodes only res_data.hw_msg,
 * using the small nested HomeWorkMessageList shape. onCreateView binds the views, gives the
 * RecyclerView a vertical layout manager and reads the schoolId and studId arguments, then calls
 * setupListView. That method fills the list through RecentMessageAdapter, passing it schoolId, or
 * shows the placeholder when there are no homework messages.
 */
package com.galretec.fragments;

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
import com.galretec.model.recent.RecentMessageListData;

import java.util.ArrayList;

/**
 * Recent tab's homework sub tab. Like SpecificFragment it reads the getRecentMessages reply that
 * SpecificMessageHelper cached, but shows its homework messages, res_data.hw_msg.
 */
public class HomeWorkFragment extends Fragment {

    private LinearLayout viewer;
    private RecyclerView homeworkLV;
    private LinearLayout noInformationMessage;
    public String schoolId, studId;

    /**
     * The part of the cached reply this tab reads.
     */
    static class HomeWorkMessageList {
        /**
         * Gson fills these fields by name, so they must match the JSON keys res_data and hw_msg;
         * any other keys in the reply are ignored.
         */
        ResData res_data;

        static class ResData {
            ArrayList<RecentMessageListData> hw_msg;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.homework_fragment, container, false);
        homeworkLV = (RecyclerView) viewer.findViewById(R.id.homeworkLV);
        noInformationMessage = (LinearLayout) viewer.findViewById(R.id.No_information_result);
        // A RecyclerView shows no rows until it has a layout manager, so this is set before any
        // adapter.
        homeworkLV.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Handed to the adapter later; it stays null if the argument is missing.
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
        }
        setupListView();
        return viewer;
    }

    private void setupListView() {
        String cached = NeverSkipSchoolPreferences.getSpecimsg();
        ArrayList<RecentMessageListData> homework = null;
        // An empty string counts as nothing cached.
        if (cached != null && !cached.isEmpty()) {
            HomeWorkMessageList list = new Gson().fromJson(cached, HomeWorkMessageList.class);
            if (list != null && list.res_data != null) {
                homework = list.res_data.hw_msg;
            }
        }
        // For example, 2 homework messages hide the placeholder and give 2 rows; a null or empty
        // list shows it.
        if (homework != null && homework.size() != 0) {
            noInformationMessage.setVisibility(View.GONE);
            homeworkLV.setAdapter(new RecentMessageAdapter(getActivity(), schoolId, homework));
        } else {
            noInformationMessage.setVisibility(View.VISIBLE);
        }
    }
}
