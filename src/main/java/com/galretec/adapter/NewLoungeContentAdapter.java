/*
 * Binds a list of lounge messages into RecyclerView rows and sets up each row's media: image
 * grids, document tiles, an audio player, ExoPlayer or Vimeo video, or a link preview. The message
 * type letter picks the media, and for video so does the first media entry's type.
 * onBindViewHolder fills the title and date, then setMedia clears the row's containers and hands
 * off to one builder per type; builders that load images through Picasso add their views only when
 * the bitmap arrives. Audio rows share a single MediaPlayer: initMediaPlayer first calls
 * stopMediaPlayer, which releases the old player and resets every row that held it. ExoPlayer rows
 * each get a player inside a VideoHolder, and currentVh with currentVideoIndex track the one
 * started last, so scrolling, a new play click or a starting Vimeo video can stop it. Video files
 * can be queued with the system DownloadManager, and a broadcast receiver counts completions until
 * none are left.
 */
package com.galretec.adapter;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.activities.NewLoungeImageActivity;
import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.LoungeFragment;
import com.galretec.helpers.CircleTransform;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.DownLoadManager;
import com.galretec.helpers.LoungeDataStorage;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.interfaces.LoungeFileCreationRequestListener;
import com.galretec.interfaces.LoungePlayFileListener;
import com.galretec.interfaces.OnCommentImageClickListener;
import com.galretec.interfaces.OnLikeCountClickListener;
import com.galretec.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.galretec.model.LinkMetaData;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.lounge.LoungeMessageList;
import com.galretec.model.lounge.LoungeScrollListener;
import com.galretec.model.lounge.MediaContent;
import com.galretec.model.noticeboard.UpdateDeliveryView;
import com.galretec.model.noticeboard.UpdateDeliveryViewServiceProxy;
import com.galretec.utils.DownloadPdfTask;
import com.galretec.utils.ExpandableTextView;
import com.galretec.utils.Utils;
import com.galretec.videoPlayerManager.PlayerMessageState;
import com.galretec.videoPlayerManager.ui.VideoPlayerView;
import com.galretec.videoPlayerManager.ui.VideoViewLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registered as the play-button callback for video views, which turns the clicked URL into a
 * download request, and as each ExoPlayer's video debug listener in setmessge. The audio progress
 * timer runs on a Timer thread and posts its view updates back through runOnUiThread.
 */
public class NewLoungeContentAdapter extends RecyclerView.Adapter<NewLoungeContentAdapter.ViewHolder> implements OnVideoViewPlayButtonOnClickedListener, VideoRendererEventListener {

    /**
     * Refers to the same list object as mMessages, set in the constructor; it is not a copy, so a
     * change made through one is seen through the other.
     */
    private ArrayList<LoungeMessageList> mOriginalMessages;
    private OnLikeCountClickListener mLikeCountClickListener;
    private OnCommentImageClickListener mCommentClickedListener;
    private LoungeFragment.MessageUpdatedListener mUpdateListener;
    private LoungeFileCreationRequestListener mFileCreationRequestListener;
    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder; after the caller
     * changes it, a RecyclerView notify call is needed before rows reflect the change.
     */
    private ArrayList<LoungeMessageList> mMessages;
    private LayoutInflater mInflater;
    private Context mContext;
    private Context mActivityContext;
    private LoungeScrollListener mNbScrollListener;
    private LoungePlayFileListener mPlayFileListener;
    private DownLoadManager mDownloadManager;
    /**
     * Loaded once from the "save_device" preference, default false; when true, starting remote
     * audio also calls createRequestForDownload with the audio URL.
     */
    private boolean mSaveInDevice;
    /**
     * Rows that initMediaPlayer has handed the shared player to. stopMediaPlayer walks this list
     * to reset each row's controls and then empties it, and onViewDetachedFromWindow checks
     * membership to decide whether a detaching row owns the shared player.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();
    /**
     * True from onPrepared until completion, error or a stop; stopMediaPlayer and
     * onViewDetachedFromWindow call stop() and release() on the shared player only while it is
     * true.
     */
    private boolean mIsPrepared;
    private String mInstKey;
    /**
     * The one audio player for the whole list. initMediaPlayer replaces it after calling
     * stopMediaPlayer, and its prepared and completion callbacks go to the row that started it.
     */
    private MediaPlayer mCommonMediaPlayer;
    public int REQUEST_CODE = 12;
    private String schoolId="";
    /**
     * Vimeo view that last reported onPlaying; pauseCurrentVimeoVideo pauses it when an ExoPlayer
     * video starts or when the host reports a new visible range.
     */
    private VimeoPlayerView curVimeoPlayer;
    public SimpleExoPlayer player;
    private ImageView exo_fullscreen_icon;
    public FrameLayout mFullScreenButton;
    private Dialog mFullScreenDialog;
    private boolean isFullScreen = false;
    /**
     * Set, together with Mge_Id, when audio for a message with delivery status "P" is first
     * prepared. The next completion or pause-button press calls UpdatePdfView with Mge_Id and
     * clears the flag, so one pending message id is kept at a time; a second play before that
     * overwrites Mge_Id.
     */
    private boolean Update = false;
    String Mge_Id;
    private String mMesscommlike;
    private String videoURL;
    /**
     * Row passed to the latest initMediaPlayer call and returned by getCurrentaudio; a holder from
     * here has the audio controls that Onpauseaudio uses without null checks.
     */
    private ViewHolder Audio;
    private boolean PLAY_BACK_STARTED=false;
    private ImageView fullScreen;
    private View view;
    /**
     * Handles DownloadManager completion broadcasts while registered by the video download button.
     * Each finished id is removed from list; once list is empty the receiver posts a summary
     * notification and unregisters itself, and the next download click registers it again.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The id is -1 when the extra is missing; list.remove then finds nothing and list
            // stays as it was.
            long dwnloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(refid==dwnloadId) {
                Toast.makeText(mContext, "Video downloaded successfully", Toast.LENGTH_SHORT).show();
            }
            // dwnloadId is a primitive long, so this call cannot bind to remove(int); Java boxes
            // it and uses remove(Object), which removes the id by value. An id not in list leaves
            // it unchanged.
            list.remove(dwnloadId);
            if(list.isEmpty())
            {
                Log.e("INSIDE", ""+ dwnloadId);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(455, mBuilder.build());
                // The flag mirrors the registration done in the download click, so registering and
                // unregistering stay paired and the next click knows it must register again.
                if (mReceiverRegistered) {
                    mContext.unregisterReceiver(this);
                    mReceiverRegistered = false;
                }
            }
        }
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together by the video download button and by document
     * tiles; REQUEST_EXTERNAL_STORAGE is the request code the activity's permission result
     * carries.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    long refid;
    private boolean mReceiverRegistered = false;
    private boolean isFullScreenInitialPause=false;
    /**
     * True while an ExoPlayer view sits inside mFullScreenDialog. The fullscreen button and the
     * dialog's back handler read it to choose between opening and closing, and rebinding the
     * fullscreen row closes the dialog first.
     */
    public boolean mExoPlayerFullscreen = false;
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    private WebView mSocket;
    private LoungeFragment Fragment;
    private Activity activity;
    private static final String TAG="NBVideo";
    /**
     * Static, so every adapter instance shares it; set to the row's Vimeo view just before
     * VimeoPlayerActivity is started from that row's fullscreen button.
     */
    public static VimeoPlayerView vimeoPlayer;
    private TextView buffer,play_time,video_duration;
    private RelativeLayout vPlayerContainer,vPlayerControls;
    private ImageView vPlayPause;
    private SimpleExoPlayerView simpleExoPlayerView;
    /**
     * Ids of downloads that were queued and not yet reported by onComplete; when the list becomes
     * empty the receiver unregisters.
     */
    ArrayList<Long> list = new ArrayList<>();
    /**
     * Static and overwritten by each constructor call, so every adapter instance registers its
     * rows' Vimeo views with the lifecycle passed to the most recent constructor.
     */
    private static Lifecycle lifecycle;
    private ProgressBar progress,nbProgressBar;
    private ImageView nbImageView,nbPlayView;
    private SeekBar mSeekBar;
    /**
     * The Timer created by the latest initTimer call in any row; stopMediaPlayer cancels this one,
     * while per-row timers are cancelled through each holder's mTimer.
     */
    private Timer mTimerValue;
    public ImageView playButton;
    public ImageView videoBackGround;
    public VideoPlayerView vPlayer;


    /**
     * One ExoPlayer setup per bind of an ExoPlayer video row. The constructor inflates the preview
     * layout into the given container, creates a SimpleExoPlayer with adaptive track selection and
     * places a new SimpleExoPlayerView in main_media_frame. The control view, loading image and
     * fullscreen button and icon are then looked up inside that player view's own layout, so those
     * ids must exist there.
     */
    public static class VideoHolder{

        public RelativeLayout vhView;
        public ImageView vhImageView;
        public ImageView vhPlayView,vhFscreenIcon;
        public SimpleExoPlayer vhPlayer;
        public SimpleExoPlayerView vhExoPlayerView;
        public PlaybackControlView vhControlView;
        public FrameLayout vhFscreenBtn;
        public GifImageView loadig;

