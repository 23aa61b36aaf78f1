/*
 * Shows a lounge message's images in a swipeable full-screen pager with like and comment counts,
 * lets the user toggle the like through a network call, and, when the "save_device" preference is
 * on, writes each viewed image to external storage. onCreate reads the message and start position
 * from the Intent, binds views, fills the counts and builds the pager; each selected page starts a
 * Picasso load whose bitmap goes to saveFile. Saving and the adapter's showImage callback both
 * pass through the WRITE_EXTERNAL_STORAGE check, and the pending bitmap, URL, view and file are
 * kept in fields so a later permission result or a return from settings can finish the work.
 * EventBus overlay events slide the close bar and bottom bar in or out, and onPause hands the
 * message to LoungeDataStorage when its like status changed.
 */
package com.galretec.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.Events.ToggleTextOverlayEvent;
import com.galretec.R;
import com.galretec.adapter.LoungeImagePagerAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.LoungeDataStorage;
import com.galretec.model.lounge.LoungeMessageList;
import com.galretec.model.lounge.MediaContent;
import com.galretec.model.postlike.LikeRequest;
import com.galretec.model.postlike.LikeRequestData;
import com.galretec.model.postlike.LikeResponse;
import com.galretec.model.postlike.LikeResponseListener;
import com.galretec.model.postlike.LikeServiceProxy;
import com.galretec.utils.LoungeImageViewPager;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements LikeResponseListener so LikeServiceProxy reports like results back here, and
 * ShowImageFile so the pager adapter routes image display through this activity's permission
 * check.
 */
public class NewLoungeImageActivity extends FragmentActivity implements LikeResponseListener, LoungeImagePagerAdapter.ShowImageFile {

    /**
     * Intent extra holding the parcelable LoungeMessageList; it is required, since init and
     * setUpViews dereference the message without a null check.
     */
    public static final String KEY_MESSAGE = "lounge_message";
    /**
     * Intent extra with the index of the first image to show in the message's media list; defaults
     * to 0.
     */
    public static final String KEY_IMAGE_POSITION = "image_position";

    /**
     * Request code for the storage permission, passed by both saveFile and showImage and matched
     * in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST = 1;

    private ImageView mLikeImageView;
    private ImageView mCommentImageView;
    private ImageView mShareImageView;

    private LinearLayout mCommentLinearLayout;
    private LinearLayout mLikeLinearLayout;
    private LinearLayout mBottomOverLayRelativeLayout;
    private RelativeLayout mCloseRelativeLayout;
    private FrameLayout mRootFrameLayout;
    private TextView mLikeCountTextView;
    private TextView mCommentCountTextView;
    private TextView mLikeLabelTextView;
    private TextView mCommentLabelTextView;
    private ImageView mCloseImageView;
    private LoungeImagePagerAdapter mDetailedImageAdapter;
    /**
     * One URL per MediaContent in the message's order, so a pager position indexes both this list
     * and the media list.
     */
    private ArrayList<String> mImagesPathList;

    private LoungeImageViewPager mImageViewPager;
    private int mPosition;
    private LoungeMessageList mMessage;
    private SharedPreferences mSharedPref;
    /**
     * Starts true in init and is flipped by ToggleTextOverlayEvent; it decides whether the
     * overlays slide in or out.
     */
    private boolean mIsTextOverlayVisible;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Mirrors the persisted "storagePermission" flag, set once the system prompt has been shown;
     * together with a missing rationale it is read as "never ask again" and leads to the settings
     * snackbar instead of another prompt.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    /**
     * Read from the "save_device" preference; while false, loaded bitmaps are never written to
     * storage.
     */
    private boolean mSaveInDevice;
    /**
     * True while a permission prompt or snackbar is outstanding, so repeated saveFile calls from
     * page swipes don't stack new requests; cleared on the permission result and on return from
     * settings.
     */
    private boolean mStoragePermissionRequest;
    /**
     * Like status at the time the screen opened; onPause compares it with the current status to
     * detect a change.
     */
    private String mLikeStatusInit;
    /**
     * Last bitmap and URL handed to saveFile, kept so the save can be replayed after the
     * permission is granted.
     */
    private Bitmap mSaveImageBitmap;
    private String mFileName;
    /**
     * Set when the snackbar action opens app settings; onResume uses it to retry the pending work
     * once.
     */
    private boolean mIsReturnedFromSettings;
    /**
     * Pending showImage request; mReadPermission true means the permission flow was started by
     * showImage rather than saveFile, which selects the action resumed after a grant.
     */
    private ImageView mImageImageView;
    private File mImageFile;
    private boolean mReadPermission;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a purely local
     * target could be collected before onBitmapLoaded runs; each saveImage call replaces it.
     */
    private Target mImageTarget;

