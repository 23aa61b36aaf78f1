/*
 * Row holder for a school list item; ButterKnife binds the name, index and location text views and
 * the row layout into these public fields as soon as the holder is constructed.
 */
package com.galretec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;

public class SchoolListRowHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.schoolNameTV)
    public TextView schoolNameTV;
    @BindView(R.id.schoolListIndexTV)
    public TextView schoolListIndexTV;
    @BindView(R.id.schoolLocTV)
    public TextView schoolLocTV;
    @BindView(R.id.schoolListCell)
    public RelativeLayout schoolListCell;

    public SchoolListRowHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