        public VideoHolder(Context ctx, RelativeLayout container) {

            // With attachToRoot true, inflate returns the container passed in rather than the
            // layout's root, so vhView is the row's media layout and the lookups below search
            // everything in it.
            vhView= (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.nb_video_prev, container, true);
            vhImageView= (ImageView) vhView.findViewById(R.id.nb_video_ImageView);
            vhPlayView= (ImageView) vhView.findViewById(R.id.nb_videoPlay_ImageView);


            // The player is built here but not prepared; setmessge gives it a media source only
            // when the play icon is clicked, and setVideoMessage releases it when the row is bound
            // again.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            vhPlayer = ExoPlayerFactory.newSimpleInstance(ctx, trackSelector, new DefaultLoadControl());

            vhExoPlayerView = new SimpleExoPlayerView(ctx);

            vhExoPlayerView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            FrameLayout mediaFrame = (FrameLayout) vhView.findViewById(R.id.main_media_frame);
            // Clears the frame so the new player view is its only child; closeFullscreenDialog
            // later adds the view back to this same frame.
            mediaFrame.removeAllViews();
            mediaFrame.addView(vhExoPlayerView);

            vhControlView= (PlaybackControlView) vhExoPlayerView.findViewById(R.id.exo_controller);
            loadig=(GifImageView) vhExoPlayerView.findViewById(R.id.loadig);
            vhFscreenBtn= (FrameLayout) vhControlView.findViewById(R.id.exo_fullscreen_button);
            vhFscreenIcon= (ImageView) vhControlView.findViewById(R.id.exo_fullscreen_icon);
        }

    }

    /**
     * Renderer events sent through setVideoDebugListener arrive in these six methods, which all do
     * nothing.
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
     * Holder of the ExoPlayer video last started through setmessge or taken fullscreen.
     * stopCurrentVideo, the dialog's back handler and getCurrentVideoHolder act on it, and
     * setVideoMessage sets it to null when its row is rebound.
     */
    private VideoHolder currentVh;
    /**
     * Adapter position of the video in currentVh, compared with the visible range in
     * setFirstAndLastVisibleIndex. It starts at 0, which has no effect while currentVh is null
     * because stopCurrentVideo then does nothing.
     */
    private int currentVideoIndex;



    /**
     * Returns the current value of the public, non-final REQUEST_CODE field, used as the request
     * code when the fragment starts VimeoPlayerActivity.
     */
    public final int getREQUEST_CODE() {
        return REQUEST_CODE;
    }


    /**
     * Keeps the caller's list without copying it and stores the lifecycle in a static field. The
     * preference read and the fullscreen dialog are set up once here, so mContext must already be
     * able to supply a LayoutInflater, shared preferences and a dialog. A change to "save_device"
     * made later is not seen by this adapter.
     */
    public NewLoungeContentAdapter(Context mContext, String msgcommLIke, ArrayList<LoungeMessageList> messages,String SchoolID,Activity act,LoungeFragment fragment, Lifecycle lf,WebView mSocket) {
        this.mContext = mContext;
        mMessages = messages;
        schoolId=SchoolID;
        mMesscommlike=msgcommLIke;
        activity = act;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOriginalMessages = mMessages;
        this.player=player;
        this.Fragment=fragment;
        this.lifecycle=lf;
        this.mSocket=mSocket;
        initSharedPreference();
        initFullscreenDialog();
    }

    /**
     * Builds the one dialog shared by every ExoPlayer row. Its back handler first moves the player
     * view from the dialog back into currentVh's frame, which requires currentVh to be the holder
     * whose view is shown; the fullscreen click sets it before opening. super.onBackPressed then
     * dismisses the dialog.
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




    private void initSharedPreference() {
        // Preference file "parent_app" in private mode; mInstKey comes from the app's preference
        // helper instead.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = sharedPreferences.getBoolean("save_device", false);
    }

    public void setNbScrollListener(LoungeScrollListener listener) {
        mNbScrollListener = listener;
    }

    public void setmPlayFileListener(LoungePlayFileListener listener) {
        mPlayFileListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.new_lounge_item, parent, false);
        // Each new row's VimeoPlayerView is added as an observer of the static lifecycle, so it
        // receives the host's lifecycle events; this runs once per row view, not once per bind.
        lifecycle.addObserver((VimeoPlayerView) v.findViewById(R.id.vimeoPlayer));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Title, date and media are bound for every item. The icon is set only for items with
        // media content.
        LoungeMessageList item = mMessages.get(position);

        if( item.getMediaCont().size()>0) {

            // Type "P" gets the documents icon and any other type with media gets the media icon.
            // Tagging the request with the holder lets onViewDetachedFromWindow cancel it through
            // cancelTag(holder).
            if(item.getMsgTyp().equals("P"))
                Picasso.with(mContext).load(R.mipmap.icon_docs_lounge).placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).tag(holder).into(holder.iconImageView);
            else
                Picasso.with(mContext).load(R.mipmap.icon_media_lounge).placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).tag(holder).into(holder.iconImageView);
        }

            holder.titleTextView.setText(item.getMsgText());
            holder.dateTextView.setText(item.getMsgDate());


            // setMedia rebuilds the row's media area on every bind, so nothing from a previous
            // item survives recycling unless the new item's branch adds it.
            setMedia(holder, item, position);

    }


    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Splits the URL at its last slash and passes both parts to createRequestForDownload without a
     * holder. For "media/clip.mp4" the slash is at index 5, giving url "media" and fileName
     * "/clip.mp4", which keeps the leading slash. A URL with no slash (index -1) or whose only
     * slash comes first (index 0) is ignored, as is null or empty input.
     */
    @Override
    public void onVideoViewPlayButtonOnClicked(String videoUrl) {
        if (videoUrl != null && !videoUrl.isEmpty()) {
            int position = videoUrl.lastIndexOf("/");
            if (position > 0) {
                String url = videoUrl.substring(0, position);
                String fileName = videoUrl.substring(position);
                createRequestForDownload(url, fileName, null);
            }
        }

    }


