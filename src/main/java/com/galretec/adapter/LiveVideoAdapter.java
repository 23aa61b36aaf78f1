/*
 * Feeds a RecyclerView of related videos. onCreateViewHolder inflates a row through the activity's
 * inflater, and onBindViewHolder fills it from the list and attaches a click handler that starts
 * the video screen. The school id and tab flag are fixed per adapter and sent with every video;
 * every other extra comes from the tapped TabListContent.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.LiveTeachingVideoActivity;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.liveteaching.TabListContent;

import java.util.ArrayList;

/**
 * The list of further live-teaching videos under a playing video (tab_content of
 * getLiveTeachingVideoById): thumbnail and title; a tap opens that video in
 * LiveTeachingVideoActivity with the extras LiveTeachingAdapter sends.
 */
public class LiveVideoAdapter extends RecyclerView.Adapter<LiveVideoAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<TabListContent> mVideos;
    private final String schoolId;
    private final String tabFlag;

    public LiveVideoAdapter(Activity activity, ArrayList<TabListContent> videos, String schoolId, String tabFlag) {
        this.activity = activity;
        this.mVideos = videos;
        this.schoolId = schoolId;
        this.tabFlag = tabFlag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.live_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below captures this row's video. The listener is replaced on
        // every bind, so a recycled row opens the video it shows now, not the one it showed
        // before.
        final TabListContent video = mVideos.get(position);
        holder.thumbnailImage.setImageUrl(video.getImgurl(), false);
        holder.titleTextView.setText(video.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LiveTeachingVideoActivity.class);
                // These extra keys must stay as the video screen expects them; class_view carries
                // the video's std value and desc carries topic_desc.
                intent.putExtra("school_id", schoolId);
                intent.putExtra("title", video.getTitle());
                intent.putExtra("subject", video.getSubject());
                intent.putExtra("class_view", video.getStd());
                intent.putExtra("syllabus", video.getSyllabus());
                intent.putExtra("videourl", video.getVideourl());
                intent.putExtra("imgurl", video.getImgurl());
                intent.putExtra("tab_flag", tabFlag);
                intent.putExtra("tab_id", video.getTab_id());
                intent.putExtra("desc", video.getTopic_desc());
                // The video screen is started from the adapter's activity, so the new screen goes
                // on top of that activity's task.
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mVideos == null ? 0 : mVideos.size();
    }

    /**
     * Holds the thumbnail and title views, looked up once per inflated row so that binding does no
     * view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final SmartImageView thumbnailImage;
        final TextView titleTextView;

        ViewHolder(View view) {
            super(view);
            thumbnailImage = (SmartImageView) view.findViewById(R.id.liveVideo_thumbnail_ImageView);
            titleTextView = (TextView) view.findViewById(R.id.liveVideo_title_TextView);
        }
    }
}
