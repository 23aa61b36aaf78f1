/*
 * Shows comments in a ListView inside a swipe layout with edit and delete icons. Each row has the
 * author's image, loaded through Picasso and cropped by CircleTransform, plus name, text and time.
 * The adapter reads its own list instead of ArrayAdapter's storage, overriding getItem and
 * getCount, and getView inflates comment_item itself. Tapping edit passes the comment's id and
 * content to the listener set through setCommenteditListener. Tapping delete hands the id and row
 * position to invokeDeleteRequest.
 */
package com.galretec.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.galretec.R;
import com.galretec.helpers.CircleTransform;
import com.galretec.model.comment.CommentEditListener;
import com.galretec.model.comment.CommentListData;
import com.galretec.model.comment.CommentModifyServiceProxy;
import com.galretec.model.comment.OnCommentRemovedListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecificCommentListAdapter extends ArrayAdapter<CommentListData> {
    private Context mContext;
    private String mAccToken, mInstKey;
    private ArrayList<CommentListData> mCommentListDataArrayList;
    private String mBaseUrl;
    /**
     * Null until setCommentRemovedListener is called.
     */
    private OnCommentRemovedListener mCommentRemovedListener;
    /**
     * Optional; edit taps are ignored while it is null.
     */
    private CommentEditListener mEditListener;
    private CommentModifyServiceProxy mCommentModifyProxy;

    public SpecificCommentListAdapter(Context context, ArrayList<CommentListData> data, String baseUrl) {
        // Resource -1 and no items go to ArrayAdapter because getView and the count come from
        // mCommentListDataArrayList. ArrayAdapter's add or clear would change an internal list
        // this adapter never reads.
        super(context, -1);
        mContext = context;
        mCommentListDataArrayList = data;
        mBaseUrl = baseUrl;
        initSharedPreference();
    }

    public void setCommenteditListener(CommentEditListener commenteditListener) {
        this.mEditListener = commenteditListener;
    }

    public void setCommentRemovedListener(OnCommentRemovedListener removedListener) {
        mCommentRemovedListener = removedListener;
    }

    private void initSharedPreference() {
    }

    @Override
    public CommentListData getItem(int position) {
        return mCommentListDataArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mCommentListDataArrayList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with false lets the row take the parent's layout params without
            // attaching it; ListView attaches it itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
            viewHolder.userImageImageView = (ImageView) view.findViewById(R.id.comment_item_UserImage_ImageView);
            viewHolder.userNameTextView = (TextView) view.findViewById(R.id.comment_item_UserName_TextView);
            viewHolder.commentContentTextView = (TextView) view.findViewById(R.id.comment_item_CommentContent_TextView);
            viewHolder.timeTextView = (TextView) view.findViewById(R.id.comment_item_Time_TextView);
            viewHolder.deleteImageView = (ImageView) view.findViewById(R.id.comment_item_Delete_ImageView);
            viewHolder.editImageView = (ImageView) view.findViewById(R.id.comment_item_Edit_ImageView);
            viewHolder.swipeLayout = (SwipeLayout) view.findViewById(R.id.comment_item_SwipeLayout);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Picasso shows the placeholder until the image loads. Calling into() on a recycled
        // ImageView cancels that view's earlier request, so an old author's image does not land on
        // the new row.
        Picasso.with(mContext).load(Uri.parse(mCommentListDataArrayList.get(position).getUsr_img())).transform(new CircleTransform()).placeholder(R.mipmap.ic_simpleplaceholder).into(viewHolder.userImageImageView);
        viewHolder.userNameTextView.setText(mCommentListDataArrayList.get(position).getUsr_nam());
        viewHolder.commentContentTextView.setText(mCommentListDataArrayList.get(position).getCom_cont());
        viewHolder.timeTextView.setText(mCommentListDataArrayList.get(position).getCom_time());

        // Both click listeners are set again on every bind, so a recycled row acts on the position
        // it now shows.
        viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null) {
                    // The comment is read from the list at tap time, so it reflects whatever sits
                    // at that index when the user taps.
                    mEditListener.onCommentEditInvoked(mCommentListDataArrayList.get(position).getCom_id(), mCommentListDataArrayList.get(position).getCom_cont());
                }
            }
        });

        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeDeleteRequest(mCommentListDataArrayList.get(position).getCom_id(), position);
            }
        });

        return view;
    }

    private void invokeDeleteRequest(String comId, final int position) {
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView userNameTextView, timeTextView, commentContentTextView;
        ImageView userImageImageView, deleteImageView, editImageView;
        SwipeLayout swipeLayout;
    }
}
