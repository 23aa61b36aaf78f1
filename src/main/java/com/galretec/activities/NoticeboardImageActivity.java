/*
 * Shows a noticeboard message's images full screen in a swipeable pager, with like, comment and
 * share indicators overlaid, and can save each viewed image to external storage. onCreate reads
 * the message and start position from the intent, fills the overlay, collects the media URLs and
 * builds the pager; each selected page is loaded with Picasso and may then be written by saveFile.
 * Both saving and the adapter's image display go through isStoragePermissionGranted, and the
 * pending bitmap, URL, view and file are kept in fields so onRequestPermissionsResult, or onResume
 * after the settings screen, can finish the deferred work, with mReadPermission choosing which
 * one. Likes go through LikeServiceProxy, whose callbacks update the message; onPause hands a
 * changed message to DataStorage, and ToggleTextOverlayEvent slides the overlays in and out.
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
import com.galretec.adapter.NoticeboardImagePagerAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.LikeFragment;
import com.galretec.helpers.DataStorage;
import com.galretec.model.noticeboard.MediaContent;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.model.postlike.LikeRequest;
import com.galretec.model.postlike.LikeRequestData;
import com.galretec.model.postlike.LikeResponse;
import com.galretec.model.postlike.LikeResponseListener;
import com.galretec.model.postlike.LikeServiceProxy;
import com.galretec.utils.NoticeboardImageViewPager;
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
 * Implements LikeResponseListener so the like service can report back here, and ShowImageFile so
 * the pager adapter asks this activity, which owns the permission flow, before it displays an
 * image file.
 */
public class NoticeboardImageActivity extends FragmentActivity implements LikeResponseListener, NoticeboardImagePagerAdapter.ShowImageFile {
    /**
     * Intent extra keys: the parcelable message is required, because init dereferences it at once;
     * a missing image position defaults to page 0.
     */
    public static final String KEY_MESSAGE = "noticeboard_message";
    public static final String KEY_IMAGE_POSITION = "image_position";

    private NoticeBoardMessageList mMessage;
    private int mPosition;

    private NoticeboardImageViewPager mImageViewPager;
    private ImageView mLikeImageView;
    private ImageView mCommentImageView;
    private ImageView mShareImageView;
    private TextView mLikeCountTextView;
    private TextView mCommentCountTextView;
    private TextView mLikeLabelTextView;
    private TextView mCommentLabelTextView;
    private ImageView mCloseImageView;

    private LinearLayout mCommentLinearLayout;
    private LinearLayout mLikeLinearLayout;

    private SharedPreferences mSharedPref;
    private boolean mIsTextOverlayVisible;

    private RelativeLayout mCloseRelativeLayout;
    private LinearLayout mBottomOverLayRelativeLayout;

    /**
     * Snapshot of the like status when the screen opened, compared in onPause to decide whether
     * the message changed; init overwrites the "N" default.
     */
    private String mLikeStatusInit = "N";
    /**
     * Read once in init from the "save_device" preference, defaulting to false, so a preference
     * change made while this screen is open has no effect here.
     */
    private boolean mSaveInDevice;

    /**
     * One request code for both the save-image and show-image permission requests; mReadPermission
     * tells them apart when the result arrives.
     */
    private static final int STORAGE_REQUEST = 1;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and an unreferenced
     * target could be collected before the bitmap arrives.
     */
    private Target mImageTarget;
    private String mFileName;
    /**
     * Last bitmap and URL passed to saveFile, kept so the save can be retried after permission is
     * granted or the user returns from settings.
     */
    private Bitmap mSaveImageBitmap;
    /**
     * Set once a prompt or snackbar has been shown, so further calls return false without
     * prompting again until a granted result clears it.
     */
    private boolean mStoragePermissionRequest;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Persisted as "storagePermission"; true once a request has been made, which lets
     * isStoragePermissionGranted tell "never asked" from "don't ask again", since the rationale
     * check is false in both cases.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    private boolean mIsReturnedFromSettings;
    private ImageView mImageImageView;
    private File mImageFile;
    /**
     * True while a show-image request from the adapter is waiting on permission; false means any
     * pending work is a save.
     */
    private boolean mReadPermission;
    private NoticeboardImagePagerAdapter mDetailedImageAdapter;
    private FrameLayout mRootFrameLayout;

