/*
 * RecyclerView row holder for a message list item: the constructor hands the row view to
 * ButterKnife, which fills each annotated field with the child view of the matching id, so callers
 * can set text, icons and click handlers directly on these public fields.
 */
package com.galretec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;

public class MessageListRowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.messageCategoryTV)
    public TextView messageCategoryTV;
    @BindView(R.id.messageContentTV)
    public TextView messageContentTV;
    @BindView(R.id.playButton)
    public Button playButton;
    @BindView(R.id.soundIV)
    public ImageView soundIV;
    @BindView(R.id.messageCountStatusTV)
    public TextView messageCountStatusTV;
    @BindView(R.id.timeTV)
    public TextView timeTV;
    @BindView(R.id.dateTV)
    public TextView dateTV;
    @BindView(R.id.messageCategoryIcon)
    public ImageView messageCategoryIcon;
    @BindView(R.id.schoolListCell)
    public RelativeLayout schoolListCell;
    @BindView(R.id.statusRL)
    public RelativeLayout statusRL;
    public MessageListRowHolder(View view) {
        super(view);
        // Runs after super(view); a required id missing from the row layout makes binding fail
        // here rather than later.
        ButterKnife.bind(this, view);
    }

}