    public NewLoungeImageActivity() {
        mImagesPathList = new ArrayList<String>();
        mLikeStatusInit = "N";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init loads mMessage before setUpViews reads it, initViews binds views
        // before they are filled, and getImagePath fills mImagesPathList before setUpViewPager
        // indexes it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lounge_image);
        init();
        initViews();
        initSharedPreferences();
        setUpViews();
        setOnClickListeners();
        getImagePath();
        setUpViewPager();
    }

    private void initSharedPreferences() {
        // Same "parent_app" preferences file that init reads; the editor is kept to persist the
        // storage prompt flag later.
        SharedPreferences lSharedPreferences = getSharedPreferences("parent_app", MODE_PRIVATE);
        mSharedPreferenceEditor = lSharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = lSharedPreferences.getBoolean("storagePermission", false);
    }

    private void init() {
        // A missing extra gives null here and the following calls on mMessage throw.
        mMessage = (LoungeMessageList) getIntent().getParcelableExtra(KEY_MESSAGE);
        mPosition = getIntent().getIntExtra(KEY_IMAGE_POSITION, 0);
        mSharedPref = getSharedPreferences("parent_app", MODE_PRIVATE);
        mIsTextOverlayVisible = true;
        mSaveInDevice = mSharedPref.getBoolean("save_device", false);
        // Snapshot of the opening like status; the constructor's "N" is only used until this line
        // runs.
        mLikeStatusInit = mMessage.getLikeStat();
    }

    private void initViews() {
        mImageViewPager = (LoungeImageViewPager) findViewById(R.id.actNbImage_ViewPager);
        mLikeImageView = (ImageView) findViewById(R.id.msgLike_ImageView);
        mCommentImageView = (ImageView) findViewById(R.id.msgComment_ImageView);
        mShareImageView = (ImageView) findViewById(R.id.msgShare_ImageView);
        mLikeCountTextView = (TextView) findViewById(R.id.msgLikeCount_TextView);
        mCommentCountTextView = (TextView) findViewById(R.id.msgCommentCount_TextView);
        mLikeLabelTextView = (TextView) findViewById(R.id.msgLikeLabel_TextView);
        mCommentLabelTextView = (TextView) findViewById(R.id.msgCommentsLabel_TextView);
        mCloseImageView = (ImageView) findViewById(R.id.actNbImage_close_ImageView);
        mCommentLinearLayout = (LinearLayout) findViewById(R.id.act_nb_image_Comment_LinearLayout);
        mLikeLinearLayout = (LinearLayout) findViewById(R.id.act_nb_image_Like_LinearLayout);
        mCloseRelativeLayout = (RelativeLayout) findViewById(R.id.actNbImage_close_RelativeLayout);
        mBottomOverLayRelativeLayout = (LinearLayout) findViewById(R.id.actNbImage_bottomOverlay_LinearLayout);
        mRootFrameLayout = (FrameLayout) findViewById(R.id.actNbImage_fragment_FrameLayout);
    }

