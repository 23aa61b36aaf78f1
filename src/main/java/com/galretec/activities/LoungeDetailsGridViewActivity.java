/*
 * Shows a grid screen for one lounge document, titled with doc_title from the intent. onCreate
 * binds the back button, finds the grid and the error text, reads the extras, sets up the toolbar
 * and the back arrow, and then has the helper request data for doc_id when online. A feedback
 * button opens the feedback flow for the school.
 */
package com.galretec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.helpers.LoungeDetailsGridViewHelper;
import com.galretec.model.lounge.DocumentData;
import com.galretec.utils.Utils;

import java.util.ArrayList;

public class LoungeDetailsGridViewActivity extends AppCompatActivity {
    public String schoolId;
    private String schoolName;
    private String content_type;
    private String doc_id;
    public String doc_title;

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    /**
     * gridView and mErrorTextView are public and are assigned in onCreate before the helper is
     * created and before any request is sent.
     */
    public GridView gridView;
    LoungeDetailsGridViewHelper helper;
    private ArrayList<DocumentData> doc_Data;
    public TextView mErrorTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_gridview);
        ButterKnife.bind(this);

        gridView = (GridView) findViewById(R.id.gridView);
        mErrorTextView = (TextView) findViewById(R.id.fragNb_errorTextView);
        // Extras must be read before setUpToolbar, which shows doc_title, and before
        // loadLoungeData, which sends doc_id.
        getIntentValues();
        setUpToolbar();
        clickListeners();
        // Created just before loadLoungeData, which calls it at once.
        helper = new LoungeDetailsGridViewHelper(this);
        loadLoungeData();
        setFeedbackView();
    }


    private void setFeedbackView() {
        View feedbackIV = findViewById(R.id.feedBackButton);

        feedbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses schoolId from the extras, so the feedback is tied to the school that opened
                // this screen.
                Utils.AddFeedBack(LoungeDetailsGridViewActivity.this, schoolId);
            }
        });
    }


    /**
     * When offline, shows an OK dialog and sends no request, so the grid stays empty. When online,
     * shows the loading dialog while the helper requests data for doc_id.
     */
    private void loadLoungeData() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestLoungListData(doc_id);
        } else {
            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline", this);
        }
    }

    private void getIntentValues() {
        // getExtras returns null when the intent has no extras. A missing key leaves its field
        // null; a null doc_title gives the toolbar an empty title.
        schoolId = getIntent().getExtras().getString("school_id");
        doc_id = getIntent().getExtras().getString("document_id");
        content_type = getIntent().getExtras().getString("content_type");
        doc_title = getIntent().getExtras().getString("doc_title");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // Unlike the lounge screen, this back arrow leaves through the normal back handling.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoungeDetailsGridViewActivity.this.onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        titleTextView.setText(doc_title);
    }


}
