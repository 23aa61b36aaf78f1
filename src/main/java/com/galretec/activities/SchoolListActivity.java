package com.galretec.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.SchoolListActivityHelper;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;

/**
 * Lets a parent with several schools search the list by name or location and pick one. The list
 * comes from the response the splash cached, or from the server when nothing is cached (the
 * activation path). Picking a school loads its home status and opens the screen the server names
 * in openScreen; this screen stays below it, so the drawer's "SL" entry (which only finishes the
 * home screen) comes back here.
 */
public class SchoolListActivity extends Activity {
    @BindView(R.id.schoolLV)
    RecyclerView schoolLV;
    @BindView(R.id.schoolSearchET)
    EditText schoolSearchET;
    @BindView(R.id.clearMessage)
    Button clearMessage;
    /**
     * These three are passed to the opened screens as they stand when a school is picked; nothing
     * in this class assigns them.
     */
    public String startMonth;
    public String schoolName;
    public String socketUrl;
    private SchoolListActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        ButterKnife.bind(this);
        // The helper sets only the adapter, so the layout manager is set here.
        schoolLV.setLayoutManager(new LinearLayoutManager(this));
        helper = new SchoolListActivityHelper(this, schoolSearchET);
        helper.ListFilterSearch(clearMessage);
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also refilters to the full list and hides this button.
                schoolSearchET.setText("");
            }
        });
        // Null or "" means nothing is cached; only then is the server asked, which needs a
        // network.
        String cached = NeverSkipSchoolPreferences.getSchoolList();
        if (cached != null && !cached.equals("")) {
            // The cached path shows no progress dialog and needs no network.
            helper.requestSchoolDataShared(cached);
        } else if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestForSchoolList();
        } else {
            // With no cache and no network, the list stays empty and only the toast is shown.
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Row click: loads the picked school's home status; b is handed on as loadViews.
     */
    public void startDailyNoticeActivity(String schoolId, boolean b) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData(schoolId, b);
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the school's first screen named by openScreen, with the same targets and extras as the
     * splash and welcome screens. loadViews is true only when the server picked the school itself
     * (no list shown); then this screen closes, otherwise it stays below the opened one. "SL" names
     * this list, so it opens nothing.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList, String openScreen, String schoolId, boolean loadViews) {
        // A null openScreen counts as blank, and codes are trimmed so padded values still match a
        // case.
        String code = openScreen == null ? "" : openScreen.trim();
        // Returns before finish(), so "SL" keeps this list open even when loadViews is true.
        if (code.equals("SL")) {
            return;
        }
        // finish() does not stop the startActivity calls below, so the opened screen takes this
        // one's place rather than sitting above it.
        if (loadViews) {
            finish();
        }
        switch (code) {
            // "AT" and "EX" open the same classroom screen.
            case "AT":
            case "EX":
                Navigator.startClassRoomActivity(this, schoolId, schoolName, "");
                break;
            case "LT":
                Navigator.startLiveTeachingActivity(this, schoolId, schoolName, "");
                break;
            case "CL":
                Navigator.startCalendarActivity(this, schoolId, schoolName);
                break;
            case "CD":
                Navigator.startContactDirectoryActivity(this, schoolId, schoolName);
                break;
            case "LG":
                Navigator.startLoungeActivity(this, schoolId, schoolName);
                break;
            case "TR":
                // Only the two transport screens are given socketUrl.
                Navigator.startTransportActivity(this, schoolId, schoolName, socketUrl);
                break;
            case "TA":
                Navigator.startTransportallActivity(this, schoolId, schoolName, socketUrl);
                break;
            case "FE":
                Navigator.startFeeActivity(this, schoolId, schoolName);
                break;
            case "TT":
                Navigator.startTimetableActivity(this, schoolId);
                break;
            case "NT":
                Navigator.startNotificationActivity(this, schoolId);
                break;
            case "FB":
                Navigator.startFeedbackActivity(this, schoolId);
                break;
            // The braces scope each case's own intent variable.
            case "AN": {
                Intent intent = new Intent(this, Announcement.class);
                intent.putExtra("school_id", schoolId);
                startActivity(intent);
            }
            break;
            case "LC":
                Navigator.startLive_class(this, schoolId);
                break;
            case "LB":
                Navigator.startAgg_ContentLibrary(this, schoolId);
                break;
            default: {
                // Blank, "NB" and unknown codes open the noticeboard; "Y" tells it the parent came
                // from the school list.
                Intent intent = new Intent(this, NoticeboardActivity.class);
                intent.putExtra("school_id", schoolId);
                intent.putExtra("schlist_flag", "Y");
                startActivity(intent);
            }
            break;
        }
    }
}
