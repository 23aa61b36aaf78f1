/*
 * Renders a feedback thread in a RecyclerView, and each row takes one of three forms chosen by the
 * item's align value. "L" and "R" rows are message bubbles on the left or right with up to four
 * attachment thumbnails; any other value gives a centred status line tinted with the item's
 * background colour. Tapping a thumbnail routes by attachment type: "pdf" goes to startDownload,
 * which checks network, URL and storage permission before starting DownloadPdfTask. "mp4" opens
 * FeedvideoActivity and anything else opens FeedBackImageActivity. The activity passed in serves
 * as inflater context, permission requester and launcher, and its colour array is read once and
 * indexed by row position in drawCircle.
 */
package com.galretec.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.FeedBackImageActivity;
import com.galretec.activities.FeedvideoActivity;
import com.galretec.activities.SpecificFeedbackActivity;
import com.galretec.helpers.DataStorage;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.feedback.FeedbackAttachment;
import com.galretec.model.feedback.FeedbackListData;
import com.galretec.utils.DownloadPdfTask;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SpecificFeedbackAdapter extends RecyclerView.Adapter<SpecificFeedbackAdapter.ViewHolder>
{

    public static final String KEY_MESSAGE = "noticeboard_message";
    public static final String KEY_IMAGE_POSITION = "image_position";
    /**
     * Typed as SpecificFeedbackActivity rather than Context because
     * ActivityCompat.requestPermissions and DownloadPdfTask are handed this same object, and
     * requestPermissions needs an Activity.
     */
    private SpecificFeedbackActivity mContext;
    /**
     * Kept as the caller's list reference, not copied here; getItemCount and onBindViewHolder read
     * it directly, so the activity's changes appear once it notifies the adapter.
     */
    private ArrayList<FeedbackListData> mFeedback;
    /**
     * Colour strings from R.array.circle_color, parsed with Color.parseColor in drawCircle; since
     * drawCircle indexes with position % 9, the array needs at least nine parseable entries.
     */
    private String[] circleColor;

    /**
     * Request code handed to requestPermissions; the activity's permission-result callback
     * receives it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, though startDownload checks only the write
     * permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public SpecificFeedbackAdapter(SpecificFeedbackActivity mContext, ArrayList<FeedbackListData> mFeedback)
    {
        this.mContext = mContext;
        this.mFeedback = mFeedback;
        // Read at construction, so the activity must already have its resources when the adapter
        // is created.
        circleColor = mContext.getResources().getStringArray(R.array.circle_color);
    }

    /**
     * One holder carries the views of all three row forms; onBindViewHolder shows exactly one of
     * lbox, rbox and cbox and hides the other two.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextViewWithFont specific_L_IndexTV, message_body_l, specific_fb_time_l, specific_fb_upd_l;
        private TextViewWithFont message_body_r, specific_fb_time_r, specific_fb_upd_r, specific_R_IndexTV;
        private TextViewWithFont specific_process;
        private LinearLayout lbox, rbox, cbox;
        private LinearLayout horizontal_ScrollViewLL, horizontal_left_ScrollViewLL;


        /**
         * Four thumbnail slots per side, so any attachment beyond the fourth gets no slot and is
         * not shown.
         */
        private SmartImageView child_left_doc_1, child_left_doc_2, child_left_doc_3, child_left_doc_4;
        private SmartImageView child_doc_1, child_doc_2, child_doc_3, child_doc_4;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            // Each view lookup is done once per holder, and rebinding a recycled holder reuses the
            // found views.
            initViews(itemView);
        }

        /**
         * Init views.
         *
         * @param itemView the item view
         */
        private void initViews(View itemView)
        {
            /*LEFT*/
            specific_L_IndexTV = itemView.findViewById(R.id.specific_L_IndexTV);
            message_body_l = itemView.findViewById(R.id.message_body_l);
            specific_fb_time_l = itemView.findViewById(R.id.specific_fb_time_l);
            specific_fb_upd_l=itemView.findViewById(R.id.specific_fb_upd_l);

            /*RIGHT*/
            message_body_r = itemView.findViewById(R.id.message_body_r);
            specific_fb_time_r = itemView.findViewById(R.id.specific_fb_time_r);
            specific_fb_upd_r=itemView.findViewById(R.id.specific_fb_upd_r);
            specific_R_IndexTV = itemView.findViewById(R.id.specific_R_IndexTV);

            /*CENTER*/
            specific_process = itemView.findViewById(R.id.specific_process);


            lbox = itemView.findViewById(R.id.ll_left_box);
            rbox = itemView.findViewById(R.id.ll_right_box);
            cbox = itemView.findViewById(R.id.ll_center_box);

            horizontal_left_ScrollViewLL = itemView.findViewById(R.id.horizontal_left_ScrollViewLL);
            child_left_doc_1 = itemView.findViewById(R.id.child_left_doc_1);
            child_left_doc_2 = itemView.findViewById(R.id.child_left_doc_2);
            child_left_doc_3 = itemView.findViewById(R.id.child_left_doc_3);
            child_left_doc_4 = itemView.findViewById(R.id.child_left_doc_4);

            horizontal_ScrollViewLL = itemView.findViewById(R.id.horizontal_ScrollViewLL);
            child_doc_1 = itemView.findViewById(R.id.child_doc_1);
            child_doc_2 = itemView.findViewById(R.id.child_doc_2);
            child_doc_3 = itemView.findViewById(R.id.child_doc_3);
            child_doc_4 = itemView.findViewById(R.id.child_doc_4);
        }
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_specificfblist_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position)
    {

        // The item and its attachment list come from the same position; the list must be non-null
        // because the slot loop below calls size() on it for every row, centre rows included.
        FeedbackListData feeddetails = mFeedback.get(position);
        final ArrayList<FeedbackAttachment> mfeedattach = mFeedback.get(position).getFeed_att();
        // A recycled holder still holds the images and listeners of the post it showed before:
        // every slot is cleared, and the slots past this post's attachments are hidden.
        SmartImageView[] slots = {holder.child_left_doc_1, holder.child_left_doc_2, holder.child_left_doc_3, holder.child_left_doc_4,
                holder.child_doc_1, holder.child_doc_2, holder.child_doc_3, holder.child_doc_4};
        for (int i = 0; i < slots.length; i++) {
            // Slots 0-3 are the left side and 4-7 the right, so i % 4 gives the attachment index
            // on either side. With 2 attachments, slots 0, 1, 4 and 5 are visible and 2, 3, 6 and
            // 7 are gone.
            slots[i].setVisibility(i % 4 < mfeedattach.size() ? View.VISIBLE : View.GONE);
            slots[i].setImageDrawable(null);
            slots[i].setOnClickListener(null);
        }
        // The align value must be non-null, since equals is called on it; matching is exact and
        // case-sensitive, so "l" falls through to the centre form.
        if (feeddetails.getAlign().equals("L"))
        {
            holder.lbox.setVisibility(View.VISIBLE);
            holder.rbox.setVisibility(View.GONE);
            holder.cbox.setVisibility(View.GONE);

            // drawCircle runs before the text is set and reads the view's current height, which is
            // 0 when the view has not been laid out yet.
            drawCircle(holder.specific_L_IndexTV, position);
            holder.specific_L_IndexTV.setText(feeddetails.getUser_name());
            holder.message_body_l.setText(feeddetails.getMsg());
            holder.specific_fb_time_l.setText(feeddetails.getPost_tm());
            // The requester name is followed by a fixed "  |  " separator, placed beside the post
            // time in the row layout.
            holder.specific_fb_upd_l.setText( feeddetails.getReq_user()+"  |  ");


            // Only the container is hidden or shown here; the slots were reset above.
            if (feeddetails.getFeed_att().isEmpty())
            {
                holder.horizontal_left_ScrollViewLL.setVisibility(View.GONE);

            } else
            {
                holder.horizontal_left_ScrollViewLL.setVisibility(View.VISIBLE);

            }




                // Only indices 0-3 bind a slot. Each listener captures the final mfeedattach and a
                // fixed index, so a tap resolves against the list bound at that moment, not a
                // later one.
                for (int i = 0; i < mfeedattach.size(); i++)
                {

                    if (i == 0)
                    {

                        holder.child_left_doc_1.setImageUrl(mfeedattach.get(i).getAtt_img(), false);

                        holder.child_left_doc_1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Type strings are compared exactly, so only "pdf" downloads and
                                // only "mp4" plays; every other type, including unknown ones, is
                                // opened as an image from its att_url.
                                if (mfeedattach.get(0).getAtt_typ().equals("pdf"))
                                    startDownload(mfeedattach,0);
                                else if(mfeedattach.get(0).getAtt_typ().equals("mp4"))
                                {
                                    // The thumbnail URL is passed along with the video URL so the
                                    // player screen can show it.
                                    gotovideo(mfeedattach.get(0).getAtt_url(),mfeedattach.get(0).getAtt_img());

                                }
                                else
                                    onClickImage(mfeedattach.get(0).getAtt_url());
                            }
                        });

                    } else if (i == 1)
                    {

                        holder.child_left_doc_2.setImageUrl(mfeedattach.get(i).getAtt_img(), false);

                        holder.child_left_doc_2.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if (mfeedattach.get(1).getAtt_typ().equals("pdf"))
                                    startDownload(mfeedattach,1);
                                else if(mfeedattach.get(1).getAtt_typ().equals("mp4"))
                                    gotovideo(mfeedattach.get(1).getAtt_url(),mfeedattach.get(1).getAtt_img());
                                else
                                    onClickImage(mfeedattach.get(1).getAtt_url());
                            }
                        });

                    } else if (i == 2)
                    {

                        holder.child_left_doc_3.setImageUrl(mfeedattach.get(i).getAtt_img(), false);

                        holder.child_left_doc_3.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if (mfeedattach.get(2).getAtt_typ().equals("pdf"))
                                    startDownload(mfeedattach,2);
                                else if(mfeedattach.get(2).getAtt_typ().equals("mp4"))
                                    gotovideo(mfeedattach.get(2).getAtt_url(),mfeedattach.get(2).getAtt_img());
                                else
                                    onClickImage(mfeedattach.get(2).getAtt_url());
                            }
                        });

                    } else if (i == 3)
                    {

                        holder.child_left_doc_4.setImageUrl(mfeedattach.get(i).getAtt_img(), false);

                        holder.child_left_doc_4.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if (mfeedattach.get(3).getAtt_typ().equals("pdf"))
                                    startDownload(mfeedattach,3);
                                else if(mfeedattach.get(3).getAtt_typ().equals("mp4"))
                                    gotovideo(mfeedattach.get(3).getAtt_url(),mfeedattach.get(3).getAtt_img());
                                else
                                    onClickImage(mfeedattach.get(3).getAtt_url());
                            }
                        });

                    }


                }



        } else if (feeddetails.getAlign().equals("R"))
        {
            // Mirror of the left branch, using the right-side text views, horizontal_ScrollViewLL
            // and child_doc_1 to child_doc_4.
            holder.lbox.setVisibility(View.GONE);
            holder.rbox.setVisibility(View.VISIBLE);
            holder.cbox.setVisibility(View.GONE);

            drawCircle(holder.specific_R_IndexTV, position);
            holder.specific_R_IndexTV.setText(feeddetails.getUser_name());
            holder.message_body_r.setText(feeddetails.getMsg());
            holder.specific_fb_time_r.setText(feeddetails.getPost_tm());
            holder.specific_fb_upd_r.setText(feeddetails.getReq_user()+"  |  ");


            // Hides the whole right thumbnail strip when there are no attachments; the slots
            // themselves were already hidden by the reset loop.
            if (feeddetails.getFeed_att().isEmpty())
            {
                holder.horizontal_ScrollViewLL.setVisibility(View.GONE);

            } else
            {
                holder.horizontal_ScrollViewLL.setVisibility(View.VISIBLE);

            }

            // Same index-to-slot dispatch as the left side: index 0 to child_doc_1 through index 3
            // to child_doc_4, each listener bound to its own fixed index.
            for (int i=0;i<mfeedattach.size();i++)
            {

                if (i==0)
                {
                    holder.child_doc_1.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                    holder.child_doc_1.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {


                            if (mfeedattach.get(0).getAtt_typ().equals("pdf"))
                                startDownload(mfeedattach,0);
                            else if(mfeedattach.get(0).getAtt_typ().equals("mp4"))
                                gotovideo(mfeedattach.get(0).getAtt_url(),mfeedattach.get(0).getAtt_img());
                            else
                                onClickImage(mfeedattach.get(0).getAtt_url());
                        }
                    });
                }

                else if (i==1)
                {
                    holder.child_doc_2.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                    holder.child_doc_2.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {

                            if (mfeedattach.get(1).getAtt_typ().equals("pdf"))
                                startDownload(mfeedattach,1);
                            else if(mfeedattach.get(1).getAtt_typ().equals("mp4"))
                                gotovideo(mfeedattach.get(1).getAtt_url(),mfeedattach.get(1).getAtt_img());
                            else
                                onClickImage(mfeedattach.get(1).getAtt_url());
                        }
                    });

                }

                else if (i==2)
                {
                    holder.child_doc_3.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                    holder.child_doc_3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (mfeedattach.get(2).getAtt_typ().equals("pdf"))
                                startDownload(mfeedattach,2);
                            else if(mfeedattach.get(2).getAtt_typ().equals("mp4"))
                                gotovideo(mfeedattach.get(2).getAtt_url(),mfeedattach.get(2).getAtt_img());
                            else
                                onClickImage(mfeedattach.get(2).getAtt_url());
                        }
                    });
                }

                else if (i==3)
                {
                    holder.child_doc_4.setImageUrl(mfeedattach.get(i).getAtt_img(), false);
                    holder.child_doc_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            if (mfeedattach.get(3).getAtt_typ().equals("pdf"))
                                startDownload(mfeedattach,3);
                            else if(mfeedattach.get(3).getAtt_typ().equals("mp4"))
                                gotovideo(mfeedattach.get(3).getAtt_url(),mfeedattach.get(3).getAtt_img());
                            else
                                onClickImage(mfeedattach.get(3).getAtt_url());
                        }
                    });
                }
            }

        }
        else {

            // Centre form, used for any align other than "L" or "R"; only the message text and
            // background are set, and no attachments are shown.
            holder.lbox.setVisibility(View.GONE);
            holder.rbox.setVisibility(View.GONE);
            holder.cbox.setVisibility(View.VISIBLE);
            holder.specific_process.setText(feeddetails.getMsg());
            // The background value must be a colour string Color.parseColor accepts, such as
            // "#RRGGBB" or a named colour; anything else throws IllegalArgumentException during
            // binding.
            holder.specific_process.setBackgroundColor(Color.parseColor(feeddetails.getBgcolor().toString()));
        }


    }

    /**
     * The video and thumbnail URLs go out under the "Video_url" and "Video_image" extras. The
     * Intent is built from the application context but started from the activity.
     */
    private void gotovideo(String uri, String imgurl) {
        Intent intent_videoplay = new Intent(mContext.getApplicationContext(),
                FeedvideoActivity.class);
        intent_videoplay.putExtra("Video_url", uri);
        intent_videoplay.putExtra("Video_image", imgurl);
        // Resets the value kept by DataStorage.setClibVidLastPos to 0 before each launch, so a
        // value left from an earlier video is not carried into this one.
        DataStorage.getInstance().setClibVidLastPos(0.0f);
        mContext.startActivity(intent_videoplay);
    }

    /**
     * With no network it returns without any message. A null or empty URL shows a toast, and a
     * missing write permission only triggers the request, so the user must tap again after
     * granting it. Only with all three checks passed does the download start.
     */
    private void startDownload(ArrayList<FeedbackAttachment>  mfeedattach,int index)
    {

        if (Utils.isNetworkAvailable(mContext))
        {
            if (mfeedattach.get(index).getAtt_url() != null && !mfeedattach.get(index).getAtt_url().equalsIgnoreCase(""))
            {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(
                            mContext,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );
                } else
                {
                    // Timestamp with pattern yyyyMMdd-HHmmss, so two downloads started within the
                    // same second get the same value; it is passed as DownloadPdfTask's second
                    // argument, with an empty third argument.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                    String date = dateFormat.format(new Date());
                    new DownloadPdfTask(mContext).execute(mfeedattach.get(index).getAtt_url(), date, "");
                }
            } else
            {
                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
            }

        }
    }



    @Override
    public int getItemCount()
    {
        // One row per feedback item; attachments do not add rows, they are shown inside their
        // item's row.
        return mFeedback.size();
    }


    /**
     * Picks a colour by position % 9; for example, position 11 gives index 2. The gradient starts
     * and ends on the same colour, so the oval is a solid fill over the view's height.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView view, int position)
    {
        int background = position % 9;
        int height = view.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());

        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, height,
                Color.parseColor(circleColor[background]), Color.parseColor(circleColor[background]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to the
        // older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackgroundDrawable(mDrawable);
        } else
        {
            view.setBackground(mDrawable);
        }
    }


    /**
     * Opens FeedBackImageActivity with the attachment's full URL under "img_url"; used for every
     * type that is neither "pdf" nor "mp4".
     */
    private void onClickImage(String url)
    {
        Intent intent_image = new Intent(mContext, FeedBackImageActivity.class);
        intent_image.putExtra("img_url", url);
        mContext.startActivity(intent_image);
    }


}
