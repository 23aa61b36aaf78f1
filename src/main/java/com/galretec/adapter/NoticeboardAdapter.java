/*
 * Renders noticeboard messages in a RecyclerView. Each bound row fills in its header, like and
 * comment counts and action icons, then builds one media area chosen by the message type letter:
 * an image grid, an audio player, an ExoPlayer or Vimeo video, a link preview or document
 * thumbnails. All audio rows share one MediaPlayer, and the adapter tracks the rows attached to it
 * so any new play or detach resets the others. One ExoPlayer row at a time is tracked as current
 * and owns the single fullscreen dialog, and starting any video stops the current ExoPlayer one
 * and pauses the last playing Vimeo one. Opening media on a message whose delivery status is "P"
 * reports it as read through the fragment.
 */
package com.galretec.adapter;

import com.galretec.constants.ApiConstants;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.arch.lifecycle.Lifecycle;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.activities.NoticeboardImageActivity;
import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.NoticeboardFragment;
import com.galretec.helpers.CircleTransform;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.DownLoadManager;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.interfaces.FileCreationRequestListener;
import com.galretec.interfaces.OnCommentImageClickListener;
import com.galretec.interfaces.OnLikeCountClickListener;
import com.galretec.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.galretec.interfaces.PlayFileListener;
import com.galretec.model.LinkMetaData;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.noticeboard.MediaContent;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.model.noticeboard.NoticeboardScrollListener;
import com.galretec.model.postlike.LikeRequest;
import com.galretec.model.postlike.LikeResponse;
import com.galretec.model.postlike.LikeResponseListener;
import com.galretec.model.postlike.LikeServiceProxy;
import com.galretec.utils.ExpandableTextView;
import com.galretec.utils.OpenPdfTask;
import com.galretec.utils.Utils;
import com.galretec.videoPlayerManager.PlayerMessageState;
import com.galretec.videoPlayerManager.ui.VideoViewLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Also acts as the play-button callback that turns a video URL into a download request, and as
 * each ExoPlayer's video debug listener, whose callbacks below do nothing.
 */
