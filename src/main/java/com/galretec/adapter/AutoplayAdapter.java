/*
 * Shows a single audio player row for one URL and plays it through one adapter-wide MediaPlayer.
 * Binding inflates a player layout into the holder and wires the large play image and the play and
 * pause buttons. A press either hands a local copy found by Utils.isSavedInDrive to the
 * PlayFileListenerAuto, or, when save_device is set, requests a download and then streams the URL
 * through initMediaPlayer. initMediaPlayer first tears down any earlier player through
 * stopMediaPlayer, then prepares asynchronously with the holder as listener; onPrepared starts
 * playback and a once-per-second timer that updates the seek bar and time text.
 * mCommonMediaPlayer, mIsPrepared, mTimerValue and the holder reference list are the shared state
 * linking these steps.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.AudioPlay;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DownLoadManager;
import com.galretec.interfaces.FileCreationRequest;
import com.galretec.interfaces.PlayFileListenerAuto;
import com.galretec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoplayAdapter extends RecyclerView.Adapter<AutoplayAdapter.ViewHolder>
{
	private LayoutInflater mInflater;
	private PlayFileListenerAuto mPlayFileListener;
	private FileCreationRequest mFileCreationRequestListener;
	/**
	 * Read once from the parent_app preferences key save_device; when true, each fresh play also
	 * calls createRequestForDownload before streaming.
	 */
	private boolean mSaveInDevice;
	/**
	 * Set in onPrepared and cleared in onCompletion and stopMediaPlayer; stopMediaPlayer calls
	 * stop and release only while this is true, so a player still preparing is only detached and
	 * dropped.
	 */
	private boolean mIsPrepared;
	/**
	 * Latest timer created by any holder's initTimer; stopMediaPlayer cancels only this one.
	 */
	private Timer mTimerValue;
	private String mInstKey;
	/**
	 * The one player shared by every holder; initMediaPlayer replaces it, and onCompletion and
	 * stopMediaPlayer set it back to null.
	 */
	private MediaPlayer mCommonMediaPlayer;
	/**
	 * Assigned only by createRequestForDownload; until then startDownload does nothing.
	 */
	private DownLoadManager mDownloadManager;
	/**
	 * Holders given a player since the last stopMediaPlayer, kept so their controls can be reset
	 * before a new player starts.
	 */
	private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<ViewHolder>();
	private String Url;
	private AudioPlay audioPlay;




	/**
	 * Preferences are read once here, so a later change to save_device is not seen by this adapter
	 * instance.
	 */
	public AutoplayAdapter(String url, AudioPlay audioPlay)
	{
		this.audioPlay=audioPlay;
		this.Url=url;
		mInflater = (LayoutInflater)audioPlay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initSharedPreference();

	}

	@NonNull
	@Override
	public AutoplayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{ 
		View layout = mInflater.inflate(R.layout.autoplay,parent,false);
		return new ViewHolder(layout);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{

		// setAudioMessage adds a freshly inflated player layout each time, so the container is
		// emptied first or a rebound holder would stack players.
		holder.audioRelativeLayout.removeAllViews();
		setAudioMessage(holder,Url);
	}


	public void setFileCreationRequestListener(FileCreationRequest fileCreationRequestListener)
	{
		this.mFileCreationRequestListener = fileCreationRequestListener;
	}

	private void initSharedPreference()
	{
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences mSharedPreferences = audioPlay.getSharedPreferences("parent_app", 0);
		mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
		mSaveInDevice = mSharedPreferences.getBoolean("save_device", false);
	}

	public void setmPlayFileListener(PlayFileListenerAuto playFileListener) {
		this.mPlayFileListener = playFileListener;
	}


	private void setAudioMessage(ViewHolder holder, String Url)
	{
		// A null or empty Url leaves the container empty, with no controls and no listeners.
		if ((Url != null) && Url.length() > 0 && !Url.equals(""))
		{
			View view = LayoutInflater.from(audioPlay).inflate(R.layout.nb_audio, null, false);
			final ImageView backgroundImageView = (ImageView) view.findViewById(R.id.nb_audio_BG_ImageView);

			final ImageView playImageView = (ImageView) view.findViewById(R.id.nb_audioPlay_ImageView);

			final LinearLayout playBackLinearLayout = (LinearLayout) view.findViewById(R.id.nb_audio_PlayBack_LinearLayout);

			// The holder's control fields are filled here rather than in its constructor, so they
			// stay null until the first bind.
			holder.mPlayButton = (ImageButton) view.findViewById(R.id.nb_audio_Play_ImageButton);

			holder.mPauseButton = (ImageButton) view.findViewById(R.id.nb_audio_Pause_ImageButton);

			holder.mSeekBar = (SeekBar) view.findViewById(R.id.nb_audio_Progress_Seekbar);

			holder.mProgressTimeTextView = (TextView) view.findViewById(R.id.nb_audio_ProgressTime_TextView);

			holder.mTotalTimeTextView = (TextView) view.findViewById(R.id.nb_audio_TotalTime_TextView);

			holder.audioRelativeLayout.addView(view);

			playImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The dialog stays up until onPrepared or a failure path dismisses it.
					Utils.showProgressDialog(audioPlay, false, audioPlay.getResources().getString(R.string.loading_message));
					playImageView.setVisibility(View.GONE);
					playBackLinearLayout.setVisibility(View.VISIBLE);
					holder.mPlayButton.setVisibility(View.VISIBLE);
					holder.mPauseButton.setVisibility(View.GONE);
					// A local copy wins: it goes to the listener with code 1 and nothing is
					// streamed here.
					File newFile = Utils.isSavedInDrive(Url);
					if (newFile != null)
					{
						if (mPlayFileListener!=null)
						{ 
							mPlayFileListener.playFile(newFile, holder, 1); 
						}

					}
					else
					{
						try 
						{
							if (mSaveInDevice)
							{
								createRequestForDownload("" ,Url ,holder);
							}
							// A holder that still has a player, for example after a pause, resumes
							// it instead of preparing again; the timer is rebuilt because pausing
							// cancelled the old one.
							if (holder.mMediaPlayer == null)
							{
								initMediaPlayer(Url, holder);
							}
							else
							{
								holder.mMediaPlayer.start();
								Utils.dismissProgressDialog();
								holder.mPlayButton.setVisibility(View.GONE);
								holder.mPauseButton.setVisibility(View.VISIBLE);
								if (holder.mTimer != null)
								{
									holder.mTimer.cancel();
								}
								holder.initTimer();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
							Utils.dismissProgressDialog();
							playImageView.setVisibility(View.VISIBLE);
							playBackLinearLayout.setVisibility(View.GONE);
						}
					}
				}
			});
			// Same local-or-stream decision as the large play image, but without the progress
			// dialog.
			holder.mPlayButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						if (holder.mMediaPlayer == null) {
							File newFile = Utils.isSavedInDrive(Url);
							if (newFile != null) {

								if (mPlayFileListener!=null)
								{
									mPlayFileListener.playFile(newFile, holder, 1);
								}


							}
							else {
								if (mSaveInDevice) {
									createRequestForDownload("" ,Url,holder);
								}
								if (holder.mMediaPlayer == null) {
									initMediaPlayer(Url,holder);
								}
							}
						}
						else  {
							holder.mPauseButton.setVisibility(View.VISIBLE);
							holder.mPlayButton.setVisibility(View.GONE);
							holder.mMediaPlayer.start();
							holder.initTimer();
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			});
			// Pause acts on the shared player; cancelling the holder's timer freezes the seek bar
			// and time text at the paused position.
			holder.mPauseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(mCommonMediaPlayer!=null)
					{
						if(holder.mTimer!=null)
						{
							holder.mTimer.cancel();
						}
						mCommonMediaPlayer.pause();
						holder.mPlayButton.setVisibility(View.VISIBLE);
						holder.mPauseButton.setVisibility(View.GONE);
					}

				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		// Exactly one row is shown, always bound to Url.
		return 1;
	}

	/**
	 * Each holder is also the prepared and completion listener of the player it started, so the
	 * callbacks update that holder's own controls.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
	{
		private RelativeLayout audioRelativeLayout;

		/**
		 * This holder's reference to the shared player; the timer task reads the playback position
		 * through it.
		 */
		private MediaPlayer mMediaPlayer;
		private ImageButton mPlayButton;
		private ImageButton mPauseButton;
		private SeekBar mSeekBar;
		private TextView mProgressTimeTextView;
		private TextView mTotalTimeTextView;
		/**
		 * Progress in whole seconds, written on the timer thread and read in the UI runnable.
		 */
		private int mTime;
		private Timer mTimer; 
		private TimerTask mTimerTask;
		private Timer  mTimerValue;
		public ViewHolder(@NonNull View itemView)
		{
			super(itemView);
			initViews(itemView);
		}
		private void initViews(View view)
		{
			audioRelativeLayout= view.findViewById(R.id.msgAudio_RelativeLayout);
		}

		/**
		 * Both player references are set to null at the end, so the next play press goes through
		 * initMediaPlayer and prepares again.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) 
		{
			Log.d(getClass().getName(), "Audio Player Completed");
			mIsPrepared = false;
			if (mMediaPlayer != null)
			{
				mCommonMediaPlayer.stop();
				mCommonMediaPlayer.release();
				if (mPlayButton != null && mPauseButton != null)
				{
					mPlayButton.setVisibility(View.VISIBLE);
					mPauseButton.setVisibility(View.GONE);
					if(mTimer!=null)
					{
						mTimer.cancel();
					}
				}
			}
			clearAllMediaPlayerListeners(mMediaPlayer);
			mMediaPlayer = null;
			clearAllMediaPlayerListeners(mCommonMediaPlayer);
			mCommonMediaPlayer = null;
		}

		@Override
		public void onPrepared(MediaPlayer mp)
		{
			Log.d(getClass().getName(), "Audio Player Prepared");
			mIsPrepared = true;
			Utils.dismissProgressDialog();
			mPlayButton.setEnabled(true);
			mPlayButton.setVisibility(View.GONE);
			mPauseButton.setVisibility(View.VISIBLE);
			if(mPlayButton!=null)
			{
				mPlayButton.setEnabled(true);
			}
			if (mMediaPlayer != null)
			{
				mMediaPlayer.start();
				if (mSeekBar != null)
				{
					// Integer division drops the milliseconds: 125500 ms gives 125 s, seek bar max
					// 125 and text "02:05" (125 / 60 = 2, 125 % 60 = 5).
					int duration =  mMediaPlayer.getDuration();
					double durationInSecond = (duration/1000);
					mSeekBar.setMax((int)durationInSecond);
					if (mTotalTimeTextView != null)
					{
						// Times of 60 seconds or more show minutes and seconds.
						if (durationInSecond >= 60)
						{
							double minute = (int) (durationInSecond / 60);

							mTotalTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(minute), new DecimalFormat("00").format(durationInSecond % 60) ));
						}
						else
						{
							mTotalTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(durationInSecond) ));
						}
					}
					// Started after the seek bar max is set, because each tick compares progress
					// against that max.
					initTimer();
				}
			}
		}
		/**
		 * Schedules a task every 1000 ms starting at once; each call makes a new Timer and stores
		 * it in the adapter's mTimerValue, so only the newest one is reachable from
		 * stopMediaPlayer.
		 */
		public void initTimer()
		{
			mTimer = new Timer();

			// The adapter's stopMediaPlayer cancels this timer through the adapter's mTimerValue.
			AutoplayAdapter.this.mTimerValue = mTimer; 

			mTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					if (audioPlay instanceof Activity)
					{
						// The field is copied into a local variable because onCompletion may set
						// it to null on the main thread while this runs on the Timer thread; an
						// IllegalStateException from a released player just ends this tick.
						MediaPlayer player = mMediaPlayer;
						if (player != null)
						{
							int mediaPosition;
							try
							{
								mediaPosition = player.getCurrentPosition();
							}
							catch (IllegalStateException e)
							{
								return;
							}
							// 4300 ms gives 4 by integer division and mTime = ceil(4 + 1) = 5, so
							// the display counts the second in progress from 1.
							double mediaPositionInSec = (mediaPosition/1000);
							mTime = (int) Math.ceil(mediaPositionInSec+1);
							// Views are touched only on the UI thread, since TimerTask runs on the
							// Timer's background thread.
							audioPlay.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (mSeekBar != null)
									{
										mSeekBar.setProgress(mTime);
									}
									if (mProgressTimeTextView != null)
									{
										if (mTime >= 60)
										{
											int time = mTime;
											mProgressTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format((double)(time / 60)), new DecimalFormat("00").format((double)(time % 60))  ));
										}
										else
										{
											mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format((double)mTime)  ));
										}
									}
								}
							});
							// With a max of 125 the timer cancels itself once mTime reaches 125.
							if (mTime >= mSeekBar.getMax())
							{
								mTimer.cancel();
							}
						}
					}
				}
			};
			mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
		}
	}
	/**
	 * Delegates to the manager prepared by createRequestForDownload; a MalformedURLException is
	 * only logged.
	 */
	public void startDownload(File file)
	{
		try
		{
			if (mDownloadManager != null)
			{
				mDownloadManager.startDownload(file);
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Plays a local file only when Utils.getFileType reports an audio type; video, image or an
	 * unknown (null) type leaves the controls untouched. The buttons switch before preparing and
	 * are switched back if the data source fails.
	 */
	public void playFile(File file, ViewHolder holder)
	{
		if(file != null)
		{  
			String typeOfFile = Utils.getFileType(file.getAbsolutePath());
			if (typeOfFile != null)
			{
				if (!(typeOfFile.contains("video")))
				{
					if (typeOfFile.contains("audio"))
					{
						if (holder != null)
						{
							try   
							{
								holder.mPlayButton.setVisibility(View.GONE);
								holder.mPauseButton.setVisibility(View.VISIBLE);
								initMediaPlayer(file.getAbsolutePath(), holder);
							}
							catch (IOException e) 
							{
								e.printStackTrace();
								Utils.dismissProgressDialog();
								holder.mPlayButton.setVisibility(View.VISIBLE);
								holder.mPauseButton.setVisibility(View.GONE);
							}
						}
					}
					else if (typeOfFile.contains("image"))
					{
					}
				}
			}
		}
	}
	/**
	 * Order matters: stopMediaPlayer runs first so the old player and its holders are reset, and
	 * the listeners are attached before prepareAsync so onPrepared reaches this holder. The play
	 * button stays disabled until onPrepared enables it again.
	 */
	private void initMediaPlayer(String soundFile, ViewHolder holder) throws IOException
	{
		// Both a remote URL and a local absolute path are passed through Uri.parse.
		Uri myUri = Uri.parse(soundFile);
		stopMediaPlayer();
		mCommonMediaPlayer = new MediaPlayer();
		mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mCommonMediaPlayer.setDataSource(audioPlay.getApplicationContext(), myUri);            
		mCommonMediaPlayer.setOnPreparedListener(holder);
		mCommonMediaPlayer.setOnCompletionListener(holder);
		Log.d(getClass().getName(), "Preparing");
		mCommonMediaPlayer.prepareAsync();
		holder.mMediaPlayer = mCommonMediaPlayer;
		if(holder.mPlayButton!=null)
		{
			holder.mPlayButton.setEnabled(false);
		}
		mCommonMediaPlayerReferenceList.add(holder);
	}
	/**
	 * With no player active, this only cancels the latest timer; otherwise it also resets the seek
	 * bar, the time text and the buttons of every tracked holder and empties the list.
	 */
	public void stopMediaPlayer()
	{
		if (mCommonMediaPlayer != null) 
		{
			Log.d(getClass().getName(), "Audio Player released");
			if (mIsPrepared)
			{
				mCommonMediaPlayer.stop();
				mCommonMediaPlayer.release();
			}
			mIsPrepared = false;
			clearAllMediaPlayerListeners(mCommonMediaPlayer);
			mCommonMediaPlayer = null;

			for (ViewHolder holder : mCommonMediaPlayerReferenceList)
			{
				if (holder.mMediaPlayer != null)
				{
					clearAllMediaPlayerListeners(holder.mMediaPlayer);
				}
				holder.mMediaPlayer = null;
				if(holder.mPlayButton!=null && holder.mPauseButton!=null)
				{
					holder.mPlayButton.setEnabled(true);
					holder.mPlayButton.setVisibility(View.VISIBLE);
					holder.mPauseButton.setVisibility(View.GONE);
				}
				if (holder.mSeekBar != null)
				{
					holder.mSeekBar.setProgress(0);
				}
				if (holder.mProgressTimeTextView != null)
				{
					holder.mProgressTimeTextView.setText("00:00");
				}
			}
			mCommonMediaPlayerReferenceList.clear();
		}
		if(mTimerValue!=null)
		{
			mTimerValue.cancel();   
		}
	}   
	/**
	 * Detaching the callbacks keeps a discarded player from calling back into a holder.
	 */
	private void clearAllMediaPlayerListeners(MediaPlayer mp)
	{
		mp.setOnPreparedListener(null);
		mp.setOnCompletionListener(null);
	}	

	/**
	 * Initialises the shared DownLoadManager singleton with the key and URL, then reports the URL
	 * and holder to the FileCreationRequest listener if one is set. The transfer itself begins
	 * only when startDownload is called.
	 */
	private void createRequestForDownload(String key,String url, ViewHolder holder)
	{
		if(key!=null)
		{
			mDownloadManager = DownLoadManager.getInstance();
			mDownloadManager.init(audioPlay, key, url);
		}

		if(mFileCreationRequestListener != null) {
			mFileCreationRequestListener.onFileCreationRequestHandled(url, holder,null, false);
		}
	}



}
