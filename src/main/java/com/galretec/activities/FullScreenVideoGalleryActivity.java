/*
 * Plays the video whose URL arrives in the intent full screen, on a TextureView driven by a
 * MediaPlayer, and can save a copy to external storage through the DownLoadManager helper. The
 * TextureView's surface callback creates the player and prepares it asynchronously; onPrepared
 * then starts playback and a one-second timer that moves the seek bar and the played-time label.
 * Completion, pause, a destroyed surface or an error release the player, and the play button
 * rebuilds it from the stored surface texture. The storage permission gates both saving and, when
 * the download button is hidden, playing; mIsRequestForPlay records which action a pending request
 * serves, so the permission result or the return from settings resumes the right one. A broadcast
 * receiver, registered in onStart and unregistered in onStop, shows the outcome of the download.
 */
package com.galretec.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.helpers.DownLoadManager;
import com.galretec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

/**
 -Class for displaying gallery videos in full screen.

 */

public class FullScreenVideoGalleryActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    /**
     * Request code passed to every storage permission request; onRequestPermissionsResult acts
     * only on results carrying this code.
     */
    private static final int STORAGE_REQUEST = 23;

    /**
     * Intent extra keys read in init: the video URL and whether the download button must stay
     * hidden.
     */
    public static final String FILE_PATH = "filePath";
    public static final String HIDE_DOWNLOAD = "hideDownloadButton";
    private MediaPlayer mVideoMediaPlayer;
    private ImageButton mOverLayImageButton;
    private ImageButton mPlayButtonImageButton;
    private ImageButton mPauseImageButton;
    private ImageButton mDownloadImageButton;
    private TextureView mVideoPlayerSurfaceView;
    private ImageView mThumbnailPreviewImageView;
    private ProgressBar mVideoProgressBar;
    private String mUrl;
    /**
     * Set only in onPrepared and cleared whenever the player is released; onPause relies on it to
     * tell a playing player from one still preparing.
     */
    private boolean mIsPrepared;
    private TextView mPlayedTimeTextView;
    private TextView mTotalTimeTextView;
    private SeekBar mProgressSeekBar;
    private Timer mTimer;
    private TimerTask mTimertask;
    /**
     * Last whole second shown by the playback timer; reset to 0 each time a new timer is set up.
     */
    private int mTime;
    private SurfaceTexture mSurfaceTexture;
    private RelativeLayout mDownloadRelativeLayout;
    private FrameLayout mControolerFrameLayout;
    /**
     * Tracks whether the top and bottom control bars are showing, so a tap on the video area knows
     * whether to slide them in or out.
     */
    private boolean mIsVisible = true;
    private FrameLayout mRootLinearLayout;
    private DownLoadManager mDownloadManager;
    private BroadcastReceiver mBroadCastReciever;
    /**
     * Read from the "save_device" preference; when true the download button is never made visible.
     */
    private boolean mSaveInDevice;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Mirrors the "storagePermission" preference, which becomes true after the first request;
     * after that, a new request is made only when the system says a rationale should be shown.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    /**
     * Set when the settings screen is opened from the snackbar, so onResume knows to re-check the
     * permission once the user comes back.
     */
    private boolean mIsReturnedFromSettings;
    /**
     * Records whether the pending permission request was made to play (true) or to save (false);
     * the permission result, onResume and the snackbar dismissal branch on it.
     */
    private boolean mIsRequestForPlay;
    /**
     * When true, playback itself waits for the storage permission, and the download button stays
     * hidden.
     */
    private boolean mHideDownloadButton;

    /**
     * The order matters: init reads the intent before initDownloadButton uses mUrl and
     * mHideDownloadButton, and initSharedPreference fills mSaveInDevice and the editor before the
     * button check or any permission request. The surface listener fires only after layout, by
     * which point all fields are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_gallery);
        init();
        initViews();
        initSharedPreference();
        setUpPreview();
        setOnClickListeners();
        initSurfaceView();
        initDownloadButton();
    }


    /**
     * Both the thumbnail preview and the overlay button are hidden, so the TextureView is the only
     * content.
     */
    private void setUpPreview() {
        mThumbnailPreviewImageView.setVisibility(View.GONE);
        mOverLayImageButton.setVisibility(View.GONE);
    }

    /**
     * The button is shown only when Utils.isSavedInDrive(mUrl) returns null, saving to the device
     * is off and the intent did not ask to hide it; otherwise it keeps the visibility the layout
     * gives it.
     */
    private void initDownloadButton() {
        File savedInDrive = Utils.isSavedInDrive(mUrl);
        if (savedInDrive == null && !mSaveInDevice && !mHideDownloadButton) {
            mDownloadImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Playback cannot start until the TextureView supplies a SurfaceTexture. It is kept in
     * mSurfaceTexture so the play button, the permission result and onResume can create a player
     * later.
     */
    private void initSurfaceView() {
        mVideoPlayerSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurfaceTexture = surface;
                // With the download button hidden, playing needs the storage permission first; if
                // it is missing, the request is sent with isRequestForPlay true, and the player is
                // created later by onRequestPermissionsResult or onResume. The null check stops a
                // second player from being created when the surface becomes available again.
                if(mHideDownloadButton){
                    if (isStoragePermissionGranted(FullScreenVideoGalleryActivity.STORAGE_REQUEST, true)) {
                        if (mVideoMediaPlayer == null) {
                            initMediaPlayer(mSurfaceTexture);
                        }
                    }
                }else if (mVideoMediaPlayer == null) {
                    initMediaPlayer(mSurfaceTexture);
                }

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            // When the surface goes away the player is released, because it can no longer render
            // to that surface.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                releaseMediaPlayer();
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Listeners are cleared before release so no callback reaches a player that is being
     * discarded. The play and pause buttons are reset even when no player exists.
     */
    public void releaseMediaPlayer() {
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.setOnPreparedListener(null);
            mVideoMediaPlayer.setOnErrorListener(null);
            mVideoMediaPlayer.setOnInfoListener(null);
            // The player is released whether or not onPrepared has run, so one still preparing
            // does not keep its object.
            mProgressSeekBar.setProgress(0);
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
            if (mTimer != null) {
                mTimer.cancel();
            }
            mIsPrepared = false;
        }
        mPlayButtonImageButton.setVisibility(View.VISIBLE);
        mPauseImageButton.setVisibility(View.GONE);
    }

    /**
     * A new player is built each time, so callers null-check mVideoMediaPlayer first or call this
     * only after the old one was released. The spinner shows until onPrepared or a buffering-end
     * event hides it.
     */
    private void initMediaPlayer(SurfaceTexture surface) {
        try {
            mVideoProgressBar.setVisibility(View.VISIBLE);
            mVideoMediaPlayer = new MediaPlayer();
            mVideoMediaPlayer.setDataSource(getApplicationContext(), Uri.parse(mUrl));
            mVideoMediaPlayer.setOnPreparedListener(this);
            mVideoMediaPlayer.setOnCompletionListener(this);
            mVideoMediaPlayer.setOnInfoListener(this);
            mVideoMediaPlayer.setOnErrorListener(this);
            Surface mSurface = new Surface(surface);
            mVideoMediaPlayer.setSurface(mSurface);
            // Preparation is asynchronous; onPrepared then hides the spinner and starts playback.
            // An IOException from setDataSource releases the player, hides the spinner and shows
            // the play button.
            mVideoMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
            mVideoProgressBar.setVisibility(View.GONE);
            mPlayButtonImageButton.setVisibility(View.VISIBLE);
            mPauseImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * The download button initialises the DownLoadManager singleton with this activity and URL
     * before saveFile, because saveFile starts a download only when mDownloadManager is set.
     */
    private void setOnClickListeners() {
        mDownloadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDownloadManager = DownLoadManager.getInstance();
                mDownloadManager.init(FullScreenVideoGalleryActivity.this, mUrl);
                try {
                    saveFile();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
        // If a player exists (paused), it resumes and gets a fresh timer. After completion or
        // release it is null, so the seek bar is reset and a new player is prepared from the
        // stored surface. onPrepared then starts it.
        mPlayButtonImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoMediaPlayer != null) {
                    mVideoMediaPlayer.start();
                    setUpPlayBackTimer();
                } else {
                    mProgressSeekBar.setProgress(0);
                    if (mSurfaceTexture != null) {
                        initMediaPlayer(mSurfaceTexture);
                    }
                }
                mPauseImageButton.setVisibility(View.VISIBLE);
                mPlayButtonImageButton.setVisibility(View.GONE);
            }
        });
        // Pausing needs both a player and a timer; the timer is cancelled, and a later play tap
        // starts a new one.
        mPauseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoMediaPlayer != null && mTimer != null) {
                    mVideoMediaPlayer.pause();
                    mTimer.cancel();
                    mPauseImageButton.setVisibility(View.GONE);
                    mPlayButtonImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the video area toggles both control bars together and flips mIsVisible to match.
        mRootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mIsVisible) {
                    slideInTop();
                    slideInBottom();
                    mIsVisible = true;
                } else {
                    slideOutTop();
                    slideOutBottom();
                    mIsVisible = false;
                }
            }
        });

    }

    /**
     * Download-complete broadcasts are received only between onStart and onStop, and a new
     * receiver instance is created on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mBroadCastReciever = new DownloadBroadCastReciever();
        registerReceiver(mBroadCastReciever, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The top bar is made visible only when the slide-in ends.
     */
    private void slideInTop() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mDownloadRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDownloadRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The bottom controller is made visible as the slide-in starts, so it is seen while it moves
     * in.
     */
    private void slideInBottom() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mControolerFrameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mControolerFrameLayout.setVisibility(View.VISIBLE);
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
     * The top bar is set to GONE only after the slide-out finishes, so the motion stays visible.
     */
    private void slideOutTop() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mDownloadRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDownloadRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The bottom controller is set to GONE as soon as the slide-out starts.
     */
    private void slideOutBottom() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mControolerFrameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mControolerFrameLayout.setVisibility(View.GONE);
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
     * Without permission this returns after the request is sent, and onRequestPermissionsResult or
     * onResume calls it again once the permission is granted. The target is a "parent_app" folder
     * under external storage, created if absent.
     */
    private void saveFile() throws MalformedURLException {
        String url = mUrl;
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            final File destinationDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");
            if ((destinationDirectory.exists() || destinationDirectory.mkdirs())) {
                if (!url.equals("")) {
                    int index = url.lastIndexOf(".");
                    String fileName = url.substring(0, index);
                    if (fileName.contains("/")) {
                        int indexOfDot = fileName.lastIndexOf("/");
                        if (indexOfDot >= 0) {
                            fileName = fileName.substring(indexOfDot + 1);
                        }
                    }
                    String fileExtension = url.substring(index);
                    String path = destinationDirectory.getAbsolutePath();
                    File output = new File(path + "/" + fileName + fileExtension);
                    // When a file of that name already exists, nothing is downloaded and the
                    // button keeps its state.
                    if (!output.exists()) {
                        if (mDownloadManager != null) {
                            mDownloadManager.startDownload(output);
                            mDownloadImageButton.setVisibility(View.GONE);
                            Toast.makeText(this, R.string.downloading_started, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            // While the permission is missing, the button stays visible so the user can try again.
            mDownloadImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs with the registration in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mBroadCastReciever != null) {
            unregisterReceiver(mBroadCastReciever);
        }
    }

    /**
     * An inner class, so it can read mDownloadManager and show toasts and change views of this
     * activity.
     */
    class DownloadBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                String action = intent.getAction();
                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    Long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    // mDownloadManager is null until the download button is pressed; a completion
                    // broadcast from another download before that press is ignored.
                    DownloadManager downloadManager = mDownloadManager != null ? mDownloadManager.getmDownloadManager() : null;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadID);
                    if (downloadManager != null) {
                        Cursor cursor = downloadManager.query(query);
                        // The query filters by the download id from the broadcast. A successful
                        // download shows a success toast; a failed one shows a failure toast and
                        // hides the button. Other statuses do nothing, and the cursor is closed in
                        // every case.
                        if (cursor.moveToFirst()) {
                            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                Toast.makeText(FullScreenVideoGalleryActivity.this, getResources().getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                            } else if (downloadStatus == DownloadManager.STATUS_FAILED) {
                                Toast.makeText(FullScreenVideoGalleryActivity.this, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                                mDownloadImageButton.setVisibility(View.GONE);
                            }
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * mIsRequestForPlay is recorded first, so the asynchronous result later knows whether to save
     * or to play. Below API 23 the permission comes with the install, so the method returns true
     * at once.
     */
    public boolean isStoragePermissionGranted(int requestCode, boolean isRequestForPlay) {
        mIsRequestForPlay = isRequestForPlay;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                // The system dialog is requested when a rationale is due or on the very first ask.
                // Otherwise the user has chosen not to be asked again, so a snackbar points to the
                // app settings. Either way the method returns false and the caller waits.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverAskAgainClickedForStorage) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage = true;
                } else {
                    showSnackBar(getString(R.string.storage));
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * A grant resumes the pending action. A denial with a rationale due opens a dialog that can
     * ask again. A denial without one, meaning the user chose not to be asked again, closes the
     * activity when the request was for playback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_REQUEST:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // For a save request, saveFile runs again and now passes its permission
                        // check; for a play request the flag is cleared and the player is built
                        // from the stored surface.
                        if (!mIsRequestForPlay) {
                            saveFile();
                        } else {
                            mIsRequestForPlay = false;
                            if (mSurfaceTexture != null) {
                                initMediaPlayer(mSurfaceTexture);
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionDeialDialog();
                        } else {
                            if (mIsRequestForPlay) {
                                mIsRequestForPlay = false;
                                finish();
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * The views are looked up once here; the other methods use these fields and assume they are
     * set.
     */
    private void initViews() {
        mVideoPlayerSurfaceView = ((TextureView) findViewById(R.id.act_full_screen_video_gallery_VideoPlayer_TextureView));
        mOverLayImageButton = ((ImageButton) findViewById(R.id.act_full_screen_video_play_ImageButton));
        mThumbnailPreviewImageView = ((ImageView) findViewById(R.id.act_full_screen_video_thumbnail_preview_ImageView));
        mPlayButtonImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_gallery_Play_ImageButton);
        mPlayedTimeTextView = ((TextView) findViewById(R.id.act_full_screen_video_gallery_media_PlayTime_TextView));
        mTotalTimeTextView = ((TextView) findViewById(R.id.act_full_screen_video_gallery_TotalTime_TextView));
        mProgressSeekBar = ((SeekBar) findViewById(R.id.act_full_screen_video_gallery_media_progress));
        mDownloadImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_gallery_Download_ImageButton);
        mPauseImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_gallery_Pause_ImageButton);
        mVideoProgressBar = ((ProgressBar) findViewById(R.id.act_full_screen_video_gallery_Progress_ProgressBar));
        mRootLinearLayout = ((FrameLayout) findViewById(R.id.act_full_screen_video_gallery_Video_FrameLayout));
        mDownloadRelativeLayout = ((RelativeLayout) findViewById(R.id.act_full_screen_video_gallery_Download_RelativeLayout));
        mControolerFrameLayout = ((FrameLayout) findViewById(R.id.act_full_screen_video_gallery_Controller_FrameLayout));
    }

    /**
     * The "parent_app" preference file holds both the save-to-device setting and the flag marking
     * that the storage permission was asked before.
     */
    private void initSharedPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("parent_app", MODE_PRIVATE);
        mSaveInDevice = sharedPreferences.getBoolean("save_device", false);
        mSharedPreferenceEditor = sharedPreferences.edit();
        // The stored flag defaults to false, so on a fresh install the first check makes a
        // request.
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false);
    }

    /**
     * If the intent lacks the extras, the URL stays null and the download button is not hidden.
     */
    private void init() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(FILE_PATH);
            mHideDownloadButton = getIntent().getBooleanExtra(HIDE_DOWNLOAD,false);
        }
    }


    /**
     * Also reached after an error, because onError returns false. The player is released, so the
     * next play tap creates a new one through initMediaPlayer.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mPlayButtonImageButton.setVisibility(View.VISIBLE);
        mPauseImageButton.setVisibility(View.GONE);
    }

    /**
     * Playback starts automatically once preparation finishes; the buttons switch to pause and the
     * timer begins updating progress.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mIsPrepared = true;
            mVideoProgressBar.setVisibility(View.GONE);
            mPlayButtonImageButton.setVisibility(View.GONE);
            mPauseImageButton.setVisibility(View.VISIBLE);
            mediaPlayer.start();
            setUpPlayBackTimer();
        }
    }

    /**
     * Listeners are detached from any player. A prepared one is released and the UI reset; a
     * player still preparing keeps its object.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.setOnPreparedListener(null);
            mVideoMediaPlayer.setOnErrorListener(null);
            mVideoMediaPlayer.setOnInfoListener(null);
            // A player still preparing is not released here.
            if (mIsPrepared) {
                mVideoMediaPlayer.release();
                mVideoMediaPlayer = null;
                mPlayButtonImageButton.setVisibility(View.VISIBLE);
                mPauseImageButton.setVisibility(View.GONE);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mIsPrepared = false;
            }
        }
        // Passing 0 for both animations turns off the window transition when the activity leaves
        // the foreground.
        overridePendingTransition(0, 0);
    }

    /**
     * The duration is converted to whole seconds and used as the seek bar maximum: 125000 ms gives
     * a maximum of 125 and the label "00:02:05". Each call creates a new Timer, so callers cancel
     * the previous one on pause, completion and release.
     */
    public void setUpPlayBackTimer() {
        if (mVideoMediaPlayer != null) {
            mTime = 0;
            int duration = mVideoMediaPlayer.getDuration();
            duration = duration / 1000;
            mProgressSeekBar.setMax(duration);
            String durationText = convertTimeToString(duration);
            mTotalTimeTextView.setText(durationText);
            mTimertask = new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so each tick posts to the UI thread before
                    // it reads the player or touches views; the null check covers a player
                    // released between ticks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoMediaPlayer != null) {
                                // The position is divided as an int before widening: 4500 ms gives
                                // 4, and mTime becomes 5. A tick is skipped once mTime passes the
                                // duration in seconds, so with a 10500 ms clip a position of 10200
                                // ms gives 11, which is greater than 10 and is not shown.
                                double time = (mVideoMediaPlayer.getCurrentPosition()) / (1000);
                                mTime = (int) Math.ceil(time + 1);
                                if (mTime <= (mVideoMediaPlayer.getDuration() / 1000)) {
                                    mPlayedTimeTextView.setText(convertTimeToString(mTime));
                                    mProgressSeekBar.setProgress((mTime));
                                }
                            }
                        }
                    });
                }
            };
            mTimer = new Timer();
            // Ticks start at once and repeat every 1000 ms until the timer is cancelled.
            mTimer.scheduleAtFixedRate(mTimertask, 0, 1000);
        }
    }


    /**
     * Seconds are split into hours, minutes and seconds with two digits each: 3725 gives
     * "01:02:05". Hours are not wrapped, so 90000 seconds gives "25:00:00".
     */
    private String convertTimeToString(int time) {
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int secs = time % 60;
        String duration = String.format("%02d:%02d:%02d", hours, minutes, secs);
        return duration;
    }

    /**
     * The spinner follows the buffering start and end events. Returning false leaves all info
     * events unconsumed.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mVideoProgressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returning false means the error is not handled here, so MediaPlayer then calls onCompletion,
     * which releases the player and shows the play button.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Only a return from the settings screen opened by the snackbar takes this path. The download
     * button is hidden first, then the permission is checked again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsReturnedFromSettings) {
            mIsReturnedFromSettings = false;
            if (Build.VERSION.SDK_INT >= 23) {
                mDownloadImageButton.setVisibility(View.GONE);
                // A save request with the permission now granted resumes the download. Every other
                // case falls through: a play request with the permission now granted starts the
                // player. Without the permission, whether the request was to play or to save, the
                // activity finishes.
                if (!mIsRequestForPlay && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        saveFile();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (mSurfaceTexture != null) {
                            initMediaPlayer(mSurfaceTexture);
                        }
                        mIsRequestForPlay = false;
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * The message is the permission label followed by the "is denied" text. Its action opens this
     * app's details page in system settings and sets mIsReturnedFromSettings for onResume.
     */
    private void showSnackBar(String permission) {
        Snackbar snackbar = Snackbar
                .make(mRootLinearLayout, permission + getString(R.string.is_denied), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 1111);
                mIsReturnedFromSettings = true;
            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }
        // Whenever the snackbar is dismissed while a play request is pending, the activity
        // finishes, since it cannot play without the permission.
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (mIsRequestForPlay) {
                    finish();
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
            }
        });
        snackbar.show();
    }

    /**
     * The negative button asks again with STORAGE_REQUEST, so the answer comes back to
     * onRequestPermissionsResult; the positive button closes the activity.
     */
    private void showPermissionDeialDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.Warning)
                .setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    STORAGE_REQUEST);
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
                .create();
        alertDialog.show();
    }
}