public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.ViewHolder> implements OnVideoViewPlayButtonOnClickedListener, VideoRendererEventListener {

    /**
     * Singleton download helper, fetched and initialised each time createRequestForDownload is
     * given a non-null save path.
     */
    private DownLoadManager mDownloadManager;
    private Activity activity;
    private String schoolId;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * List shown by the adapter; every position passed to click handlers and callbacks indexes
     * into this list.
     */
    private ArrayList<NoticeBoardMessageList> mMessages;
    /**
     * Set to the very same list object as mMessages in the constructor; onBindViewHolder compares
     * the two by reference and asks for the next page only while they are still the same object.
     */
    private ArrayList<NoticeBoardMessageList> mOriginalMessages;
    private OnCommentImageClickListener mCommentClickedListener;
    private NoticeboardScrollListener mNbScrollListener;
    private OnLikeCountClickListener mLikeCountClickListener;
    /**
     * When true, completion of the shared audio player reports Mge_Id as read and resets this
     * flag.
     */
    private boolean Update = false;
    /**
     * The one MediaPlayer used by every audio row; initMediaPlayer stops the previous one before
     * creating a new one, and it is null whenever no audio is loaded.
     */
    public MediaPlayer mCommonMediaPlayer;
    /**
     * Holders that had the shared player attached since the last stopMediaPlayer; that method
     * resets each one's controls and then empties the list.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();
    /**
     * Flag passed in by the caller; "Y" shows each row's checkbox layout and the divider under the
     * text.
     */
    private String mMesscommlike;
    private FileCreationRequestListener mFileCreationRequestListener;
    /**
     * True from onPrepared until completion, error or stop; stop and release are called on the
     * shared player only while this is set.
     */
    private boolean mIsPrepared;
    private PlayFileListener mPlayFileListener;
    private String mInstKey;
    /**
     * Read from the "save_device" preference; when true, starting audio also issues a download
     * request for the file.
     */
    private boolean mSaveInDevice;
    public boolean CheckAudio = false;
    /**
     * Volley queue that readRecipApi adds its request to.
     */
    private RequestQueue rQueue;
    private WebView mSocket;

    /**
     * Host lifecycle; each new row's Vimeo view is registered as an observer of it in
     * onCreateViewHolder.
     */
    private final Lifecycle lifecycle;

    /**
     * Message id that onCompletion reports as read when Update is true.
     */
    String Mge_Id;

    /**
     * Adapter position of the ExoPlayer video most recently started by setmessge;
     * setFirstAndLastVisibleIndex compares it with the visible range.
     */
    private int currentVideoIndex;
    /**
     * VideoHolder of the ExoPlayer video started last; stopCurrentVideo and the fullscreen dialog
     * act on it.
     */
    private VideoHolder currentVh;

    /**
     * Vimeo view that last reported onPlaying; it is paused whenever an ExoPlayer video starts or
     * the current video scrolls away.
     */
    private VimeoPlayerView curVimeoPlayer;

    /**
     * The Timer created by the most recent initTimer call on any holder, kept here so
     * stopMediaPlayer can cancel it without knowing which row owns it.
     */
    private Timer mTimerValue;
    /**
     * A single fullscreen dialog reused for every video; the player view is moved into it and back
     * out again.
     */
    private Dialog mFullScreenDialog;
    /**
     * Holder most recently attached to the shared audio player, returned by getCurrentaudio.
     */
    private ViewHolder Audio;
    public boolean mExoPlayerFullscreen = false;
    public VimeoPlayerView vimeoPlayerView;


    /**
     * Both storage permissions are requested together with REQUEST_EXTERNAL_STORAGE before a
     * document is opened or a video downloaded.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private DownloadManager downloadManager;
    private Uri Download_Uri;

    /**
     * Static, so one value is shared by all adapter instances; it holds the Vimeo view whose
     * fullscreen button was tapped last, before the fullscreen activity starts.
     */
    public static VimeoPlayerView vimeoPlayer;

    /**
     * Request code given to the fragment when it starts the Vimeo fullscreen activity for a
     * result.
     */
    public int REQUEST_CODE = 1234;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    public final int getREQUEST_CODE() {
        return REQUEST_CODE;
    }
    /**
     * Ids of enqueued video downloads that have not completed; the receiver removes each finished
     * id and, once the list is empty, posts a notification and unregisters itself.
     */
    ArrayList<Long> list = new ArrayList<>();
    /**
     * Id of the most recently enqueued download; only its completion shows the success toast.
     */
    long refid;
    /**
     * Keeps the completion receiver from being registered twice or unregistered when it is not
     * registered.
     */
    private boolean mReceiverRegistered = false;

    private static final String TAG = "NBVideo";

    /**
     * Holds the controls of an inflated nb_audio layout. Because inflation does not attach to the
     * given container, the caller must add vhView1 itself; the player fields are not set here.
     */
    public static class AudioHolder {
        public RelativeLayout vhView1;
        public PlaybackControlView vhControlView;
        public ImageView playImageView;
        public ImageView playBgImageView;
        public GifImageView loadig;
        public ImageView vhFscreenIcon;
        public SimpleExoPlayer vhPlayer;
        public SimpleExoPlayerView vhExoPlayerView;
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView;
        private TextView mTotalTimeTextView;
        LinearLayout playBackLinearLayout;

        public AudioHolder(Context context, RelativeLayout emtyLyout) {
            vhView1 = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.nb_audio, emtyLyout, false);
            playBgImageView = vhView1.findViewById(R.id.nb_audio_BG_ImageView);
            playImageView = vhView1.findViewById(R.id.nb_audioPlay_ImageView);
            playBackLinearLayout = vhView1.findViewById(R.id.nb_audio_PlayBack_LinearLayout);

            mPlayButton = vhView1.findViewById(R.id.nb_audio_Play_ImageButton);
            mPauseButton = vhView1.findViewById(R.id.nb_audio_Pause_ImageButton);
            mSeekBar = vhView1.findViewById(R.id.nb_audio_Progress_Seekbar);
            mProgressTimeTextView = vhView1.findViewById(R.id.nb_audio_ProgressTime_TextView);
            mTotalTimeTextView = vhView1.findViewById(R.id.nb_audio_TotalTime_TextView);
        }
    }

    /**
     * Builds one ExoPlayer video preview inside a row's media container, with its own player
     * instance and player view.
     */
    public static class VideoHolder {
        public RelativeLayout vhView;
        public ImageView vhImageView;
        public ImageView vhPlayView;
        public GifImageView loadig;
        public SimpleExoPlayer vhPlayer;
        public SimpleExoPlayerView vhExoPlayerView;
        public PlaybackControlView vhControlView;
        public FrameLayout vhFscreenBtn;
        public ImageView vhFscreenIcon;


        public VideoHolder(Context context, RelativeLayout emtyLyout) {
            // With attachToRoot true, inflate returns the container passed in rather than the
            // inflated root, so vhView is the row's media layout and the lookups below search that
            // whole container.
            vhView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.nb_video_prev, emtyLyout, true);
            vhImageView = (ImageView) vhView.findViewById(R.id.nb_video_ImageView);
            vhPlayView = (ImageView) vhView.findViewById(R.id.nb_videoPlay_ImageView);
            // Each holder creates its own SimpleExoPlayer with adaptive track selection;
            // setVideoMessage releases it before replacing the holder on rebind.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            vhPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, new DefaultLoadControl());
            vhExoPlayerView = new SimpleExoPlayerView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            vhExoPlayerView.setLayoutParams(params);
            // The player view replaces anything already in main_media_frame; closeFullscreenDialog
            // puts it back into this same frame.
            FrameLayout myF = (FrameLayout) vhView.findViewById(R.id.main_media_frame);
            myF.removeAllViews();
            myF.addView(vhExoPlayerView);
            // The controller, loading image and fullscreen controls are looked up inside the
            // player view, so they move with it into and out of the fullscreen dialog.
            vhControlView = (PlaybackControlView) vhExoPlayerView.findViewById(R.id.exo_controller);
            loadig = (GifImageView) vhExoPlayerView.findViewById(R.id.loadig);
            vhFscreenBtn = (FrameLayout) vhControlView.findViewById(R.id.exo_fullscreen_button);
            vhFscreenIcon = (ImageView) vhControlView.findViewById(R.id.exo_fullscreen_icon);

        }

    }
    /**
     * Row views of one message; the holder is also the prepared and completion listener of the
     * shared MediaPlayer while that player plays this row's audio.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener {

        private ImageView iconImageView;
        private ImageView likeImageView;
        private ImageView commentImageView;
        private ImageView shareImageView;
        private ImageView modifyImageView;
        private TextView likeCountTextView;
        private TextView likeLabelTextView;
        private TextView commentCountTextView;
        private TextView commentLabelTextView;
        private RelativeLayout mediaRelativeLayout;
        private LinearLayout likeCountLayout;
        private LinearLayout commentCountLayout;
        private View likeCommentDivider;
        private ImageView nameImage;
        private TextView nameTextView;
        private TextView timeTextView;
        private ExpandableTextView titleTextView;
        private ExpandableTextView contentTextView;
        private View textMessageDivider;
        private LinearLayout mLinearLayout;
        private TextView nb_seemore;
        private TextView text_nb_seemore;
        private SmartImageView imageView1;
        private SmartImageView imageView2;
        private SmartImageView imageView3;
        private SmartImageView imageView4;
        private SmartImageView imageView5;
        private SmartImageView imageView6;
        private RelativeLayout audioRelativeLayout;
        private RelativeLayout doc_RelativeLayout;
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        /**
         * The shared player while this row has it attached, otherwise null; the play button checks
         * it to choose between resuming and loading.
         */
        private MediaPlayer mMediaPlayer;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView;
        private TextView mTotalTimeTextView;
        /**
         * Created by initTimer; cancelled on pause, completion, detach, or when progress reaches
         * the end.
         */
        private Timer mTimer;
        private TimerTask mTimerTask;
        /**
         * Playback position in whole seconds as shown by the seek bar and progress label, computed
         * by the timer task.
         */
        private int mTime;
        private ViewHolder viewHolder;
        private VimeoPlayerView vimeoPlayer;
        private ImageView noticeboard_Video_downlond;
        /**
         * ExoPlayer preview built for a type "O" video; replaced, after its player is released,
         * each time the row is bound to such a message.
         */
        private VideoHolder videoHolder;

        public final VimeoPlayerView getVimeoPlayer() {
            return vimeoPlayer;
        }

        public ViewHolder(View view) {
            super(view);
            initViews(view);
        }
        /**
         * Binds all row views once per holder; the six document thumbnails start hidden and
         * setUpdocs shows one for each document.
         */
        private void initViews(View view) {
            vimeoPlayer = view.findViewById(R.id.vimeoPlayer);
            nameImage = (ImageView) view.findViewById(R.id.nameList_Image);
            nameTextView = (TextView) view.findViewById(R.id.msgName_TextView);
            titleTextView = (ExpandableTextView) view.findViewById(R.id.msgTitle_TextView);
            timeTextView = (TextView) view.findViewById(R.id.msgTime_TextView);
            contentTextView = (ExpandableTextView) view.findViewById(R.id.msgText_TextView);
            iconImageView = (ImageView) view.findViewById(R.id.msgIcon_ImageView);
            likeImageView = (ImageView) view.findViewById(R.id.msgLike_ImageView);
            commentImageView = (ImageView) view.findViewById(R.id.msgComment_ImageView);
            noticeboard_Video_downlond = (ImageView) view.findViewById(R.id.noticeboard_Video_downlond);
            shareImageView = (ImageView) view.findViewById(R.id.msgShare_ImageView);
            modifyImageView = (ImageView) view.findViewById(R.id.noticeboard_item_Modify_ImageView);
            likeCountTextView = (TextView) view.findViewById(R.id.msgLikeCount_TextView);
            likeLabelTextView = (TextView) view.findViewById(R.id.msgLikeLabel_TextView);
            commentCountTextView = (TextView) view.findViewById(R.id.msgCommentCount_TextView);
            commentLabelTextView = (TextView) view.findViewById(R.id.msgCommentsLabel_TextView);
            mediaRelativeLayout = (RelativeLayout) view.findViewById(R.id.msgMedia_RelativeLayout);
            audioRelativeLayout = (RelativeLayout) view.findViewById(R.id.msgAudio_RelativeLayout);
            doc_RelativeLayout = (RelativeLayout) view.findViewById(R.id.doc_RelativeLayout);
            likeCountLayout = (LinearLayout) view.findViewById(R.id.msgLikeLayout);
            commentCountLayout = (LinearLayout) view.findViewById(R.id.msgCommentLayout);
            likeCommentDivider = view.findViewById(R.id.msgLikeCommentDivider);
            textMessageDivider = view.findViewById(R.id.nb_text_bottom_border);
            nb_seemore = (TextView) view.findViewById(R.id.notice_board_more_text);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.msgCheckbox_Layout);
            text_nb_seemore = (TextView) view.findViewById(R.id.notice_board_more_text_name);

            imageView1 = view.findViewById(R.id.first);
            imageView2 = view.findViewById(R.id.second);
            imageView3 = view.findViewById(R.id.third);
            imageView4 = view.findViewById(R.id.fourth);
            imageView5 = view.findViewById(R.id.five);
            imageView6 = view.findViewById(R.id.six);
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(getClass().getName(), "Audio Player Completed");
            mIsPrepared = false;
            if (mMediaPlayer != null) {

                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                if (mPlayButton != null && mPauseButton != null) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPauseButton.setVisibility(View.GONE);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            }
            // Listeners are removed so neither player object can call back into this holder after
            // it is dropped.
            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            if (Update){
                UpdatePdfView(Mge_Id, schoolId);
                Update =false;
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Prepared");
            mIsPrepared = true;
            Utils.dismissProgressDialog();
            mPlayButton.setEnabled(true);
            mPlayButton.setVisibility(View.GONE);
            mPauseButton.setVisibility(View.VISIBLE);
            if (mPlayButton != null) {
                mPlayButton.setEnabled(true);
            }
            // If this holder was detached from the player while it prepared, nothing starts and
            // the timer is not created.
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            } else {
                return;
            }
            if (mSeekBar != null) {
                // The integer division happens before the value becomes a double, so fractions are
                // dropped: a duration of 125400 ms gives 125 seconds, which prints as "02:05".
                double secoundsDBL = mMediaPlayer.getDuration() / 1000;
                int secounds = (int) secoundsDBL;
                mSeekBar.setMax(secounds);

                if (mTotalTimeTextView != null) {
                    if (secoundsDBL >= 60) {
                        mTotalTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(secounds / 60), new DecimalFormat("00").format(secounds % 60)));
                    } else {
                        // Durations under a minute print the seconds alone, for example 45 seconds
                        // as "00:45".
                        mTotalTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(secoundsDBL)));
                    }
                }
                initTimer();
            }
        }

        /**
         * Starts a one-second progress timer for this row, first tick at once; each call creates a
         * new Timer, and the latest one is also kept in mTimerValue for stopMediaPlayer.
         */
        public void initTimer() {
            mTimer = new Timer();
            mTimerValue = mTimer;
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Read once into a local so the null check and the position call use the same
                    // reference while the main thread may clear the field.
                    MediaPlayer player = mMediaPlayer;
                    // UI updates need runOnUiThread, so progress is tracked only when the context
                    // is an Activity.
                    if (mContext instanceof Activity && player != null) {
                        double secoundsDBL;
                        try {
                            secoundsDBL = player.getCurrentPosition() / 1000;
                        } catch (IllegalStateException e) {
                            // The main thread released the player after the null check.
                            return;
                        }
                        // Whole seconds plus one, rounded up: at 4700 ms the division gives 4, so
                        // mTime is 5 and the display leads the player by a second.
                        mTime = (int) Math.ceil(secoundsDBL + 1);

                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (mSeekBar != null) {
                                    mSeekBar.setProgress(mTime);
                                }
                                if (mProgressTimeTextView != null) {
                                    if (mTime >= 60) {
                                        int time = mTime;
                                        mProgressTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(time / 60), new DecimalFormat("00").format(time % 60)));
                                    } else {
                                        mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(mTime)));
                                    }
                                }
                            }
                        });

                        // Stops ticking once the shown time reaches the seek bar maximum; with a
                        // maximum of 125 the timer is cancelled on the tick that shows 125.
                        if (mTime >= mSeekBar.getMax()) {
                            mTimer.cancel();
                        }
                    }
                }
            };
            // Fixed-rate ticks every 1000 ms on the Timer's own background thread.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }

    }
    private Context mActivityContext;
    /**
     * Keeps the message list by reference as both the shown and the original list. Only when the
     * context is a NoticeboardActivity does it become the comment and like-count listener;
     * otherwise those stay null and those taps do nothing.
     */
    public NoticeboardAdapter(Context context, String Msg_common, ArrayList<NoticeBoardMessageList> messages, String schoolMsgId, Activity Activity, NoticeboardFragment fragment, Lifecycle lifecycle, WebView webView) {
        mContext = context;
        mMessages = messages;
        schoolId = schoolMsgId;
        mMesscommlike = Msg_common;
        activity = Activity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOriginalMessages = mMessages;
        Fragment = fragment;
        this.lifecycle = lifecycle;
        if ((mContext) instanceof NoticeboardActivity) {
            mCommentClickedListener = ((NoticeboardActivity) mContext);
            mLikeCountClickListener = (OnLikeCountClickListener) mCommentClickedListener;
        }
        // Preferences and the fullscreen dialog are set up once here and reused by every row.
        initSharedPreference();
        initFullscreenDialog();
    }


    /**
     * Uses a black fullscreen theme; pressing back while a video is fullscreen first returns the
     * player view to its row, then lets the dialog close normally.
     */
    private void initFullscreenDialog() {
        mFullScreenDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog(currentVh);
                super.onBackPressed();
            }
        };
    }

    /**
     * Reads the "parent_app" preferences in private mode and the installation key once, so later
     * changes to "save_device" are not seen by this adapter.
     */
    private void initSharedPreference() {
        SharedPreferences mPrefs = mContext.getSharedPreferences("parent_app", 0);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = mPrefs.getBoolean("save_device", false);
    }

    public void setNbScrollListener(NoticeboardScrollListener listener) {
        mNbScrollListener = listener;
    }

    public void setmPlayFileListener(PlayFileListener listener) {
        mPlayFileListener = listener;
    }
    private NoticeboardFragment Fragment;
    /**
     * Registers each new row's Vimeo view as a lifecycle observer once per created holder, not on
     * every bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.noticeboard_item, parent, false);
        VimeoPlayerView vimeoPlayer1 =  itemView.findViewById(R.id.vimeoPlayer);
        getLifecycle().addObserver(vimeoPlayer1);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    public final Lifecycle getLifecycle() {
        return lifecycle;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Binds the message at this position: header, counts, icons, media area, labels and click
        // handlers, in that order, then may ask for the next page.
        final NoticeBoardMessageList message = mMessages.get(position);
        // Tagged with the holder, so cancelTag in onViewDetachedFromWindow stops this load when
        // the row leaves the screen.
        Picasso.with(mContext).load(Uri.parse(message.getMsgImg())).placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).tag(holder).into(holder.iconImageView);
        // Hidden by default on every bind; setVideoMessage shows it again for downloadable videos.
        holder.noticeboard_Video_downlond.setVisibility(View.GONE);

        // The name line and its icon are shown only for a non-empty name; extra bottom padding is
        // then added under the title.
        if (message.getTit_name() != null && !message.getTit_name().equals("")){
            holder.nameImage.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(message.getTit_name());
            holder.nameTextView.setVisibility(View.VISIBLE);
            holder.titleTextView.setPadding(0, 0, 0, 10);

        }else {
            holder.nameImage.setVisibility(View.GONE);
            holder.nameTextView.setText(message.getTit_name());
            holder.nameTextView.setVisibility(View.GONE);
        }
        // A blank title hides its see-more link instead of clearing the title text.
        if (message.getMsgTit() != null && !message.getMsgTit().equals("")) {
            holder.titleTextView.setText(message.getMsgTit());
            holder.titleTextView.addSeeMoreTextName(holder.text_nb_seemore);
        } else {
            holder.text_nb_seemore.setVisibility(View.GONE);
        }
        holder.timeTextView.setText(message.getMsgTime());
        if (message.getMsgText() != null && !message.getMsgText().equals("")) {
            holder.contentTextView.setText(message.getMsgText());
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.contentTextView.addSeeMore(holder.nb_seemore);

        } else {
            holder.contentTextView.setVisibility(View.GONE);
            holder.nb_seemore.setVisibility(View.GONE);

        }
        holder.shareImageView.setVisibility(View.INVISIBLE);
        //LIKE COUNT
        try {
            int likeCountValue = Integer.valueOf(message.getLikeCnt());
            if (likeCountValue > 0) {
                holder.likeCountLayout.setVisibility(View.VISIBLE);
                if (likeCountValue <= 9) {
                    // Single digits are padded to two places: 7 shows as "07", 12 as "12", and 0
                    // falls to the else branch and shows as "0".
                    holder.likeCountTextView.setText(String.format("%02d", likeCountValue));
                } else {
                    holder.likeCountTextView.setText(String.valueOf(likeCountValue));
                }
            } else {
                holder.likeCountLayout.setVisibility(View.VISIBLE);
                holder.likeCountTextView.setText(String.valueOf(likeCountValue));
            }
            //COMMENT COUNT
            int commentCountValue = Integer.parseInt(message.getComCnt());
            if (commentCountValue > 0) {
                holder.commentCountLayout.setVisibility(View.VISIBLE);
                holder.commentImageView.setImageResource(R.mipmap.ic_comment_pressed);
                if (commentCountValue <= 9) {
                    holder.commentCountTextView.setText(String.format("%02d", commentCountValue));
                } else {
                    holder.commentCountTextView.setText(String.valueOf(commentCountValue));
                }
            } else {
                holder.commentCountLayout.setVisibility(View.VISIBLE);
                holder.commentCountTextView.setText(String.valueOf(commentCountValue));
                holder.commentImageView.setImageResource(R.drawable.nb_comment_selector);
            }

            if (commentCountValue > 0 && likeCountValue > 0) {
                holder.likeCommentDivider.setVisibility(View.VISIBLE);
            } else {
                holder.likeCommentDivider.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The modify icon appears when the message may be deleted or edited.
        if (message.getDelStat().equalsIgnoreCase("Y") || message.getEdiStat().equalsIgnoreCase("Y")) {
            holder.modifyImageView.setVisibility(View.VISIBLE);
        } else {
            holder.modifyImageView.setVisibility(View.GONE);
        }

        if (mMesscommlike.equals("Y")) {
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.textMessageDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mLinearLayout.setVisibility(View.GONE);
            holder.textMessageDivider.setVisibility(View.GONE);
        }

        // Like icon state comes from the message's "Y"/"N" like status.
        if (message.getLikeStat().equalsIgnoreCase("Y")) {
            holder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
        } else {
            holder.likeImageView.setImageResource(R.mipmap.ic_like);
        }
        if (message.getShareStatus() != null && message.getShareStatus().equals("Y")) {
            holder.shareImageView.setImageResource(R.mipmap.ic_share_enabled);
        } else {
            holder.shareImageView.setImageResource(R.mipmap.ic_share_disabled);
        }
        // Media, label and click setup run after the header so they can override the visibility
        // set above.
        setMedia(holder, message, position);
        setLabelTextViews(holder, message);
        setOnClickListeners(holder, position);

        // Paging trigger: with at least ten messages, binding the last position calls onScrollEnd
        // while the list is still the original one; with 20 messages, binding position 19 fires
        // it, and fewer than ten never do.
        if (mMessages.size() >= 10) {
            if (position == mMessages.size() - 1) {
                if (mMessages == mOriginalMessages) {
                    mNbScrollListener.onScrollEnd();
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Called with the visible position range: when the current ExoPlayer video, say at position 3,
     * falls outside 5 to 9 it is stopped, and the last Vimeo player is paused at the same time.
     */
    public void setFirstAndLastVisibleIndex(int first, int last) {
        if (currentVideoIndex < first || currentVideoIndex > last) {
            stopCurrentVideo();
            pauseCurrentVimeoVideo();
        }
    }

    /**
     * Positions are captured at bind time and used to index mMessages when tapped.
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {
        holder.likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeLikeRequest(holder, position);
                // The like icon is disabled until the like request answers, so repeated taps
                // cannot send overlapping requests.
                holder.likeImageView.setEnabled(false);
            }
        });
        holder.likeCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLikeCountClickListener != null) {
                    mLikeCountClickListener.onLikeCountClicked(mMessages
                            .get(position));
                }
            }
        });
        holder.commentCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentClickedListener != null) {
                    mCommentClickedListener.onCommentImageClicked(mMessages
                            .get(position));
                    // After the comment screen is opened, the fragment's update listener is given
                    // the message and its position.
                    mUpdateListener.onMessageUpdated(mMessages.get(position), position);
                }
            }
        });
        holder.commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentClickedListener != null) {
                    mCommentClickedListener.onCommentImageClicked(mMessages
                            .get(position));
                    mUpdateListener.onMessageUpdated(mMessages
                            .get(position), position);
                }
            }
        });
    }

    /**
     * Sends a like request. On success the local like status is flipped rather than read from the
     * reply, the server's like count is stored and shown, and the labels are refreshed; on failure
     * an alert is shown and the icon is redrawn from the unchanged status.
     */
    private void invokeLikeRequest(final ViewHolder viewHolder, final int position) {
        LikeRequest request = createLikeRequest(position);
        LikeServiceProxy proxy = new LikeServiceProxy(mContext, new LikeResponseListener() {
            @Override
            public void likeResponseSuccess(LikeResponse response) {
                viewHolder.likeImageView.setEnabled(true);
                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    mMessages.get(position).setLikeStat("N");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                } else {
                    mMessages.get(position).setLikeStat("Y");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                }
                // The count string from the reply is stored before parsing, so a non-numeric count
                // is kept in the message even though the view is not updated.
                mMessages.get(position).setLikeCnt(response.getRes_data().getLike_cnt());
                try {
                    int likeCountValue = Integer.valueOf(response.getRes_data().getLike_cnt());
                    if (likeCountValue > 0) {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        if (likeCountValue <= 9) {
                            viewHolder.likeCountTextView.setText(String.format("%02d", likeCountValue));
                        } else {
                            viewHolder.likeCountTextView.setText(String.valueOf(likeCountValue));
                        }
                    } else {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        viewHolder.likeCountTextView.setText(String.valueOf(likeCountValue));
                    }
                    setLabelTextViews(viewHolder, mMessages.get(position));
                } catch (NumberFormatException e) {
                    Log.e(getClass().getName(), e.getMessage());
                }
            }

            @Override
            public void likeResponseFailure(String errMsg) {
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errMsg);
                viewHolder.likeImageView.setEnabled(true);
                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                } else {
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                }
            }
        });
        proxy.doLike(request);
    }

    /**
     * Builds the like request body for the message at this position, with the install key, school
     * id and message id and an empty message data id.
     */
    private LikeRequest createLikeRequest(int position) {
        LikeRequest request = new LikeRequest();
        request.setApi_name("postNblike");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(schoolId);
        request.setMsg_id(mMessages.get(position).getMsgId());
        request.setMsg_data_id("");
        return request;
    }

    @Override
    public void onVideoViewPlayButtonOnClicked(String videoUrl) {
        if (videoUrl != null && !videoUrl.isEmpty()) {
            int lastIndexOfSlash = videoUrl.lastIndexOf("/");
            if (lastIndexOfSlash > 0) {
                String videoName = videoUrl.substring(lastIndexOfSlash);
                String downloadUrl = videoUrl.substring(0, lastIndexOfSlash);
                createRequestForDownload(downloadUrl, videoName, null);
            }
        }
    }
     private NoticeboardFragment.MessageUpdatedListener mUpdateListener;
    /**
     * Must be set before comments or images are tapped, since those handlers call the listener
     * directly.
     */
    public void setMessageUpdateListener(NoticeboardFragment.MessageUpdatedListener listener) {
        mUpdateListener = listener;
    }


    /**
     * Pauses the shared player whatever row it belongs to, and stops only the given holder's
     * timer; does nothing when no audio is loaded.
     */
    public void Onpauseaudio(final ViewHolder holder){
        if (mCommonMediaPlayer != null) {
            if (holder.mTimer != null) {
                holder.mTimer.cancel();
            }
            mCommonMediaPlayer.pause();
            holder.mPlayButton.setVisibility(View.VISIBLE);
            holder.mPauseButton.setVisibility(View.GONE);
        }
    }
    /**
     * Reports a message as read by handing its id and the school id to the fragment; an empty id
     * returns at once. The string built first is only printed.
     */
    private void UpdatePdfView(String messages_id, String school_id){
        if (TextUtils.isEmpty(messages_id)) {
            return;
        }
        String instkey = NeverSkipSchoolPreferences.getInstallationKey();

        String url = "readMediaResp('" + school_id + "','" + messages_id + "','" + instkey + "')";
        System.out.println(url);
        Fragment.UpdatePdfView(messages_id, school_id);
    }
    /**
     * Posts a form-encoded request to the base API URL whose single "data" field holds a JSON
     * object with the API name, keys, school and message id; the reply and errors are only
     * printed.
     */
    private void readRecipApi(final String school_ids, final String msg_id, final String inst_key) {
        String URL = ApiConstants.BASE_URL;
        StringRequest req = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Read recip api response: "+response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Read recip api error: "+error.getMessage());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                JSONObject mJson = new JSONObject();

                try {
                    mJson.put("api_name", "updateDeliveryStatus_v2");
                    mJson.put("app_key", "YOUR_APP_KEY");
                    mJson.put("inst_key", inst_key);
                    mJson.put("sch_id", school_ids);
                    mJson.put("msg_id", msg_id);
                    System.out.println(mJson.toString());
                    params.put("data", mJson.toString());
                } catch (JSONException e) {
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        rQueue.add(req);
    }


    /**
     * Sets a fixed pixel height on the media layout; the float is truncated, and the layout's
     * parameters must be LinearLayout ones or the cast throws.
     */
    private static void setHeightToLayout(Context context, RelativeLayout imageLayout, float fixedHeight) {
        LinearLayout.LayoutParams layoutParms = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        layoutParms.height = (int) fixedHeight;
        imageLayout.setLayoutParams(layoutParms);
    }

    /**
     * This function is used to stop the playback of media player and release it.
     */
    public void stopMediaPlayer() {
        // Stop and release run only after onPrepared; a player still preparing just has its
        // listeners removed and its reference cleared.
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            if (this.mIsPrepared) {

                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
            }

            this.mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            // Each holder that had the player attached gets its reference cleared and its controls
            // reset to play, zero progress and "00:00".
            for (ViewHolder holder :mCommonMediaPlayerReferenceList) {
                if (holder.mMediaPlayer != null) {
                    clearAllMediaPlayerListeners(holder.mMediaPlayer);
                }
                holder.mMediaPlayer = null;
                if(holder.mPlayButton != null && holder.mPauseButton != null) {
                    holder.mPlayButton.setEnabled(true);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);
                }
                if (holder.mSeekBar != null) {
                    holder.mSeekBar.setProgress(0);
                }
                if (holder.mProgressTimeTextView != null) {
                    holder.mProgressTimeTextView.setText("00:00");
                }
            }
            mCommonMediaPlayerReferenceList.clear();
        }
        // The last created progress timer is cancelled even when no player was loaded.
        if (mTimerValue != null){
            mTimerValue.cancel();
        }
    }

    /**
     * Clears what the row showed for its previous message and builds the media area for the
     * current one from the type letter: "I" images, "V" audio, "M" video, "L" link, "P" documents.
     */
    private void setMedia(ViewHolder holder, NoticeBoardMessageList message, int position) {
        //Removing the Previous Content on Media RealativeLayout
        // A picture still loading for the previous message is cancelled, so it cannot land here.
        if (holder.mediaRelativeLayout.getTag() instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) holder.mediaRelativeLayout.getTag());
        }
        // Previous media views are removed and every media section hidden before the new type is
        // chosen, since rows are reused.
        holder.mediaRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);
        holder.vimeoPlayer.setVisibility(View.GONE);
        holder.doc_RelativeLayout.setVisibility(View.GONE);
        // With no media items, every media section and the video download icon stay hidden.
        if (message.getMediaCont().size() > 0) {
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            // Image messages get a centred 300 dp container; images are added later when their
            // bitmap loads.
            if (message.getMsgTyp().equals("I")) {
                setUpImages(holder, message, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.doc_RelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(300, mContext.getResources())));
            } else if (message.getMsgTyp().equals("V")) {
                // Audio messages use only the audio section; the main media container is hidden.
                setAudioMessage(holder, message);
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.doc_RelativeLayout.setVisibility(View.GONE);
            }else if(message.getMsgTyp().equals("M")){
                holder.doc_RelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                holder.vimeoPlayer.setVisibility(View.GONE);
                holder.vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                setVideoMessage(holder, message, position);
            }else if(message.getMsgTyp().equals("L")){
                holder.doc_RelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setUpLinkPreview(holder, message);
            } else if (message.getMsgTyp().equals("P")) {
                setUpdocs(holder, message, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.doc_RelativeLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.textMessageDivider.setVisibility(View.GONE);
                holder.noticeboard_Video_downlond.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.textMessageDivider.setVisibility(View.GONE);
            holder.noticeboard_Video_downlond.setVisibility(View.GONE);
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.doc_RelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one thumbnail per document, up to six. The first loop hides the slots from the
     * document count upward: with 2 documents it hides the third to sixth, and passes 6 to 11
     * change nothing. The second loop fills and wires the slot for each document.
     */
    private void setUpdocs(final ViewHolder holder, final NoticeBoardMessageList message, final int position) {
        for (int i = message.getMediaCont().size(); i < 12; i++) {
            if (i == 1) {
                holder.imageView2.setVisibility(View.GONE);
            }
            if (i == 2) {
                holder.imageView3.setVisibility(View.GONE);
            }
            if (i == 3) {
                holder.imageView4.setVisibility(View.GONE);
            }
            if (i == 4) {
                holder.imageView5.setVisibility(View.GONE);
            }
            if (i == 5) {
                holder.imageView6.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < message.getMediaCont().size(); i++) {
            if (i == 0) {

                holder.imageView1.setVisibility(View.VISIBLE);
                holder.imageView1.setImageUrl(message.getMediaCont().get(i).getMImg(), false);
                holder.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView1.setPropertyCornerRadius(5);
                holder.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getMsgTyp() != null) {
                            String msgTyp = message.getMsgTyp();
                        }
                        // Each thumbnail opens the document at its own index in the media list.
                        startSuitableActivity(message, message.getMediaCont(), 0);
                    }
                });
            }
            if (i == 1) {

                holder.imageView2.setVisibility(View.VISIBLE);

                holder.imageView2.setImageUrl(message.getMediaCont().get(i).getMImg(), false);
                holder.imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView2.setPropertyCornerRadius(5);
                holder.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getMsgTyp() != null) {
                            String msgTyp = message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 1);
                    }
                });
            }
            if (i == 2) {
                holder.imageView3.setVisibility(View.VISIBLE);

                holder.imageView3.setImageUrl(message.getMediaCont().get(i).getMImg(), false);
                holder.imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView3.setPropertyCornerRadius(5);
                holder.imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getMsgTyp() != null) {
                            String msgTyp = message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 2);
                    }
                });
            }
            if (i == 3) {
                holder.imageView4.setVisibility(View.VISIBLE);

                holder.imageView4.setImageUrl(message.getMediaCont().get(i).getMImg(), false);
                holder.imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView4.setPropertyCornerRadius(5);
                holder.imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getMsgTyp() != null) {
                            String msgTyp = message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 3);
                    }
                });
            }
            if (i == 4) {
                holder.imageView5.setVisibility(View.VISIBLE);

                holder.imageView5.setImageUrl(message.getMediaCont().get(i).getMImg(), false);
                holder.imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView5.setPropertyCornerRadius(5);
                holder.imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getMsgTyp() != null) {
                            String msgTyp = message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 4);
                    }
                });
            }
            if (i == 5) {
                holder.imageView6.setVisibility(View.VISIBLE);

                holder.imageView6.setImageUrl(message.getMediaCont().get(i).getMImg(), false);
                holder.imageView6.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView6.setPropertyCornerRadius(5);
                holder.imageView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getMsgTyp() != null) {
                            String msgTyp = message.getMsgTyp();
                        }
                        startSuitableActivity(message, message.getMediaCont(), 5);
                    }
                });
            }
        }

    }
    /**
     * Opens one document: offline it does nothing; a missing URL shows a toast; without storage
     * permission it only asks for it, so the user must tap again. Otherwise the document is opened
     * by OpenPdfTask with its URL and id, and a message with delivery status "P" is reported as
     * read.
     */
    private void startSuitableActivity(NoticeBoardMessageList message, ArrayList<MediaContent> array, int position){
        if (Utils.isNetworkAvailable(activity)) {
            if (array.get(position).getMUrl() != null && !array.get(position).getMUrl().equalsIgnoreCase("")) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {
                    OpenPdfTask pdf = new OpenPdfTask(activity);
                    pdf.execute(array.get(position).getMUrl(), String.valueOf(array.get(position).getMId()), array.get(position).getMId());

                    // The nested checks together amount to a delivery status of exactly "P".
                    if (!message.getDelivery_stat().equals("C")) {
                        if (message.getDelivery_stat().equals("P")) {
                            UpdatePdfView(message.getMsgId(), schoolId);
                        }
                    }
                }
            } else {
                Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The singular label is used only when the count string is exactly "1"; "01", null or any
     * other value gets the plural.
     */
    private void setLabelTextViews(ViewHolder holder, NoticeBoardMessageList message) {
        if (message.getLikeCnt() != null && message.getLikeCnt().equals("1")) {
            holder.likeLabelTextView.setText(R.string.like);
        } else {
            holder.likeLabelTextView.setText(R.string.likes);
        }
        if (message.getComCnt() != null && message.getComCnt().equals("1")) {
            holder.commentLabelTextView.setText(R.string.comment);
        } else {
            holder.commentLabelTextView.setText(R.string.comments);
        }

    }

    /**
     * Builds the link card. With no media it returns before anything is attached. A blank URL, or
     * metadata that is missing, failed or not displayable for that URL, gives the generic icon
     * with the message text as title; otherwise the metadata image, title, URL and description are
     * shown.
     */
    private void setUpLinkPreview(ViewHolder holder, final NoticeBoardMessageList message) {
        View nbLinkView = LayoutInflater.from(mContext).inflate(R.layout.nb_link,holder.mediaRelativeLayout,false);
        ImageView linkImageView = nbLinkView.findViewById(R.id.nb_link_LinkImage_ImageView);
        final TextView linkTitleTextView = nbLinkView.findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescTextView = nbLinkView.findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = nbLinkView.findViewById(R.id.nb_link_LinkUrl_TextView);

        if(message.getMediaCont() == null || message.getMediaCont().size() == 0) {
            return;
        }

        MediaContent content = message.getMediaCont().get(0);

        // Tapping the card reports a "P" message as read and opens whatever the URL view shows;
        // without a browser a long toast is shown.
        nbLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!message.getDelivery_stat().equals("C")) {
                        if (message.getDelivery_stat().equals("P")) {
                            UpdatePdfView(message.getMsgId(), schoolId);
                        }
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlTextView.getText().toString()));
                    mContext.startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.mediaRelativeLayout.setBackgroundResource(0);
        holder.mediaRelativeLayout.addView(nbLinkView);

        // Without a URL, the generic link icon is shown, and the message text serves as title with
        // " :" removed: "Sports day :" becomes "Sports day".
        if(content.getMUrl() == null || content.getMUrl().trim().isEmpty()) {
            linkImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.web_link, null));
            if(content.getMUrl() != null && !content.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(content.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }

            if(message.getMsgText() == null || message.getMsgText().trim().isEmpty()) {
                linkTitleTextView.setVisibility(View.GONE);
            } else {
                linkTitleTextView.setVisibility(View.VISIBLE);
                linkTitleTextView.setText(message.getMsgText().replace(" :","").trim());
            }
            linkDescTextView.setVisibility(View.GONE);
            if(content.getMUrl() != null && !content.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(content.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }
            return;
        }

        LinkMetaData linkMetaData = message.getLinkMetaData();
        // The metadata is used only if present, error-free and accepted by canDisplay for the
        // trimmed URL.
        if(linkMetaData == null || linkMetaData.isNull() || linkMetaData.hasError()
                || !linkMetaData.canDisplay(content.getMUrl().trim())) {

            linkImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.web_link, null));
            if(content.getMUrl() != null && !content.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(content.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }

            if(message.getMsgText() == null || message.getMsgText().trim().isEmpty()) {
                linkTitleTextView.setVisibility(View.GONE);
            } else {
                linkTitleTextView.setVisibility(View.VISIBLE);
                linkTitleTextView.setText(message.getMsgText().replace(" :","").trim());
            }

            linkDescTextView.setVisibility(View.GONE);
            if(content.getMUrl() != null && !content.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(content.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }
            return;
        }

        // The preview image is resized to the link image dimensions, centred inside and only ever
        // scaled down.
        if(linkMetaData.getImage() == null || linkMetaData.getImage().trim().isEmpty()) {
            linkImageView.setImageResource(R.drawable.web_link);
        } else {
            System.out.println(linkMetaData.getImage());
            Picasso.with(mContext).load(linkMetaData.getImage())
                    .resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height)
                    .centerInside().onlyScaleDown().into(linkImageView);
        }
        if(linkMetaData.getTitle() == null || linkMetaData.getTitle().trim().isEmpty()) {
            linkTitleTextView.setVisibility(View.GONE);
        } else {
            linkTitleTextView.setText(linkMetaData.getTitle().trim());
        }

        // The shown URL comes from the metadata, and it is also what a tap opens.
        if(linkMetaData.getURL() == null || linkMetaData.getURL().trim().isEmpty()) {
            linkUrlTextView.setVisibility(View.GONE);
        } else {
            linkUrlTextView.setVisibility(View.VISIBLE);
            linkUrlTextView.setText(linkMetaData.getURL().trim());
        }

        if(linkMetaData.getDescription() == null || linkMetaData.getDescription().trim().isEmpty()) {
            linkDescTextView.setVisibility(View.GONE);
        } else {
            linkDescTextView.setVisibility(View.VISIBLE);
            linkDescTextView.setText(linkMetaData.getDescription().trim());
        }
    }

    /**
     * Sets up a video row: the download icon shows when the home menu allows video downloads. A
     * type "O" item gets an ExoPlayer preview that plays on tap, and a type "V" item gets a Vimeo
     * player with its own play and fullscreen handlers.
     */
    private void setVideoMessage(final ViewHolder holder, final NoticeBoardMessageList message, final int position) {
        Gson gson = new Gson();
        // The home menu JSON is read from preferences and parsed again on every bind.
        HomeStatusList homeMenuList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        if (homeMenuList.getRes_data().getAllow_download_nb_cg_videos() != null && homeMenuList.getRes_data().getAllow_download_nb_cg_videos().equals("Y")){
            holder.noticeboard_Video_downlond.setVisibility(View.VISIBLE);
            holder.textMessageDivider.setVisibility(View.VISIBLE);
        } else {
            holder.noticeboard_Video_downlond.setVisibility(View.GONE);
        }

        holder.noticeboard_Video_downlond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the tap only requests it; the download starts on a
                // later tap.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
                else {
                    downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    Download_Uri = Uri.parse(message.getMediaCont().get(0).getMUrl());

                    if (message.getMediaCont().get(0).getMUrl().contains(".mp4")){
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    //Restrict the types of networks over which this download may proceed.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    //Set whether this download may proceed over a roaming connection.
                    request.setAllowedOverRoaming(false);
                    //Set the title of this download, to be displayed in notifications (if enabled).
                    request.setTitle(message.getTit_name());
                    //Set a description of this download, to be displayed in notifications (if enabled)
                    request.setDescription("Downloading");
                    request.setVisibleInDownloadsUi(true);
                    // Every download goes to the same file name under the public Downloads
                    // directory.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"parent_app/"+"Sample"+".mp4");
                    Toast.makeText(mContext,"Downloading....",Toast.LENGTH_SHORT).show();
                    // The enqueue id is remembered both as the latest id and in the pending list
                    // that onComplete empties. The receiver is registered once and stays until
                    // every tracked download has finished.
                    refid = downloadManager.enqueue(request);
                    list.add(refid);
                    if (!mReceiverRegistered) {
                        mContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        mReceiverRegistered = true;
                    }

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
            }
        });

        // An empty media list leaves the row without a player.
        if (message.getMediaCont() == null || message.getMediaCont().size() <= 0) {
            // No Video
        } else if(message.getMediaCont().get(0).getType().equals("O")){
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            // An empty URL returns before any preview is built, leaving the container visible but
            // empty.
            if (message.getMediaCont().get(0).getMUrl().equals(""))
                return;
            // Inflating the video layout attaches it to the media container. The player is
            // prepared only when play is tapped. The player of the previous VideoHolder in this
            // row is released first.
            if (holder.videoHolder != null) {
                if (currentVh == holder.videoHolder) {
                    // The shared fullscreen dialog goes back with currentVh, so it is closed
                    // before the reference is dropped.
                    if (mExoPlayerFullscreen)
                        closeFullscreenDialog(currentVh);
                    currentVh = null;
                }
                holder.videoHolder.vhPlayer.release();
            }
            // Building the holder inflates the preview into the media container and creates a
            // fresh player; the thumbnail is loaded into it next.
            holder.videoHolder =  new VideoHolder(mContext, holder.mediaRelativeLayout);
            Picasso.with(mContext).load(Uri.parse(message.getMediaCont().get(0).getMImg())).placeholder(R.drawable.bg_image_place_holder).into(holder.videoHolder.vhImageView);
            // Play tap: other videos are stopped or paused first, the loading image and fullscreen
            // button appear, playback starts through setmessge, and a "P" message is reported as
            // read.
            holder.videoHolder.vhPlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopCurrentVideo();
                    pauseCurrentVimeoVideo();
                    holder.videoHolder.vhImageView.setVisibility(View.VISIBLE);
                    holder.videoHolder.vhPlayView.setVisibility(View.GONE);
                    holder.videoHolder.loadig.setVisibility(View.VISIBLE);
                    holder.videoHolder.vhFscreenBtn.setVisibility(View.VISIBLE);
                    setmessge(holder.videoHolder, message, position);
                    if (!message.getDelivery_stat().equals("C") && message.getDelivery_stat().equals("P")) {
                        UpdatePdfView(message.getMsgId(), schoolId);
                    }
                    // Non-positive increments disable the rewind and fast-forward buttons of the
                    // controller.
                    holder.videoHolder.vhControlView.setRewindIncrementMs(-1);
                    holder.videoHolder.vhControlView.setFastForwardIncrementMs(-1);
                }
            });
        } else if(message.getMediaCont().get(0).getType().equals("V")) {
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.vimeoPlayer.setVisibility(View.VISIBLE);
            // The identity must be a decimal number; it is parsed as a long and narrowed to an int
            // for initialize, together with the thumbnail URL.
            Long videoID = Long.parseLong (message.getMediaCont().get(0).getIdentity());
            holder.vimeoPlayer.setFullscreenVisibility(true);
            holder.getVimeoPlayer().initialize(true,Integer.valueOf(videoID.intValue())
                    ,null, message.getMediaCont().get(0).getMImg());
            holder.vimeoPlayer.addStateListener(new VimeoPlayerStateListener() {
                // When this Vimeo video starts, any ExoPlayer video is stopped and this view
                // becomes the one paused by later plays or scrolling.
                @Override
                public void onPlaying(float currentSecond) {
                    stopCurrentVideo();
                    curVimeoPlayer = holder.vimeoPlayer;
                }

                @Override public void onEnded(float currentSecond) {

                }

                @Override
                public void onPaused(float currentSecond) {
                }
            });
            // Tapping the Vimeo screen plays it and reports a "P" message as read.
            holder.vimeoPlayer.screenClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    holder.vimeoPlayer.play();
                    if (!message.getDelivery_stat().equals("C")){
                        if (message.getDelivery_stat().equals("P")){
                            UpdatePdfView(message.getMsgId(), schoolId);
                        }
                    }
                }
            });
            // Fullscreen hands the Vimeo view over through the static field, reports a "P" message
            // as read, starts the fullscreen activity from the fragment for a result and sets the
            // shared video-loaded flag.
            holder.vimeoPlayer.setFullscreenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vimeoPlayer = holder.vimeoPlayer;
                    if (!message.getDelivery_stat().equals("C")){
                        if (message.getDelivery_stat().equals("P")){
                            UpdatePdfView(message.getMsgId(), schoolId);
                        }
                    }
                    Fragment.startActivityForResult(VimeoPlayerActivity.createIntent(activity,"REQUEST_ORIENTATION_AUTO",holder.vimeoPlayer), getREQUEST_CODE());
                    DataStorage.getInstance().setvideoload(true);
                }
            });
        }
    }

    /**
     * stop(true) resets the player and drops its media; the thumbnail and play icon return and the
     * player view is hidden, while currentVh stays set.
     */
    private void stopCurrentVideo() {
        if (currentVh != null && currentVh.vhPlayer != null) {
            currentVh.vhPlayer.stop(true);
            currentVh.vhImageView.setVisibility(View.VISIBLE);
            currentVh.vhPlayView.setVisibility(View.VISIBLE);
            currentVh.vhExoPlayerView.setVisibility(View.GONE);
        }
    }

    private void pauseCurrentVimeoVideo() {
        if (curVimeoPlayer != null) {
            curVimeoPlayer.pause();
        }
    }

    /**
     * Starts ExoPlayer playback: it records the holder and position as current, wires the
     * fullscreen toggle, attaches the player, prepares a looping source from the URL, then shows
     * the player view and plays when ready. With no media it only shows the play icon again.
     */
    private void setmessge(final VideoHolder videoHolder, final NoticeBoardMessageList message, final int position) {
        if (message.getMediaCont() == null || message.getMediaCont().size() <= 0) {
            videoHolder.vhPlayView.setVisibility(View.VISIBLE);
        } else {
            videoHolder.loadig.setVisibility(View.VISIBLE);
            String mediaUrl = message.getMediaCont().get(0).getMUrl();
            // An empty URL returns after the loading image is shown, leaving it visible.
            if (mediaUrl.equals(""))
                return;
            currentVh = videoHolder;
            currentVideoIndex = position;
            videoHolder.vhPlayView.setVisibility(View.GONE);
            videoHolder.vhFscreenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same button opens the shared dialog, or closes it when a video is
                    // already fullscreen.
                    if (!mExoPlayerFullscreen) {
                        currentVh = videoHolder;
                        openFullscreenDialog(videoHolder);
                    } else {
                        closeFullscreenDialog(videoHolder);
                    }
                }
            });

            videoHolder.vhExoPlayerView.setUseController(true);
            videoHolder.vhExoPlayerView.requestFocus();
            videoHolder.vhExoPlayerView.setPlayer(videoHolder.vhPlayer);

            DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "galretec"), meter);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource source = new ExtractorMediaSource(Uri.parse(mediaUrl), dataSourceFactory, extractorsFactory, null, null);
            // Looping makes the clip restart at its end instead of reaching the ended state.
            final LoopingMediaSource loopingSource = new LoopingMediaSource(source);

            videoHolder.vhPlayer.prepare(loopingSource);
            videoHolder.vhPlayer.addListener(new ExoPlayer.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Log.v(TAG, "Listener-onTimelineChanged...");
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Log.v(TAG, "Listener-onTracksChanged...");
                }

                // Shows the global loading dialog while media loads and closes it when loading
                // stops; a failure to show the dialog is ignored.
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.v(TAG, "Listener-onLoadingChanged...isLoading:"+isLoading);
                    if(isLoading && !Utils.isProgressDialogShowing()) {
                        try {
                            Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_nb));
                        } catch (Exception e) {
                        }
                    } else if(!isLoading && Utils.isProgressDialogShowing()) {
                        Utils.dismissProgressDialog();
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // State 3 is ExoPlayer's ready state: the loading image and dialog are removed
                    // once playback can begin.
                    if (playbackState==3)
                    {
                        videoHolder.loadig.setVisibility(View.GONE);
                        Utils.dismissProgressDialog();
                    }
                    Log.v(TAG, "Listener-onPlayerStateChanged..." + playbackState);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.v(TAG, "Listener-onRepeatModeChanged...");
                }

                // Any playback error stops the player, prepares the same looping source again and
                // resumes; there is no retry limit.
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.v(TAG, "Listener-onPlayerError...");
                    videoHolder.vhPlayer.stop();
                    videoHolder.vhPlayer.prepare(loopingSource);
                    videoHolder.vhPlayer.setPlayWhenReady(true);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.v(TAG, "Listener-onPositionDiscontinuity...");
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.v(TAG, "Listener-onPlaybackParametersChanged...");
                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

            });




            videoHolder.vhImageView.setVisibility(View.GONE);
            videoHolder.vhPlayView.setVisibility(View.GONE);
            videoHolder.vhExoPlayerView.setVisibility(View.VISIBLE);
            videoHolder.vhPlayer.setPlayWhenReady(true);

            // The adapter receives video renderer events, whose handlers below are empty.
            videoHolder.vhPlayer.setVideoDebugListener(this);
        }
    }

    /**
     * The player view must leave its current parent before the dialog can add it; the icon
     * switches to exit-fullscreen and the flag is set before the dialog shows.
     */
    private void openFullscreenDialog(VideoHolder videoHolder) {
        ((ViewGroup) videoHolder.vhExoPlayerView.getParent()).removeView(videoHolder.vhExoPlayerView);
        mFullScreenDialog.addContentView(videoHolder.vhExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        videoHolder.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    /**
     * Moves the player view from the dialog back into its row's main_media_frame, clears the flag,
     * closes the dialog and restores the expand icon.
     */
    private void closeFullscreenDialog(VideoHolder videoHolder) {
        ((ViewGroup) videoHolder.vhExoPlayerView.getParent()).removeView(videoHolder.vhExoPlayerView);
        ((FrameLayout) videoHolder.vhView.findViewById(R.id.main_media_frame)).addView(videoHolder.vhExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        videoHolder.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_expand);
    }

    /**
     * Opens the single-message screen with the message id and school id as extras.
     */
    private void loadSpecificActiviity(final String msgId) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, SpecificNoticeBoardActivity.class);
        mIntent.putExtra("NB_ID", msgId);
        mIntent.putExtra("school_id", schoolId);
        activity.startActivity(mIntent);
    }

    /**
     * Returns the VideoHolder of the last started ExoPlayer video, or null.
     */
    public VideoHolder getCurrentVideoHolder() {
        return currentVh;
    }

    public ViewHolder getCurrentaudio() {
        return Audio;
    }

    private String videoURL;

    /**
     * Stores a URL in this adapter.
     */
    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * Chooses the image layout by count: one image, two images, or three or more; the placeholder
     * background stays until the first bitmap loads.
     */
    private void setUpImages(final ViewHolder holder, final NoticeBoardMessageList message, final int position) {
        int mediaSize = message.getMediaCont().size();
        if (mediaSize > 0) {
            holder.mediaRelativeLayout.setBackgroundResource(R.drawable.bg_image_place_holder);
        }
        if (mediaSize == 1) {
            setLayout1(holder, message, position);
        } else if (mediaSize == 2) {
            setLayout2(holder, message, position);
        } else if (mediaSize > 2) {
            setLayout3(holder, message, position);
        }
    }

    /**
     * Loads the first image into a Target; when it arrives, a portrait bitmap, such as 800 wide by
     * 1200 high, gets the portrait layout and extended height, and any other gets the default
     * layout and height.
     */
    private void setLayout1(final ViewHolder holder, final NoticeBoardMessageList message, final int position) {
        String url1 = message.getMediaCont().get(0).getMImg();
        if (url1.equals(""))
            return;
        Target bitmaptarget = new Target() {
            // Starts at the default height; only a portrait bitmap replaces it.
            float fixedHeight = mContext.getResources().getDimension(R.dimen.notice_board_item_default_height);

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                View v;
                int layoutID = 0;
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    layoutID = R.layout.nb_image_single_potrait;
                    fixedHeight = mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                } else {
                    layoutID = R.layout.nb_image1;
                }
                v = LayoutInflater.from(mContext).inflate(layoutID, null, false);
                ImageView iv1 = (ImageView) v.findViewById(R.id.image1_ImageView);
                iv1.setImageBitmap(bitmap);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the image also reports a "P" message as read.
                        onClickImage(message, position, 0);
                        if (!message.getDelivery_stat().equals("C")) {
                            if (message.getDelivery_stat().equals("P")) {
                                UpdatePdfView(message.getMsgId(), schoolId);
                            }
                        }
                    }
                });
                holder.mediaRelativeLayout.setBackgroundResource(0);
                setHeightToLayout(mContext, holder.mediaRelativeLayout, fixedHeight);
                holder.mediaRelativeLayout.addView(v);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.with(mContext).load(Uri.parse(url1)).placeholder(R.drawable.bg_image_place_holder).into(bitmaptarget);
        // Picasso keeps only a weak reference to a Target, so storing it as the tag keeps it
        // alive; setMedia also reads this tag to cancel the load on rebind.
        holder.mediaRelativeLayout.setTag(bitmaptarget);
    }



    /**
     * Tells the fragment about the message, stores it in the shared data store, then opens the
     * image viewer with the message, the tapped image index and the school id.
     */
    private void onClickImage(NoticeBoardMessageList message, int position, int imagePosition) {
        mUpdateListener.onMessageUpdated(message, position);
        DataStorage.getInstance().setUpdatedMessage(message);
        Intent i = new Intent(mContext, NoticeboardImageActivity.class);
        i.putExtra("noticeboard_message", message);
        i.putExtra("image_position", imagePosition);
        i.putExtra("school_id", schoolId);
        mContext.startActivity(i);
    }

    /**
     * Two-image layout: nothing is shown when the first URL is null or empty. The first image's
     * orientation picks the layout, the second is loaded and cropped into its slot, and both taps
     * report a "P" message as read.
     */
    private void setLayout2(final ViewHolder holder, final NoticeBoardMessageList message, final int position) {
        final ArrayList<String> mUrlArray = new ArrayList<String>();
        mUrlArray.add(message.getMediaCont().get(0).getMImg());
        mUrlArray.add(message.getMediaCont().get(1).getMImg());
        if (mUrlArray.get(0) == null && mUrlArray.get(1) == null) {

        } else {
            if (mUrlArray.get(0) == null || mUrlArray.get(0).equals("")) {
            } else {
                Target bitmaptarget = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        View v;
                        int layoutID = 0;
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            layoutID = R.layout.nb_image2;
                        } else {
                            layoutID = R.layout.nb_image2_landscape;
                        }
                        v = LayoutInflater.from(mContext).inflate(layoutID, null, false);
                        ImageView iv1 = (ImageView) v.findViewById(R.id.image1_ImageView);
                        ImageView iv2 = (ImageView) v.findViewById(R.id.image2_ImageView);
                        iv1.setImageBitmap(bitmap);
                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 0);
                                if (!message.getDelivery_stat().equals("C")) {
                                    if (message.getDelivery_stat().equals("P")) {
                                        UpdatePdfView(message.getMsgId(), schoolId);
                                    }
                                }
                            }
                        });
                        // A missing second URL leaves its slot empty and without a tap handler.
                        if (mUrlArray.get(1) == null || mUrlArray.get(1).equals("")) {
                        } else {
                            Picasso.with(mContext).load(Uri.parse(mUrlArray.get(1))).placeholder(R.drawable.bg_image_place_holder).fit().centerCrop().into(iv2);
                            iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onClickImage(message, position, 1);
                                    if (!message.getDelivery_stat().equals("C")) {
                                        if (message.getDelivery_stat().equals("P")) {
                                            UpdatePdfView(message.getMsgId(), schoolId);
                                        }
                                    }
                                }
                            });
                        }
                        holder.mediaRelativeLayout.setBackgroundResource(0);
                        setHeightToLayout(mContext, holder.mediaRelativeLayout, mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height));
                        holder.mediaRelativeLayout.addView(v);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                Picasso.with(mContext).load(Uri.parse(mUrlArray.get(0))).placeholder(R.drawable.bg_image_place_holder).into(bitmaptarget);
                holder.mediaRelativeLayout.setTag(bitmaptarget);
            }
        }
    }

    /**
     * Three-image layout chosen by the first image's orientation. When there are more than three
     * images, the badge shows the count minus two: five images give "3 +".
     */
    private void setLayout3(final ViewHolder holder, final NoticeBoardMessageList message, final int position) {
        final ArrayList<String> mUrlArray = getThreeURls(message);
        if (mUrlArray.get(0) == null && mUrlArray.get(1) == null && mUrlArray.get(2) == null) {
        } else {
            final int mediaSize = message.getMediaCont().size();
            if (mUrlArray.get(0) == null || mUrlArray.get(0).equals("")) {
            } else {
                Target bitmaptarget = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        View v;
                        int layoutID = 0;
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            layoutID = R.layout.nb_image3;
                        } else {
                            layoutID = R.layout.nb_image3_landscape;
                        }
                        v = LayoutInflater.from(mContext).inflate(layoutID, null, false);
                        ImageView iv1 = (ImageView) v.findViewById(R.id.image1_ImageView);
                        ImageView iv2 = (ImageView) v.findViewById(R.id.image2_ImageView);
                        ImageView iv3 = (ImageView) v.findViewById(R.id.image3_ImageView);
                        TextView tv1 = (TextView) v.findViewById(R.id.imageCount_TextView);
                        iv1.setImageBitmap(bitmap);
                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 0);
                                if (!message.getDelivery_stat().equals("C")) {
                                    if (message.getDelivery_stat().equals("P")) {
                                        UpdatePdfView(message.getMsgId(), schoolId);
                                    }
                                }
                            }
                        });
                        // Unlike the first image, taps on the second and third images do not
                        // report read status.
                        if (mUrlArray.get(1) == null || mUrlArray.get(1).equals("")) {
                        } else {
                            Picasso.with(mContext).load(Uri.parse(mUrlArray.get(1))).placeholder(R.drawable.bg_image_place_holder).fit().centerCrop().into(iv2);
                            iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onClickImage(message, position, 1);
                                }
                            });
                        }
                        if (mUrlArray.get(2) == null || mUrlArray.get(2).equals("")) {
                        } else {
                            Picasso.with(mContext).load(Uri.parse(mUrlArray.get(2))).placeholder(R.drawable.bg_image_place_holder).fit().centerCrop().into(iv3);
                            iv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onClickImage(message, position, 2);
                                }
                            });
                        }
                        if (mediaSize > 3) {
                            tv1.setText(String.format("%s +", String.valueOf(mediaSize - 2)));
                            tv1.setVisibility(View.VISIBLE);
                        } else {
                            tv1.setVisibility(View.GONE);
                        }
                        holder.mediaRelativeLayout.setBackgroundResource(0);
                        setHeightToLayout(mContext, holder.mediaRelativeLayout, mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height));
                        holder.mediaRelativeLayout.addView(v);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                Picasso.with(mContext).load(Uri.parse(mUrlArray.get(0))).placeholder(R.drawable.bg_image_place_holder).into(bitmaptarget);
                holder.mediaRelativeLayout.setTag(bitmaptarget);
            }
        }
    }

    /**
     * Reads the thumbnail URLs of the first three items; the message must have at least three.
     */
    private ArrayList<String> getThreeURls(NoticeBoardMessageList message) {
        ArrayList<String> url = new ArrayList<String>();
        url.add(message.getMediaCont().get(0).getMImg());
        url.add(message.getMediaCont().get(1).getMImg());
        url.add(message.getMediaCont().get(2).getMImg());
        return url;
    }


    /**
     * Builds the audio controls for a row and stores them in the holder. The first tap prefers a
     * saved copy through the play-file listener, otherwise it may request a download and loads the
     * URL into the shared player. Later taps resume or pause it.
     */
    private void setAudioMessage(final ViewHolder holder, final NoticeBoardMessageList message) {
        holder.viewHolder = holder;
        if (message.getMediaCont() == null || message.getMediaCont().size() <= 0)
            return;
        final String url = message.getMediaCont().get(0).getMUrl();
        if (url.equals(""))
            return;


        View view = LayoutInflater.from(mContext).inflate(R.layout.nb_audio, null, false);
        ImageView playbgImageView = (ImageView) view.findViewById(R.id.nb_audio_BG_ImageView);
        final ImageView playImageView = (ImageView) view.findViewById(R.id.nb_audioPlay_ImageView);
        final LinearLayout playBackLinearLayout = (LinearLayout) view.findViewById(R.id.nb_audio_PlayBack_LinearLayout);

        holder.mPlayButton = (ImageButton) view.findViewById(R.id.nb_audio_Play_ImageButton);
        holder.mPauseButton = (ImageButton) view.findViewById(R.id.nb_audio_Pause_ImageButton);
        holder.mSeekBar = (SeekBar) view.findViewById(R.id.nb_audio_Progress_Seekbar);
        holder.mProgressTimeTextView = (TextView) view.findViewById(R.id.nb_audio_ProgressTime_TextView);
        holder.mTotalTimeTextView = (TextView) view.findViewById(R.id.nb_audio_TotalTime_TextView);
        holder.audioRelativeLayout.addView(view);
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed by onPrepared or by the error handler.
                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                playImageView.setVisibility(View.GONE);
                playBackLinearLayout.setVisibility(View.VISIBLE);

                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);

                // A copy already saved on the device is handed to the play-file listener instead
                // of being streamed.
                File file = Utils.isSavedInDrive(url);
                if (file != null) {
                    if (mPlayFileListener != null) {
                        mPlayFileListener.playFile(file, holder, 1);
                    }
                } else {
                    try {
                        if (mSaveInDevice) {
                            createRequestForDownload("", message.getMediaCont().get(0).getMUrl(), holder);
                        }
                        // A holder already attached to the shared player is resumed instead of
                        // being prepared again.
                        if (holder.mMediaPlayer == null) {
                            initMediaPlayer(url, holder);
                        } else {
                            holder.mMediaPlayer.start();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // With no attached player it loads as on the first tap; otherwise it resumes the shared
        // player and starts a new progress timer.
        holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (holder.mMediaPlayer == null) {
                        File file = Utils.isSavedInDrive(url);
                        if (file != null) {
                            if (mPlayFileListener != null) {
                                mPlayFileListener.playFile(file, holder, 1);
                            }
                        } else {
                            if (mSaveInDevice) {
                                createRequestForDownload("", message.getMediaCont().get(0).getMUrl(), holder);
                            }
                            if (holder.mMediaPlayer == null) {
                                initMediaPlayer(url, holder);
                            }
                        }
                    } else {
                        holder.mPauseButton.setVisibility(View.VISIBLE);
                        holder.mPlayButton.setVisibility(View.GONE);
                        holder.mMediaPlayer.start();
                        holder.initTimer();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        // Pauses the shared player, which may belong to another row, and stops this row's timer.
        holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonMediaPlayer != null) {
                    if (holder.mTimer != null) {
                        holder.mTimer.cancel();
                    }
                    mCommonMediaPlayer.pause();
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);
                }
            }
        });
    }
    public void setFileCreationRequestListener(FileCreationRequestListener listener) {
        mFileCreationRequestListener = listener;
    }

    /**
     * A non-null save path initialises the download helper with it and the URL; the file-creation
     * listener, when set, is then told about the URL and holder.
     */
    private void createRequestForDownload(String tempSavePath, String downloadUrl, ViewHolder holder) {
        if (tempSavePath != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, tempSavePath, downloadUrl);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(downloadUrl, holder, null, false);
        }
    }

    /**
     * Loads audio into a new shared player. The previous one is stopped first, so only one exists.
     * The holder becomes its prepared and completion listener, its play button stays disabled
     * until prepared, and it is added to the reference list and becomes the current audio holder.
     */
    private void initMediaPlayer(String url, ViewHolder holder) throws IOException {
        Uri contentUri = Uri.parse(url);
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), contentUri);
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);
        mCommonMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A player that stopMediaPlayer already detached is only released, so it cannot
                // stop the one that replaced it.
                if (mp == mCommonMediaPlayer) {
                    Utils.dismissProgressDialog();
                    mIsPrepared = false;
                    stopMediaPlayer();
                }
                mp.release();
                return true;
            }
        });
        Log.d(getClass().getName(), "Preparing");
        // Preparation runs in the background; onPrepared starts playback once it finishes.
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            holder.mPlayButton.setEnabled(false);
            CheckAudio = true;
        }

        mCommonMediaPlayerReferenceList.add(holder);
        Audio = holder;
    }

    /**
     * Plays a local file: only audio MIME types are handled, by swapping to the pause button and
     * loading the file path into the shared player; video, image and unknown types do nothing.
     */
    public void playFile(File file, ViewHolder holder) {
        if (file != null) {
            String mimeType = Utils.getFileType(file.getAbsolutePath());

            if (mimeType != null) {
                if (mimeType.contains("video")) {
                } else if (mimeType.contains("audio")) {
                    if (holder != null) {
                        try {
                            holder.mPlayButton.setVisibility(View.GONE);
                            holder.mPauseButton.setVisibility(View.VISIBLE);
                            initMediaPlayer(file.getAbsolutePath(), holder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mimeType.contains("image")) {

                }
            }
        }
    }
    /**
     * Removes the prepared and completion listeners; the error listener stays attached.
     */
    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder.mediaRelativeLayout.getChildAt(0) instanceof VideoViewLayout) {
            // The VideoViewLayout is read from the container's tag, not from the child that was
            // checked.
            VideoViewLayout videoViewLayout = (VideoViewLayout)holder.mediaRelativeLayout.getTag();
            if (videoViewLayout.getVideoPlayerManager() != null) {
                PlayerMessageState currentState = videoViewLayout.getVideoPlayerManager().getCurrentPlayerState();
                // A started or prepared player is stopped; in any other state the player instance
                // is only cleared.
                if (currentState == PlayerMessageState.PREPARED
                        || currentState == PlayerMessageState.STARTED
                        || currentState == PlayerMessageState.PAUSED
                        || currentState == PlayerMessageState.PLAYBACK_COMPLETED) {
                    videoViewLayout.getVideoPlayerManager().stopAnyPlayback();
                    videoViewLayout.setPlayerIconSate(3, 0);

                } else {
                    videoViewLayout.getVideoPlayerManager().clearPlayerInstance();
                    videoViewLayout.setPlayerIconSate(3, 0);
                }
            }
        }
        Picasso.with(mContext).cancelTag(holder);
        if (holder.mMediaPlayer != null) {
            // Membership in the list means this row attached the current shared player, so that
            // player is also stopped and cleared here.
            if(mCommonMediaPlayerReferenceList.contains(holder)) {
                Log.d(getClass().getName(), "Audio Player released");
                if (this.mIsPrepared) {
                    this.mCommonMediaPlayer.stop();
                    this.mCommonMediaPlayer.release();
                }

                this.mIsPrepared = false;
                clearAllMediaPlayerListeners(mCommonMediaPlayer);
                mCommonMediaPlayer = null;
            }
            clearAllMediaPlayerListeners(holder.mMediaPlayer);
            holder.mMediaPlayer = null;
            holder.mPlayButton.setVisibility(View.VISIBLE);

            if(holder.mPlayButton != null && holder.mPauseButton != null) {
                holder.mPlayButton.setEnabled(true);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
            }
            if (holder.mTimer != null) {
                holder.mTimer.cancel();
            }
            if (holder.mProgressTimeTextView != null) {
                holder.mProgressTimeTextView.setText("00:00");
            }
            if (holder.mSeekBar != null) {
                holder.mSeekBar.setProgress(0);
            }
        }
    }

    /**
     * Renderer callbacks required by VideoRendererEventListener; none of them does anything.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Receives DownloadManager completion broadcasts for the videos enqueued from the download
     * icon. It is registered with the context when a download starts and none is pending, and
     * unregistered once every tracked download has finished.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // The download id in the broadcast, or -1 when missing.
            long refid1 = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the most recently started download shows the success toast.
            if(refid == refid1){
                Toast.makeText(mContext, "Video downloaded successfully", Toast.LENGTH_SHORT).show();
            }
            // A long argument cannot narrow to int, so this resolves to remove(Object) and removes
            // the id by value; an unknown id leaves the list unchanged.
            list.remove(refid1);
            if (list.isEmpty())
            {
                Log.e("INSIDE", ""+refid1);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed notification id means each "all downloads completed" notice replaces the
                // previous one.
                notificationManager.notify(455, mBuilder.build());
                // Unregistering only after the last tracked download lets a later download
                // register the receiver again.
                if (mReceiverRegistered) {
                    mContext.unregisterReceiver(this);
                    mReceiverRegistered = false;
                }
            }
        }
    };


}