    /**
     * onClickImage calls this listener without a null check, so it must be set before any image
     * tile can be clicked.
     */
    public void setMessageUpdateListener(LoungeFragment.MessageUpdatedListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Row views plus this row's audio state: play and pause buttons, seek bar, time labels, a
     * progress Timer and mMediaPlayer. The holder is also the shared player's prepared and
     * completion listener, set in initMediaPlayer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        private ExpandableTextView titleTextView;
        private TextView likeLabelTextView;
        private TextView commentLabelTextView;
        private TextView likeCountTextView;
        private TextView commentCountTextView;
        private TextView dateTextView;
        private ImageView iconImageView;
        private ImageView modifyImageView;
        private LinearLayout mLinearLayout;
        private RelativeLayout mediaRelativeLayout;
        private RelativeLayout audioRelativeLayout;
        private RelativeLayout docRelativeLayout;
        private SmartImageView imageView1;
        private SmartImageView imageView2;
        private SmartImageView imageView3;
        private SmartImageView imageView4;
        private SmartImageView imageView5;
        private SmartImageView imageView6;
        private ImageView noticeboard_Video_downlond;
        private VimeoPlayerView vimeoPlayer;
        private View textMessageDivider;
        private TextView text_nb_seemore;

        private ViewHolder viewHolder;
        /**
         * The VideoHolder built on the latest bind of an ExoPlayer video item; setVideoMessage
         * releases its player before replacing it.
         */
        private VideoHolder videoHolder;

        public final VimeoPlayerView getVimeoPlayer() {
            return vimeoPlayer;
        }




        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * All six document tiles start hidden; setUpdocs later shows as many as the item has, up
         * to six.
         */
        private void initViews(View itemView) {
            vimeoPlayer = (VimeoPlayerView) itemView.findViewById(R.id.vimeoPlayer);
            titleTextView = (ExpandableTextView) itemView.findViewById(R.id.msgTitle_TextView);

            dateTextView = (TextView) itemView.findViewById(R.id.msgDate_TextView);
            iconImageView = (ImageView) itemView.findViewById(R.id.msgIcon_ImageView);
            modifyImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
            mediaRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgMedia_RelativeLayout);
            audioRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.msgAudio_RelativeLayout);
            docRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.doc_RelativeLayout);
            imageView1 = (SmartImageView) itemView.findViewById(R.id.first);
            imageView2 = (SmartImageView) itemView.findViewById(R.id.second);
            imageView3 = (SmartImageView) itemView.findViewById(R.id.third);
            imageView4 = (SmartImageView) itemView.findViewById(R.id.fourth);
            imageView5 = (SmartImageView) itemView.findViewById(R.id.five);
            imageView6 = (SmartImageView) itemView.findViewById(R.id.six);
            noticeboard_Video_downlond=(ImageView)itemView.findViewById(R.id.noticeboard_Video_downlond);
            textMessageDivider = itemView.findViewById(R.id.nb_text_bottom_border);
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);

        }

        private TimerTask mTimerTask;
        private Timer mTimer;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView;
        private TextView mTotalTimeTextView;
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        /**
         * Seconds shown by the progress label and seek bar. It is written on the timer thread and
         * read on the main thread inside the posted Runnable.
         */
        private int mTime;
        /**
         * Points at the shared player while this row is playing it and is null otherwise.
         * initMediaPlayer sets it; completion, stopMediaPlayer and detaching clear it.
         */
        private MediaPlayer mMediaPlayer;


        /**
         * Runs when the shared player finishes. If this row holds it, the player is stopped and
         * released, the play button comes back and the row's timer is cancelled. Both references
         * are then dropped, and if the Update flag is set, UpdatePdfView is called for Mge_Id and
         * the flag cleared.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Completed");
            mIsPrepared = false;

            if (mMediaPlayer != null) {

                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                 if (mPlayButton != null && mPauseButton != null) {
                        mPlayButton.setVisibility(View.VISIBLE);
                        mPauseButton.setVisibility(View.GONE);

                     if(mTimer!=null)
                         mTimer.cancel();
                    }
            }

            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;

            if(Update){

                UpdatePdfView(Mge_Id, schoolId);
                Update = false;

            }

        }

        /**
         * Runs once the shared player is ready. It dismisses the loading dialog shown by the large
         * play button, swaps play for pause, starts playback, sizes the seek bar in whole seconds,
         * writes the total time and starts the progress timer. The play button stays disabled from
         * initMediaPlayer until here.
         */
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

            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                if(mSeekBar!=null) {
                    // Integer division drops the milliseconds before the cast: 150500 ms gives
                    // 150, shown as "02:30". When the length is unknown, getDuration returns -1,
                    // which divides to 0, so the bar's max is 0 and the timer cancels itself on
                    // its first tick.
                    double duration= (double) (mMediaPlayer.getDuration()/1000);
                    mSeekBar.setMax((int) (duration));
                    if(mTotalTimeTextView!=null ){
                        // A duration of 60 seconds or more shows as "mm:ss", for example 150
                        // seconds as "02:30". Shorter ones show as "00:ss", for example "00:42".
                        if(duration>=60){
                            mTotalTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format((int) duration / 60), new DecimalFormat("00").format((int) duration % 60)));
                        }
                        else
                            mTotalTimeTextView.setText(String.format("00:%s",new DecimalFormat("00").format(duration)));
                    }
                    initTimer();
                }
            }

        }

        /**
         * Starts a new Timer for this row and records it in mTimerValue, then runs the task at
         * once and every 1000 ms after that on the Timer's thread. The task only does work when
         * mContext is an Activity, because it needs runOnUiThread to touch views; otherwise each
         * tick returns without effect and the timer keeps running.
         */
        public void initTimer() {
            mTimer=new Timer();
            mTimerValue=mTimer;
            mTimerTask= new TimerTask() {
                @Override
                public void run() {
                    if (mContext instanceof Activity) {
                        // Reads the field once so the null check and the position call use the
                        // same object, even if the main thread clears mMediaPlayer between them.
                        MediaPlayer audioPlayer = mMediaPlayer;
                        if(audioPlayer!=null) {
                            double currentPos;
                            try {
                                currentPos = (double) (audioPlayer.getCurrentPosition() / 1000);
                            } catch (IllegalStateException e) {
                                // The main thread released the player after the null check.
                                return;
                            }
                            // The position is already whole seconds, so ceil changes nothing and
                            // the result is one ahead: at 41700 ms the position is 41 and mTime is
                            // 42, shown as "00:42". At the very start the label reads "00:01".
                            mTime = (int) Math.ceil(currentPos + 1);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mSeekBar!=null)
                                        mSeekBar.setProgress(mTime);

                                    if (mProgressTimeTextView != null) {
                                        // From 60 on the counter shows as "mm:ss", like the
                                        // total-time display for long clips.
                                        if(mTime>=60 ){
                                            int time=mTime;
                                            mProgressTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(time / 60), new DecimalFormat("00").format(time % 60)));

                                        }
                                        else
                                            mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(mTime)));
                                    }
                                }
                            });
                            // Checked on the timer thread right after the update is posted, and
                            // that update still runs. With a max of 150 the timer stops on the
                            // tick where mTime reaches 150, that is when the position reads 149
                            // seconds. Pausing also cancels the timer, and resuming through the
                            // small play button starts a new one.
                            if(mTime>=mSeekBar.getMax()){
                                mTimer.cancel();
                            }
                        }
                    }
                }
            };
            // Fixed-rate scheduling runs the first tick with no delay, so the label updates as
            // soon as playback starts.
            mTimer.scheduleAtFixedRate(mTimerTask,0,1000);
        }
    }

    /**
     * Pauses the shared player and flips the given row's buttons back to play, cancelling that
     * row's timer first. Unlike the row's own pause button, it does not send a pending delivery
     * update. The holder must come from an audio row, such as getCurrentaudio, because its buttons
     * are used without null checks. Nothing happens when no audio player exists.
     */
    public void Onpauseaudio(ViewHolder holder){

        if (mCommonMediaPlayer != null) {
            if(holder.mTimer!=null)
                holder.mTimer.cancel();

                    mCommonMediaPlayer.pause();
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);

        }
    }
    /**
     * Pauses the Vimeo view that last started playing, if any; the reference is kept, so repeated
     * calls pause the same view again.
     */
    private void pauseCurrentVimeoVideo(){
        if (curVimeoPlayer!=null){
            curVimeoPlayer.pause();
        }
    }





    private void UpdatePdfView(String Mge_Id, String SchoolId) {
        // Returns at once for a null or empty message id, since TextUtils.isEmpty is true for
        // both.
        if (TextUtils.isEmpty(Mge_Id)) return;

        String installationKey = NeverSkipSchoolPreferences.getInstallationKey();

    }

    /**
     * Casts the layout's params to LinearLayout.LayoutParams, which holds because setMedia gives
     * the media layout LinearLayout params before any builder calls this. The float height is
     * truncated toward zero, so 240.7 becomes 240 pixels.
     */
    private static void setHeightToLayout(Context mContext, RelativeLayout layout, float height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = (int) height;
        layout.setLayoutParams(params);
    }

    /**
     * Call this method to stop playing the audio if any is playing and release
     * all the associated instances and data.
     */
    public void stopMediaPlayer() {

        // Does its work only when a shared player exists; the timer cancel at the end runs either
        // way.
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            // stop() and release() are called only after onPrepared; a player that is still
            // preparing is detached from its listeners and dropped without those calls.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
            }
            mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;

            // Returns each row that was handed the player to its idle look: reference cleared,
            // play button enabled and visible, pause hidden, seek bar at 0 and time "00:00".
            // Clearing the list afterwards keeps the next stop from touching these rows again.
            for (ViewHolder viewHolder : mCommonMediaPlayerReferenceList) {
                if (viewHolder.mMediaPlayer != null) {
                    clearAllMediaPlayerListeners(viewHolder.mMediaPlayer);
                }
                viewHolder.mMediaPlayer = null;
                if (viewHolder.mPlayButton != null && viewHolder.mPauseButton != null) {
                    viewHolder.mPlayButton.setEnabled(true);
                    viewHolder.mPlayButton.setVisibility(View.VISIBLE);
                    viewHolder.mPauseButton.setVisibility(View.GONE);
                }

                if(viewHolder.mSeekBar!=null)
                {
                    viewHolder.mSeekBar.setProgress(0);
                }

                if(viewHolder.mProgressTimeTextView!=null)
                {
                    viewHolder.mProgressTimeTextView.setText("00:00");
                }
            }

            mCommonMediaPlayerReferenceList.clear();
            }
