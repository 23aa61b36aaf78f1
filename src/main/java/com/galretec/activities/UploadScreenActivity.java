/*
 * Collects up to maxFileCount picked files, shows them in a four-column grid and posts them with
 * the typed message through AddMultiPartServiceProxy. onCreate reads the extras, derives the cap
 * from cnt, wires the back, attach and submit buttons and draws the empty grid. Each pick result
 * is merged into mAttachmentPathArrayList, skipping paths without an original url, paths already
 * listed and any beyond the cap, and the grid is then rebuilt. submitAssignment splits the list
 * into videos and other files for the proxy, which answers through VirtualResponseSuccess or
 * VirtualResponseFailure; both close the dialog and enable submit again.
 */
package com.galretec.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.adapter.AttachmentAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.interfaces.OnAttachementListEmptyListener;
import com.galretec.model.Path;
import com.galretec.model.Uploadattched.AddMultiPartServiceProxy;
import com.galretec.model.Uploadattched.BaseResponseUpload;
import com.galretec.model.Uploadattched.UploadAttched;
import com.galretec.model.Uploadattched.VirtualResponseListener;
import com.galretec.utils.SuccessDialog;
import com.galretec.utils.Utils;

import java.util.ArrayList;

/**
 * Submits an assignment: the parent picks files through VirtualAttachmentOptionActivity, sees
 * them as thumbnails (AttachmentAdapter), and sends them with an optional message as the
 * multipart submitAssignment_v2 request. Extras: stu_id, school_id, refid, assign_id and cnt (the
 * most files one submission may hold, the assignment list's sfile_cnt).
 */
public class UploadScreenActivity extends AppCompatActivity implements OnAttachementListEmptyListener, VirtualResponseListener {