    /**
     * URLs in the same order as the message's media items, so a pager position indexes straight
     * into this list.
     */
    private ArrayList<String> mImagesPathList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noticeboard_image);
        // Order matters: init loads mMessage, which setUpViews and getImagePath read; initViews
        // must precede any view access; the preference editor is ready before the first page can
        // reach the permission check; and the list is filled before setUpViewPager passes it to
        // the adapter.
        init();
        initViews();
        initSharedPreferences();
        setUpViews();
        setOnClickListeners();
        getImagePath();
        setUpViewPager();
    }


    private void initSharedPreferences() {
        SharedPreferences mPref = getSharedPreferences("parent_app", MODE_PRIVATE);
        mSharedPreferenceEditor = mPref.edit();
        // Defaults to false on first run, meaning no storage request has been made yet.
        mIsNeverAskAgainClickedForStorage = mPref.getBoolean("storagePermission", false);
    }

    private void init() {
        mMessage = getIntent().getParcelableExtra(KEY_MESSAGE);
        mPosition = getIntent().getIntExtra(KEY_IMAGE_POSITION, 0);
        mSharedPref = getSharedPreferences("parent_app", MODE_PRIVATE);
        mIsTextOverlayVisible = true;
        mSaveInDevice = mSharedPref.getBoolean("save_device", false);
        // Taken before any like call so onPause can compare against the status at open.
        mLikeStatusInit = mMessage.getLikeStat();
    }

    private void initViews() {
        mImageViewPager = (NoticeboardImageViewPager) findViewById(R.id.actNbImage_ViewPager);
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
        if (mMessage.getLikeStat().equals("Y")) {
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        }
        // Counts arrive as strings; a non-numeric comment count makes Integer.parseInt throw
        // NumberFormatException here and in setLikeAndComment.
        if (Integer.parseInt(mMessage.getComCnt()) > 0)
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment_active);
        else
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment);

        setLikeAndComment();


    }

    /**
     * Redraws every count, icon and label from mMessage, so after any change to the message this
     * single call brings the overlay up to date.
     */
    private void setLikeAndComment() {
        int likeCnt = Integer.valueOf(mMessage.getLikeCnt());
        int commentCnt = Integer.valueOf(mMessage.getComCnt());
        // Counts 1 to 9 are zero-padded to two digits and others are shown as they are: 7 gives
        // "07", 0 gives "0", 12 gives "12".
        if (likeCnt > 0 && likeCnt < 10)
            mLikeCountTextView.setText(String.format("%02d", likeCnt));
        else
            mLikeCountTextView.setText(String.valueOf(likeCnt));

        if (mMessage.getLikeStat().equals("Y")) {
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        }
        else{
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like);
        }
        // A null share status is handled like any value other than "Y" and shows the disabled
        // share icon.
        if(mMessage.getShareStatus()!=null&&mMessage.getShareStatus().equals("Y")){
            mShareImageView.setImageResource(R.mipmap.ic_share_enabled);
        }
        else{
            mShareImageView.setImageResource(R.mipmap.ic_image_share_disabled);
        }
        if (commentCnt > 0 && commentCnt < 10)
            mCommentCountTextView.setText(String.format("%02d", commentCnt));
        else
            mCommentCountTextView.setText(String.valueOf(commentCnt));
        if (commentCnt > 0)
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment_active);
        else
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment);

        // The singular label is set only when the count string is exactly "1"; other counts keep
        // whatever label the view already shows.
        if (mMessage.getLikeCnt().equals("1"))
            mLikeLabelTextView.setText(getResources().getString(R.string.like));

        if (mMessage.getComCnt().equals("1"))
            mCommentLabelTextView.setText(getResources().getString(R.string.comment));
    }


    private void setOnClickListeners() {

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLikeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps only show a toast and leave the icon enabled.
                if (Utils.isNetworkAvailable(NoticeboardImageActivity.this)) {
                    invokeLikeApi();
                    // The icon stays disabled until likeResponseSuccess or likeResponseFailure
                    // re-enables it, so another tap cannot start an overlapping request.
                    mLikeImageView.setEnabled(false);
                }
                else
                    Toast.makeText(NoticeboardImageActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        });

        mLikeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the like area, as opposed to the icon, opens LikeFragment for this
                // message in the root frame instead of sending a like.
                LikeFragment fragment = LikeFragment.getInstance(mMessage);
                addFragment(fragment);
            }
        });
    }

    private void addFragment(Fragment fragment) {
        // The add is skipped when the fragment is already attached; addToBackStack means Back
        // removes the fragment before it closes the activity.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.actNbImage_fragment_FrameLayout, fragment).addToBackStack(null).commit();
        }
    }


    private void getImagePath() {
        // One URL per media item in media order; an empty media list leaves the pager with no
        // pages.
        for (MediaContent media : mMessage.getMediaCont()) {
                mImagesPathList.add(media.getMUrl());
        }
    }

    private void setUpViewPager() {
        mDetailedImageAdapter = new NoticeboardImagePagerAdapter(this, mImagesPathList);
        mImageViewPager.setAdapter(mDetailedImageAdapter);
        // Registered after setAdapter so the adapter sends image display requests through
        // showImage and its permission check.
        mDetailedImageAdapter.setShowImageFile(this);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page the user lands on starts a Picasso load that may save that image.
                saveImage(mImagesPathList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mImageViewPager.addOnPageChangeListener(pageListener);
        mImageViewPager.setCurrentItem(mPosition);
        // Invoked directly so the opening page is also loaded and possibly saved; this needs
        // mPosition to be a valid index into mImagesPathList.
        pageListener.onPageSelected(mPosition);
        mDetailedImageAdapter.setSwipeListener(new NoticeboardImagePagerAdapter.ImageSwipeUpListener() {
            @Override
            public void onSwipeUp() {
                slideAndCloseImage();
            }
        });

    }

    private void slideAndCloseImage() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        animation.setDuration(600);
        findViewById(R.id.actNbImage_fragment_FrameLayout).startAnimation(animation);
        // Fill-after keeps the frame at its slid-out position until finish runs, instead of
        // snapping back for a moment.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Zero transitions suppress the default exit animation, as the slide has already
                // played.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void saveImage(final String url) {
        mImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Saves only when a bitmap arrived, Utils.isSavedInDrive returns null for the URL
                // and the save_device preference was on at open; load failures are ignored.
                if (bitmap != null && Utils.isSavedInDrive(url) == null) {
                    if (mSaveInDevice) {
                        saveFile(bitmap, url);
                    }
                }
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


    private void invokeLikeApi() {
        /**
         * Creating BaseRequest object
         */
        Utils.createBaseRequest("postNblike", mSharedPref.getString("inst_key", ""), mSharedPref.getString("accessToken", ""), "ADGR1554");
        LikeRequest likeRequest = new LikeRequest();

        /**
         * Creating LikeRequestData object
         */
        LikeRequestData likeRequestData = new LikeRequestData();
        // The like targets the message id, with an empty data id.
        likeRequestData.setMsg_id(mMessage.getMsgId());
        likeRequestData.setMsg_data_id("");
        // The same fields as the list's like request; the school id comes with the intent.
        likeRequest.setApi_name("postNblike");
        likeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        likeRequest.setApp_key("ADGR1554");
        likeRequest.setSch_id(getIntent().getStringExtra("school_id"));
        likeRequest.setMsg_id(likeRequestData.getMsg_id());
        likeRequest.setMsg_data_id(likeRequestData.getMsg_data_id());

        /**
         *
         * Making the API call
         */

        LikeServiceProxy serviceProxy = new LikeServiceProxy(
                NoticeboardImageActivity.this, NoticeboardImageActivity.this);
        // The activity is passed as both context and listener, so the result comes back to
        // likeResponseSuccess or likeResponseFailure below.
        serviceProxy.doLike(likeRequest);
    }

    @Override
    public void likeResponseSuccess(LikeResponse response) {
        mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        // Toggles the local status, so "N" becomes "Y" and any other value becomes "N"; the count
        // is taken from the server response rather than computed here.
        if(mMessage.getLikeStat().equalsIgnoreCase("N")){
            mMessage.setLikeStat("Y");
        }
        else{
            mMessage.setLikeStat("N");
        }
        mMessage.setLikeCnt(response.getRes_data().getLike_cnt());
        // Redraws from the new status, so the like icon ends up matching it, replacing the active
        // icon set above.
        setLikeAndComment();
        mLikeImageView.setEnabled(true);
    }

    @Override
    public void likeResponseFailure(String string) {
        // On failure the status and count stay as they were and only the icon is re-enabled.
        Utils.showAlertDialog(NoticeboardImageActivity.this,getResources().getString(R.string.error),string);
        mLikeImageView.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Publishes only when the status differs from the one at open: like then unlike returns to
        // the same value, so nothing is handed on.
        if (!mLikeStatusInit.equals(mMessage.getLikeStat())) {
            DataStorage.getInstance().setShouldUpdateMessageFlag(true);
            DataStorage.getInstance().setUpdatedMessage(mMessage);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog or progress dialog Utils still holds, so none outlives this window.
        Utils.dismissAlertDialog();
        if(Utils.isProgressDialogShowing()){
            Utils.dismissProgressDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so overlay events are received only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public and named onEvent because this EventBus version finds handlers by that method name.
     * With hideOverlayFlag set, visible overlays hide and hidden ones stay as they are; without it
     * the overlays toggle either way.
     */
    public void onEvent(ToggleTextOverlayEvent event) {
        if (event.hideOverlayFlag && mIsTextOverlayVisible) {
            mIsTextOverlayVisible = false;
        } else if (!event.hideOverlayFlag) {
            mIsTextOverlayVisible = !mIsTextOverlayVisible;
        } else {
            // Hide request while already hidden: nothing to animate.
            return;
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
     * The close bar becomes VISIBLE only when its slide-in ends, while the bottom overlay is made
     * visible as soon as its animation starts.
     */
    private void slideInTop() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mCloseRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    private void slideInBottom() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mBottomOverLayRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
     * Going out, the close bar stays visible while it slides and turns INVISIBLE at the end, while
     * the bottom overlay is set INVISIBLE as its animation starts; INVISIBLE keeps their layout
     * space.
     */
    private void slideOutTop() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mCloseRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    private void slideOutBottom() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mBottomOverLayRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
     * Stores its arguments before the permission check so a denied first attempt can be replayed
     * later with the same bitmap and URL.
     */
    public void saveFile(Bitmap bitmap, String filePath) {
        mSaveImageBitmap = bitmap;
        mFileName = filePath;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            File path = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");
            if (!path.exists()) {
                // If the "parent_app" folder on external storage cannot be created the save is
                // dropped without notice.
                if (!path.mkdirs()) {
                    //Directory not created
                    return;
                }
            }
            if(filePath != null) {
                int index = filePath.lastIndexOf(".");
                String fileName = filePath.substring(0, index);
                if (fileName.contains("/")) {
                    int pos = fileName.lastIndexOf("/");
                    if (pos >= 0) {
                        fileName = fileName.substring(pos + 1);
                    }
                }

                String extension = filePath.substring(index);
                File file = new File(path.getAbsolutePath()+"/"+fileName+extension) ;
                // An existing file is never overwritten, so two URLs ending in the same name save
                // only the first image.
                if(!file.exists()) {
                    FileOutputStream out = null;
                    try {
                        if(file.createNewFile()) {
                            out = new FileOutputStream(file);
                            String filePathPng = file.getAbsolutePath();
                            String ext = Utils.getExtensionFromString(filePathPng);
                            if(ext != null) {
                                // Compresses at quality 100, as JPEG for "jpg" and PNG for "png",
                                // matched without case; with other extensions no bitmap data is
                                // written.
                                if(ext.equalsIgnoreCase("jpg")) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                }else if(ext.equalsIgnoreCase("png")) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                }
                            }
                            out.flush();
                            out.close();
                            // Tell the media scanner about the new file so that it is immediately available to the user.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                // Before KitKat a media-mounted broadcast for the file is sent to
                                // get it scanned.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                            }
                        }

                    } catch (FileNotFoundException e) {
                        // Write failures are only logged; the user is not told.
                        Log.d("file output stream", "failed ****");
                    } catch (IOException e) {
                        Log.d("IOEXCEPTION E", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Below API 23 permission comes with installation, so it is reported as granted. Otherwise,
     * when not granted, the first call either requests it or shows the settings snackbar, then
     * sets mStoragePermissionRequest so later calls return false silently; requestType becomes the
     * request code.
     */
    public boolean isStoragePermissionGranted(int requestType) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else {
                if (!mStoragePermissionRequest) {
                    Log.v(this.getClass().getName(), "Permission is revoked");
                    // The rationale check is false both before the first request and after "don't
                    // ask again"; the stored flag tells the two apart, so only the second case
                    // leads to the settings snackbar.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                        //Show snack bar
                        showSnackBar(getString(R.string.storage));
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestType);
                        // Recorded at once with commit so the flag survives even if the app is
                        // closed during the dialog.
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    }
                    mStoragePermissionRequest = true;
                }
                //If permission is not given. Call can be done after clicking from snack bar
                return false;
            }
        } else { //permission is automatically granted on sdk <23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Check for explicit request
        if (requestCode == STORAGE_REQUEST) {
            //Permission granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With mReadPermission false the grant replays the last save; otherwise it
                // completes the adapter's pending image display and clears the flag.
                if (mReadPermission == false) {
                    saveFile(mSaveImageBitmap, mFileName);
                } else {
                    //Permission granted for showing the image
                    if (mDetailedImageAdapter != null) {
                        mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                    }
                    mReadPermission = false;
                }
                // Cleared only on a grant, letting a later call prompt again; after a denial
                // further calls stay silent.
                mStoragePermissionRequest = false;
                //This method should handle for specific denied case
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A rationale means an ordinary denial, so a warning with a chance to retry is
                    // shown; no rationale after a show-image request closes the screen.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //Show dialog with warning
                        showPermissionDeialDialog();
                    } else if (mReadPermission) {
                        mReadPermission = false;
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after the snackbar sent the user to settings. A pending save, where bitmap and URL
        // are both set, takes priority; the show-image branch runs only when no save is pending.
        if (mIsReturnedFromSettings) {
            //Storage Permission
            if (mSaveImageBitmap != null && mFileName != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mReadPermission) {
                    if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        saveFile(mSaveImageBitmap, mFileName);
                    }
                }
            } else {
                //Read Storage Permission
                if (mReadPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mDetailedImageAdapter != null && this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                        } else {
                            // The image cannot be shown without permission, so the screen closes.
                            finish();
                        }
                    }
                    mReadPermission = false;
                }
            }
            // Reset so ordinary resumes do not repeat these checks.
            mIsReturnedFromSettings = false;
        }

    }


    private void showSnackBar(String permissionType) {
        // The message is the permission name followed by the "is denied" text.
        String message = permissionType + getString(R.string.is_denied);
        Snackbar snackbar = Snackbar.make(mRootFrameLayout, message, Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(myAppSettings, 1111);
                // Flagged for onResume, which rechecks the permission when the user comes back;
                // the result of the settings activity is not used.
                mIsReturnedFromSettings = true;
            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            // The theme-aware getColor overload exists only from API 23, so older versions keep
            // the default action color.
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }
        snackbar.show();
    }



    private void showPermissionDeialDialog() {

        // Back retries the permission request and OK closes the activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.Warning)
                .setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    @TargetApi(23)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The version check and @TargetApi are needed because
                            // Activity.requestPermissions exists only from API 23.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
                        }
                    }
                })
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
    public void showImage(ImageView mImageView, File mFile) {
        // Called by the adapter; the view and file are kept and the pending action marked as a
        // show, so a grant in onRequestPermissionsResult or onResume can finish the display.
        mReadPermission = true;
        mImageImageView = mImageView;
        mImageFile = mFile;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            if (mDetailedImageAdapter != null) {
                mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
            }
        }
    }



}