// Cancels only the newest Timer recorded by initTimer; cancelling a Timer that is already
// cancelled has no further effect, so this can follow a completion or pause.
if(mTimerValue!=null)
        mTimerValue.cancel();
    }

    /**
     * Call this method to set the UI and related data to MessageViewHolder
     * based on the type of media and data this MessageItem represents
     *
     * @param holder
     * @param item
     * @see NewLoungeContentAdapter.ViewHolder
     * @see LoungeMessageList
     */


    private void setMedia(ViewHolder holder, LoungeMessageList item,int index) {

        // Clears both containers and hides every optional part first, so a recycled row keeps
        // nothing from its previous item unless this item's branch turns it back on.
        holder.mediaRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);
        holder.vimeoPlayer.setVisibility(View.GONE);
        holder.textMessageDivider.setVisibility(View.GONE);
        holder.noticeboard_Video_downlond.setVisibility(View.GONE);
        holder.docRelativeLayout.setVisibility(View.GONE);


        // An item without media hides all three containers. Otherwise the message type picks the
        // builder: "I" images, "P" documents, "V" audio, "M" video, "L" link preview, and any
        // other letter hides everything. Message type "V" means audio here, while inside
        // setVideoMessage a media entry of type "V" means Vimeo.
        if( item.getMediaCont().size()>0) {
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);


        if (item.getMsgTyp().equals("I")) {
            setUpImages(holder, item,index);
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.GONE);
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Image rows start at 300 dp so the placeholder background has room; setLayout1, 2 and
            // 3 reset the height once the first bitmap arrives.
            holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dpToPixels(300,mContext.getResources())));
        }

        else if (item.getMsgTyp().equals("P")) {
            // Document rows use the fixed tiles inside docRelativeLayout rather than the cleared
            // media layout.
            setUpdocs(holder, item,index);
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.VISIBLE);

        }

        else if (item.getMsgTyp().equals("V")) {
            // Audio is built into audioRelativeLayout, which was emptied above.
            setAudioMessage(holder, item);
            holder.audioRelativeLayout.setVisibility(View.VISIBLE);
            holder.docRelativeLayout.setVisibility(View.GONE);
            holder.mediaRelativeLayout.setVisibility(View.GONE);
        }

        else if (item.getMsgTyp().equals("M")) {
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.GONE);
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Video rows take 200 dp. The Vimeo view is hidden and sized here; setVideoMessage
            // shows it and hides the media layout only when the first media entry is a Vimeo one.
            holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dpToPixels(200,mContext.getResources())));
            holder.vimeoPlayer.setVisibility(View.GONE);
            holder.vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dpToPixels(200,mContext.getResources())));
            setVideoMessage(holder, item,index);
        } else if (item.getMsgTyp().equals("L")) {
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.GONE);
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
            holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Link previews size to their content, so the row height follows the preview view.
            setUpLinkPreview(holder, item);
        }
        else{
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.GONE);
        }}
        else{
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
            holder.docRelativeLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Uses the singular label only when the count string is exactly "1"; null, "0", "12" and any
     * other value use the plural.
     */
    private void setLabelTextViews(ViewHolder holder, LoungeMessageList item) {
        if (item.getLikeCnt() != null && item.getLikeCnt().equals("1")) {
            holder.likeLabelTextView.setText(R.string.like);
        } else {
            holder.likeLabelTextView.setText(R.string.likes);
        }
        if (item.getComCnt() != null && item.getComCnt().equals("1")) {
            holder.commentLabelTextView.setText(R.string.comment);
        } else {
            holder.commentLabelTextView.setText(R.string.comments);
        }
    }

    /**
     * Builds a new link preview view on each bind and fills it from the item's link metadata when
     * that metadata can be shown for the media URL. Otherwise it falls back to a web icon, the
     * media URL and the raw message text. The view is inflated before the empty check, so an item
     * with no media returns without adding anything.
     */
    private void setUpLinkPreview(ViewHolder holder, final LoungeMessageList item) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.nb_link, holder.mediaRelativeLayout, false);
        ImageView linkImageView = (ImageView) v.findViewById(R.id.nb_link_LinkImage_ImageView);
        TextView linkTitleTextView = (TextView) v.findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescTextView = (TextView) v.findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = (TextView) v.findViewById(R.id.nb_link_LinkUrl_TextView);
        if (item.getMediaCont() == null || item.getMediaCont().size() == 0) return;

        final MediaContent mediaContent = item.getMediaCont().get(0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {



                    // The condition is true exactly when the delivery status is "P"; a status of
                    // "C" or anything else skips the call. The browser is opened either way.
                    if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                        UpdatePdfView(item.getMsgId(),schoolId);

                    // Opens the text shown in the URL view at click time, which is filled below
                    // from the metadata URL or the media URL.
                    Intent web_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlTextView.getText().toString()));
                    mContext.startActivity(web_intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Drops the placeholder background before the preview is added.
        holder.mediaRelativeLayout.setBackgroundResource(0);
        holder.mediaRelativeLayout.addView(v);
        // With no usable media URL the row shows the default web icon and, if present, the raw
        // message text as its title. The description stays hidden and the metadata is not
        // consulted.
        if (mediaContent.getMUrl() == null || mediaContent.getMUrl().trim().isEmpty()) {
            linkImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.web_link, null));
            if (mediaContent.getMUrl() != null && !mediaContent.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(mediaContent.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }
            if (item.getRawMsg() != null && !item.getRawMsg().trim().isEmpty()) {
                linkTitleTextView.setVisibility(View.VISIBLE);
                linkTitleTextView.setText(item.getRawMsg().trim());
            } else {
                linkTitleTextView.setVisibility(View.GONE);
            }
            linkDescTextView.setVisibility(View.GONE);
            return;
        }
        LinkMetaData mLinkPreview = item.getLinkMetaData();
        // Metadata is used only when it exists, is not marked null, has no error and canDisplay
        // accepts the trimmed media URL. Any failed check takes the fallback branch below, which
        // shows the web icon, the media URL and the raw-text title.
        if (mLinkPreview != null && !mLinkPreview.isNull() && !mLinkPreview.hasError() && mLinkPreview.canDisplay(mediaContent.getMUrl().trim())) {
            if (mLinkPreview.getImage() != null && !mLinkPreview.getImage().trim().isEmpty()) {
                System.out.println(mLinkPreview.getImage());
                // resizeDimen with centerInside and onlyScaleDown shrinks large images to fit the
                // link image dimensions but does not enlarge small ones.
                Picasso.with(mContext).load(mLinkPreview.getImage()).resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height).centerInside().onlyScaleDown().into(linkImageView);
            } else {
                linkImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.web_link, null));
            }
            if (mLinkPreview.getTitle() != null && !mLinkPreview.getTitle().trim().isEmpty()) {
                // Visibility is not set here; the view is inflated new on each bind, so a label
                // hidden on an earlier bind does not carry over and starts from the layout's own
                // visibility.
                linkTitleTextView.setText(mLinkPreview.getTitle().trim());
            } else {
                linkTitleTextView.setVisibility(View.GONE);
            }
            if (mLinkPreview.getURL() != null && !mLinkPreview.getURL().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(mLinkPreview.getURL().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }
            if (mLinkPreview.getDescription() != null && !mLinkPreview.getDescription().trim().isEmpty()) {
                linkDescTextView.setVisibility(View.VISIBLE);
                linkDescTextView.setText(mLinkPreview.getDescription().trim());
            } else {
                linkDescTextView.setVisibility(View.GONE);
            }
        } else {
            linkImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.web_link, null));
            if (mediaContent.getMUrl() != null && !mediaContent.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(mediaContent.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }
            if (item.getRawMsg() != null && !item.getRawMsg().trim().isEmpty()) {
                linkTitleTextView.setVisibility(View.VISIBLE);
                linkTitleTextView.setText(item.getRawMsg().trim());
            } else {
                linkTitleTextView.setVisibility(View.GONE);
            }
            linkDescTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Return the ExoPlayer holder started last and the audio row last handed the shared player;
     * either may be null before anything has played.
     */
    public VideoHolder getCurrentVideoHolder() {
        return currentVh;
    }
    public ViewHolder getCurrentaudio(){return  Audio;}

    /**
     * Sets up the download button, then builds one of two players from the first media entry: type
     * "O" gets an ExoPlayer in a new VideoHolder, and type "V" gets the row's Vimeo view. Any
     * other type leaves the media area empty.
     */
    private void setVideoMessage(final ViewHolder holder, final LoungeMessageList item,final int index) {

        Gson gson=new Gson();
        HomeStatusList mHomeStatusList=gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(),HomeStatusList.class);
        // The stored home menu JSON is parsed on every bind; only the exact value "Y" shows the
        // download button and its divider.
        if(mHomeStatusList.getRes_data().getAllow_download_nb_cg_videos()!=null&&mHomeStatusList.getRes_data().getAllow_download_nb_cg_videos().equals("Y")){
            holder.noticeboard_Video_downlond.setVisibility(View.VISIBLE);
            holder.textMessageDivider.setVisibility(View.VISIBLE);
        }else{

            holder.textMessageDivider.setVisibility(View.GONE);
            holder.noticeboard_Video_downlond.setVisibility(View.GONE);
        }


        holder.noticeboard_Video_downlond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the click only requests both storage permissions and
                // returns; the user has to tap again after granting to start the download.
                int permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
                } else {
                    downloadManager=(DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    Download_Uri = Uri.parse(item.getMediaCont().get(0).getMUrl());
                    String SystemPath=null;
                    // Only a URL containing ".mp4" gets an extension. For an mp4 URL the target is
                    // parent_app/Sample.mp4 in the public Downloads folder, the same name for
                    // every mp4 video.
                    if(item.getMediaCont().get(0).getMUrl().contains(".mp4")){
                        SystemPath=".mp4";
                    }


                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    // Allows Wi-Fi or mobile data but not roaming; the download is listed in the
                    // system Downloads UI.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(item.getTit_name());
                    request.setDescription("Downloading");
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "parent_app/"+ "Sample"+ SystemPath);
                    Toast.makeText(mContext, "Downloading....", Toast.LENGTH_SHORT).show();

                    // Each enqueue replaces refid, so the success toast appears only for the most
                    // recently started download. The receiver is registered once and stays until
                    // every tracked download has finished.
                    refid = downloadManager.enqueue(request);
                    // The id is tracked so onComplete can tell when every started download has
                    // finished.
                    list.add(refid);
                    if (!mReceiverRegistered) {
                        mContext.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        mReceiverRegistered = true;
                    }
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
            }
        });

        if (item.getMediaCont() != null && item.getMediaCont().size() > 0 && item.getMediaCont().get(0).getType().equals("O") ){


            // An empty URL creates no VideoHolder, leaving the media area that setMedia cleared.
            if (!item.getMediaCont().get(0).getMUrl().equals("")) {

                // Each bind creates a new VideoHolder, and each VideoHolder has its own ExoPlayer.
                // The player of the previous VideoHolder in this row is released first.
                if (holder.videoHolder != null) {
                    if (currentVh == holder.videoHolder) {
                        // The shared fullscreen dialog goes back with currentVh, so it is closed
                        // before the reference is dropped.
                        if (mExoPlayerFullscreen)
                            closeFullscreenDialog(currentVh);
                        currentVh = null;
                    }
                    // The old player view was already removed by setMedia's removeAllViews, so
                    // releasing its player leaves nothing of the previous VideoHolder attached.
                    holder.videoHolder.vhPlayer.release();
                }
                // Inflates into the media layout that setMedia emptied; the player stays idle
                // until the play icon is clicked.
                holder.videoHolder=new VideoHolder(mContext,holder.mediaRelativeLayout);


                // Only the thumbnail loads at bind time, from the entry's image URL.
                Picasso.with(mContext).
                        load(Uri.parse(item.getMediaCont().get(0).getMImg())).
                        placeholder(R.drawable.bg_image_place_holder).
                        into(holder.videoHolder.vhImageView);


                // A play click stops any other ExoPlayer video and pauses the last Vimeo one, and
                // shows the thumbnail with the loading image and fullscreen button. setmessge then
                // prepares and starts this row's player and makes it currentVh.
                holder.videoHolder.vhPlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        stopCurrentVideo();
                        pauseCurrentVimeoVideo();
                        holder.videoHolder.vhImageView.setVisibility(View.VISIBLE);
                        holder.videoHolder.vhPlayView.setVisibility(View.GONE);
                        holder.videoHolder.loadig.setVisibility(View.VISIBLE);
                        holder.videoHolder.vhFscreenBtn.setVisibility(View.VISIBLE);
                        setmessge(holder.videoHolder,item,index);


                        // Calls UpdatePdfView only for status "P", the same check used by the link
                        // and image clicks.
                        if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                            UpdatePdfView(item.getMsgId(),schoolId);


                        // Non-positive increments disable the control view's rewind and
                        // fast-forward buttons.
                        holder.videoHolder.vhControlView.setRewindIncrementMs(-1);
                        holder.videoHolder.vhControlView.setFastForwardIncrementMs(-1);
                    }
                });

            }
        } else if(item.getMediaCont()!=null&&item.getMediaCont().size()>0 && item.getMediaCont().get(0).getType().equals("V")){

            // Vimeo entries show the row's VimeoPlayerView instead of the media layout; initialize
            // is given the thumbnail URL alone first and then again with the video id.
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.vimeoPlayer.setVisibility(View.VISIBLE);
            holder.getVimeoPlayer().initialize(item.getMediaCont().get(0).getMImg());
            String video_id= item.getMediaCont().get(0).getIdentity();
            // The identity must be a decimal number, or parseLong throws NumberFormatException and
            // the bind fails. intValue keeps the low 32 bits, so an id of 2147483648 becomes
            // -2147483648, while ids up to 2147483647 pass unchanged.
            long videoID=Long.parseLong(video_id);
            int num=((Number)videoID).intValue();
            holder.vimeoPlayer.setFullscreenVisibility(true);
            holder.getVimeoPlayer().initialize(true, num, null, item.getMediaCont().get(0).getMImg());
            // When the Vimeo video starts, the ExoPlayer video is stopped and this view becomes
            // curVimeoPlayer, so starting either kind of video stops the other kind's current one.
            holder.vimeoPlayer.addStateListener(new VimeoPlayerStateListener() {
                @Override
                public void onPlaying(float seconds) {
                    stopCurrentVideo();
                    curVimeoPlayer=holder.vimeoPlayer;
                }

                @Override
                public void onPaused(float seconds) {

                }

                @Override
                public void onEnded(float seconds) {

                }
            });


            // Tapping the Vimeo screen plays it. For status "P", an UpdateDeliveryView request is
            // built here and sent through the service proxy with the fragment, instead of going
            // through UpdatePdfView.
            holder.vimeoPlayer.screenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.vimeoPlayer.play();

                    if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P")){

                        UpdateDeliveryView mUpdateDeliveryView =new UpdateDeliveryView();
                        mUpdateDeliveryView.setApi_name("updateDeliveryStatus_v2");
                        mUpdateDeliveryView.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
                        mUpdateDeliveryView.setApp_key("YOUR_APP_KEY");
                        mUpdateDeliveryView.setmsg_id(item.getMsgId());
                        mUpdateDeliveryView.setSch_id(schoolId);
                        System.out.println(mUpdateDeliveryView);


                        new UpdateDeliveryViewServiceProxy(mContext,Fragment).getNoticeboard(mUpdateDeliveryView);

                    }

                }
            });
            // Stores the row's view in the static vimeoPlayer, then starts VimeoPlayerActivity
            // through the fragment, so the result returns to the fragment with REQUEST_CODE. The
            // DataStorage flag is set after the start call.
            holder.vimeoPlayer.setFullscreenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    vimeoPlayer=holder.vimeoPlayer;

                    // Status "C" only logs, status "P" calls UpdatePdfView, and any other status
                    // does neither.
                    if (item.getDelivery_stat().equals("C"))
                        System.out.println("READ COUNT ALREADY REGISTERED");
                    else if (item.getDelivery_stat().equals("P")) {
                        UpdatePdfView(item.getMsgId(), schoolId);
                        System.out.println("READ API CALL");
                    }
                    Fragment.startActivityForResult(VimeoPlayerActivity.createIntent(activity, "REQUEST_ORIENTATION_AUTO",holder.vimeoPlayer), getREQUEST_CODE());
                    DataStorage.getInstance().setvideoload(true);
                }
            });

        }




    }
    /**
     * stop(true) also resets the player, dropping its media source and position, so the next play
     * click prepares from the start through setmessge. The thumbnail and play icon return and the
     * player view is hidden. currentVh is kept, so repeated calls just stop the stopped player
     * again.
     */
    private void stopCurrentVideo() {
        if(currentVh!=null &&currentVh.vhPlayer!=null) {
            currentVh.vhPlayer.stop(true);
            currentVh.vhImageView.setVisibility(View.VISIBLE);
            currentVh.vhPlayView.setVisibility(View.VISIBLE);
            currentVh.vhExoPlayerView.setVisibility(View.GONE);

        }
    }


    /**
     * Makes the holder current, sets up its fullscreen button, attaches the player to its view and
     * prepares a looping source for the first media URL, then starts playback once ready.
     * currentVh and currentVideoIndex are set before preparing, so a later scroll or play click
     * can stop this row.
     */
    private void setmessge(final VideoHolder videoholder, final LoungeMessageList item,int index){
        if (item.getMediaCont() != null && item.getMediaCont().size() > 0) {
            videoholder.loadig.setVisibility(View.VISIBLE);

            String videoUrl = item.getMediaCont().get(0).getMUrl();

            if (!videoUrl.equals("")) {
                currentVh=videoholder;
                currentVideoIndex=index;

                videoholder.vhPlayView.setVisibility(View.GONE);

                // The same button toggles: it opens the dialog when no view is fullscreen and
                // otherwise returns this holder's view to its frame.
                videoholder.vhFscreenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!mExoPlayerFullscreen) {
                            currentVh=videoholder;
                            openFullscreenDialog(videoholder);
                        }
                        else {
                            closeFullscreenDialog(videoholder);
                        }

                    }
                });

                videoholder.vhExoPlayerView.setUseController(true);
                videoholder.vhExoPlayerView.requestFocus();

                // The view is bound to the player before preparing, so video frames and the
                // controller have a target as soon as playback begins.
                videoholder.vhExoPlayerView.setPlayer(videoholder.vhPlayer);

                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // A new bandwidth meter instance is used here, separate from the one the track
                // selector was built with in VideoHolder.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "galretec"), bandwidthMeter);

                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                // An extractor source reads a single progressive file, such as an mp4, straight
                // from the URL; the two nulls leave out the event handler and listener.
                MediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                        dataSourceFactory, extractorsFactory, null, null);

                // Looping repeats the file without end, so the player does not report the end of
                // playback and the video restarts from the beginning each time.
                final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);

                videoholder.vhPlayer.prepare(loopingSource);


                videoholder.vhPlayer.addListener(new ExoPlayer.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                        Log.v(TAG,"Listener-onTimelineChanged...");

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                        Log.v(TAG,"Listener-onTracksChanged...");

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                        Log.v(TAG,"Listener-onLoadingChanged...isLoading:"+isLoading);
                        // Shows the app's loading dialog while data loads and dismisses it when
                        // loading stops; an exception while showing it is ignored.
                        if (isLoading && !Utils.isProgressDialogShowing()) {
                            try {
                                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_nb));
                            } catch (Exception ignored) {

                            }
                        } else if (!isLoading && Utils.isProgressDialogShowing())
                            Utils.dismissProgressDialog();
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // The ready state hides the loading image and the dialog even if loading
                        // is still going on.
                        if(playbackState==Player.STATE_READY){
                            videoholder.loadig.setVisibility(View.GONE);
                            Utils.dismissProgressDialog();

                        }

                        Log.v(TAG,"Listener-onPlayerStateChanged..." +playbackState);
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                        Log.v(TAG,"Listener-onRepeatModeChanged...");

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                        Log.v(TAG,"Listener-onPlayerError...");

                        // An error is handled by stopping, preparing the same looping source again
                        // and resuming, so an error that keeps occurring repeats this cycle.
                        videoholder.vhPlayer.stop();
                        videoholder.vhPlayer.prepare(loopingSource);
                        videoholder.vhPlayer.setPlayWhenReady(true);



                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                        Log.v(TAG,"Listener-onPositionDiscontinuity...");

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                        Log.v(TAG,"Listener-onPlaybackParametersChanged...");

                    }

                    @Override
                    public void onSeekProcessed() {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }
                });

                videoholder.vhImageView.setVisibility(View.GONE);
                videoholder.vhPlayView.setVisibility(View.GONE);
                videoholder.vhExoPlayerView.setVisibility(View.VISIBLE);
                videoholder.vhPlayer.setPlayWhenReady(true);
                // Frame and decoder events go to the adapter's empty VideoRendererEventListener
                // methods.
                videoholder.vhPlayer.setVideoDebugListener(this);
            }
        }
        else
            videoholder.vhPlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the host with the first and last visible positions. The ExoPlayer video stops only
     * when its position lies outside that inclusive range: with 3 to 6 visible, index 7 stops and
     * index 5 keeps playing. The last Vimeo video is paused on every call, whether or not it is
     * visible.
     */
    public void setFirstAndLastVisibleIndex(int first,int last){
        if(currentVideoIndex<first || currentVideoIndex>last){
            stopCurrentVideo();
        }

        pauseCurrentVimeoVideo();
    }
    /**
     * Moves the same player view, still attached to its player, from the row into the dialog, so
     * playback carries on. The view must currently have a parent, or getParent returns null and
     * the removeView call fails.
     */
    private void openFullscreenDialog(VideoHolder videoholder) {

        ((ViewGroup)videoholder.vhExoPlayerView.getParent()).removeView(videoholder.vhExoPlayerView);
        mFullScreenDialog.addContentView(videoholder.vhExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        videoholder.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }
    /**
     * Reverses openFullscreenDialog: the view is taken out of the dialog and put back into the
     * row's main_media_frame, then the flag is cleared, the dialog dismissed and the icon
     * restored.
     */
    private void closeFullscreenDialog(VideoHolder videoholder) {
        ((ViewGroup)videoholder.vhExoPlayerView.getParent()).removeView(videoholder.vhExoPlayerView);
        FrameLayout mediaFrame = (FrameLayout) videoholder.vhView.findViewById(R.id.main_media_frame);
        mediaFrame.addView(videoholder.vhExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        videoholder.vhFscreenIcon.setImageResource(R.mipmap.ic_fullscreen_expand);
    }

    /**
     * The first loop hides tiles from index size to 5; indexes 6 to 11 match no branch. The second
     * loop shows and fills the first six entries, each with a click that opens that entry. For
     * three entries, tiles 4 to 6 are hidden and 1 to 3 shown. Tile 1 is never hidden here,
     * because setMedia only calls this with at least one entry and the second loop shows it.
     */
    private void setUpdocs(ViewHolder viewHolder, final LoungeMessageList item,final int position) {

        for (int i = item.getMediaCont().size(); i < 12; i++) {

            if (i == 1) {
                viewHolder.imageView2.setVisibility(View.GONE);

            }

            if (i == 2) {
                viewHolder.imageView3.setVisibility(View.GONE);
            }
            if (i == 3) {
                viewHolder.imageView4.setVisibility(View.GONE);
            }
            if (i == 4) {
                viewHolder.imageView5.setVisibility(View.GONE);
            }
            if (i == 5) {
                viewHolder.imageView6.setVisibility(View.GONE);

            }


        }

        for (int i = 0; i < item.getMediaCont().size(); i++) {

            if (i == 0) {

                viewHolder.imageView1.setVisibility(View.VISIBLE);
                viewHolder.imageView1.setImageUrl(item.getMediaCont().get(i).getMImg(), false);
                viewHolder.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView1.setPropertyCornerRadius(5);
                viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String messsageID = item.getMsgTyp();
                                if (messsageID != null) {
                            if ((messsageID.equals("0"))) {
                            } else {
                                messsageID.equals("0");
                            }
                        }
                        // Each tile passes its own index, so startSuitableActivity acts on that
                        // entry's URL and id.
                        startSuitableActivity(item, item.getMediaCont(),  0);
                    }
                });
            }
            if (i == 1) {
                viewHolder.imageView2.setVisibility(View.VISIBLE);
                viewHolder.imageView2.setImageUrl(item.getMediaCont().get(i).getMImg(), false);
                viewHolder.imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView2.setPropertyCornerRadius(5);
                viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String messsageID = item.getMsgTyp();
                        if (messsageID != null) {
                            if ((messsageID.equals("0"))) {
                            } else {
                                messsageID.equals("0");
                            }
                        }
                        startSuitableActivity(item, item.getMediaCont(), 1);
                    }
                });
            }
            if (i == 2) {
                viewHolder.imageView3.setVisibility(View.VISIBLE);
                viewHolder.imageView3.setImageUrl(item.getMediaCont().get(i).getMImg(), false);
                viewHolder.imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView3.setPropertyCornerRadius(5);
                viewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String messsageID = item.getMsgTyp();
                        if (messsageID != null) {
                            if ((messsageID.equals("0"))) {
                            } else {
                                messsageID.equals("0");
                            }
                        }
                        startSuitableActivity(item, item.getMediaCont(), 2);
                    }
                });
            }
            if (i == 3) {
                viewHolder.imageView4.setVisibility(View.VISIBLE);
                viewHolder.imageView4.setImageUrl(item.getMediaCont().get(i).getMImg(), false);
                viewHolder.imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView4.setPropertyCornerRadius(5);
                viewHolder.imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String messsageID = item.getMsgTyp();
                        if (messsageID != null) {
                            if ((messsageID.equals("0"))) {
                            } else {
                                messsageID.equals("0");
                            }
                        }
                        startSuitableActivity(item, item.getMediaCont(), 3);
                    }
                });
            }
            if (i == 4) {
                viewHolder.imageView5.setVisibility(View.VISIBLE);
                viewHolder.imageView5.setImageUrl(item.getMediaCont().get(i).getMImg(), false);
                viewHolder.imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView5.setPropertyCornerRadius(5);
                viewHolder.imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String messsageID = item.getMsgTyp();
                        if (messsageID != null) {
                            if ((messsageID.equals("0"))) {
                            } else {
                                messsageID.equals("0");
                            }
                        }
                        startSuitableActivity(item, item.getMediaCont(), 4);
                    }
                });
            }
            if (i == 5) {
                viewHolder.imageView6.setVisibility(View.VISIBLE);
                viewHolder.imageView6.setImageUrl(item.getMediaCont().get(i).getMImg(), false);
                viewHolder.imageView6.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imageView6.setPropertyCornerRadius(5);
                viewHolder.imageView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String messsageID = item.getMsgTyp();
                        if (messsageID != null) {
                            if ((messsageID.equals("0"))) {
                            } else {
                                messsageID.equals("0");
                            }
                        }
                        startSuitableActivity(item, item.getMediaCont(), 5);
                    }
                });
            }
        }

    }

    /**
     * Does nothing without a network connection. A null or empty URL shows a toast, and without
     * write permission it only asks for the storage permissions. Otherwise DownloadPdfTask gets
     * the URL, the media id as text and the id itself, and a status of "P" calls UpdatePdfView.
     */
    private void startSuitableActivity( LoungeMessageList item ,ArrayList<MediaContent> nbIdentity, int position){
        if (Utils.isNetworkAvailable(activity)) {

            if (nbIdentity.get(position).getMUrl() == null) {
                Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
            } else if (!nbIdentity.get(position).getMUrl().equalsIgnoreCase("")) {
                int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,

                            REQUEST_EXTERNAL_STORAGE);
                } else {

                    new DownloadPdfTask(activity).execute(nbIdentity.get(position).getMUrl(),
                            String.valueOf(nbIdentity.get(position).getMId()),nbIdentity.get(position).getMId());

                    if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                        UpdatePdfView(item.getMsgId(),schoolId);

                }
            } else
                Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens SpecificNoticeBoardActivity for the given id, with the adapter's school id as an
     * extra.
     */
    private void loadSpecificActiviity(String nb_id) {
        Intent toSpecificActivity = new Intent();
        toSpecificActivity.setClass(activity, SpecificNoticeBoardActivity.class);
        toSpecificActivity.putExtra("NB_ID", nb_id);
        toSpecificActivity.putExtra("school_id", schoolId);
        activity.startActivity(toSpecificActivity);
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * One entry uses setLayout1, two use setLayout2, and three or more use setLayout3, which shows
     * the first three and a count. The placeholder background stays until the first bitmap
     * arrives.
     */
    private void setUpImages(ViewHolder holder, final LoungeMessageList item,final int position) {

        int size = item.getMediaCont().size();
        if (size > 0) {
            holder.mediaRelativeLayout.setBackgroundResource(R.drawable.bg_image_place_holder);
        }
        if (size == 1) {
            setLayout1(holder, item,position);
        } else if (size == 2) {
            setLayout2(holder, item,position);
        } else if (size > 2) {
            setLayout3(holder, item,position);
        }




    }

    /**
     * Loads the first image into a Picasso Target and, once it arrives, inflates a one-image
     * layout, sets its click and adds it with a new height. An empty URL adds nothing, and a
     * failed load leaves the placeholder background.
     */
    private void setLayout1(final ViewHolder viewHolder, final LoungeMessageList item,final int position) {
        String url = item.getMediaCont().get(0).getMImg();

        if (!url.equals("")) {

            Target target;
            target = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {

                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom arg1) {

                    int resourceId = R.layout.nb_image1;
                    // Landscape and square images use the default height; only an image taller
                    // than wide switches to the portrait layout and the extended height. For 800
                    // by 600 pixels the default layout is kept.
                    int height = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_default_height);

                    if(bitmap.getHeight()>bitmap.getWidth()){
                        resourceId = R.layout.nb_image_single_potrait;
                        height = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                    }

                    final View v = LayoutInflater.from(mContext).inflate(resourceId, null, false);
                    final ImageView imageView = (ImageView) v.findViewById(R.id.image1_ImageView);
                    imageView.setImageBitmap(bitmap);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onClickImage(item, position, 0);

                            if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                                UpdatePdfView(item.getMsgId(),schoolId);

                        }
                    });

                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, height);
                    viewHolder.mediaRelativeLayout.addView(v);
                }

                @Override
                public void onBitmapFailed(Drawable arg0) {

                }
            };

            // Picasso keeps only a weak reference to a Target, so storing it as the layout's tag
            // keeps it alive until the load ends.
            Picasso.with(mContext).load(Uri.parse(url)).
                    placeholder(R.drawable.bg_image_place_holder).
                    into(target);
            viewHolder.mediaRelativeLayout.setTag(target);

        }

    }

    /**
     * Tells the update listener about the item, stores it in LoungeDataStorage and opens the image
     * viewer with the item, the tapped image index and the school id. The position parameter goes
     * only to the listener.
     */
    private void onClickImage(LoungeMessageList item, int position, int index) {
        mUpdateListener.onMessageUpdated(item, position);
        LoungeDataStorage.getInstance().setUpdatedMessage(item);
        final Intent nbPicIntent = new Intent(mContext, NewLoungeImageActivity.class);
        nbPicIntent.putExtra("lounge_message", item);
        nbPicIntent.putExtra("image_position", index);
        nbPicIntent.putExtra("school_id", schoolId);
        mContext.startActivity(nbPicIntent);
    }

    /**
     * Builds the two-image layout from a Target on the first image, choosing the landscape variant
     * when the first image is not taller than wide. The second image loads separately into its
     * slot, and if its URL is null or empty that slot gets no image or click. The first URL must
     * be non-empty for anything to be added.
     */
    private void setLayout2(final ViewHolder viewHolder, final LoungeMessageList item,final int position) {
        final ArrayList<String> Url=new ArrayList<>();
        Url.add(item.getMediaCont().get(0).getMImg());
        Url.add(item.getMediaCont().get(1).getMImg());
        // Returns only when both URLs are null; a single null URL still continues.
        if (Url.get(0) == null && Url.get(1) == null)
            return;

        Target target=null;
        if (Url.get(0) != null && !Url.get(0).equals("")) {
            target = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {

                    int id = R.layout.nb_image2;
                    if(bitmap.getHeight()<=bitmap.getWidth())
                        id=R.layout.nb_image2_landscape;

                    final View v = LayoutInflater.from(mContext).
                            inflate(id, null, false);
                    final ImageView image1 = (ImageView) v.findViewById(R.id.image1_ImageView);
                    final ImageView image2 = (ImageView) v.findViewById(R.id.image2_ImageView);

                    image1.setImageBitmap(bitmap);

                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onClickImage(item,position, 0);

                            if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                                UpdatePdfView(item.getMsgId(), schoolId);

                        }
                    });

                    if (Url.get(1) != null && !Url.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(Url.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder).fit().centerCrop().into(image2);

                        image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                onClickImage(item,position, 1);

                                if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                                    UpdatePdfView(item.getMsgId(), schoolId);
                            }
                        });
                    }

                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, mContext.getResources().
                            getDimension(R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(v);
                }

                @Override
                public void onBitmapFailed(Drawable arg0) {

                }
            };
            Picasso.with(mContext).load(Uri.parse(Url.get(0))).placeholder(R.drawable.bg_image_place_holder).into(target);
            viewHolder.mediaRelativeLayout.setTag(target);

        }

    }

    /**
     * Works like setLayout2 with three slots; the layout, orientation and height come from the
     * first image. With more than three entries a count is shown over the images.
     */
    private void setLayout3(final ViewHolder viewHolder, final LoungeMessageList item,final int position) {
            final ArrayList<String> Url=getThreeURls(item);
            if (Url.get(0) == null && Url.get(1) == null && Url.get(2) == null)
                return;
            Target target = null;
            final int numberOfFiles = item.getMediaCont().size();
           if (Url.get(0) != null && !Url.get(0).equals("")) {
               target= new Target() {

                    @Override
                    public void onPrepareLoad(Drawable arg0) {

                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {

                        int id = R.layout.nb_image3;

                        if(bitmap.getHeight()<=bitmap.getWidth()){
                            id = R.layout.nb_image3_landscape;
                        }

                        final View v = LayoutInflater.from(mContext).
                                inflate(id, null, false);
                        final ImageView image1 = (ImageView) v.findViewById(R.id.image1_ImageView);
                        final ImageView image2 = (ImageView) v.findViewById(R.id.image2_ImageView);
                        final ImageView image3 = (ImageView) v.findViewById(R.id.image3_ImageView);
                        TextView imageCount = (TextView) v.findViewById(R.id.imageCount_TextView);

                        image1.setImageBitmap(bitmap);

                        image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(item,position, 0);

                                if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P"))
                                    UpdatePdfView(item.getMsgId(), schoolId);
                            }
                        });

                        if (Url.get(1) != null && !Url.get(1).equals("")) {
                            Picasso.with(mContext).load(Uri.parse(Url.get(1)))
                                    .placeholder(R.drawable.bg_image_place_holder).fit().centerCrop().into(image2);

                            image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onClickImage(item,position, 1);
                                }
                            });
                        }

                        if (Url.get(2) != null && !Url.get(2).equals("")) {
                            Picasso.with(mContext).load(Uri.parse(Url.get(2)))
                                    .placeholder(R.drawable.bg_image_place_holder).fit().centerCrop().into(image3);

                            image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onClickImage(item,position, 2);
                                }
                            });
                        }
                        if (numberOfFiles > 3) {
                            // The count is the number of entries minus two: five entries show "3
                            // +".
                            imageCount.setText(String.format("%s +", String.valueOf(numberOfFiles - 2)));
                            imageCount.setVisibility(View.VISIBLE);
                        } else {
                            imageCount.setVisibility(View.GONE);
                        }

                        viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                        setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, mContext.getResources().
                                getDimension(R.dimen.notice_board_item_extented_height));
                        viewHolder.mediaRelativeLayout.addView(v);
                    }

                    @Override
                    public void onBitmapFailed(Drawable arg0) {

                    }
                };

                Picasso.with(mContext).load(Uri.parse(Url.get(0))).placeholder(R.drawable.bg_image_place_holder).into(target);
                viewHolder.mediaRelativeLayout.setTag(target);
            }
    }

    /**
     * Takes the first three image URLs; setUpImages calls setLayout3 only when there are more than
     * two entries, so all three indexes exist.
     */
    private ArrayList<String> getThreeURls( LoungeMessageList item) {
        ArrayList<String > ImgURl=new ArrayList<>();
        ImgURl.add(item.getMediaCont().get(0).getMImg());
        ImgURl.add(item.getMediaCont().get(1).getMImg());
        ImgURl.add(item.getMediaCont().get(2).getMImg());

        return ImgURl;

    }


    /**
     * Inflates the audio controls into audioRelativeLayout and stores them in the holder, so the
     * shared player's callbacks can reach this row. The large play button shows the loading dialog
     * and the playback bar, then plays a saved local copy through the play-file listener when
     * Utils.isSavedInDrive finds one, or prepares the URL for streaming. The small play and pause
     * buttons resume and pause after that.
     */
    private void setAudioMessage(final ViewHolder holder, final LoungeMessageList item) {
        holder.viewHolder=holder;
        if (item.getMediaCont() != null && item.getMediaCont().size() > 0) {

            final String url = item.getMediaCont().get(0).getMUrl();

            // An empty URL adds no controls, leaving the audio area empty.
            if (!url.equals("")) {

                final View v = LayoutInflater.from(mContext).inflate(R.layout.nb_audio, null, false);
                final ImageView image = (ImageView) v.findViewById(R.id.nb_audio_BG_ImageView);
                final ImageView playButton = (ImageView) v.findViewById(R.id.nb_audioPlay_ImageView);
                final LinearLayout mLinearLayout= (LinearLayout) v.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
                holder.mPlayButton = (ImageButton) v.findViewById(R.id.nb_audio_Play_ImageButton);
                holder.mPauseButton = (ImageButton) v.findViewById(R.id.nb_audio_Pause_ImageButton);
                holder.mSeekBar= (SeekBar) v.findViewById(R.id.nb_audio_Progress_Seekbar);
                holder.mProgressTimeTextView= (TextView) v.findViewById(R.id.nb_audio_ProgressTime_TextView);
                holder.mTotalTimeTextView= (TextView) v.findViewById(R.id.nb_audio_TotalTime_TextView);


                holder.audioRelativeLayout.addView(v);

                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog shown here is dismissed by onPrepared or by the error
                        // listener.
                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                        playButton.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        holder.mPauseButton.setVisibility(View.GONE);


                        File file = Utils.isSavedInDrive(url);
                        if (file != null) {
                            if (mPlayFileListener != null)
                                mPlayFileListener.playFile(file,holder, 1);
                        } else {

                            try {
                                // With "save_device" on, an empty download URL and the full audio
                                // URL as the file location are passed on before streaming starts.
                                if (mSaveInDevice)
                                    createRequestForDownload("",item.getMediaCont().get(0).getMUrl(),holder );

                                // A row that already holds the shared player resumes it instead of
                                // preparing again. Only a new prepare of a "P" message records it
                                // for the delivery update on completion or pause.
                                if (holder.mMediaPlayer == null) {

                                    initMediaPlayer(url, holder);
                                    if (!item.getDelivery_stat().equals("C")&&item.getDelivery_stat().equals("P")){
                                        Update=true;
                                        Mge_Id=item.getMsgId();
                                    }

                                } else
                                    holder.mMediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });

                // Without a player, this takes the same local-file or streaming path as the large
                // button. With one, it resumes and starts a new progress timer, since pausing
                // cancelled the old one.
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                            try {
                                if (holder.mMediaPlayer == null) {
                                    File file = Utils.isSavedInDrive(url);
                                    if (file != null ) {
                                        if (mPlayFileListener != null)
                                            mPlayFileListener.playFile(file,holder, 1);
                                    } else {
                                        if (mSaveInDevice){
                                            createRequestForDownload("",item.getMediaCont().get(0).getMUrl(),holder );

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

                // Pauses whatever the shared player is playing and flips this row's buttons, then
                // calls UpdatePdfView once if an update is pending. Nothing happens when no shared
                // player exists.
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

                            if (Update) {
                                UpdatePdfView(Mge_Id, schoolId);
                                Update = false;
                            }
                        }

                    }
                });
            }
        }

    }

    public void setFileCreationRequestListener(LoungeFileCreationRequestListener listener) {
        mFileCreationRequestListener = listener;
    }

    /**
     * A non-null download URL, even an empty one, initialises the DownLoadManager singleton with
     * it and the file location. The listener is then told about the location and holder: the audio
     * path passes an empty URL with the full audio URL as location, and the video play callback
     * passes a base URL, a "/name" location and no holder.
     */
    private void createRequestForDownload(String downloadUrl, String fileLocation, ViewHolder Holder) {
        if (downloadUrl != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, downloadUrl,fileLocation);
        }

        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(fileLocation,Holder,null,false);
        }
    }

    /**
     * Releases any current audio first through stopMediaPlayer, which resets every row that held
     * it. A new player for the music stream then gets this row as its prepared and completion
     * listener and starts preparing in the background. A data source that cannot be set throws
     * IOException to the caller.
     */
    private void initMediaPlayer(String url,ViewHolder viewHolder) throws IOException {
        Uri myUri = Uri.parse(url);
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), myUri);
        mCommonMediaPlayer.setOnPreparedListener(viewHolder);
        mCommonMediaPlayer.setOnCompletionListener(viewHolder);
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
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        Log.d(getClass().getName(), "Preparing");
        // prepareAsync returns at once and onPrepared arrives later, so storing the player in the
        // row afterwards is still in time for onPrepared to start it.
        mCommonMediaPlayer.prepareAsync();
        viewHolder.mMediaPlayer = mCommonMediaPlayer;
        // The play button stays disabled until onPrepared enables it, which keeps a double tap
        // from starting a second prepare.
        if (viewHolder.mPlayButton != null) {
            viewHolder.mPlayButton.setEnabled(false);
        }
        // Recording the row lets the next stopMediaPlayer reset its controls, and Audio makes the
        // row available through getCurrentaudio.
        mCommonMediaPlayerReferenceList.add(viewHolder);
        Audio=viewHolder;
    }

    /**
     * Plays a local file when its type is audio. A type such as "audio/mpeg" is prepared with this
     * row as listener, while null, any type containing "video" and other types are ignored. The
     * buttons switch to pause before preparing, and the holder must have audio controls from
     * setAudioMessage.
     */
    public void playFile(File file,ViewHolder holder) {
        if (file != null) {
            String fileType = Utils.getFileType(file.getAbsolutePath());
            if (fileType != null && !fileType.contains("video")) {
                if (fileType.contains("audio")) {
                    if (holder != null) {
                        try {
                            holder.mPlayButton.setVisibility(View.GONE);
                            holder.mPauseButton.setVisibility(View.VISIBLE);

                            initMediaPlayer(file.getAbsolutePath(), holder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Call this method to clear all the listeners of a MediaPlayer object. Call
     * {@code mediaPlayer.setOnCompletionListener(null)}
     *
     * @param mediaPlayer Instance of the MediaPlayer
     */
    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        // The error listener set in initMediaPlayer is left in place; only the prepared and
        // completion listeners are removed.
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }

    /**
     * Runs when a row scrolls off screen. A VideoViewLayout in the media layout is stopped or
     * cleared, and Picasso requests tagged with the holder are cancelled. An audio row that holds
     * the shared player releases it and returns its controls to the idle state, so audio stops
     * once its row leaves the screen.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.mediaRelativeLayout.getChildAt(0) instanceof VideoViewLayout) {
            VideoViewLayout videoViewLayout = (VideoViewLayout) holder.mediaRelativeLayout.getTag();
            if ( videoViewLayout.getVideoPlayerManager()!=null) {
                final PlayerMessageState currentState = videoViewLayout.getVideoPlayerManager().getCurrentPlayerState();
                // A manager in a prepared, started, paused or completed state is stopped; any
                // other state only has its player instance cleared. Both paths then set the same
                // icon state.
                if (currentState == PlayerMessageState.PREPARED || currentState == PlayerMessageState.STARTED
                        || currentState == PlayerMessageState.PAUSED || currentState == PlayerMessageState.PLAYBACK_COMPLETED) {
                    videoViewLayout.getVideoPlayerManager().stopAnyPlayback();
                    videoViewLayout.setPlayerIconSate(3, 0);
                } else {
                    videoViewLayout.getVideoPlayerManager().clearPlayerInstance();
                    videoViewLayout.setPlayerIconSate(3, 0);
                }
            }
        }

        // Cancels requests tagged with the holder, such as the row's icon load in
        // onBindViewHolder.
        Picasso.with(mContext).cancelTag(holder);

        if (holder.mMediaPlayer != null) {
            // Only a row recorded in mCommonMediaPlayerReferenceList owns the shared player. A
            // prepared one is stopped and released, and the shared reference is dropped either
            // way.
            if (mCommonMediaPlayerReferenceList.contains(holder)) {
                Log.d(getClass().getName(), "Audio Player released");
                if (mIsPrepared) {
                    mCommonMediaPlayer.stop();
                    mCommonMediaPlayer.release();
                }
                mIsPrepared = false;
                clearAllMediaPlayerListeners(mCommonMediaPlayer);
                mCommonMediaPlayer = null;
            }
            clearAllMediaPlayerListeners(holder.mMediaPlayer);
            holder.mMediaPlayer = null;
            holder.mPlayButton.setVisibility(View.VISIBLE);
            if (holder.mPlayButton != null && holder.mPauseButton != null) {
                holder.mPlayButton.setEnabled(true);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
            }

            // Cancelling the row's timer stops further label updates, and the labels are then
            // reset to the start.
            if(holder.mTimer!=null) {
                holder.mTimer.cancel();
            }
            if(holder.mProgressTimeTextView !=null){
                holder.mProgressTimeTextView.setText("00:00");
            }
            if(holder.mSeekBar!=null)
                holder.mSeekBar.setProgress(0);

        }


    }
}