    /**
     * Request code matched in onActivityResult so results from other launches are ignored.
     */
    private static final int ATTACHMENT_REQUEST = 2;
    /**
     * Sent as messagetype when video is allowed; otherwise the picker is asked for images only.
     */
    private static final String VIDEO_IMAGE = "*/*";
    /**
     * Used when cnt is missing or not a positive number; the same cap as a feedback post.
     */
    private static final int DEFAULT_MAX_FILES = 4;

    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    private RecyclerView mAttachmentRecyclerView;
    private TextView mEmptyTextView;
    private EditText mMessageEditText;
    private Button mAttachButton, mSubmitButton;
    private AttachmentAdapter mAttachmentAdapter;
    private AddMultiPartServiceProxy mProxy;
    /**
     * The one list of attached files: the adapter is built over it, setUiViews reads its size, and
     * submitAssignment splits it.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    private String stuId, schoolId, refId, assignId;
    private int maxFileCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_screen);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        stuId = extras.getString("stu_id");
        schoolId = extras.getString("school_id");
        refId = extras.getString("refid");
        assignId = extras.getString("assign_id");
        String cnt = extras.getString("cnt");
        // cnt must be all digits and above zero: "3" gives 3, while null, "", "0" or "-2" give 4.
        // A digit run too long for an int makes parseInt throw.
        maxFileCount = (cnt != null && cnt.matches("\\d+") && Integer.parseInt(cnt) > 0)
                ? Integer.parseInt(cnt) : DEFAULT_MAX_FILES;
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mAttachmentRecyclerView = (RecyclerView) findViewById(R.id.upload_attachment_RecyclerView);
        mEmptyTextView = (TextView) findViewById(R.id.upload_empty_TextView);
        mMessageEditText = (EditText) findViewById(R.id.upload_message_EditText);
        mAttachButton = (Button) findViewById(R.id.upload_attach_Button);
        mSubmitButton = (Button) findViewById(R.id.upload_submit_Button);

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAttachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAttachmentActivity();
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAssignment();
            }
        });
        setUpAttachRecyclerView();
    }

    /**
     * Video may be picked only when the assignment list allowed it (DataStorage gar_video "1").
     */
    private void goToAttachmentActivity() {
        Intent intent = new Intent(this, VirtualAttachmentOptionActivity.class);
        intent.putExtra("messagetype", "1".equals(DataStorage.getInstance().getGar_Video()) ? VIDEO_IMAGE : "image");
        // MULTIPLE_SELECTION lets the picker return several files, which onActivityResult reads
        // back as a list.
        intent.putExtra(VirtualAttachmentOptionActivity.MULTIPLE_SELECTION, true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results leave the list untouched.
        if (requestCode != ATTACHMENT_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Path> picked = new ArrayList<>();
        // The picker may return one Path or a list under the same FILEPATH key; the single form is
        // tried first and the list only when it is absent.
        Path single = data.getParcelableExtra(VirtualAttachmentOptionActivity.FILEPATH);
        if (single != null) {
            picked.add(single);
        } else if (data.getParcelableArrayListExtra(VirtualAttachmentOptionActivity.FILEPATH) != null) {
            ArrayList<Path> list = data.getParcelableArrayListExtra(VirtualAttachmentOptionActivity.FILEPATH);
            picked.addAll(list);
        }
        for (Path path : picked) {
            // Paths without an original url are dropped, and duplicates are judged by contains, so
            // by Path's equals.
            if (path.getmOriginalUrl() == null || mAttachmentPathArrayList.contains(path)) {
                continue;
            }
            // Checked before each add, so with a cap of 4 and 3 attached, picking 3 more adds one,
            // shows the toast at the second and drops the rest.
            if (mAttachmentPathArrayList.size() >= maxFileCount) {
                Toast.makeText(this, "You can attach at most " + maxFileCount + " files", Toast.LENGTH_SHORT).show();
                break;
            }
            mAttachmentPathArrayList.add(path);
        }
        // The adapter is rebuilt over the same list rather than notified, and setUiViews runs at
        // the end of the rebuild.
        setUpAttachRecyclerView();
    }

    private void setUpAttachRecyclerView() {
        mAttachmentAdapter = new AttachmentAdapter(this, mAttachmentPathArrayList);
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
        mAttachmentRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        // -1 marks a rebuild rather than a removal; setUiViews does not use the position.
        setUiViews(-1);
    }

    /**
     * Called by AttachmentAdapter after it removed the attachment at position (-1 after a
     * rebuild): updates the empty text and the attach button for the files now listed.
     */
    public void setUiViews(int position) {
        mEmptyTextView.setVisibility(mAttachmentPathArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        // Attaching stays enabled only while fewer than maxFileCount files are listed; at 4 of 4
        // it is disabled until one is removed.
        mAttachButton.setEnabled(mAttachmentPathArrayList.size() < maxFileCount);
    }

    @Override
    public void OnAttachmentListEmpty() {
        // An empty list is below any cap of at least 1, so enabling attach matches what setUiViews
        // would set.
        mEmptyTextView.setVisibility(View.VISIBLE);
        mAttachButton.setEnabled(true);
    }

    private void submitAssignment() {
        // A message alone is not enough: at least one file is required.
        if (mAttachmentPathArrayList.isEmpty()) {
            Toast.makeText(this, "Please attach a file", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showAlertDialog(this, "", getResources().getString(R.string.network_error_message));
            return;
        }
        ArrayList<Path> files = new ArrayList<>();
        ArrayList<Path> videos = new ArrayList<>();
        for (Path path : mAttachmentPathArrayList) {
            // Videos go to the proxy in their own list; every other file type, images included,
            // goes into files.
            if (path.getFileType() == Path.FILE_TYPE_VIDEO) {
                videos.add(path);
            } else {
                files.add(path);
            }
        }
        // Submit stays disabled until one of the two callbacks enables it again, so a second tap
        // cannot start another send while one runs.
        mSubmitButton.setEnabled(false);
        Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
        mProxy = new AddMultiPartServiceProxy(this, this);
        mProxy.doModify(createUploadRequest(), files, videos);
    }

    private UploadAttched createUploadRequest() {
        UploadAttched request = new UploadAttched();
        request.setApi_name("submitAssignment_v2");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(schoolId);
        request.setApp_flag("P");
        request.setPost_src("M");
        request.setUsr_typ("P");
        // The message may be empty; it is sent as typed.
        request.setMsg(mMessageEditText.getText().toString());
        request.setStu_id(stuId);
        request.setRefid(refId);
        request.setAssign_id(assignId);
        return request;
    }

    @Override
    public void VirtualResponseSuccess(BaseResponseUpload object) {
        Utils.dismissProgressDialog();
        mSubmitButton.setEnabled(true);
        // Only res_stat S counts as success. The success dialog closes this screen when dismissed,
        // and it is skipped if the activity is already finishing.
        if ("S".equals(object.getResStat())) {
            if (!isFinishing()) {
                SuccessDialog successDialog = new SuccessDialog(this);
                successDialog.show();
                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        } else {
            // Any other status shows res_data as the message, or the unknown error text when
            // res_data is null.
            Utils.showAlertDialog(this, getResources().getString(R.string.error),
                    object.getRes_data() != null ? object.getRes_data() : getResources().getString(R.string.unknown_error));
        }
    }

    @Override
    public void VirtualResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        mSubmitButton.setEnabled(true);
        Utils.showAlertDialog(this, getResources().getString(R.string.error), errorMessage);
    }

    @Override
    protected void onDestroy() {
        // mProxy is set only once submit has been tapped, hence the null check.
        if (mProxy != null) {
            mProxy.finish();
        }
        super.onDestroy();
    }
}