    private void setUpViews() {
        // Icons set here are set again by setLikeAndComment; the comment count must parse as an
        // int or Integer.parseInt throws NumberFormatException.
        if (mMessage.getLikeStat().equals("Y")) {
                mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        }
        if (Integer.parseInt(mMessage.getComCnt()) > 0) {
                mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment_active);
        } else {
                mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment);
        }
        setLikeAndComment();
    }

    private void setLikeAndComment() {

        // Counts arrive as strings and must be integers; 1 to 9 are zero-padded, e.g. 7 shows
        // "07", while 0 shows "0" and 12 shows "12".
        int likeCount = Integer.valueOf(mMessage.getLikeCnt());
        int commentCount = Integer.valueOf(mMessage.getComCnt());

        if (likeCount > 0 && likeCount < 10)
            mLikeCountTextView.setText(String.format("%02d", likeCount));
        else
            mLikeCountTextView.setText(String.valueOf(likeCount));

        if (mMessage.getLikeStat().equals("Y"))
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        else
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like);

        // A null share status is treated the same as any value other than "Y" and shows the
        // disabled share icon.
        if (mMessage.getShareStatus() != null && mMessage.getShareStatus().equals("Y"))
            mShareImageView.setImageResource(R.mipmap.ic_share_enabled);
        else
            mShareImageView.setImageResource(R.mipmap.ic_image_share_disabled);

        if (commentCount > 0 && commentCount < 10)
            mCommentCountTextView.setText(String.format("%02d", commentCount));
        else
            mCommentCountTextView.setText(String.valueOf(commentCount));

        if (commentCount > 0)
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment_active);
        else
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment);

        //singular labels for a single like or comment
        if (mMessage.getLikeCnt().equals("1")) {
            mLikeLabelTextView.setText(getResources().getString(R.string.like));
        }

        if (mMessage.getComCnt().equals("1")) {
            mCommentLabelTextView.setText(getResources().getString(R.string.comment));
        }
    }

    private void setOnClickListeners() {

        // Closing just finishes the activity; onPause still runs and publishes a changed like
        // status.
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLikeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like button stays disabled until LikeServiceProxy calls back, and both
                // callbacks re-enable it, so at most one like request is in flight from this
                // button.
                if (Utils.isNetworkAvailable(NewLoungeImageActivity.this)) {
                    invokeLikeApi();
                    mLikeImageView.setEnabled(false);
                } else {
                    Toast.makeText(NewLoungeImageActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Responsible to add the fragment into activity
     *
     * @param fragment fragment which will be added to activity
     */
    private void addFragment(Fragment fragment) {
        // The isAdded check keeps the same fragment from being added twice; addToBackStack lets
        // back remove it before closing the activity.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.actNbImage_fragment_FrameLayout, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * Responsible to prepare List of images from {@link MediaContent} so that to pass it to the ViewPager for swiping
     */
    private void getImagePath() {
        // A null media list throws here; an empty one leaves the list empty, and setUpViewPager
        // then fails when it reads mImagesPathList.get(mPosition).
        for (MediaContent mdContent : mMessage.getMediaCont())
            mImagesPathList.add(mdContent.getMUrl());
    }

    private void setUpViewPager() {
        // The adapter receives this activity as its ShowImageFile callback, so its image display
        // goes through showImage and the permission check.
        mDetailedImageAdapter = new LoungeImagePagerAdapter(this, mImagesPathList);
        mImageViewPager.setAdapter(mDetailedImageAdapter);
        mDetailedImageAdapter.setShowImageFile(this);
        mImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page the user lands on starts its own load-and-maybe-save.
                saveImage(mImagesPathList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // mPosition must be a valid index into mImagesPathList or the get on the next line throws
        // IndexOutOfBoundsException.
        mImageViewPager.setCurrentItem(mPosition);
        // Loads the starting image directly rather than relying on onPageSelected, so the first
        // page is handled whether or not a page-change callback fires.
        saveImage(mImagesPathList.get(mPosition));

        // Swiping up on an image closes the screen through the slide-out animation.
        mDetailedImageAdapter.setSwipeListener(new LoungeImagePagerAdapter.ImageSwipeUpListener() {
            @Override
            public void onSwipeUp() {
                slideAndCloseImage();
            }
        });
    }

    private void slideAndCloseImage() {
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        // setFillAfter keeps the frame at its slid-out position after the 600 ms run, so it does
        // not snap back into view before finish takes effect.
        slideAnim.setDuration(600);
        findViewById(R.id.actNbImage_fragment_FrameLayout).startAnimation(slideAnim);
        slideAnim.setFillAfter(true);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Passing 0, 0 suppresses the default exit transition, since the slide already
                // moved the content away.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Loads url with Picasso and saves the bitmap only when it is non-null,
     * Utils.isSavedInDrive(url) returns null and the "save_device" preference is on; failed loads
     * are ignored.
     */
    private void saveImage(final String url) {
        mImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null && Utils.isSavedInDrive(url) == null && mSaveInDevice)
                    saveFile(bitmap, url);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        Picasso.with(this).load(url).into(mImageTarget);
    }

    /**
     * Responsible to invoke like api call
     */
    private void invokeLikeApi() {
        //create base request
        Utils.createBaseRequest("postNblike",
                mSharedPref.getString("inst_key", ""),
                mSharedPref.getString("accessToken", ""),
                "ADGR1554");

        // Builds the like request from the message id, an empty data id, the installation key and
        // the "school_id" Intent extra; nothing is returned here, the result comes back through
        // likeResponseSuccess or likeResponseFailure.
        LikeRequest like = new LikeRequest();
        LikeRequestData data = new LikeRequestData();
        data.setMsg_id(mMessage.getMsgId());
        data.setMsg_data_id("");
        like.setApi_name("postNblike");
        like.setApp_key("YOUR_APP_KEY");
        like.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        like.setSch_id(getIntent().getStringExtra("school_id"));
        like.setMsg_id(data.getMsg_id());
        like.setMsg_data_id(data.getMsg_data_id());

        // This activity is passed both as the context and as the LikeResponseListener.
        LikeServiceProxy lLikeServiceProxy = new LikeServiceProxy(this,this);
        lLikeServiceProxy.doLike(like);
    }

    @Override
    public void likeResponseSuccess(LikeResponse response) {
        mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        // Toggles the local status: "N" in any case becomes "Y", every other value becomes "N";
        // setLikeAndComment then redraws the icon from the new status, replacing the active icon
        // set just above.
        if (mMessage.getLikeStat().equalsIgnoreCase("N")) {
            mMessage.setLikeStat("Y");
        } else {
            mMessage.setLikeStat("N");
        }
        // The reply carries the message's like count after the toggle.
        mMessage.setLikeCnt(response.getRes_data().getLike_cnt());
        setLikeAndComment();
        mLikeImageView.setEnabled(true);
    }

    @Override
    public void likeResponseFailure(String msg) {
        // Shows the server's message in an error dialog and re-enables the like button so the user
        // can try again.
        Utils.showAlertDialog(this, getResources().getString(R.string.error), msg);
        mLikeImageView.setEnabled(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only a changed status is published; liking and then unliking again restores the opening
        // status, so nothing is handed to LoungeDataStorage even if the count changed.
        if (!mLikeStatusInit.equals(mMessage.getLikeStat())) {
            LoungeDataStorage.getInstance().setShouldUpdateMessageFlag(true);
            LoungeDataStorage.getInstance().setUpdatedMessage(mMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any alert or progress dialog Utils may still show, so none outlives this
        // activity.
        Utils.dismissAlertDialog();
        if (Utils.isProgressDialogShowing())
            Utils.dismissProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so overlay events are delivered only while the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ToggleTextOverlayEvent toggleEvent) {
        // A hide event hides visible overlays and is ignored when they are already hidden; any
        // other event flips the state, e.g. visible → hidden → visible for two such events.
        if (toggleEvent.hideOverlayFlag && mIsTextOverlayVisible) {
            mIsTextOverlayVisible = false;
        } else {
            if (toggleEvent.hideOverlayFlag) {
                return;
            } else {
                mIsTextOverlayVisible = !mIsTextOverlayVisible;
            }
        }
        if (mIsTextOverlayVisible) {
            slideInTop();
            slideInBottom();
        } else {
            slideOutTop();
            slideOutBottom();
        }
    }

    /**
     * The close bar becomes VISIBLE only when its slide-in ends.
     */
    private void slideInTop() {
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mCloseRelativeLayout.startAnimation(slideAnim);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCloseRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Unlike the top bar, the bottom bar is made VISIBLE at the start of its slide-in so it is
     * seen while it moves.
     */
    private void slideInBottom() {
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mBottomOverLayRelativeLayout.startAnimation(slideAnim);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBottomOverLayRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the close bar's layout space, so the pager does not reflow
     * when it hides.
     */
    private void slideOutTop() {
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mCloseRelativeLayout.startAnimation(slideAnim);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCloseRelativeLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The bottom bar is set INVISIBLE as soon as its slide-out starts.
     */
    private void slideOutBottom() {
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mBottomOverLayRelativeLayout.startAnimation(slideAnim);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBottomOverLayRelativeLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stores the bitmap and URL first so a pending permission request can replay this call; the
     * file is written only when the permission is already granted.
     */
    public void saveFile(Bitmap bmp, String url) {

        mSaveImageBitmap = bmp;
        mFileName = url;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            File appCacheFolder;
            String APP_FOLDER_NAME = File.separator + "parent_app";

            // Files go to a "parent_app" folder at the root of external storage; if it is missing
            // and cannot be created the save is dropped.
            appCacheFolder = new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);
            if (!appCacheFolder.exists()) {
                if (!appCacheFolder.mkdirs()) {
                    return;
                }
            }

            if (url != null) {
                // The file name is the URL's last path segment: for "a/b/pic.jpg", name is
                // "a/b/pic" then "pic", tail is ".jpg", giving parent_app/pic.jpg; a URL with no
                // "." makes lastIndexOf return -1 and substring throw.
                int lastInd = url.lastIndexOf(".");
                String name = url.substring(0, lastInd);
                if (name.contains("/")) {
                    int index = name.lastIndexOf("/");
                    if (index >= 0)
                        name = name.substring(index + 1);
                }
                String tail = url.substring(lastInd);
                File imgPath = new File(appCacheFolder.getAbsolutePath() + "/" + name + tail);

                // An existing file is left alone, so each image name is written at most once and
                // the same name from another URL is skipped.
                if (!imgPath.exists()) {
                    try {
                        if (imgPath.createNewFile()) {
                            FileOutputStream ostream = new FileOutputStream(imgPath);
                            String lImageExtension = Utils.getExtensionFromString(imgPath.getAbsolutePath());
                            if (lImageExtension != null) {
                                // The encoder follows the file's extension, jpg or png in any
                                // case, always at quality 100.
                                if (lImageExtension.equalsIgnoreCase("jpg")) {
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                } else if (lImageExtension.equalsIgnoreCase("png")) {
                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                                }

                            }
                            ostream.flush();
                            ostream.close();
                            // Tells the media scanner about the new file so gallery apps list it;
                            // from KitKat a scan-file intent is used, otherwise
                            // ACTION_MEDIA_MOUNTED with the file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(imgPath);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(imgPath)));
                            }
                        }
                    } catch (FileNotFoundException fileNotFoundException) {
                        // Write failures are only logged; the user is not told and the empty or
                        // partial file may remain.
                        Log.d("file output stream", "failed ****");
                    } catch (IOException e) {
                        Log.d("IOEXCEPTION E", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Responsible to check whether the storage runtime permission is granted, requesting it if not.
     *
     * @param fromFragment request code used when asking for the permission.
     * @return true if the permission is granted.
     */
    public boolean isStoragePermissionGranted(int fromFragment) {
        // Below Android M the permission is granted at install, so the method returns true. On M
        // and above it returns false until granted and at most once per outstanding request: the
        // first refusal path prompts and persists the flag, a later refusal with a rationale
        // prompts again, and a refusal with no rationale after the flag is set shows the settings
        // snackbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else {
                if (!mStoragePermissionRequest) {
                    Log.v(this.getClass().getName(), "Permission is revoked");
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && mIsNeverAskAgainClickedForStorage)
                        showSnackBar(getString(R.string.storage));
                    else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fromFragment);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    }
                    mStoragePermissionRequest = true;
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Clears the outstanding-request flag, then on a grant resumes whichever action is
        // pending. A denial with a rationale shows the warning dialog, while a denial without one
        // ends the screen only for the showImage path; an empty result array matches neither
        // branch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_REQUEST:
                mStoragePermissionRequest = false;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mReadPermission)
                        saveFile(mSaveImageBitmap, mFileName);
                    else {
                        if (mDetailedImageAdapter != null)
                            mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                        mReadPermission = false;
                    }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionDeialDialog();
                        } else {
                            if (mReadPermission) {
                                mReadPermission = false;
                                finish();
                            }
                        }
                    }
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs its logic only after the settings screen was opened from the snackbar, and rechecks
        // the permission itself because no permission callback arrives in that case.
        super.onResume();
        if (mIsReturnedFromSettings) {
            mStoragePermissionRequest = false;
            // A pending save takes precedence: once any bitmap has been stored, this branch runs
            // and the showImage branch is not reached.
            if (mSaveImageBitmap != null && mFileName != null) { //ie. it is image file so save the file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!mReadPermission
                                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        saveFile(mSaveImageBitmap, mFileName);
                }
            } else {
                // For the showImage path the image is shown if the permission is now granted,
                // otherwise the screen closes; either way the request is cleared.
                if (mReadPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mDetailedImageAdapter != null
                                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                        } else
                            finish();
                    }
                    mReadPermission = false;
                }
            }
            mIsReturnedFromSettings = false;
        }
    }

    private void showSnackBar(String permission) {
        Snackbar snackbar = Snackbar
                .make(mRootFrameLayout, permission + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page; mIsReturnedFromSettings lets onResume
                // retry when the user comes back.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri
                        .fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
                mIsReturnedFromSettings = true;
            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the action text gets the action-bar colour, using the
            // theme-aware getColor overload.
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }
        snackbar.show();
    }

    private void showPermissionDeialDialog() {
        // Shown after a denial that still allows a rationale: the back button asks for the
        // permission again, the ok button closes the screen.
        new AlertDialog.Builder(NewLoungeImageActivity.this)
                .setTitle(R.string.Warning)
                .setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps,
                            new DialogInterface.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(
                                            DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                STORAGE_REQUEST);
                                    }
                                }
                            }
                )
                .setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showImage(ImageView imageView, File file) {
        mReadPermission = true;
        mImageImageView = imageView;
        mImageFile = file;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            if (mDetailedImageAdapter != null)
                mDetailedImageAdapter.showImage(imageView, file);
        }
    }
}
