/*
 * Shows one image, whose URL comes from the launching intent, in a full-screen pager with a close
 * button and top and bottom overlays that slide in or out when a ToggleTextOverlayEvent arrives on
 * the event bus. Swiping up slides the content off-screen and finishes the activity. Saving a
 * bitmap and showing a file from storage both pass through one write-storage permission check.
 * While permission is missing, the pending arguments are kept in fields, and mReadPermission
 * records which action is waiting. onRequestPermissionsResult, or onResume after a trip to app
 * settings, then resumes that action.
 */
package com.galretec.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretec.Events.ToggleTextOverlayEvent;
import com.galretec.R;
import com.galretec.adapter.ContentImagePagerAdapter;
import com.galretec.utils.ContentImageViewPager;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ContentImageActivity extends FragmentActivity implements ContentImagePagerAdapter.ShowImageFile {

    public static final String KEY_MESSAGE = "Content_message";
    public static final String KEY_IMAGE_POSITION = "image_position";
    /**
     * Request code passed to every storage permission request here and matched in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST = 1;
    /**
     * Image URL read from the "image_url" intent extra; it becomes the pager's only entry.
     */
    private String mMessage;
    private ContentImageViewPager mImageViewPager;
    private int mPosition;
    private ImageView mLikeImageView;
    private RelativeLayout mCloseRelativeLayout;
    private LinearLayout mBottomOverLayRelativeLayout;
    private TextView mCommentCountTextView, mLikeCountTextView;
    private TextView mCommentLabelTextView, mLikeLabelTextView;
    /**
     * Starts true in init and is flipped only by onEvent; it decides which pair of slide
     * animations runs.
     */
    private boolean mIsTextOverlayVisible;
    private ImageView mCommentImageView, mShareImageView, mCloseImageView;
    private LinearLayout mCommentLinearLayout, mLikeLinearLayout;
    /**
     * Read from the "save_device" preference; saveImage writes a loaded bitmap only when this is
     * true.
     */
    private boolean mSaveInDevice;
    private SharedPreferences mSharedPref;
    /**
     * Kept in a field so the Picasso target stays referenced for as long as the load runs.
     */
    private Target mImageTarget;
    private ContentImagePagerAdapter mDetailedImageAdapter;
    private String mLikeStatusInit = "N";
    private ImageView mImageImageView;
    private File mImageFile;
    /**
     * Set when the snackbar's Enable action opens app settings; onResume acts on it once and then
     * clears it.
     */
    private boolean mIsReturnedFromSettings;
    /**
     * True while the pending action is showing a file through the adapter rather than saving a
     * bitmap; it routes the permission result to the right action.
     */
    private boolean mReadPermission;
    /**
     * True once a request or snackbar has been issued and permission is not yet granted; it stops
     * isStoragePermissionGranted from prompting again.
     */
    private boolean mStoragePermissionRequest;
    /**
     * Loaded from the "storagePermission" preference and set true after the first request. When
     * the system then gives no rationale, this means further requests would not show a dialog.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    private FrameLayout mRootFrameLayout;
    /**
     * mSaveImageBitmap and mFileName hold the last saveFile arguments, so the save can be retried
     * after a grant.
     */
    private Bitmap mSaveImageBitmap;
    private String mFileName;


    /**
     * Holds exactly one entry, the intent URL, added by getImagePath.
     */
    private ArrayList<String> mImagesPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_image);

        // init must run before getImagePath because it reads mMessage from the intent. initViews
        // must run before the listeners and the pager setup, which use the views it finds.
        init();
        initViews();
        initSharedPreferences();
        setOnClickListeners();

        getImagePath();
        setUpViewPager();
    }

    // initialize shared preferences
    private void initSharedPreferences() {
        // Uses the same "parent_app" preference file as init, so the permission flag and the save
        // flag share one store.
        SharedPreferences sharedPreferences = getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false);
    }

    private void init() {
        mMessage = getIntent().getStringExtra("image_url");
        // Defaults to page 0 when the extra is absent.
        mPosition = getIntent().getIntExtra(KEY_IMAGE_POSITION, 0);
        mSharedPref = getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mIsTextOverlayVisible = true;
        mSaveInDevice = mSharedPref.getBoolean("save_device", false);
    }

    // initialize the views
    private void initViews() {
        mImageViewPager = (ContentImageViewPager) findViewById(R.id.actNbImage_ViewPager);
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

    // Set OnClickListener on the close button
    private void setOnClickListeners() {
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds the fragment only when it is not already attached, and puts it on the back stack so
     * Back removes it before closing the activity.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.actNbImage_fragment_FrameLayout, fragment).addToBackStack(null).commit();
        }
    }

    private void getImagePath() {
        // If the intent had no URL, the list holds a single null entry.
        mImagesPathList.add(mMessage);
    }

    private void setUpViewPager() {
        mDetailedImageAdapter = new ContentImagePagerAdapter(this, mImagesPathList);
        mImageViewPager.setAdapter(mDetailedImageAdapter);
        // Registering this activity lets the adapter route file display through showImage, so the
        // permission check runs first.
        mDetailedImageAdapter.setShowImageFile(this);
        mImageViewPager.setCurrentItem(mPosition);

        mDetailedImageAdapter.setSwipeListener(new ContentImagePagerAdapter.ImageSwipeUpListener() {
            @Override
            public void onSwipeUp() {
                slideAndCloseImage();
            }
        });

    }

    // Create animation for swipe up effect
    private void slideAndCloseImage() {
        // Slides the frame off the top over 600 ms. fillAfter keeps it off-screen until finish
        // runs, and overridePendingTransition(0, 0) suppresses the default exit animation, so only
        // the slide is seen.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        slideUpAnimation.setDuration(600);
        findViewById(R.id.actNbImage_fragment_FrameLayout).startAnimation(slideUpAnimation);
        slideUpAnimation.setFillAfter(true);

        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ContentImageActivity.this.finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Loads the URL through Picasso into mImageTarget. The bitmap is written only when
     * Utils.isSavedInDrive returns null for the URL and saving to the device is enabled; failed
     * loads are ignored.
     */
    private void saveImage(final String url) {
        mImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null && (Utils.isSavedInDrive(url) == null && mSaveInDevice)) {
                    saveFile(bitmap, url);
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

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialogs held by Utils so they do not outlive this activity's window.
        super.onDestroy();
        Utils.dismissAlertDialog();
        if (Utils.isProgressDialogShowing())
            Utils.dismissProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistering in onStop, so overlay events are
        // delivered only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // To handle events on message content. If the image is clicked this event will trigger.
    public void onEvent(ToggleTextOverlayEvent event) {
        if (event.hideOverlayFlag && mIsTextOverlayVisible) {
            mIsTextOverlayVisible = false;
        } else if (!event.hideOverlayFlag) {
            mIsTextOverlayVisible = !mIsTextOverlayVisible;
        } else {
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

    // slide the top image overlay
    private void slideInTop() {
        Animation slideInUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mCloseRelativeLayout.startAnimation(slideInUpAnimation);

        slideInUpAnimation.setAnimationListener(new Animation.AnimationListener() {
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

    // slide the bottom image overlay
    private void slideInBottom() {

        Animation slideInBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mBottomOverLayRelativeLayout.startAnimation(slideInBottomAnimation);

        slideInBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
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
     * Slides the close bar out and makes it INVISIBLE when the animation ends, so it still takes
     * up layout space.
     */
    private void slideOutTop() {
        Animation slideOutTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mCloseRelativeLayout.startAnimation(slideOutTopAnimation);

        slideOutTopAnimation.setAnimationListener(new Animation.AnimationListener() {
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

    // slide the bottom image overlay
    private void slideOutBottom() {
        Animation slideOutBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mBottomOverLayRelativeLayout.startAnimation(slideOutBottomAnimation);

        slideOutBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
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

    // This method is used to save the file to device
    public void saveFile(Bitmap mImageBitmap, String message) {
        this.mSaveImageBitmap = mImageBitmap;
        this.mFileName = message;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            // Files go into a "parent_app" folder at the external storage root; the save is
            // abandoned if that folder cannot be created.
            File sdCardPath = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");

            if (!sdCardPath.exists()) {
                if (!sdCardPath.mkdirs()) {
                    return;
                }
            }
            FileOutputStream fileOutputStream = null;
            if (message != null) {
                int extensionIndex = message.lastIndexOf(".");
                String messageBody = message.substring(0, extensionIndex);

                if (messageBody.contains("/")) {
                    int lastOccurrence = messageBody.lastIndexOf("/");
                    if (lastOccurrence >= 0) {
                        messageBody = messageBody.substring(lastOccurrence + 1);
                    }
                }

                String fileExtension = message.substring(extensionIndex);

                File file = new File(sdCardPath.getAbsolutePath() + "/" + messageBody + fileExtension);

                // An existing file with that name is left as it is: nothing is written and no scan
                // is sent.
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {

                            try {
                                fileOutputStream = new FileOutputStream(file);
                                String fileExt = Utils.getExtensionFromString(file.getAbsolutePath());

                                // Only jpg and png, matched ignoring case, are compressed at
                                // quality 100. Any other extension leaves the newly created file
                                // empty.
                                if (fileExt != null) {
                                    if (fileExt.equalsIgnoreCase("jpg")) {
                                        mImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    } else if (fileExt.equalsIgnoreCase("png")) {
                                        mImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    }
                                }

                                fileOutputStream.flush();
                                fileOutputStream.close();

                                // Broadcasts the new file so the media store indexes it. Releases
                                // before KitKat receive a media-mounted broadcast for the file
                                // instead.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(file);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                                }

                            } catch (FileNotFoundException fnfe) {
                                Log.d("file output stream", "failed ****");
                            }
                        }

                    } catch (IOException e) {
                        Log.d("IOEXCEPTION E", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns true when write permission is held, or on releases before M, where it is granted at
     * install. Otherwise it returns false, prompting at most once until a grant clears
     * mStoragePermissionRequest.
     */
    public boolean isStoragePermissionGranted(int request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                if (!mStoragePermissionRequest) {
                    Log.v(getClass().getName(), "Permission is revoked");
                    // No rationale together with an earlier request means the system will not show
                    // the dialog again, so a snackbar offers the settings screen instead. On the
                    // very first request the flag is still false, so the permission is requested.
                    if (!(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && mIsNeverAskAgainClickedForStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request);
                        // commit writes the flag synchronously, so it survives the activity being
                        // killed while the system dialog is open.
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    }
                    mStoragePermissionRequest = true;
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case STORAGE_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mReadPermission) {
                        saveFile(mSaveImageBitmap, mFileName);
                    } else {
                        if (mDetailedImageAdapter != null) {
                            mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                        }
                        mReadPermission = false;
                    }
                    mStoragePermissionRequest = false;
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
        // Runs only after the user comes back from app settings. A pending save takes precedence
        // whenever a bitmap and a name are stored. Otherwise a pending file display is shown if
        // permission is now held, and the activity finishes if it is not.
        if (mIsReturnedFromSettings) {
            if (mSaveImageBitmap != null && mFileName != null) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!mReadPermission) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveFile(mSaveImageBitmap, mFileName);
                        }
                    }
                }
            } else if (mReadPermission) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (mDetailedImageAdapter != null && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                    } else {
                        finish();
                    }
                }
                mReadPermission = false;
            }
            mIsReturnedFromSettings = false;
        }
    }

    private void showSnackBar(String permission) {
        // The message is the permission name followed by the "is denied" text. Enable opens this
        // app's details page in system settings.
        Snackbar snackbar = Snackbar.make(mRootFrameLayout, permission + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", ContentImageActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
                mIsReturnedFromSettings = true;
            }
        });
        // The action colour is set only from M, where the themed getColor overload exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }
        snackbar.show();
    }


    /**
     * Back dismisses the dialog and asks for the permission again with STORAGE_REQUEST, so the
     * answer returns to onRequestPermissionsResult. OK closes the activity.
     */
    private void showPermissionDeialDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.Warning);
        alert.setMessage(R.string.storage_permission_denied);
        alert.setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
            }
        });
        alert.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public void showImage(ImageView mImageViewImageView, File file) {
        this.mImageImageView = mImageViewImageView;
        this.mImageFile = file;
        mReadPermission = true;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            if (mDetailedImageAdapter != null) {
                mDetailedImageAdapter.showImage(mImageViewImageView, file);
            }
        }
    }


}
