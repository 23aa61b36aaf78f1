/*
 * Screen for composing a feedback post: the user picks a category, a subject or typed title, a
 * student, writes a message and attaches up to four files. Spinner options come from the home-menu
 * JSON in preferences. The choices land in static fields, which onCreate clears on each launch.
 * Submitting checks the video size and the fields in a fixed order, then opens a
 * CountDownDialogContent. invokeModifyMultipartApi, given the same arguments, runs a simulated
 * progress timer while AddMultiPartServiceProxy uploads the request with the attachment list.
 * Success shows a SuccessDialog whose dismissal finishes the screen, and failure re-enables the
 * submit view.
 */
package com.galretec.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galretec.CountDownDialogContent;
import com.galretec.R;
import com.galretec.adapter.FeedBackAttachmentAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.NothingSelectedSpinnerAdapter;
import com.galretec.interfaces.OnAttachementListEmptyListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.Path;
import com.galretec.model.feedback.AddMultiPartServiceProxy;
import com.galretec.model.feedback.FeedBackAddRequest;
import com.galretec.model.feedback.VirtualResponseListener;
import com.galretec.model.homestatus.CategoryListData;
import com.galretec.model.homestatus.HomeSpinnerListData;
import com.galretec.model.homestatus.HomeSpinnerStudentListData;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.utils.SuccessDialog;
import com.galretec.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class AddFeedBackActivity extends AppCompatActivity implements OnAttachementListEmptyListener {

    /**
     * Request code for the attachment picker; onActivityResult reads attachments only for results
     * carrying this code.
     */
    private static final int ATTACHMENT_REQUEST = 11;
    /**
     * onActivityResult returns early for request code 1 without reading any data.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * MIME wildcard sent to the picker as "messagetype"; restored whenever the attachment list
     * becomes empty.
     */
    private static final String VIDEO_IMAGE = "*/*";
    public CountDownDialogContent dialog;
    /**
     * These statics outlive any one instance of the screen, which is why onCreate resets them
     * before reading new choices.
     */
    public static String categoryName = "";
    public static String studentName = "";
    public static String user_id = "";
    public static String cat_id = "";
    public static String sub_key = "";
    public static String title_text = "";
    public static String sch_id = "";
    private FeedBackAttachmentAdapter mAttachmentAdapter;
    /**
     * Starts as the wildcard and becomes "image" once an attachment of type 3 or 5 is in the list.
     */
    private String mTypeOfmedia = VIDEO_IMAGE;
    /**
     * Capped at four entries by the checks in onActivityResult.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    /**
     * Only ever "T" here, so OnAttachmentListEmpty always takes its reset branch.
     */
    private String mMediaType = "T";
    /**
     * Simulated upload percentage; an instance field that invokeModifyMultipartApi does not reset,
     * so a second upload continues from the last value.
     */
    private float ProgressBarStatus;
    /**
     * Size in KB of the last type-2 attachment found on submit; 0 when there is none.
     */
    long length = 0;
    /**
     * "Y" once the chosen category has more than one subcategory, so the subject spinner replaces
     * the title box; also sent as sub_flag.
     */
    private static String subject_flag = "N";

    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.frag_post_Attachment_ImageButton)
    ImageView mAttachmentButton;
    @BindView(R.id.frag_post_AttachmentList_RecyclerView)
    RecyclerView mAttachmentListRecyclerView;
    @BindView(R.id.tv_titleTxt)
    EditText editTitle;
    @BindView(R.id.tv_message)
    EditText editMessage;
    @BindView(R.id.sp_category)
    Spinner mySpinner;
    @BindView(R.id.sp_selectstudent)
    Spinner stuSpinner;
    @BindView(R.id.subject_spinner)
    Spinner subjectSpinner;
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    /**
     * Acts as the submit button; the failure callback of the upload re-enables it.
     */
    @BindView(R.id.messageListToolBarTitleSave)
    public TextView submit_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed_back);
        ButterKnife.bind(this);

        categoryName = "";
        studentName = "";
        user_id = "";
        cat_id = "";
        sub_key = "";
        title_text = "";
        subject_flag = "N";

        // Must follow ButterKnife.bind, because initView and the listeners use the bound views.
        getIntentValues();
        initView();
        clickListeners();
    }

    private void getIntentValues() {
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras; with none, b is null and this line throws.
        sch_id = b.getString("school_id");
    }

    private void initView() {

        ArrayList<String> arraySpinner = new ArrayList<String>();
        ArrayList<String> arrayStudentSpinner = new ArrayList<String>();


        final Gson gson = new Gson();
        // The stored home-menu JSON must hold res_data with both fb_config and stu_config lists,
        // since they are dereferenced without checks.
        final HomeStatusList data = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        final ArrayList<HomeSpinnerListData> listData = data.getRes_data().getFb_config();
        final ArrayList<HomeSpinnerStudentListData> studentListData = data.getRes_data().getStu_config();

        // Stays hidden until a category with more than one subcategory is picked.
        subjectSpinner.setVisibility(View.GONE);

        // adding spinner data
        for (int i = 0; i < listData.size(); i++) {
            arraySpinner.add(listData.get(i).getCat_name());
        }
        // adding spinner data
        for (int i = 0; i < studentListData.size(); i++) {
            arrayStudentSpinner.add(studentListData.get(i).getValue());
        }

        // Initializing an ArrayAdapter
        ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, arraySpinner);
        categorySpinnerAdapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);
        // The listeners below ignore position 0 and treat it as the unselected row this wrapper
        // shows, so real entries start at 1.
        mySpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                categorySpinnerAdapter,
                R.layout.spinner_item,
                this));


        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position 0 is the placeholder row, so it records no category.
                if (position != 0) {
                    if (mySpinner.getItemAtPosition(position).toString() != null) {

                        String strName = mySpinner.getItemAtPosition(position).toString();


                        // Finds the configured category whose name matches the picked row, and
                        // takes its id and subcategory list.
                        for (int i = 0; i < listData.size(); i++) {
                            if (strName == listData.get(i).getCat_name()) {
                                cat_id = listData.get(i).getCat_id();

                                final ArrayList<CategoryListData> subCategoryList = listData.get(i).getSub_cat_list();
                                ArrayList<String> arraySpinner = new ArrayList<String>();

                                for (int j = 0; j < subCategoryList.size(); j++) {
                                    arraySpinner.add(subCategoryList.get(j).getValue());
                                }

                                // Example: subcategories ["Maths", "Science"] give flag "Y" and
                                // show the subject spinner; a single entry gives "N" and shows the
                                // title box.
                                if (subCategoryList.size() > 1) {
                                    subject_flag = "Y";
                                    // Drops the subject chosen under a previous category, so
                                    // validation asks for a new pick.
                                    sub_key = "";
                                    title_text = "";
                                    editTitle.setVisibility(View.GONE);
                                    subjectSpinner.setVisibility(View.VISIBLE);
                                    ArrayAdapter subjectSpinnerAdapter = new ArrayAdapter<String>(
                                            AddFeedBackActivity.this, R.layout.spinner_item_2, arraySpinner);

                                    subjectSpinnerAdapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);
                                    subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                                            subjectSpinnerAdapter,
                                            R.layout.spinner_item_2,
                                            AddFeedBackActivity.this));

                                    subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            if (position != 0) {
                                                if (position >= 1) {

                                                    if (subjectSpinner.getItemAtPosition(position).toString() != null) {

                                                        String strSubject = subjectSpinner.getItemAtPosition(position).toString();



                                                        // Maps the picked subject label back to its key for
                                                        // the request.
                                                        for (int i = 0; i < subCategoryList.size(); i++) {
                                                            if (strSubject == subCategoryList.get(i).getValue()) {
                                                                sub_key = subCategoryList.get(i).getKey();
                                                            }
                                                        }

                                                        // Stores the label and key; validation checks
                                                        // sub_key when subject_flag is "Y".
                                                        setSubjectData(strSubject, sub_key);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                } else {
                                    // A previous sub_key may remain, but with the flag at "N"
                                    // validation and createModifyRequest use the typed title
                                    // instead.
                                    subjectSpinner.setVisibility(View.GONE);
                                    editTitle.setVisibility(View.VISIBLE);
                                    subject_flag = "N";
                                }

                            }
                        }
                        // Saves the name that validation checks; cat_id holds the id from the last
                        // match in the loop, or its old value if none matched.
                        setSpinnerData(strName, cat_id);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
////////////student work begins here/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (arrayStudentSpinner.size() > 1) {

            // Initializing an ArrayAdapter
            final ArrayAdapter<String> studentSpinnerAdapter = new ArrayAdapter<String>(
                    this, R.layout.spinner_item_1, arrayStudentSpinner);
            studentSpinnerAdapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);
            // The student spinner appears only with two or more students; otherwise the else
            // branch below hides it.
            stuSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                    studentSpinnerAdapter,
                    R.layout.spinner_item_1,
                    this));


            stuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Skips the placeholder row, as the category listener does.
                    if (position != 0) {
                        if (position >= 1) {
                            if (stuSpinner.getItemAtPosition(position).toString() != null) {

                                String stuName = stuSpinner.getItemAtPosition(position).toString();
                                // Takes the student's key as user_id, which becomes the request's
                                // user_id.
                                for (int i = 0; i < studentListData.size(); i++) {
                                    if (stuName == studentListData.get(i).getValue()) {
                                        user_id = studentListData.get(i).getKey();
                                    }
                                }
                                setStudentSpinnerData(stuName, user_id);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            stuSpinner.setVisibility(View.GONE);
            // With no students, studentName and user_id stay as onCreate cleared them.
            if (studentListData.size() > 0) {
                // With exactly one student it is chosen automatically, so the student check on
                // submit passes without any pick.
                studentName = studentListData.get(0).getValue();
                user_id = studentListData.get(0).getKey();
            }
        }
    }

    private void clickListeners() {
        // backArrowPressed sets up all three click handlers: back, attach and submit.
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAttachmentActivity();
            }
        });

        submit_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recomputed on each submit; the loop overwrites length, so only the last video in
                // the list counts.
                length = 0;
                for (int i = 0; mAttachmentPathArrayList.size() > i; i++) {
                    if (mAttachmentPathArrayList.get(i).getFileType() == 2) {
                        File file = new File(mAttachmentPathArrayList.get(i).getmOriginalUrl());
                        length = file.length();
                        // Bytes to KB by integer division; for example 2,048,000 bytes gives 2000.
                        length = length / 1024;
                        Log.e("Alex", "" + length);
                    }
                }

                // Limit of 500000 KB, about 488 MiB; a 600,000,000-byte video gives 585937 KB and
                // gets the toast instead.
                if (length < 500000) {

                    String validateTitle = editTitle.getText().toString();
                    String validateMessage = editMessage.getText().toString();

                    // Checks run in order (network, student, category, title or subject, message);
                    // only the first failing check shows its alert.
                    if (Utils.isNetworkAvailable(AddFeedBackActivity.this)) {
                        if (studentName == "" || studentName == null) {
                            Utils.showOkDialogToDismiss("Alert", "Student field can't be empty", AddFeedBackActivity.this);
                        } else {
                            if (categoryName == "" || categoryName == null) {
                                Utils.showOkDialogToDismiss("Alert", "Category field can't be empty", AddFeedBackActivity.this);
                            } else {
                                // The typed title is required only when no subject spinner is in
                                // use.
                                if ((validateTitle == null || validateTitle.equals("")) && subject_flag == "N") {
                                    Utils.showOkDialogToDismiss("Alert", "Title field can't be empty", AddFeedBackActivity.this);
                                } else {
                                    // With the subject spinner shown, a subject must be picked;
                                    // the alert still says "Title".
                                    if ((sub_key == null || sub_key.equals("")) && subject_flag == "Y") {
                                        Utils.showOkDialogToDismiss("Alert", "Title field can't be empty", AddFeedBackActivity.this);
                                    } else {
                                        if (validateMessage == null || validateMessage.equals("")) {
                                            Utils.showOkDialogToDismiss("Alert", "Message field can't be empty", AddFeedBackActivity.this);
                                        } else {
                                            // Only opens the countdown dialog here; this handler
                                            // does not call the upload itself.
                                            invokeCoundDownDialog(sch_id, validateTitle, validateMessage, cat_id, user_id);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Closes any open progress dialog before showing the offline alert.
                        Utils.dismissProgressDialog();
                        Utils.showAlertDialog(AddFeedBackActivity.this, " ", "The internet connection appears to be offline");
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please upload video less than 500 MB", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called from the subject listener once the key lookup is done.
     */
    public void setSubjectData(String subjectName, String key) {
        title_text = subjectName;
        sub_key = key;
    }

    /**
     * Called from the category listener after its lookup loop.
     */
    public void setSpinnerData(String categoryname, String categoryid) {
        categoryName = categoryname;
        cat_id = categoryid;
    }

    /**
     * Called from the student listener after the key lookup.
     */
    public void setStudentSpinnerData(String studentname, String studentid) {
        studentName = studentname;
        user_id = studentid;
    }

    /**
     * Sends the current media type and allows multiple selection; the picker's result arrives in
     * onActivityResult with ATTACHMENT_REQUEST.
     */
    private void goToAttachmentActivity() {
        Intent attachmentActivityIntent = new Intent(this,
                VirtualAttachmentOptionActivity.class);
        attachmentActivityIntent.putExtra("messagetype", mTypeOfmedia);
        attachmentActivityIntent.putExtra("multipleSelection", true);
        startActivityForResult(attachmentActivityIntent, ATTACHMENT_REQUEST);

    }

    /**
     * Runs after each list change: limits the list to one video, sets the attach button's state
     * and rebuilds the grid adapter.
     */
    private void setUpAttachRecyclerView() {
        length = 0;
        int counter = 0;
        // The button state is set again for each entry, so the last entry decides it: [image,
        // video] leaves it disabled and [video, image] leaves it enabled.
        for (int i = 0; mAttachmentPathArrayList.size() > i; i++) {
            if (mAttachmentPathArrayList.get(i).getFileType() == 2) {
                counter++;
                // only one video attachment is kept
                if (counter > 1) {
                    // A second video is removed from the list.
                    mAttachmentPathArrayList.remove(i);
                }
                mAttachmentButton.setEnabled(false);
            } else if (mAttachmentPathArrayList.get(i).getFileType() == 3) {
                // Once an image type is present, later picks ask the picker for images only.
                mTypeOfmedia = "image";
                mAttachmentButton.setEnabled(true);
            } else if (mAttachmentPathArrayList.get(i).getFileType() == 5) {
                mTypeOfmedia = "image";
                mAttachmentButton.setEnabled(true);
            } else {
                mAttachmentButton.setEnabled(true);
            }
        }
        // A new adapter over the same list object on each call, shown in a grid of four columns.
        mAttachmentAdapter = new FeedBackAttachmentAdapter(this, mAttachmentPathArrayList);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Lets the adapter report when the user empties the list, which leads to
        // OnAttachmentListEmpty.
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
    }


    @Override
    public void OnAttachmentListEmpty() {
        // Restores the wildcard type and enables the button so any file type can be attached
        // again.
        if (!mMediaType.equals("L")) {
            mTypeOfmedia = VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            return;
        }
        // The picker may return one Path or a list of them, both under the "filePath" key; a
        // single Path is checked first.
        if (requestCode == ATTACHMENT_REQUEST && data != null) {
            if (data.getParcelableExtra("filePath") != null) {
                Path filePath = data.getParcelableExtra("filePath");
                if (filePath != null) {
                    // Duplicates (as judged by contains) and anything past four entries are
                    // rejected with a toast.
                    if (!mAttachmentPathArrayList.contains(filePath) && mAttachmentPathArrayList.size() < 4) {
                        mAttachmentPathArrayList.add(filePath);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.error_image_attachment_size_4), Toast.LENGTH_SHORT).show();
                    }
                    setUpAttachRecyclerView();
                }
            } else {
                ArrayList<Path> filePathList = null;
                // List form: each path goes through the same duplicate and four-entry checks.
                if (data.getParcelableArrayListExtra("filePath") != null) {
                    filePathList = data.getParcelableArrayListExtra("filePath");
                }
                if (filePathList != null) {
                    for (Path path : filePathList) {
                        if (!mAttachmentPathArrayList.contains(path) && mAttachmentPathArrayList.size() < 4) {
                            mAttachmentPathArrayList.add(path);
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.error_image_attachment_size_4), Toast.LENGTH_SHORT).show();
                        }
                    }
                    setUpAttachRecyclerView();
                }
            }
        }
    }

    /**
     * Kept in a field so the upload callbacks and progress timer can update and dismiss it.
     */
    private void invokeCoundDownDialog(String sch_id, String title, String message, String category_id, String stuid) {
        dialog = new CountDownDialogContent(this, sch_id, title, message, category_id, stuid);
        dialog.show();
    }

    public void invokeModifyMultipartApi(String sch_id, String title, String message, String category_id, String stuid) {

        // When offline nothing starts: no timer and no request.
        if (Utils.isNetworkAvailable(this)) {

            // A one-element array so the anonymous runnable can change its own step size.
            final float[] counterI = {1f};
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {

                        // Fires every 1300 ms, adding a step that shrinks as progress grows, and
                        // stops rescheduling above 96 until the response sets 100. From 0 it takes
                        // 11 ticks of 1 to pass 10, then steps of 0.8. Between 40 and 50 no branch
                        // matches, so the 0.4 step stays.
                        if (ProgressBarStatus <= 96) {
                            ProgressBarStatus += counterI[0];
                            dialog.setProgress(Math.round(ProgressBarStatus));
                            if (ProgressBarStatus > 10 && ProgressBarStatus <= 20) {
                                counterI[0] = 0.8f;
                            } else if (ProgressBarStatus > 20 && ProgressBarStatus <= 30)
                                counterI[0] = 0.6f;
                            else if (ProgressBarStatus > 30 && ProgressBarStatus <= 40)
                                counterI[0] = 0.4f;
                            else if (ProgressBarStatus > 50 && ProgressBarStatus <= 85)
                                counterI[0] = 0.3f;
                            else if (ProgressBarStatus > 85 && ProgressBarStatus <= 96)
                                counterI[0] = 0.2f;
                            handler.postDelayed(this, 1300);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The first tick runs right away; later ticks reschedule themselves.
            handler.postDelayed(runnable, 0);


            // The request is built before the proxy, and the attachment list is passed to doModify
            // separately.
            FeedBackAddRequest request = createModifyRequest(sch_id, title, message, category_id, stuid);

            AddMultiPartServiceProxy proxy = new AddMultiPartServiceProxy(this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponse response) {
                    // Jumps to 100 and stops the timer, so it cannot post a lower value after
                    // this.
                    dialog.setProgress(100);
                    handler.removeCallbacks(runnable);
                    dialog.dismiss();
                    // Skips the success dialog if the activity is already closing.
                    if (!AddFeedBackActivity.this.isFinishing()) {
                        SuccessDialog successDialog = new SuccessDialog(AddFeedBackActivity.this);
                        successDialog.show();
                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Empties the attachment grid before the screen closes.
                                mAttachmentPathArrayList = new ArrayList<Path>();
                                setUpAttachRecyclerView();
                                finish();
                            }
                        });
                    }
                }
                @Override
                public void VirtualResponseFailure(String error) {
                    // Lets the user submit again; no error message is shown from here.
                    submit_view.setEnabled(true);
                    handler.removeCallbacks(runnable);
                    dialog.dismiss();
                }
            });

            // Gets the live attachment list and the countdown dialog along with the request.
            proxy.doModify(request, mAttachmentPathArrayList, this,dialog);
        }

    }

    /**
     * Sets the fixed code values and the user's choices on a FeedBackAddRequest.
     */
    private FeedBackAddRequest createModifyRequest(String sch_id, String title, String message, String category_id, String stuid) {

        FeedBackAddRequest request = new FeedBackAddRequest();
        request.setApi_name("addNewPostApi_v1");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(sch_id);
        request.setApp_flag("P");
        request.setUser_id(stuid);
        request.setCat_id(category_id);//category id
        request.setMsg(message);
        request.setPost_src("M");
        request.setUsr_typ("P");
        request.setSub_flag(subject_flag);

        // Flag "Y" sends the chosen subject's key as subject; flag "N" sends the typed title. For
        // example, subject key "S1" with a title "Bus" gives "S1" when the flag is "Y".
        if (subject_flag == "Y") {
            request.setSubject(sub_key);
        } else
            request.setSubject(title);

        return request;
    }
}
