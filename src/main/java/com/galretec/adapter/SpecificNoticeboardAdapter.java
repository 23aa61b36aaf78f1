/*
 * Binds a list of noticeboard messages to RecyclerView cards. Each card shows a header, optional
 * text, like and comment counts, and a media area chosen by the message type: images, audio, video
 * or a link preview. onBindViewHolder fills the plain fields and then hands off to setMedia,
 * setLabelTextViews and setOnClickListeners. Audio goes through one shared MediaPlayer field whose
 * holders are recorded so that stopMediaPlayer can reset them all, and video goes through a single
 * SimpleExoPlayer passed in by the caller. Likes are sent through LikeServiceProxy and written
 * back into the message list. setMessageUpdateListener must be called before users can tap images
 * or comments.
 */
package com.galretec.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.galretec.R;
import com.galretec.activities.NoticeboardImageActivity;
import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.NoticeboardFragment;
import com.galretec.helpers.CircleTransform;
import com.galretec.helpers.DataStorage;
import com.galretec.helpers.DownLoadManager;
import com.galretec.interfaces.OnCommentImageClickListener;
import com.galretec.interfaces.OnLikeCountClickListener;
import com.galretec.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.galretec.interfaces.SpecificFileCreationRequestListener;
import com.galretec.interfaces.SpecificPlayFileListener;
import com.galretec.model.noticeboard.MediaContent;
import com.galretec.model.noticeboard.NoticeBoardMessageList;
import com.galretec.model.postlike.LikeRequest;
import com.galretec.model.postlike.LikeResponse;
import com.galretec.model.postlike.LikeResponseListener;
import com.galretec.model.postlike.LikeServiceProxy;
import com.galretec.utils.ExpandableTextView;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapter over the message list that also receives video play-button clicks and, through
 * setVideoDebugListener, the shared ExoPlayer's video renderer events.
 */
