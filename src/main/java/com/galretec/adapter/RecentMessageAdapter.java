/*
 * Feeds a RecyclerView. onCreateViewHolder inflates one message row and caches its four text
 * views, and onBindViewHolder copies the message at that position into them. The row count is the
 * list's current size, so messages the caller adds to the list show after a notify call.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.model.recent.RecentMessageListData;

import java.util.ArrayList;

/**
 * Specific messages of one student (the classroom's Recent, Specific tab): title, text, sender and
 * time of each message. The list is held, not copied.
 */
public class RecentMessageAdapter extends RecyclerView.Adapter<RecentMessageAdapter.ViewHolder> {

    private Activity activity;
    private String schoolId;
    private ArrayList<RecentMessageListData> messages;

    public RecentMessageAdapter(Activity activity, String schoolId, ArrayList<RecentMessageListData> messages) {
        this.activity = activity;
        this.schoolId = schoolId;
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recent_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All four fields are set on every bind, so a recycled row never keeps text from an
        // earlier message.
        RecentMessageListData message = messages.get(position);
        holder.titleTextView.setText(message.getMsg_tit());
        holder.contentTextView.setText(message.getMsg_cont());
        holder.senderTextView.setText(message.getMsg_by());
        holder.timeTextView.setText(message.getMsg_time());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly each time the RecyclerView
        // asks.
        return messages.size();
    }

    /**
     * The lookups happen once per inflated row, and binding reuses these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView, contentTextView, senderTextView, timeTextView;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.recentMessage_Title_TextView);
            contentTextView = (TextView) itemView.findViewById(R.id.recentMessage_Content_TextView);
            senderTextView = (TextView) itemView.findViewById(R.id.recentMessage_Sender_TextView);
            timeTextView = (TextView) itemView.findViewById(R.id.recentMessage_Time_TextView);
        }
    }
}
