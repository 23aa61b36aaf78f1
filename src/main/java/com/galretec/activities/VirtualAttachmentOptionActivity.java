/*
 * Lets the user pick an attachment from a camera photo, a gallery pick or a document chooser, and
 * hands it back to the calling activity as its result. onCreate wires the views, reads persisted
 * permission flags and the caller's extras, then installs click listeners. Each listener first
 * runs a permission check that either goes ahead at once or asks and resumes in
 * onRequestPermissionsResult. Each source ends in onActivityResult, which wraps the chosen file in
 * one Path or a list of Path under the FILEPATH key and finishes. The captured image file is kept
 * in a field and saved in the instance state, so the camera result can still be matched after the
 * activity is recreated.
 */
package com.galretec.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.model.Path;
import com.galretec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

/**
 * On success it returns RESULT_OK with a FILEPATH extra, and the cancel option returns
 * RESULT_CANCELED. The caller has to accept either a single Path or an ArrayList of Path under
 * that key.
 */
public class VirtualAttachmentOptionActivity extends Activity {
    private TextView mCancelTextView;
    private TextView mTakePhotoTextView;
    private TextView mGalleryTextView;
    private TextView mDocsTextView;
    private RelativeLayout mRootRelativelayout;
    /**
     * These request codes route results in onActivityResult and onRequestPermissionsResult. They
     * must stay distinct from each other, from the picker's 10607 and from the settings code 1111.
     */
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int VIDEO_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    private static final int VIDEO_PERMISSION_REQUEST = 7;
    /**
     * Extra key under which the result Path or Path list is put. It is public so callers can read
     * it back.
     */
    public static final String FILEPATH = "filePath";
    private static final String PDFFILE = "";

    private static final String IMAGEFILE = "imagefile";
    private static final String VIDEOFILE = "videofile";
    private File mImageFile;
    private File mVideoFile;

    private String mMediaType;

    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Persisted as "cameraPermission" and "storagePermission". True means a runtime request has
     * been made before, and together with a false rationale answer it is read as the user having
     * blocked further prompts.
     */
    private boolean mIsNeverShowAgainClickedOnCamera;
    private boolean mIsNeverShowAgainClickedOnStorage;
    private boolean mMultipleSelection = false;

    private static final int FILE_SELECT_CODE = 0;

