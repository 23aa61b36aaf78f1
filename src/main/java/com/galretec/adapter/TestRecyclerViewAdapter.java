/*
 * Shows a list of Vimeo videos, one per item, where each item's text form is read as a numeric
 * video id; every row shows the same title, description and subtitle passed to the constructor.
 * onCreateViewHolder inflates a row and registers its player as an observer of the supplied
 * lifecycle, and onBindViewHolder fills the texts and sets up playback. Only the first bind
 * initializes a player, and that player writes its position into the DataStorage singleton when
 * destroyed. A ready listener added on each bind reads that stored position back to seek and
 * resume play.
 */
package com.galretec.adapter;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.galretec.R;
import com.galretec.activities.RecycleActivity;
import com.galretec.helpers.DataStorage;

import java.util.ArrayList;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ViewHolder>  {
    RecycleActivity recycleActivity;
    private LayoutInflater mInflater;
    public  static VimeoPlayerView vimeoPlayer;
    public Lifecycle lifecycle;
    /**
     * Exposed unchanged through getREQUEST_CODE; nothing in this adapter reads it.
     */
    public int REQUEST_CODE = 1234;
    public  ArrayList items;
    /**
     * Adapter-wide flag, not per row: once set by the first bind, no later bind at any position
     * initializes a player.
     */
    boolean playerInitialized = false;
    Bundle savedInstance;
    String image;
    String Video_Title;
    String Video_Dis;
    String Video_Sub;
    String Url;
    float currentTimeAt = 0f;

    /**
     * items is a raw list whose elements must print as decimal numbers, because onBindViewHolder
     * parses each one with Long.parseLong.
     */
    public TestRecyclerViewAdapter(Lifecycle lifecycle, ArrayList items, RecycleActivity timeTableActivity,String image,String Video_Title, String Video_Dis, String Video_Sub) {
        this.lifecycle = lifecycle;
        this.recycleActivity = timeTableActivity;
        this.items=items;
        mInflater = (LayoutInflater) recycleActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.image=image;
        this.Video_Title=Video_Title;
        this.Video_Dis=Video_Dis;
        this.Video_Sub=Video_Sub;
        System.out.println("TestRecyclerViewAdapter constructor");
    }


    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recyclerview, parent, false);
        // The cast only compiles because VimeoPlayerView can be passed to addObserver, so each
        // inflated row's player is tied to the host lifecycle as soon as the row exists.
        lifecycle.addObserver((VimeoPlayerView)view.findViewById(R.id.vimeoPlayer));
        return new ViewHolder(view);
    }

    public final int getREQUEST_CODE() {
        return this.REQUEST_CODE;
    }

    public void onBindViewHolder( ViewHolder holder,  int position) {
        // An element whose text is not a valid long, such as "abc", throws NumberFormatException
        // here; "76979871" becomes 76979871.
        Long vimeoData = Long.parseLong(String.valueOf(items.get(position)));

        // All four labels are hidden first so a recycled holder never keeps a label that an
        // earlier bind made visible; each is shown again only when its string is non-null and
        // non-empty.
        holder.name.setVisibility(View.GONE);
        holder.due_date.setVisibility(View.GONE);
        holder.Description.setVisibility(View.GONE);
        holder.Chapter.setVisibility(View.GONE);
        if(Video_Title!=null && Video_Title.length()>0){
            holder.name.setText(Video_Title);
            holder.name.setVisibility(View.VISIBLE);
        }

        if(Video_Dis!=null && Video_Dis.length()>0){
            holder.Description.setText(Video_Dis);
            holder.Description.setVisibility(View.VISIBLE);
        }

        if(Video_Sub!=null && Video_Sub.length()>0){
            holder.due_date.setText(Video_Sub);
            holder.due_date.setVisibility(View.VISIBLE);
        }
        // Chapter gets the subtitle text but stays hidden, since it was set GONE above and nothing
        // in this method makes it visible.
        holder.Chapter.setText(Video_Sub);
        // intValue keeps only the low 32 bits, so an id above Integer.MAX_VALUE wraps: 2147483648
        // becomes -2147483648.
        final int Videoid =vimeoData.intValue();
        holder.vimeoPlayer.setFullscreenVisibility(false);

        if(!playerInitialized) {
            playerInitialized = true;
        holder.getVimeoPlayer().initialize(true, Videoid, null,image);
            holder.getVimeoPlayer().setOnDestroyListener(new VimeoPlayerView.VimeoPlayerViewDestroyListener() {
                @Override
                public void onDestroy(VimeoPlayerView vimeoPlayerView) {

                    // Stores the playback position at destroy time so the ready listener below can
                    // read it back and resume from it.
                    DataStorage.getInstance().setClibVidLastPos(vimeoPlayerView.getCurrentTimeSeconds());
                    System.out.println("getCurrentTimeSeconds TestRecyclerViewAdapter: "+vimeoPlayerView.getCurrentTimeSeconds());

                }
            });
        }

        System.out.println("savedInstance");
        System.out.println(DataStorage.getInstance().getClibVidLastPos());
        holder.getVimeoPlayer().addReadyListener(new VimeoPlayerReadyListener() {
            public void onReady(String title,float currentTimeSeconds,TextTrack[] tracks) {


                // A stored position of 0 or less leaves the player waiting for the user; any
                // positive value hides the play button, seeks there, sleeps 25 ms and starts
                // playback, and an interrupt during the sleep is only printed.
                if(DataStorage.getInstance().getClibVidLastPos()>0f) {
                    try{
                        holder.getVimeoPlayer().getPlayerControls().hidePlayButton();
                        holder.getVimeoPlayer().seekTo(DataStorage.getInstance().getClibVidLastPos());
                        Thread.sleep(25);
                        holder.getVimeoPlayer().play();
                        System.out.println("onBindViewHolder retain state");
                    }
                    catch (InterruptedException ie){
                        ie.printStackTrace();
                    }
                }

            }

            public void onInitFailed() {
            }
        });

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        System.out.println("onDetachedFromRecyclerView TestRecyclerViewAdapter");

    }

    public int getItemCount() {
        return this.items.size();
    }

    public final Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    /**
     * Looks up the player and the four labels once when the row is inflated, so binding never has
     * to search the view tree.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final VimeoPlayerView vimeoPlayer;
        /**
         * Return the player view of this holder
         */
        public final VimeoPlayerView getVimeoPlayer() {
            return vimeoPlayer;
        }
        TextView name;
        TextView Description;
        TextView Chapter;
        TextView due_date;
        public ViewHolder( View view) {
            super(view);


            this.vimeoPlayer = (VimeoPlayerView) view.findViewById(R.id.vimeoPlayer);
            this.name=(TextView)view.findViewById(R.id.name);
            this.Description=(TextView)view.findViewById(R.id.description);
            this.Chapter=(TextView)view.findViewById(R.id.Chapter);
            this.due_date=(TextView)view.findViewById(R.id.due_date);

        }
    }
}
