/*
 * Shows each notice's category, date, time and delivery count, together with either its text or a
 * play button, and plays voice notices through one MediaPlayer at a time. The player and the row
 * that owns it are kept in mMediaPlayer and mPlayingHolder. A tap on the playing row stops it; a
 * tap on another row stops the current one and starts that row. startPlayback prepares the stream
 * asynchronously and starts it in onPrepared, while completion, a setup error or a call to
 * stopPlayback release the player and reset the button.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galretec.R;
import com.galretec.constants.ViewConstants;
import com.galretec.model.messagelist.MessageListData;
import com.galretec.viewholder.MessageListRowHolder;

import java.io.IOException;
import java.util.List;

/**
 * Daily notices of a school. The list is the shared DataStorage list, held and not copied; the
 * helper appends pages to it and calls updateAdapter. A voice notice (msg_type "V" or "FV") shows
 * a play button that streams the audio at msg_cont; one notice plays at a time.
 */
public class DailyNoticeAdapter extends RecyclerView.Adapter<MessageListRowHolder> {

    private Activity activity;
    private String schoolId;
    private List<MessageListData> messageList;
    private MediaPlayer mMediaPlayer;
    /**
     * The row whose button reads Stop, compared by identity in bind and click; null when nothing
     * plays.
     */
    private MessageListRowHolder mPlayingHolder;

    public DailyNoticeAdapter(Activity activity, String schoolId, List<MessageListData> messageList) {
        this.activity = activity;
        this.schoolId = schoolId;
        this.messageList = messageList;
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public MessageListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.daily_notice_list_item, parent, false);
        return new MessageListRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final MessageListRowHolder holder, int position) {
        final MessageListData message = messageList.get(position);
        holder.messageCategoryTV.setText(message.getMsg_catg());
        // msg_tsmp is "date time"; a value without a space is shown whole as the date.
        String timeStamp = message.getMsg_tsmp() != null ? message.getMsg_tsmp().trim() : "";
        // For "Mon 9:30 AM" the date shows Mon and the time 9:30 AM, since only the first space
        // splits.
        int split = timeStamp.indexOf(' ');
        holder.dateTV.setText(split < 0 ? timeStamp : timeStamp.substring(0, split));
        holder.timeTV.setText(split < 0 ? "" : timeStamp.substring(split + 1).trim());
        // The count line shows del_cnt/tot_cnt, such as 12/30, and only when tot_cnt is non-empty.
        if (message.getTot_cnt() != null && !message.getTot_cnt().isEmpty()) {
            holder.statusRL.setVisibility(View.VISIBLE);
            holder.messageCountStatusTV.setText(message.getDel_cnt() + "/" + message.getTot_cnt());
        } else {
            holder.statusRL.setVisibility(View.GONE);
        }

        boolean isAudio = ViewConstants.MESSAGE_AUDIO.equals(message.getMsg_type())
                || ViewConstants.MESSAGE_FORWARD_AUDIO.equals(message.getMsg_type());
        holder.messageContentTV.setVisibility(isAudio ? View.GONE : View.VISIBLE);
        holder.messageContentTV.setText(isAudio ? "" : message.getMsg_cont());
        holder.soundIV.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        holder.playButton.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        // Rebinding keeps the Stop label on the row that is playing and Play on all others.
        holder.playButton.setText(holder == mPlayingHolder ? "Stop" : "Play");
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before stopPlayback clears mPlayingHolder; otherwise a tap on the playing
                // row would restart it instead of stopping it.
                boolean wasPlaying = holder == mPlayingHolder;
                stopPlayback();
                if (!wasPlaying) {
                    startPlayback(holder, message.getMsg_cont());
                }
            }
        });
    }

    private void startPlayback(final MessageListRowHolder holder, String url) {
        // Both fields are set before setup, so a failing setup still finds them for stopPlayback
        // to clean up.
        mMediaPlayer = new MediaPlayer();
        mPlayingHolder = holder;
        holder.playButton.setText("Stop");
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // For voice notices msg_cont holds the audio url.
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            // Returns at once; the stream starts only in onPrepared.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(getClass().getName(), "Cannot play " + url, e);
            stopPlayback();
        }
    }

    /**
     * Stops and releases the notice that is playing, if any, and resets its button.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // release frees the player whether it is preparing, playing or done; startPlayback
            // makes a new one for each play.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mPlayingHolder != null) {
            mPlayingHolder.playButton.setText("Play");
            mPlayingHolder = null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messageList != null ? messageList.size() : 0;
    }
}
