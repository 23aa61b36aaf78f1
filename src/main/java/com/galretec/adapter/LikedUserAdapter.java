/*
 * Shows the users who liked an item in a RecyclerView, one row per LikeListData with a round
 * avatar, a name and a second line. The name comes from the like's title and the second line from
 * its subtitle. The constructor keeps the caller's list and reads a base URL from the parent_app
 * shared preferences. Rows are inflated once per holder and filled on each bind.
 */
package com.galretec.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.helpers.CircleTransform;
import com.galretec.model.LikeListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LikedUserAdapter extends RecyclerView.Adapter<LikedUserAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<LikeListData> mLikedUserArrayList;
    private String mBaseUrl;

    public LikedUserAdapter(Context context,ArrayList<LikeListData> mLikedUserArray){
        mContext = context;
        mLikedUserArrayList=mLikedUserArray;
        initSharedPreferences();
    }

    /**
     * Reads the likeduserbaseurl entry once, at construction, so this adapter does not see a later
     * change to the preference.
     */
    private void initSharedPreferences() {
        SharedPreferences settings = mContext.getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mBaseUrl = settings.getString("likeduserbaseurl","");
    }

    @Override
    public LikedUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves adding the view to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.liked_usr_list_item, parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LikedUserAdapter.ViewHolder holder, int position) {

        holder.likeTimeTextView.setText(mLikedUserArrayList.get(position).getLike_stit());
        holder.userNameTextView.setText(mLikedUserArrayList.get(position).getLike_tit());
        // Picasso loads the image address as a Uri, crops it to a circle with CircleTransform and
        // shows the placeholder until the image arrives. Calling into() again on a recycled
        // ImageView replaces that view's earlier request.
        Picasso.with(mContext).load(Uri.parse(mLikedUserArrayList.get(position).getUsr_img())).
                transform(new CircleTransform()).placeholder(R.mipmap.ic_simpleplaceholder).into(holder.userIconImageView);
    }

    @Override
    public int getItemCount() {
        return mLikedUserArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView userIconImageView;
        TextView userNameTextView;
        TextView likeTimeTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            userIconImageView = (ImageView) itemView.findViewById(R.id.liked_usr_list_item_UserIcon_ImageView);
            userNameTextView=(TextView)itemView.findViewById(R.id.liked_usr_list_item_UserName_TextView);
            likeTimeTextView=(TextView)itemView.findViewById(R.id.liked_usr_list_item_Time_TextView);
        }
    }
}
