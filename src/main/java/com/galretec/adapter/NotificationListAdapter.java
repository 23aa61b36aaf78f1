package com.galretec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.NotificationActivity;
import com.galretec.helpers.CircleTransform;
import com.galretec.model.noticeboard.NoticeboardScrollListener;
import com.galretec.model.notification.NotificationResponseDatas;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Notification rows: the sender's round picture and name, the text and the time. Binding the last
 * row asks the listener for the next page; a tap opens the notice the row refers to.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private NotificationActivity mActivity;
    private ArrayList<NotificationResponseDatas> mNotifications;
    private NoticeboardScrollListener mScrollListener;
    /**
     * List size at which the next page was last asked for, so rebinding the last row does not ask
     * for the same page twice.
     */
    private int mPageAskedAtSize = -1;

    /**
     * The list is held, not copied, so rows the activity appends show after notifyDataSetChanged.
     */
    public NotificationListAdapter(NotificationActivity activity, ArrayList<NotificationResponseDatas> notifications,
                                   NoticeboardScrollListener scrollListener) {
        mActivity = activity;
        mNotifications = notifications;
        mScrollListener = scrollListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.adapter_notification_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NotificationResponseDatas item = mNotifications.get(position);
        holder.userNameTextView.setText(item.getUsr_name());
        holder.textTextView.setText(item.getNot_text());
        holder.timeTextView.setText(item.getNot_time());
        // A null or empty url sets the placeholder directly, which also clears the picture a
        // recycled row showed.
        if (item.getUsr_img() != null && item.getUsr_img().length() > 0) {
            Picasso.with(mActivity).load(item.getUsr_img()).transform(new CircleTransform())
                    .placeholder(R.mipmap.ic_simpleplaceholder).into(holder.userImageView);
        } else {
            holder.userImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
        }
        // Replaced on every bind, so a recycled row opens the notice it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.loadSpecificActiviity(item.getNb_id());
            }
        });
        // With 20 rows, binding row 19 asks for a page once and records 20. Rebinding row 19 asks
        // again only after the list grows. A page that adds nothing stops further asks.
        if (position == mNotifications.size() - 1 && mPageAskedAtSize != mNotifications.size()
                && mScrollListener != null) {
            // Recorded before the call, so a listener that rebinds at once does not ask again for
            // the same size.
            mPageAskedAtSize = mNotifications.size();
            mScrollListener.onScrollEnd();
        }
    }

    @Override
    public int getItemCount() {
        // mNotifications must not be null; there is no guard here.
        return mNotifications.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImageView;
        TextView userNameTextView;
        TextView textTextView;
        TextView timeTextView;

        ViewHolder(View itemView) {
            super(itemView);
            userImageView = (ImageView) itemView.findViewById(R.id.notification_item_UserImage_ImageView);
            userNameTextView = (TextView) itemView.findViewById(R.id.notification_item_UserName_TextView);
            textTextView = (TextView) itemView.findViewById(R.id.notification_item_Text_TextView);
            timeTextView = (TextView) itemView.findViewById(R.id.notification_item_Time_TextView);
        }
    }
}