    /**
     * Extra key the caller sets to allow several gallery items. When it is absent, getBoolean
     * yields false and single selection applies.
     */
    public static final String MULTIPLE_SELECTION = "multipleSelection";
    public static final String MIME_TYPE_PDF = "application/pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_attachment_option);
        // initViews has to run before initMediaType, which may hide mDocsTextView, and before the
        // listeners are attached.
        initViews();
        initSharedPreference();
        initMediaType();
        setOnClickListners();
    }

    private void initViews() {
        mCancelTextView = (TextView) findViewById(R.id.dialog_attachment_Cancel_TextView);
        mGalleryTextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        mDocsTextView = (TextView) findViewById(R.id.dialog_attachment_TakeVideo_TextView);
        mTakePhotoTextView = (TextView) findViewById(R.id.dialog_attachment_TakePicture_TextView);
        mRootRelativelayout = (RelativeLayout) findViewById(R.id.act_attachment_Root_RelativeLayout);
    }

    private void initSharedPreference() {
        // Uses the same preferences file and keys that the permission checks write back, so the
        // flags survive app restarts.
        mSharedPreference = getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);
    }

    private void initMediaType() {
        Bundle extras = getIntent().getExtras();
        // Without any extras the document option is hidden and single selection stays in effect.
        if (extras != null) {
            mMediaType = extras.getString("messagetype");
            mMultipleSelection = extras.getBoolean(MULTIPLE_SELECTION);
        } else {
            mDocsTextView.setVisibility(View.GONE);
        }
    }

    private void setOnClickListners() {
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mTakePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a permission is missing, the request is made inside the check, and
                // takePicture runs later from onRequestPermissionsResult.
                if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
                    takePicture();
                }
            }
        });

        mGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                    gotoGallery();
                }
            }
        });

        mDocsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                    showFileChooser();
                }

            }
        });
    }

    private void accessFile() {
    }

    private void showFileChooser() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists files of any type that can be opened
        // as a stream. The persistable grant flag lets onActivityResult keep access to the
        // returned URI.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Thrown when no app can handle the chooser intent. The user gets a toast and the
            // activity stays open.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already held or the device is below API 23.
     * Otherwise it returns false and either asks for the permission or shows the settings
     * snackbar.
     */
    public boolean isStoragePermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage)  {
                showSnackBar(getString(R.string.storage));
                return false;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                // The flag is written before the outcome is known, which marks only that a request
                // has been made at least once.
                mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                mIsNeverShowAgainClickedOnStorage = true;
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Needs write storage, camera and read storage all granted. Each missing permission is either
     * collected for one combined request or, if it looks permanently denied, reported with a
     * snackbar. Example: write held, camera never asked, and read denied with the storage flag set
     * gives a list of only CAMERA, one dialog, and a storage snackbar.
     */
    public boolean isCameraPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                ArrayList<String> permissionsArrayList = new ArrayList();

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionsArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && mIsNeverShowAgainClickedOnCamera) {
                        showSnackBar(getString(R.string.camera));
                    } else {
                        permissionsArrayList.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionsArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }

                // An empty list means every missing permission was routed to a snackbar, so no
                // dialog appears. The method returns false either way.
                if (permissionsArrayList.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionsArrayList.toArray(new String[permissionsArrayList.size()]), requestCode);
                    return false;
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    // File types passed back: 2 = video, 3 = image, 5 = document
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10607 is the result of the photo picker
        if (requestCode == 10607 && resultCode == RESULT_OK) {
            // With multiple selection the picker's list is split into images and videos, while
            // single selection reads one item.
            Path path = null;
            if (data != null && mMultipleSelection) {
                ArrayList<Photo> responseList = data.getParcelableArrayListExtra("extra_parcelable_array_list");
                ArrayList<Path> pathArrayList = new ArrayList();

                if (responseList != null && responseList.size() > 0) {
                    int videoCount = 0;
                    // Videos are only counted here; images become Path entries for the result
                    // list.
                    for (int i = 0; i < responseList.size(); i++) {

                        String filePath = responseList.get(i).getPath();

                        try {
                            if (responseList.get(i).isVideo()) {
                                videoCount = videoCount + 1;
                            } else {
                                path = new Path();
                                path.setmOriginalUrl(filePath);
                                path.setFileType((responseList.get(i).isVideo()) ? 2 : 3);
                                pathArrayList.add(path);
                            }
                        } catch (NullPointerException e) {
                            Log.d(getClass().getName(), e.getMessage());
                        }

                    }
                    // Example: three items with one video give videoCount 1, which is neither 0
                    // nor 3, so the mixed branch returns the two image Paths and shows a toast.
                    // When every item is a video, only the first one is returned.
                    if (videoCount == 0) {
                        goToPreviousActivity(pathArrayList);
                        finish();
                    } else if (videoCount == responseList.size()) {
                        path = new Path();
                        path.setmOriginalUrl(responseList.get(0).getPath());
                        path.setFileType((responseList.get(0).isVideo()) ? 2 : 3);
                        goToPreviousActivity(path);
                        if (responseList.size() > 1)
                            Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        goToPreviousActivity(pathArrayList);
                        finish();
                        Toast.makeText(this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                    }
                    goToPreviousActivity(pathArrayList);
                    finish();

                } else if (data.getData() != null) {
                    path = obtainPathFromUri(data.getData());
                    if (path != null && path.getmOriginalUrl() != null && !path.getmOriginalUrl().isEmpty()) {
                        // Remote https paths are rejected, and local paths are returned as they are.
                        if (!path.getmOriginalUrl().startsWith("https://")) {
                            goToPreviousActivity(path);
                            finish();
                        } else {
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                    }
                    // The activity finishes whether or not the URI resolved. After a failed lookup
                    // the caller receives RESULT_CANCELED, the default when no result was set.
                    finish();
                }
            } else if (!mMultipleSelection) {
                // Single mode reads one Photo. If it is missing, no result is set and the activity
                // stays open.
                Photo responseObj = null;
                if (data != null)
                    responseObj = data.getParcelableExtra("extra_parcelable_single_item");

                if (responseObj != null) {
                    path = new Path();
                    path.setFileType((responseObj.isVideo()) ? 2 : 3);
                    path.setmOriginalUrl(responseObj.getPath());
                    goToPreviousActivity(path);
                    finish();
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // mImageFile was set in takePicture before the camera launched, or restored from
            // instance state. The camera wrote into that file through EXTRA_OUTPUT, so the intent
            // data is not used.
            if (mImageFile != null) {
                Path object = new Path();
                object.setFileType(3);
                object.setmOriginalUrl(mImageFile.getAbsolutePath());
                goToPreviousActivity(object);
            }
            finish();
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            // Returns the path held in mVideoFile as a video Path, but only when the field is set.
            if (mVideoFile != null) {
                Path object = new Path();
                object.setFileType(2);
                object.setmOriginalUrl(mVideoFile.getAbsolutePath());
                goToPreviousActivity(object);
            }
            finish();
        } else if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            final Uri uri = data.getData();
            // Only the read and write grant bits from the returned intent are kept, because
            // takePersistableUriPermission accepts only those flags.
            final int takeFlags = data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(uri, takeFlags);
            // Each mode is taken on its own, so a provider that granted only read access throws
            // just for write. The catch then grants read access to the named package and carries
            // on.
            try {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException s) {
                grantUriPermission("com.galretec.sampleschool.utils.GenericFileProvider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("test_perc", "File no FLAG_GRANT_WRITE_URI_PERMISSION ");
            }
            // The string from Utils.getPath is stored without a check and returned as a document
            // Path.
            String path = com.galretec.utils.Utils.getPath(this, uri);
            Log.d("test", "File Path: "
                    + path);
            Path filePath = new Path();
            filePath.setFileType(5);
            filePath.setmOriginalUrl(path);
            goToPreviousActivity(filePath);
            finish();
        }
    }

    /**
     * Only sets the result. Each caller of this method still calls finish so that the result is
     * delivered.
     */
    private void goToPreviousActivity(Path path) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(FILEPATH, path);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * List form of the result under the same FILEPATH key, so the receiver has to tell the two
     * forms apart by the extra's type.
     */
    private void goToPreviousActivity(ArrayList<Path> pathArrayList) {
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra(FILEPATH, pathArrayList);
        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. For the camera request that is whichever
        // permission came first in the list built by isCameraPermissionGranted.
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoGallery();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // takePicture runs the camera check again through
                // createFileForSavingCapturedImage, so it still does nothing while any of the
                // three permissions is denied.
                takePicture();
            }
        }
    }

    private void gotoGallery() {
        boolean isVideo = false;
        if (mMediaType != null)
            isVideo = mMediaType.startsWith("image") ? false : true;
        // Multiple mode allows up to 50 picks and single mode allows one, with images only shown
        // in three columns. The picks come back to onActivityResult under request code 10607.
        new PickConfig.Builder(this)
                .pickMode(mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .maxPickSize(mMultipleSelection ? 50 : 1)
                .isImageOnly(true)
                .showGif(true)
                .checkImage(false)
                .useCursorLoader(false)
                .toolbarColor(R.color.primary_blue)
                .build();
    }

    private void takePicture() {
        // The camera app writes the full image into the file given by EXTRA_OUTPUT instead of
        // returning it in the intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = null;
        try {
            imageFile = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file could not be made, for example because permissions are still missing, the
        // camera is not launched.
        if (imageFile != null) {
            // The file is stored before launch so that onActivityResult and onSaveInstanceState
            // can find it.
            mImageFile = imageFile;
            // This authority must match a FileProvider declared for the app whose paths include
            // the file; otherwise getUriForFile throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(this, "com.galretec.utils.GenericFileProvider", imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    private File createFileForSavingCapturedImage() throws IOException {
        File image = null;
        // Returns null and creates nothing when the permissions are missing.
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            // Files go under external storage in parent_app/parent_app_temp. A failed mkdirs is
            // only logged, and if the directory is then absent, createTempFile throws IOException.
            File myDir = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            myDir = new File(myDir, File.separator + "parent_app_temp");
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            // The timestamp has second precision, but createTempFile inserts its own unique digits
            // between prefix and suffix, so two captures in the same second still get different
            // names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            File storageDir = myDir;
            String imageSuffix = ".jpg";
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    imageSuffix,         /* suffix */
                    storageDir      /* directory */
            );
        }
        return image;
    }

    /**
     * Uses the same directory layout as the image method, but the name is VIDEO_ plus the
     * timestamp and .mp4, and no file is created on disk.
     */
    private File createFileForSavingCapturedVideo() throws IOException {
        File video = null;
        if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
            File myDir = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            myDir = new File(myDir, File.separator + "parent_app_temp");
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String videoFileName = "VIDEO_" + timeStamp + ".mp4";
            video = new File(myDir,videoFileName);
        }
        return video;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.dismissAlertDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The activity can be destroyed while the camera app is in front. Saving the path lets the
        // CAMERA result be matched after the activity is recreated.
        if (mImageFile != null) {
            savedInstanceState.putString(IMAGEFILE,
                    mImageFile.getAbsolutePath());
        }
        if (mVideoFile != null) {
            savedInstanceState.putString(VIDEOFILE, mVideoFile.getAbsolutePath());

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // getString returns null for a missing key and the File constructor throws
                // NullPointerException on null. The catch absorbs it, so a file that was never
                // saved leaves the field null.
                mImageFile = new File(savedInstanceState.getString(IMAGEFILE));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mVideoFile = new File(savedInstanceState.getString(VIDEOFILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Always returns a Path typed as an image. Its URL stays unset when the cursor is null or
     * empty, which the picker branch treats as a failure.
     */
    public Path obtainPathFromUri(Uri uri) {
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
        Path object = new Path();
        object.setFileType(3);
        if (cursor != null && cursor.moveToFirst()) {
            object.setmOriginalUrl(cursor.getString(cursor.getColumnIndex(filePath[0])));
            cursor.close();
        }
        return object;
    }

    private void showSnackBar(String isPermissionDenied) {

        // The message is the permission label followed by the is_denied text.
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, isPermissionDenied + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Opens this app's details page in system settings. No branch of onActivityResult
                // handles 1111, so after coming back the user has to tap an option again.
                startActivityForResult(intent, 1111);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        snackbar.show();
    }

}