@SuppressWarnings("AccessStaticViaInstance") public class SpecificNoticeboardAdapter extends
        RecyclerView.Adapter<SpecificNoticeboardAdapter.ViewHolder> implements
        OnVideoViewPlayButtonOnClickedListener, VideoRendererEventListener {
    /**
     * Log tag used by the ExoPlayer event listener added in setVideoMessage.
     */
    private static final String TAG = "SpecificNbVideo";
    /**
     * Holders that were handed mCommonMediaPlayer by initMediaPlayer. stopMediaPlayer walks this
     * list to reset their controls and then empties it.
     */
    private final ArrayList<ViewHolder> mCommonMediaPlayerReferenceList =
            new ArrayList<SpecificNoticeboardAdapter.ViewHolder>();
    /**
     * Created once in the constructor from the context. It inflates each card in
     * onCreateViewHolder.
     */
    private LayoutInflater mInflater;
    /**
     * The only audio player the adapter keeps. initMediaPlayer stops the previous one before
     * creating a new one, and stopMediaPlayer or a holder's onCompletion set it back to null.
     */
    private MediaPlayer mCommonMediaPlayer;
    private Context mContext;
    /**
     * Backing list for getItemCount and every position lookup. Like responses change its elements
     * in place.
     */
    private ArrayList<NoticeBoardMessageList> mMessages;
    /**
     * Holds the same list reference as mMessages, not a copy, so changes made through either field
     * are seen by both.
     */
    private ArrayList<NoticeBoardMessageList> mOriginalMessages;
    /**
     * These three preview views are overwritten on each video bind, so they refer to the card
     * bound most recently.
     */
    private ImageView nbImageView;
    private ImageView nbPlayView;
    private ProgressBar nbProgressBar;
    /**
     * Read from the "save_device" preference and false by default. When true, starting audio
     * playback also issues a download request.
     */
    private boolean mSaveInDevice;
    /**
     * Assigned only in createRequestForDownload. Until that runs, startDownload does nothing.
     */
    private DownLoadManager mDownloadManager;
    private SpecificFileCreationRequestListener mFileCreationRequestListener;
    private SpecificPlayFileListener mPlayFileListener;
    /**
     * Timer of whichever holder last called initTimer. stopMediaPlayer cancels it even when no
     * audio player exists.
     */
    private Timer mTimerValue = null;
    /**
     * Set in a holder's onPrepared and cleared on completion or stop. stopMediaPlayer calls stop
     * and release only while this flag is true.
     */
    private boolean mIsPrepared;
    /**
     * One player shared by every video card. Each video bind re-prepares it with that card's
     * source, so the card bound last is the one that plays.
     */
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    private OnCommentImageClickListener mCommentClickedListener;
    private OnLikeCountClickListener mLikeCountClickListener;
    private NoticeboardFragment.MessageUpdatedListener mUpdateListener;
    /**
     * Fullscreen control of the most recently bound video card. It is hidden on every bind.
     */
    public FrameLayout mFullScreenButton;
    private String mInstKey;
    private Activity activity;
    /**
     * mMesscommlike set to "Y" shows the like and comment row on every card. Any other value hides
     * that row.
     */
    private String schoolId, mAccToken, mAccType, mMesscommlike;


    /**
     * Stores the inputs and reads preferences. The comment and like-count listeners are taken from
     * the context only when it is a SpecificNoticeBoardActivity; otherwise taps on those views do
     * nothing.
     */
    @SuppressWarnings("SameParameterValue") public SpecificNoticeboardAdapter(Context context,
            ArrayList<NoticeBoardMessageList> messages, String schId, Activity activity,
            String messcommlike, SimpleExoPlayer player) {

        mContext = context;
        mMessages = messages;
        schoolId = schId;
        mMesscommlike = messcommlike;
        this.activity = activity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Plain reference assignment, so there is no separate copy of the original list.
        mOriginalMessages = mMessages;

        this.player = player;
        // The cast on the next line but one requires SpecificNoticeBoardActivity to also implement
        // OnLikeCountClickListener, or it throws ClassCastException.
        if (context instanceof SpecificNoticeBoardActivity) {
            mCommentClickedListener = (SpecificNoticeBoardActivity) context;
            mLikeCountClickListener = (OnLikeCountClickListener) mCommentClickedListener;
        }
        initSharedPreference();
    }

    /**
     * Mode 0 opens the "parent_app" preferences privately. The save flag defaults to false when
     * the key is absent.
     */
    private void initSharedPreference() {
        SharedPreferences preferences = mContext.getSharedPreferences("parent_app", 0);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = preferences.getBoolean("save_device", false);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated view is passed to the holder, which looks up all its child views once.
        View view = mInflater.inflate(R.layout.noticeboard_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Holders are recycled, so each branch below sets visibility both ways rather than relying on
     * the layout defaults. Otherwise a card would inherit state from the message it showed before.
     */
    @SuppressLint("SetTextI18n") @Override public void onBindViewHolder(final ViewHolder viewHolder,
            final int i) {
        final NoticeBoardMessageList message = mMessages.get(i);

        // The avatar is drawn circular through CircleTransform. Tagging the request with the
        // holder groups it under that holder for Picasso's tag-based pause and cancel.
        Picasso.with(mContext).load(Uri.parse(message.getMsgImg()))
                .placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).tag(viewHolder).
                into(viewHolder.iconImageView);


        // A null or empty name hides both the name icon and the name text.
        if (message.getTit_name() == null || message.getTit_name().equals("")) {
            viewHolder.nameImage.setVisibility(View.GONE);
            viewHolder.nameTextView.setText(message.getTit_name());
            viewHolder.nameTextView.setVisibility(View.GONE);
        } else {
            viewHolder.nameImage.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setText(message.getTit_name());
            viewHolder.nameTextView.setVisibility(View.VISIBLE);
        }

        viewHolder.titleTextView.setText(message.getMsgTit());

        viewHolder.timeTextView.setText(message.getMsgTime());


        // Empty text hides both the body and its "see more" link. Non-empty text attaches the link
        // through ExpandableTextView.addSeeMore.
        if (message.getMsgText() == null || message.getMsgText().equals("")) {
            viewHolder.contentTextView.setVisibility(View.GONE);
            viewHolder.nb_seemore.setVisibility(View.GONE);

        } else {
            viewHolder.contentTextView.setText(message.getMsgText());
            viewHolder.contentTextView.setVisibility(View.VISIBLE);
            viewHolder.contentTextView.addSeeMore(viewHolder.nb_seemore);
        }


        // The share icon stays invisible even though its image is set further down.
        viewHolder.shareImageView.setVisibility(View.INVISIBLE);

        // Counts arrive as strings. A non-numeric like count throws NumberFormatException here and
        // skips the whole count block, which leaves the views as the recycled holder had them.
        try {
            int likeCount = Integer.valueOf(message.getLikeCnt());
            if (likeCount > 0) {
                viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                // Single-digit counts are zero-padded. For example, 3 shows "03", 12 shows "12"
                // and 0 shows "0".
                if (likeCount <= 9) {
                    viewHolder.likeCountTextView.setText(String.format("%02d", likeCount));
                } else {
                    viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                }
            } else {
                viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
            }
            // parseInt follows the same rule as the like count above. A null or non-numeric value
            // jumps to the catch block.
            int commentCount = Integer.parseInt(message.getComCnt());
            if (commentCount > 0) {
                viewHolder.commentCountLayout.setVisibility(View.VISIBLE);
                // The pressed comment icon marks a message that has at least one comment. The
                // default selector is restored in the zero case for recycled holders.
                viewHolder.commentImageView.setImageResource(R.mipmap.ic_comment_pressed);
                if (commentCount <= 9) {
                    viewHolder.commentCountTextView.setText(String.format("%02d", commentCount));
                } else {
                    viewHolder.commentCountTextView.setText(String.valueOf(commentCount));
                }
            } else {
                viewHolder.commentCountLayout.setVisibility(View.VISIBLE);
                viewHolder.commentCountTextView.setText(String.valueOf(commentCount));
                viewHolder.commentImageView.setImageResource(R.drawable.nb_comment_selector);
            }
            if (commentCount > 0 && likeCount > 0) {
                viewHolder.likeCommentDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.likeCommentDivider.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // The modify icon appears when the message can be deleted or edited. Both status strings
        // must be non-null here.
        if (message.getDelStat().equalsIgnoreCase("Y") || message.getEdiStat().equalsIgnoreCase("Y")) {
            viewHolder.modifyImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.modifyImageView.setVisibility(View.GONE);
        }

        // Only an adapter built with "Y" shows the like and comment row. In that case the like
        // icon reflects the message's own like status.
        if (mMesscommlike.equals("Y")) {
            viewHolder.mLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.textMessageDivider.setVisibility(View.VISIBLE);
            if (message.getLikeStat().equalsIgnoreCase("Y")) {
                viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
            } else {
                viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
            }
        } else {
            viewHolder.mLinearLayout.setVisibility(View.GONE);
            viewHolder.textMessageDivider.setVisibility(View.GONE);

        }

        // A null share status is treated as disabled.
        if (message.getShareStatus() != null && message.getShareStatus().equals("Y")) {
            viewHolder.shareImageView.setImageResource(R.mipmap.ic_share_enabled);
        } else {
            viewHolder.shareImageView.setImageResource(R.mipmap.ic_share_disabled);
        }
        // Media is built first, then the singular or plural labels, then the tap handlers, which
        // capture this bind's position.
        setMedia(viewHolder, message, i);
        setLabelTextViews(viewHolder, message);
        setOnClickListeners(viewHolder, i);

        if ((mMessages.size() >= 10) && (i == mMessages.size() - 1)) {
        }
    }

    /**
     * This listener must be set before the user taps an image or a comment. onClickImage and the
     * comment handlers call it without a null check.
     */
    public void setMessageUpdateListener(NoticeboardFragment.MessageUpdatedListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Both containers are emptied first because the holder may still hold views from another
     * message. The type code then picks the builder: "I" for images, "V" for the audio player, "M"
     * for video and "L" for a link preview. Any other code, or an empty media list, hides both
     * areas. getMediaCont() must be non-null here.
     */
    private void setMedia(final ViewHolder holder, final NoticeBoardMessageList thisMessage,
            int adapterPosition) {

        holder.mediaRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);
        if (thisMessage.getMediaCont().size() > 0) {
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            if (thisMessage.getMsgTyp().equals("I")) {
                setUpImages(holder, thisMessage, adapterPosition);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // The image area starts at 300dp. The image callbacks later replace this height
                // through setHeightToLayout once a bitmap has loaded.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixels(300, mContext.getResources())));

            } else if (thisMessage.getMsgTyp().equals("V")) {
                // Type "V" is rendered with the audio controls in the separate audio container,
                // and the media container is hidden.
                setAudioMessage(holder, thisMessage);
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
            } else if (thisMessage.getMsgTyp().equals("M")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Video cards use a fixed 200dp area, set before setVideoMessage inflates the
                // player into it.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        Utils.dpToPixels(200, mContext.getResources())));

                setVideoMessage(holder, thisMessage);
            } else if (thisMessage.getMsgTyp().equals("L")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);

                // A link preview sizes to its own content, with no centring gravity.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

                setUpLinkPreview(holder, thisMessage);
            } else {
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Plays the first media URL in the shared player, looped. The flow is: inflate the preview
     * into the media container, bind the player view, build a looping extractor source, prepare
     * the player, register an error-recovery listener, and start playing at once. A null URL
     * throws, and an empty URL skips the whole setup.
     */
    private void setVideoMessage(final ViewHolder holder, final NoticeBoardMessageList message) {

        if (message.getMediaCont() != null && 0 < message.getMediaCont().size()) {
            String videoURL = message.getMediaCont().get(0).getMUrl();
            if (!videoURL.equals("")) {

                LayoutInflater inflater = LayoutInflater.from(mContext);
                @SuppressLint("InflateParams") View layout =
                        inflater.inflate(R.layout.nb_video_prev, holder.mediaRelativeLayout, true);
                nbImageView = (ImageView) layout.findViewById(R.id.nb_video_ImageView);
                nbPlayView = (ImageView) layout.findViewById(R.id.nb_videoPlay_ImageView);
                nbProgressBar = (ProgressBar) layout.findViewById(R.id.nb_progressBar);

                // The poster image loads into nbImageView, but that view is hidden again at the
                // end of this method once the player is shown.
                Picasso.with(mContext).load(Uri.parse(message.getMediaCont().get(0).getMImg())).
                        placeholder(R.drawable.bg_image_place_holder).into(nbImageView);

                simpleExoPlayerView = new SimpleExoPlayerView(mContext);
                // The player view used from here on is the one declared in the nb_video_prev
                // layout.
                simpleExoPlayerView =
                        (SimpleExoPlayerView) layout.findViewById(R.id.nb_Media_player);
                PlaybackControlView playbackControlView =
                        (PlaybackControlView) simpleExoPlayerView
               .findViewById(R.id.exo_controller);
                mFullScreenButton =
                        (FrameLayout) playbackControlView
               .findViewById(R.id.exo_fullscreen_button);
                mFullScreenButton.setVisibility(View.GONE);
                // Non-positive increments disable the control view's rewind and fast-forward
                // buttons.
                playbackControlView.setRewindIncrementMs(-1);
                playbackControlView.setFastForwardIncrementMs(-1);
                simpleExoPlayerView.setUseController(true);
                simpleExoPlayerView.requestFocus();
                // Every video bind attaches the same player to its own newly inflated view.
                simpleExoPlayerView.setPlayer(player);
                // Measures bandwidth during playback. Can be null if not required.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // Produces DataSource instances through which media data is loaded.
                DefaultDataSourceFactory dataSourceFactory =
                        new DefaultDataSourceFactory(activity,
               Util.getUserAgent(activity, "galretec"), bandwidthMeter);
                // This is the MediaSource representing the media to be played.
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // The null handler and listener mean this source reports no load events to the
                // adapter.
                MediaSource videoSource =
                        new ExtractorMediaSource(Uri.parse(videoURL), dataSourceFactory,
               extractorsFactory, null, null);
                //Looping On the video
                final LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource);
                // Prepare the player with the source.
                player.prepare(loopingMediaSource);

                // Most callbacks only log. The error callback is the one that acts, and it
                // captures this bind's looping source.
                player.addListener(new ExoPlayer.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups,
                                                TrackSelectionArray trackSelections) {
                        Log.v(TAG, "Listener-onTracksChanged...");
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        Log.v(TAG, "Listener-onLoadingChanged...isLoading:" + isLoading);
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Log.v(TAG, "Listener-onPlayerStateChanged..." + playbackState);
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                        Log.v(TAG, "Listener-onRepeatModeChanged...");
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException e) {
                        Log.v(TAG, "Listener-onPlayerError...");
                        player.stop();
                        player.prepare(loopingMediaSource);
                        player.setPlayWhenReady(true);
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                        Log.v(TAG, "Listener-onPlaybackParametersChanged...");
                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });
                // The poster and play overlay are hidden so the player surface shows.
                // playWhenReady makes playback begin as soon as enough data is buffered.
                nbImageView.setVisibility(View.GONE);
                nbPlayView.setVisibility(View.GONE);
                simpleExoPlayerView.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(true);
                // Routes video renderer events to this adapter. Its VideoRendererEventListener
                // methods are empty.
                player.setVideoDebugListener(this);
            }
        }

    }

    /**
     * Builds the audio controls for the first media URL, stores them on the holder and wires three
     * buttons. The large play overlay reveals the playback bar. It then hands a saved local copy
     * to mPlayFileListener when Utils.isSavedInDrive finds one, and otherwise streams through
     * initMediaPlayer. An empty URL builds nothing.
     */
    private void setAudioMessage(final ViewHolder holder, final NoticeBoardMessageList message) {
        if (message.getMediaCont() != null && 0 < message.getMediaCont().size()) {
            final String url = message.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {

                LayoutInflater inflater = LayoutInflater.from(mContext);
                @SuppressLint("InflateParams") View layout =
                        inflater.inflate(R.layout.nb_audio, null, false);
                ImageView bgImageView = (ImageView) layout.findViewById(R.id.nb_audio_BG_ImageView);
                final ImageView playImageView =
                        (ImageView) layout.findViewById(R.id.nb_audioPlay_ImageView);
                final LinearLayout playBackLinearLayout =
                        (LinearLayout) layout.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
                holder.mPlayButton =
                        (ImageButton) layout.findViewById(R.id.nb_audio_Play_ImageButton);
                holder.mPauseButton =
                        (ImageButton) layout.findViewById(R.id.nb_audio_Pause_ImageButton);
                holder.mSeekBar = (SeekBar) layout.findViewById(R.id.nb_audio_Progress_Seekbar);
                holder.mProgressTimeTextView =
                        (TextView) layout.findViewById(R.id.nb_audio_ProgressTime_TextView);
                holder.mTotalTimeTextView =
                        (TextView) layout.findViewById(R.id.nb_audio_TotalTime_TextView);

                holder.audioRelativeLayout.addView(layout);

                playImageView.setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("AccessStaticViaInstance") @Override
                    public void onClick(View v) {

                        // This dialog is dismissed in the holder's onPrepared, so it stays up
                        // until the stream is ready.
                        Utils.showProgressDialog(activity, false,
                                activity.getResources().getString(R.string.loading_message));
                        playImageView.setVisibility(View.GONE);
                        playBackLinearLayout.setVisibility(View.VISIBLE);
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        holder.mPauseButton.setVisibility(View.GONE);
                        // A non-null file means a local copy exists. It is passed on with flag 1,
                        // provided a play-file listener is set.
                        File streamFile = Utils.isSavedInDrive(url);
                        if (streamFile != null) {
                            if (mPlayFileListener != null) {
                                mPlayFileListener.playFile(streamFile, holder, 1);
                            }
                        } else {
                            try {
                                // When saving is enabled, a download request is made alongside
                                // streaming. It does not replace streaming.
                                if (mSaveInDevice) {
                                    createRequestForDownload("", message.getMediaCont().get(0)
                                            .getMUrl(), holder);
                                }
                                // An existing player for this holder is resumed. Otherwise a new
                                // shared player is created, which stops any other card's audio.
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

                // Small play button. With no player on the holder it takes the same
                // local-or-stream path as the overlay. With a player it resumes, swaps to the
                // pause button and restarts the progress timer.
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.mMediaPlayer == null) {
                                File streamFile = Utils.isSavedInDrive(url);
                                if (streamFile != null) {
                                    if (mPlayFileListener != null) {
                                        mPlayFileListener
                                                .playFile(streamFile, holder, 1);
                                    }
                                } else {
                                    if (mSaveInDevice) {
                                        createRequestForDownload("", message.getMediaCont().get(0)
                                                .getMUrl(), holder);
                                    }
                                    if (holder.mMediaPlayer == null) {
                                        initMediaPlayer(url, holder);
                                    }
                                }
                            } else {

                                holder.mPauseButton.setVisibility(View.VISIBLE);
                                holder.mPlayButton.setVisibility(View.GONE);
                                holder.mMediaPlayer.start();
                                // initTimer creates a fresh Timer on each resume. The pause
                                // handler cancels the previous one.
                                holder.initTimer();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Pause acts on the shared player rather than the holder's own reference, and does
                // nothing when no shared player exists. The timer is cancelled first so the
                // progress display freezes at the paused position.
                holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               if (mCommonMediaPlayer != null) {
                                                                   if (holder.mTimer != null) {
                                                                       holder.mTimer.cancel();
                                                                   }
                                                                   mCommonMediaPlayer.pause();
                                                                   holder.mPlayButton
                                                                           .setVisibility(View.VISIBLE);
                                                                   holder.mPauseButton
                                                                           .setVisibility(View.GONE);
                                                               }
                                                           }
                                                       }
                );

            }

        }
    }

    /**
     * Shows a thumbnail and URL for the first media item. Tapping the card opens that URL with a
     * VIEW intent. The layout is inflated against the container for its layout params but added
     * only when media exists.
     */
    private void setUpLinkPreview(ViewHolder holder, final NoticeBoardMessageList message) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View layout =
                inflater.inflate(R.layout.nb_link, holder.mediaRelativeLayout, false);
        ImageView linkImageView = (ImageView) layout.findViewById(R.id.nb_link_LinkImage_ImageView);
        final TextView linkTitleTextView = (TextView) layout.findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescTextView = (TextView) layout.findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = (TextView) layout.findViewById(R.id.nb_link_LinkUrl_TextView);

        if (message.getMediaCont() != null && message.getMediaCont().size() != 0) {
            MediaContent linkContent = message.getMediaCont().get(0);
            // A null or blank image URL shows the placeholder straight away. Otherwise Picasso
            // resizes the image to the link dimens and, with onlyScaleDown, never enlarges a
            // smaller image.
            if (linkContent.getMImg() != null && !linkContent.getMImg().trim().isEmpty()) {
                Picasso.with(mContext).load(linkContent.getMImg())
                        .resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height)
                        .placeholder(R.drawable.bg_image_place_holder).centerInside().onlyScaleDown().
                        into(linkImageView);
            } else {
                linkImageView.setImageResource(R.drawable.bg_image_place_holder);
            }

            // A blank URL hides the URL line.
            if (linkContent.getMUrl() != null && !linkContent.getMUrl().trim().isEmpty()) {
                linkUrlTextView.setVisibility(View.VISIBLE);
                linkUrlTextView.setText(linkContent.getMUrl().trim());
            } else {
                linkUrlTextView.setVisibility(View.GONE);
            }


            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent browserIntent =
                                new Intent("android.intent.action.VIEW", Uri.parse(linkUrlTextView.getText().toString()));
                        mContext.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                mContext,
                                "No application can handle this request."
                                        + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Removes the placeholder background that image cards set, since the link layout
            // covers the area itself.
            holder.mediaRelativeLayout.setBackgroundResource(0);
            holder.mediaRelativeLayout.addView(layout);
        }
    }

    /**
     * Creates the shared audio player for one holder. stopMediaPlayer runs first, so any other
     * card's audio is released and its controls are reset before the new player is assigned. If it
     * ran later, it would reset this holder too. A failure in setDataSource propagates as
     * IOException to the click handlers.
     */
    private void initMediaPlayer(String url, ViewHolder holder) throws java.io.IOException {
        Uri uri = Uri.parse(url);
        stopMediaPlayer();

        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), uri);
        // The holder receives both callbacks. Playback actually starts in its onPrepared.
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);

        Log.d(getClass().getName(), "Preparing");
        // prepareAsync returns immediately. Until onPrepared fires, the play button is disabled
        // below so a second tap cannot start a second prepare.
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            holder.mPlayButton.setEnabled(false);
        }
        // Recording the holder lets the next stopMediaPlayer reset its buttons and progress.
        mCommonMediaPlayerReferenceList.add(holder);


    }

    /**
     * Chooses the grid by image count: one image, two images, or three or more. A placeholder
     * background shows while the first bitmap loads, and a count of zero adds nothing.
     */
    private void setUpImages(final ViewHolder viewHolder, final NoticeBoardMessageList message,
            final int position) {

        int imageCount = message.getMediaCont().size();
        if (imageCount > 0) {
            viewHolder.mediaRelativeLayout.setBackgroundResource(R.drawable.bg_image_place_holder);
        }

        if (imageCount == 1) {
            setLayout1(viewHolder, message, position);
        } else if (imageCount == 2) {
            setLayout2(viewHolder, message, position);
        } else if (imageCount > 2) {
            setLayout3(viewHolder, message, position);
        }
    }

    /**
     * Loads only the first image through a Target. When it arrives, its orientation picks the
     * portrait or landscape three-image layout, and images two and three load into that layout. If
     * the first URL is null or empty, nothing is shown.
     */
    private void setLayout3(final ViewHolder viewHolder, final NoticeBoardMessageList message,
            final int position) {
        final ArrayList<String> urls = getThreeURls(message);
        // Returns early only when all three URLs are null. A null first URL with other URLs
        // present also shows nothing, because of the check below.
        if (urls.get(0) == null && urls.get(1) == null && urls.get(2) == null) {
            return;
        }

        final int imageCount = message.getMediaCont().size();

        if (urls.get(0) != null && !urls.get(0).equals("")) {

            Target mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // A bitmap taller than it is wide selects the portrait arrangement. A square
                    // or wider bitmap selects the landscape one.
                    int layoutId = bitmap.getHeight() > bitmap.getWidth() ?
                            R.layout.nb_image3 :
                            R.layout.nb_image3_landscape;
                    @SuppressLint("InflateParams") View layout =
                            LayoutInflater.from(mContext).inflate(layoutId, null, false);
                    ImageView imageView1 =
                            (ImageView) layout.findViewById(R.id.image1_ImageView);
                    ImageView imageView2 =
                            (ImageView) layout.findViewById(R.id.image2_ImageView);
                    ImageView imageView3 =
                            (ImageView) layout.findViewById(R.id.image3_ImageView);
                    TextView imageCountTextView =
                            (TextView) layout.findViewById(R.id.imageCount_TextView);

                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tile passes its own index, so the viewer opens at the tapped
                            // image.
                            onClickImage(message, position, 0);
                        }
                    });

                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder).fit().centerCrop()
                                .into(imageView2);

                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }

                    if (urls.get(2) != null && !urls.get(2).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(2)))
                                .placeholder(R.drawable.bg_image_place_holder).fit().centerCrop()
                                .into(imageView3);

                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 2);
                            }
                        });
                    }

                    // More than three images adds an overlay counting the images beyond the first
                    // two. For example, 5 images show "3 +".
                    if (imageCount > 3) {
                        imageCountTextView
                                .setText(String.format("%s +", String.valueOf(imageCount - 2)));
                        imageCountTextView.setVisibility(View.VISIBLE);
                    } else {
                        imageCountTextView.setVisibility(View.GONE);
                    }

                    // The placeholder background is cleared and the container grown to the
                    // extended height before the loaded layout is added.
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, mContext
                            .getResources().getDimension(R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(layout);
                }

                // A failed load adds no layout, so the placeholder background stays.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(mContext).load(Uri.parse(urls.get(0))).placeholder(R.drawable.bg_image_place_holder)
                    .into(mTarget);
            // Picasso keeps only a weak reference to a Target. Holding it as the view's tag keeps
            // the Target alive until its callback runs.
            viewHolder.mediaRelativeLayout.setTag(mTarget);
        }

    }

    /**
     * Reads the first three image URLs. It needs at least three media items, which setUpImages
     * guarantees before calling setLayout3.
     */
    private ArrayList<String> getThreeURls(NoticeBoardMessageList message) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(message.getMediaCont().get(0).getMImg());
        urls.add(message.getMediaCont().get(1).getMImg());
        urls.add(message.getMediaCont().get(2).getMImg());

        return urls;
    }

    /**
     * The two-image version of setLayout3. The first bitmap's orientation picks the layout, and
     * the second image loads into it with fit and centerCrop.
     */
    private void setLayout2(final ViewHolder viewHolder, final NoticeBoardMessageList message,
            final int position) {
        final ArrayList<String> urls = new ArrayList<>();
        urls.add(message.getMediaCont().get(0).getMImg());
        urls.add(message.getMediaCont().get(1).getMImg());

        // Returns only when both URLs are null. A null or empty first URL also shows nothing,
        // because of the check below.
        if (urls.get(0) == null && urls.get(1) == null) {
            return;
        }
        if (urls.get(0) != null && !urls.get(0).equals("")) {

            Target mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    int layoutId = bitmap.getHeight() > bitmap.getWidth() ?
                            R.layout.nb_image2 :
                            R.layout.nb_image2_landscape;
                    @SuppressLint("InflateParams") View layout =
                            LayoutInflater.from(mContext).inflate(layoutId, null, false);
                    ImageView imageView1 =
                            (ImageView) layout.findViewById(R.id.image1_ImageView);
                    ImageView imageView2 =
                            (ImageView) layout.findViewById(R.id.image2_ImageView);

                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });

                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder).fit().centerCrop()
                                .into(imageView2);

                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }

                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, mContext
                            .getResources().getDimension(R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(layout);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(mContext).load(Uri.parse(urls.get(0))).placeholder(R.drawable.bg_image_place_holder)
                    .into(mTarget);
            // Tagging the container with the Target keeps Picasso's weakly held Target reachable
            // until the bitmap arrives.
            viewHolder.mediaRelativeLayout.setTag(mTarget);
        }

    }

    /**
     * Shows a single image. A portrait bitmap uses the portrait layout at the extended height, and
     * any other bitmap uses nb_image1 at the default height. A null URL throws, and an empty URL
     * shows nothing.
     */
    private void setLayout1(final ViewHolder viewHolder, final NoticeBoardMessageList message,
            final int position) {
        String url = message.getMediaCont().get(0).getMImg();
        if (!url.equals("")) {

            Target mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    View layout;
                    // getDimension returns pixels as a float, and the cast truncates any fraction.
                    int height = (int) mContext.getResources()
                            .getDimension(R.dimen.notice_board_item_default_height);
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layout = LayoutInflater.from(mContext)
                                .inflate(R.layout.nb_image_single_potrait, null, false);
                        height = (int) mContext.getResources()
                                .getDimension(R.dimen.notice_board_item_extented_height);
                    } else {
                        layout = LayoutInflater.from(mContext).inflate(R.layout.nb_image1, null, false);
                    }

                    ImageView imageView1 = (ImageView) layout.findViewById(R.id.image1_ImageView);
                    imageView1.setImageBitmap(bitmap);
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });

                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);

                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, height);
                    viewHolder.mediaRelativeLayout.addView(layout);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(mContext).load(Uri.parse(url)).placeholder(R.drawable.bg_image_place_holder)
                    .into(mTarget);
            // Holding the Target as a tag stops Picasso's weak reference from letting it be
            // collected before the callback.
            viewHolder.mediaRelativeLayout.setTag(mTarget);
        }
    }

    /**
     * First reports the message to the update listener and stores it in the DataStorage singleton.
     * It then opens the image viewer with the message, the index of the tapped image and the
     * school id.
     */
    private void onClickImage(NoticeBoardMessageList message, int position, int imagePosition) {
        mUpdateListener.onMessageUpdated(message, position);
        DataStorage.getInstance().setUpdatedMessage(message);
        Intent intent = new Intent(mContext, NoticeboardImageActivity.class);
        intent.putExtra("noticeboard_message", message);
        intent.putExtra("image_position", imagePosition);
        intent.putExtra("school_id", schoolId);
        mContext.startActivity(intent);
    }

    /**
     * Sets only the height. The cast needs the container's params to be LinearLayout.LayoutParams,
     * which setMedia installs, and the float height is truncated to whole pixels.
     */
    private static void setHeightToLayout(Context context, RelativeLayout layout, float height) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = (int) height;
        layout.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // The count comes from the backing list, which also serves every position lookup.
        return mMessages.size();
    }

    public void setFileCreationRequestListener(
            SpecificFileCreationRequestListener mFileCreationRequestListener) {
        this.mFileCreationRequestListener = mFileCreationRequestListener;
    }

    /**
     * Each handler captures the bind-time position and looks up the message again on tap, so it
     * sees any changes made to the list since the bind.
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {

        holder.likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like icon is disabled until a success or failure callback re-enables it,
                // which prevents overlapping requests for one card.
                invokeLikeRequest(holder, position);
                holder.likeImageView.setEnabled(false);
            }
        });

        holder.likeCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless the constructor found the activity listener.
                if (mLikeCountClickListener != null) {
                    mLikeCountClickListener.onLikeCountClicked(mMessages.get(position));
                }
            }
        });

        holder.commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens comments through the activity and reports the message as updated. This
                // requires setMessageUpdateListener to have been called.
                if (mCommentClickedListener != null) {
                    mCommentClickedListener.onCommentImageClicked(mMessages.get(position));
                    mUpdateListener.onMessageUpdated(mMessages.get(position), position);
                }
            }
        });

        holder.commentCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentClickedListener != null) {
                    mCommentClickedListener.onCommentImageClicked(mMessages.get(position));
                    mUpdateListener.onMessageUpdated(mMessages.get(position), position);
                }
            }
        });
    }

    /**
     * Plays a file supplied from outside. Only types whose name contains "audio" and not "video"
     * are played, and the holder is switched to its pause state before the shared player is built
     * from the absolute path. A null file, a null type or a null holder does nothing.
     */
    public void playFile(File file, ViewHolder holder) {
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
     * Passes the file to the download manager set up by createRequestForDownload. A malformed URL
     * is logged, and nothing happens before the manager exists.
     */
    public void startDownload(File file) {
        try {
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(file);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a like toggle for the message at this position. On success the local like status
     * flips, the server's count is stored and the count and labels are redrawn. On failure an
     * error dialog shows and the icon is redrawn from the unchanged status. Both paths re-enable
     * the like icon.
     */
    private void invokeLikeRequest(final ViewHolder viewHolder, final int position) {
        com.galretec.model.postlike.LikeRequest likeRequest = createLikeRequest(position);
        com.galretec.model.postlike.LikeServiceProxy serviceProxy =
                new com.galretec.model.postlike.LikeServiceProxy(mContext,
               new LikeResponseListener() {
            @Override
            public void likeResponseSuccess(com.galretec.model.postlike.LikeResponse likeResponse) {
                viewHolder.likeImageView.setEnabled(true);
                // The new status is the opposite of the local one. The response body is not
                // consulted for it.
                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    mMessages.get(position).setLikeStat("N");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                } else {
                    mMessages.get(position).setLikeStat("Y");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                }

                // The server's count string is stored before it is parsed, so a non-numeric value
                // is still saved even though the display update is skipped.
                mMessages.get(position).setLikeCnt(likeResponse.getRes_data().getLike_cnt());
                int likeCount;
                try {
                    likeCount = Integer.valueOf(likeResponse.getRes_data().getLike_cnt());
                    if (likeCount > 0) {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        // Same padding rule as in onBindViewHolder. For example, 7 shows "07".
                        if (likeCount <= 9) {
                            viewHolder.likeCountTextView.setText(String.format("%02d", likeCount));
                        } else {
                            viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                        }
                    } else {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                    }
                    // Labels are refreshed so that a count of exactly "1" switches to the singular
                    // form.
                    setLabelTextViews(viewHolder, mMessages.get(position));
                } catch (
                        NumberFormatException nfe
                        ) {
                    Log.e(getClass().getName(), nfe.getMessage());
                }
            }

            @SuppressWarnings("AccessStaticViaInstance")
            @Override
            public void likeResponseFailure(String errorMessage) {
                Utils.showAlertDialog(mContext,
                       mContext.getResources().getString(R.string.error), errorMessage);
                viewHolder.likeImageView.setEnabled(true);
                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                } else {
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                }
            }
        });
        serviceProxy.doLike(likeRequest);
    }

    /**
     * Chooses singular only for the exact string "1". A null count, "01" or any other value gets
     * the plural label.
     */
    @SuppressWarnings("ConstantConditions")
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
     * Builds the like request for the message at this position. It carries the stored installation
     * key, the school id and the message id, and leaves the message-data id empty.
     */
    private com.galretec.model.postlike.LikeRequest createLikeRequest(int position) {
        com.galretec.model.postlike.LikeRequest request = new com.galretec.model.postlike.LikeRequest();
        request.setApi_name("postNblike");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("YOUR_APP_KEY");
        request.setSch_id(schoolId);
        request.setMsg_id(mMessages.get(position).getMsgId());
        request.setMsg_data_id("");
        return request;
    }

    /**
     * Splits a video URL at its last slash into a directory part and a file part that keeps its
     * leading slash. For example, "a/b/c.mp4" gives "a/b" and "/c.mp4". A URL with no slash, or
     * with one only at the start, is ignored.
     */
    @Override
    public void onVideoViewPlayButtonOnClicked(String videoUrl) {
        int delimiterIndex;
        if (videoUrl != null && !videoUrl.isEmpty()) {
            delimiterIndex = videoUrl.lastIndexOf("/");
            if (delimiterIndex > 0) {
                createRequestForDownload(videoUrl.substring(0, delimiterIndex),
                        videoUrl.substring(delimiterIndex), null);
            }
        }
    }

    /**
     * Any non-null path initialises the singleton DownLoadManager with that path and URL. The
     * audio path passes an empty string, which still counts. The creation listener, when set,
     * receives the URL and holder with a null third argument and false.
     */
    private void createRequestForDownload(String downloadPath, String url, ViewHolder holder) {
        if (downloadPath != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, downloadPath, url);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener
                    .onFileCreationRequestHandled(url, holder, null, false);
        }

    }


    /**
     * Releases the shared audio player and returns every recorded holder to its idle state.
     * Listeners are detached first so that late prepare or completion callbacks cannot reach
     * holders that have been reset. The last timer is cancelled even when no player exists.
     */
    public void stopMediaPlayer() {
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            // stop and release run only once preparation has finished. Before that, the player is
            // simply dropped.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
            }
            mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;

            // Each holder loses its player reference and gets its play button back, enabled, with
            // the seek bar at 0 and the time reading "00:00".
            for (ViewHolder viewHolder : mCommonMediaPlayerReferenceList) {
                clearAllMediaPlayerListeners(viewHolder.mMediaPlayer);
                viewHolder.mMediaPlayer = null;
                if (viewHolder.mPlayButton != null && viewHolder.mPauseButton != null) {
                    viewHolder.mPlayButton.setEnabled(true);
                    viewHolder.mPlayButton.setVisibility(View.VISIBLE);
                    viewHolder.mPauseButton.setVisibility(View.GONE);
                }

                if (viewHolder.mSeekBar != null) {
                    viewHolder.mSeekBar.setProgress(0);
                }
                if (viewHolder.mProgressTimeTextView != null) {
                    viewHolder.mProgressTimeTextView.setText("00:00");
                }
            }
            // The list is emptied so the next initMediaPlayer starts with only its own holder.
            mCommonMediaPlayerReferenceList.clear();
        }
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }
    }

    /**
     * Detaches the prepared and completion callbacks so that a released or replaced player no
     * longer calls back into a holder.
     */
    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        // Holders whose playback already completed keep a null player
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }

    /**
     * This method and the ones down to onRenderedFirstFrame implement VideoRendererEventListener
     * for setVideoDebugListener, and each is empty.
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
    public void onVideoDisabled(DecoderCounters counters) {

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

    /**
     * Inner, non-static holder, so it reads and writes adapter state: the shared player, the
     * prepared flag, the last timer and the context. Besides the card views it keeps audio
     * controls filled in by setAudioMessage, and it serves as the prepared and completion listener
     * for the shared MediaPlayer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        private ImageView nameImage;
        private TextView nameTextView;
        private TextView titleTextView;
        private TextView timeTextView;
        private ExpandableTextView contentTextView;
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
        private RelativeLayout audioRelativeLayout;
        private LinearLayout likeCountLayout;
        private LinearLayout commentCountLayout;
        private View likeCommentDivider;

        private View textMessageDivider;
        private TextView nb_seemore;
        private LinearLayout mLinearLayout;
        // Audio Playback views
        private ImageButton mPlayButton, mPauseButton;
        private SeekBar mSeekBar;
        private TextView mTotalTimeTextView;
        private TextView mProgressTimeTextView;
        // Audio variables
        private MediaPlayer mMediaPlayer;
        /**
         * This card's progress timer. It is cancelled on pause, completion, reaching the duration,
         * or through the adapter's mTimerValue.
         */
        private Timer mTimer;
        @SuppressWarnings("UnusedAssignment")
        private TimerTask mTimerTask = null;
        /**
         * Seconds currently shown. The timer thread writes it and the UI thread reads it.
         */
        private int mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up the card views once per holder. The audio controls stay null until
         * setAudioMessage assigns them.
         */
        private void initViews(View convertView) {
            nameImage = (ImageView) convertView.findViewById(R.id.nameList_Image);
            nameTextView = (TextView) convertView.findViewById(R.id.msgName_TextView);
            titleTextView = (TextView) convertView.findViewById(R.id.msgTitle_TextView);
            timeTextView = (TextView) convertView.findViewById(R.id.msgTime_TextView);
            contentTextView = (ExpandableTextView) convertView.findViewById(R.id.msgText_TextView);
            iconImageView = (ImageView) convertView.findViewById(R.id.msgIcon_ImageView);
            likeImageView = (ImageView) convertView.findViewById(R.id.msgLike_ImageView);
            commentImageView = (ImageView) convertView.findViewById(R.id.msgComment_ImageView);
            shareImageView = (ImageView) convertView.findViewById(R.id.msgShare_ImageView);
            modifyImageView =
                    (ImageView) convertView.findViewById(R.id.noticeboard_item_Modify_ImageView);
            likeCountTextView = (TextView) convertView.findViewById(R.id.msgLikeCount_TextView);
            likeLabelTextView = (TextView) convertView.findViewById(R.id.msgLikeLabel_TextView);
            commentCountTextView =
                    (TextView) convertView.findViewById(R.id.msgCommentCount_TextView);
            commentLabelTextView =
                    (TextView) convertView.findViewById(R.id.msgCommentsLabel_TextView);
            mediaRelativeLayout =
                    (RelativeLayout) convertView.findViewById(R.id.msgMedia_RelativeLayout);
            audioRelativeLayout =
                    (RelativeLayout) convertView.findViewById(R.id.msgAudio_RelativeLayout);
            likeCountLayout = (LinearLayout) convertView.findViewById(R.id.msgLikeLayout);
            commentCountLayout = (LinearLayout) convertView.findViewById(R.id.msgCommentLayout);
            likeCommentDivider = convertView.findViewById(R.id.msgLikeCommentDivider);

            textMessageDivider = convertView.findViewById(R.id.nb_text_bottom_border);
            nb_seemore = (TextView) convertView.findViewById(R.id.notice_board_more_text);
            mLinearLayout = (LinearLayout) convertView.findViewById(R.id.msgCheckbox_Layout);
        }

        /**
         * Starts a once-a-second progress updater that fires immediately. The timer is published
         * to mTimerValue so that stopMediaPlayer can cancel it. The task reads the player position
         * on the timer thread and posts the seek-bar and text update to the UI thread, but only
         * when the context is an Activity.
         */
        public void initTimer() {

            mTimer = new Timer();
            mTimerValue = mTimer;

            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mContext instanceof Activity) {
                        MediaPlayer audioPlayer = mMediaPlayer;
                        if (audioPlayer != null) {

                            double diff;
                            int ceil;
                            try {
                                // Integer division drops the milliseconds before the value is
                                // widened. For example, 2500 ms gives 2.
                                diff = audioPlayer.getCurrentPosition() / 1000;
                            } catch (IllegalStateException e) {
                                // The main thread released the player after the null check.
                                return;
                            }
                            // One second is added and the result rounded up, so 2500 ms shows as
                            // 3. The display runs one whole second ahead of the elapsed seconds.
                            ceil = (int) Math.ceil(diff + 1.0);
                            mTime = ceil;
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (mSeekBar != null) {
                                        mSeekBar.setProgress(mTime);
                                    }
                                    if (mProgressTimeTextView != null) {
                                        // Positions of 60 s or more show minutes and seconds.
                                        if (mTime >= 60) {
                                            // From one minute on, minutes and seconds are shown.
                                            // For example, 75 reads "01:15".
                                            int time = mTime;
                                            mProgressTimeTextView.setText(String.format("%s:%s",
                                                    new DecimalFormat("00").format(time / 60),
                                                    new DecimalFormat("00").format(time % 60)));
                                        } else {
                                            mProgressTimeTextView.setText(String.format("00:%s",
                                                    new DecimalFormat("00").format(mTime)));
                                        }
                                    }
                                }
                            });

                            // Stops once the shown seconds reach the seek-bar maximum set from the
                            // duration. For example, a 150 s clip stops the timer at 150. mSeekBar
                            // must be non-null here.
                            if (mTime >= mSeekBar.getMax())
                                mTimer.cancel();
                        }
                    }
                }
            };
            // scheduleAtFixedRate keeps a one-second cadence measured from the first run rather
            // than from the end of each run.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }

        /**
         * On completion, stops and releases the adapter's shared player and puts this card back in
         * its play state with the timer cancelled. It then detaches listeners and sets both player
         * references to null. The holder stays in the adapter's reference list until the next
         * stopMediaPlayer.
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
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            }
            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
        }

        /**
         * Runs when prepareAsync finishes. It dismisses the loading dialog, switches to the pause
         * button and starts playback. It then sizes the seek bar to the duration in whole seconds,
         * writes the total time and starts the progress timer. The play and pause buttons must
         * already exist, which setAudioMessage ensures.
         */
        @SuppressWarnings("AccessStaticViaInstance")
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
                if (mSeekBar != null) {
                    double totalDuration;
                    // Integer division truncates to whole seconds. For example, 150900 ms gives
                    // 150.
                    totalDuration = mMediaPlayer.getDuration() / 1000;
                    mSeekBar.setMax((int) totalDuration);
                    if (mTotalTimeTextView != null) {
                        // A clip of 60 s or more shows minutes and seconds; for example, 150 s
                        // reads "02:30".
                        if (totalDuration >= 60) {
                            mTotalTimeTextView.setText(String.format("%s:%s",
                                    new DecimalFormat("00").format((int) totalDuration / 60),
                                    new DecimalFormat("00").format((int) totalDuration % 60)));
                        } else {
                            // Under a minute, only seconds are shown. For example, 45 reads
                            // "00:45", since DecimalFormat prints 45.0 with no fraction digits.
                            mTotalTimeTextView.setText(String.format("00:%s",
                                    new DecimalFormat("00").format(totalDuration)));
                        }
                    }
                    // The timer starts only when a seek bar exists, so cards without one get no
                    // progress updates.
                    initTimer();
                }
            }
        }
    }

}
