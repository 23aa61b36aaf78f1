/*
 * The player is prepared asynchronously in onCreate, and the play button stays disabled until
 * onPrepared. onPrepared sets the seek bar's range to the duration and starts playback by itself.
 * While audio plays, a runnable on the main handler moves the seek bar and updates the time every
 * half second, and a drag on the bar seeks the player. Pausing the screen pauses the audio;
 * destroying it stops the updates and releases the player.
 */
package com.galretec.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galretec.R;

import java.io.IOException;

/**
 * Plays the audio attachment of a feedback post (extra "audio_playback_file": a local path or a
 * URL) with play/pause, a seek bar and the elapsed and total time.
 */
public class AudioRecordingActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private MediaPlayer mMediaPlayer;
    /**
     * False until onPrepared; the updater and the seek listener do nothing before it is set.
     */
    private boolean mIsPrepared;
    private Button mPlayButton;
    private SeekBar mSeekBar;
    private TextView mTimeTextView;
    private final Handler mHandler = new Handler();
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while audio plays, so a pause or the end of the clip stops the
            // updates until startPlayback posts it again; the null check guards against a run
            // after the player is released.
            if (mMediaPlayer != null && mIsPrepared) {
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                showTime();
                if (mMediaPlayer.isPlaying()) {
                    mHandler.postDelayed(this, 500);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);
        mPlayButton = (Button) findViewById(R.id.audio_recording_Play_Button);
        mSeekBar = (SeekBar) findViewById(R.id.audio_recording_Progress_SeekBar);
        mTimeTextView = (TextView) findViewById(R.id.audio_recording_Time_TextView);
        // Enabled in onPrepared, which keeps the click handler from starting a player that is not
        // yet prepared.
        mPlayButton.setEnabled(false);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mPlayButton.setText("Play");
                } else {
                    startPlayback();
                }
            }
        });
        findViewById(R.id.audio_recording_Close_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags seek; the updater's own setProgress calls also arrive here
                // and must not seek the player back.
                if (fromUser && mIsPrepared) {
                    mMediaPlayer.seekTo(progress);
                    showTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String path = getIntent().getStringExtra("audio_playback_file");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(path));
            // Prepares in the background because a URL may take time to load; onPrepared follows
            // when it is ready.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On failure onPrepared never runs, so the play button stays disabled.
            Log.e(getClass().getName(), "Cannot play " + path, e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mIsPrepared = true;
        // Positions are in milliseconds, so the seek bar's progress is a millisecond offset into
        // the clip.
        mSeekBar.setMax(mp.getDuration());
        mPlayButton.setEnabled(true);
        startPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayButton.setText("Play");
        mSeekBar.setProgress(0);
        // Rewinds so that the next press of play starts from the beginning.
        mp.seekTo(0);
        showTime();
    }

    private void startPlayback() {
        mMediaPlayer.start();
        mPlayButton.setText("Pause");
        mHandler.post(mProgressUpdater);
    }

    private void showTime() {
        mTimeTextView.setText(format(mMediaPlayer.getCurrentPosition()) + " / " + format(mMediaPlayer.getDuration()));
    }

    private static String format(int millis) {
        // For example, 125000 ms is 125 s, shown as "02:05"; minutes are not wrapped into hours,
        // so an hour shows as "60:00".
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        if (mIsPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayButton.setText("Play");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the updater before the release keeps it from reading the released player.
        mHandler.removeCallbacks(mProgressUpdater);
        mMediaPlayer.release();
        mMediaPlayer = null;
        super.onDestroy();
    }
}
