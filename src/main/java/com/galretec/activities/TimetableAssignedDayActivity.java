/*
 * Shows the list of assigned timetable days for one school in a ListView. onCreate binds the
 * views, reads the school id from the launching intent, sets the toolbar title and wires the
 * cancel button to back navigation. When the network is up, it then starts a request through
 * TimetableAssignedDayActivityHelper, which is given this activity. loadAssignList wraps
 * ttDayAssignListData in an AssignHolidayListAdapter, so that list must be filled before it is
 * called.
 */
package com.galretec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.adapter.AssignHolidayListAdapter;
import com.galretec.helpers.TimetableAssignedDayActivityHelper;
import com.galretec.model.timetable.TTDayAssignListData;
import com.galretec.utils.Utils;
import com.galretec.views.ButtonWithCustomFont;

import java.util.ArrayList;

public class TimetableAssignedDayActivity extends AppCompatActivity {
    /**
     * Read from the "school_id" intent extra; it is public, so code holding this activity can read
     * it.
     */
    public String schoolId;

    @BindView(R.id.assign_timetable_lv)
    ListView assign_timetable_lv;

    @BindView(R.id.contactCancelButton)
    ButtonWithCustomFont contactCancelButton;
    @BindView(R.id.assign_No_information_tt)
    public LinearLayout assign_No_information_tt;

    /**
     * Public and set from outside this class; it must hold data before loadAssignList runs.
     */
    public ArrayList<TTDayAssignListData> ttDayAssignListData;
    private AssignHolidayListAdapter sadapter;

    private TextView mTitle;
    private TimetableAssignedDayActivityHelper helper;

    // Create activity.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_assign_day);
        ButterKnife.bind(this);
        // Order matters: setUpToolbar must find the title view before initViews sets its text, and
        // initViews must create the helper before loadAssignListdata uses it.
        getIntentValues();
        setUpToolbar();

        initViews();
        OnClickListenerImplimentation();
        loadAssignListdata();

    }

    private void OnClickListenerImplimentation() {

        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    private void getIntentValues() {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle that holds "school_id".
        schoolId = getIntent().getExtras().getString("school_id");

    }

    private void initViews() {
        helper = new TimetableAssignedDayActivityHelper(this);
        mTitle.setText(getResources().getString(R.string.timetable_assign_day));



    }

    /**
     * Requests the assigned day list if network is available, otherwise shows an offline alert.
     */
    public void loadAssignListdata() {
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is opened here but never closed in this class, so the request path must
            // close it.
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
            helper.requestAssignListData();
        } else {
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    public void loadAssignList() {

        // Each call builds a new adapter, which replaces whatever the list showed before.
        sadapter = new AssignHolidayListAdapter(this, ttDayAssignListData);
        assign_timetable_lv.setAdapter(sadapter);
    }
}
