/*
 * Binds feedback entries into a recycler list, each row showing a coloured category badge,
 * subject, post time, message, status and up to four attachment thumbnails. The owning list
 * activity supplies the entries and the colour palette, and it opens an entry's detail by master
 * id. Tapping a thumbnail dispatches on the attachment type: "pdf" goes through a network and
 * storage-permission check and then a background download, "mp4" opens a video screen, and any
 * other type opens an image viewer. Row and arrow taps open the detail only when the master id is
 * not "0".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.FeedBackImageActivity;
import com.galretec.activities.FeedBackListActivity;
import com.galretec.activities.FeedvideoActivity;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.feedback.FeedbackAttachment;
import com.galretec.model.feedback.FeedbackListBeanData;
import com.galretec.utils.DownloadPdfTask;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {

    private ArrayList<FeedbackListBeanData> mFeedback;
    /**
     * Hex colour strings loaded once in the constructor; drawCircle indexes only the first nine,
     * so the resource array needs at least nine entries.
     */
    private String[] circleColor;
    private FeedBackListActivity mContext;


    /**
     * Request code handed to requestPermissions together with both storage permissions below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };



    /**
     * Holds every view a row binds, looked up once when the holder is created, so binding a
     * recycled row needs no further searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextViewWithFont feedbacktIndexTV;
        private TextViewWithFont nameTextView;
        private TextViewWithFont timeTextView;
        private TextViewWithFont msgTextView;
        private TextViewWithFont statusTextView;
        private TextViewWithFont upconstTextView;
        private ImageView buttonImageView;
        private LinearLayout ll_main,horizontal_ScrollViewLL;
        private SmartImageView child_doc_1,child_doc_2,child_doc_3,child_doc_4;
        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            feedbacktIndexTV = (TextViewWithFont) view.findViewById(R.id.feedbacktIndexTV);
            nameTextView = (TextViewWithFont) view.findViewById(R.id.feedback_name_TextView);
            timeTextView = (TextViewWithFont) view.findViewById(R.id.feedback_time_TextView);
            msgTextView = (TextViewWithFont) view.findViewById(R.id.feedback_msg_TextView);
            statusTextView =(TextViewWithFont)view.findViewById(R.id.feedback_sts_TextView);
            upconstTextView= (TextViewWithFont)view.findViewById(R.id.feedback_upconst_TextView);
            buttonImageView=(ImageView)view.findViewById(R.id.next_page_button);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            horizontal_ScrollViewLL = (LinearLayout)view.findViewById(R.id.horizontal_ScrollViewLL);
            child_doc_1=(SmartImageView) view.findViewById(R.id.child_doc_1);
            child_doc_2=(SmartImageView) view.findViewById(R.id.child_doc_2);
            child_doc_3=(SmartImageView) view.findViewById(R.id.child_doc_3);
            child_doc_4=(SmartImageView) view.findViewById(R.id.child_doc_4);
        }

    }

    /**
     * The activity serves as context, as the target of loadSpecificActiviity and as the host for
     * permission requests; the list is kept by reference, so getItemCount follows its current
     * size.
     */
    public FeedBackAdapter(final FeedBackListActivity context, final ArrayList<FeedbackListBeanData> FeedbackList) {
        mContext = context;
        mFeedback = FeedbackList;
        circleColor = mContext.getResources().getStringArray(R.array.circle_color);
    }

    @NonNull
    @Override
    public FeedBackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, as the recycler
        // attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feedbacklist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedBackAdapter.ViewHolder holder, final int position) {

        final FeedbackListBeanData item = mFeedback.get(position);
        // Read from the same entry and kept final so the thumbnail listeners below can reach it
        // when tapped, after this method has returned.
        final ArrayList <FeedbackAttachment> mfeedattach=mFeedback.get(position).getFeed_att();
// drawing circle for the category
        drawCircle(holder.feedbacktIndexTV, position);

//assign values to the fronted
        holder.feedbacktIndexTV.setText(item.getCat_name());
        holder.nameTextView.setText(item.getSubject());
        holder.timeTextView.setText(item.getPost_tm());
        holder.msgTextView.setText(item.getMsg());
        holder.upconstTextView.setText(item.getUpd_cont()+" : ");
        holder.statusTextView.setText(item.getStatus());
        // code for master id click
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time may be past the end if the list shrank before
                // the tap, so it is checked against the current size first; a master id of "0",
                // compared case-insensitively, opens nothing.
                if (position < mFeedback.size()) {
                    if (!mFeedback.get(position).getMaster_id().equalsIgnoreCase("0")) {
                        mContext.loadSpecificActiviity(item.getMaster_id());
                    }
                }
            }
        });
        // setting the attachment images
        if(item.getFeed_att().isEmpty()){
            // The strip's visibility is set on each bind in both directions, because a recycled
            // holder may still carry the state of its previous entry.
            holder.horizontal_ScrollViewLL.setVisibility(View.GONE);
        } else{
            holder.horizontal_ScrollViewLL.setVisibility(View.VISIBLE);
        }
        // Only the first four attachments get a slot; any beyond index 3 are ignored. Every slot
        // is cleared first, and slots past the list size are hidden, as a recycled row still
        // holds the images and listeners of the entry it showed before.
        SmartImageView[] slots = {holder.child_doc_1, holder.child_doc_2, holder.child_doc_3, holder.child_doc_4};
        for (int i = 0; i < slots.length; i++) {
            slots[i].setVisibility(i < mfeedattach.size() ? View.VISIBLE : View.GONE);
            slots[i].setImageDrawable(null);
            slots[i].setOnClickListener(null);
        }
        // Slot i gets attachment i's thumbnail and a listener fixed to index i, so a tap acts on
        // that attachment of the list captured at bind time. With three attachments, slots one to
        // three are filled here and slot four stays hidden from the loop above.
        for (int i=0; i<mfeedattach.size(); i++){
          if(i==0){
              holder.child_doc_1.setImageUrl(mfeedattach.get(i).getAtt_img(),false);
              holder.child_doc_1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      int pos = 0;
                      // Types are compared exactly and case-sensitively, so "PDF" or "MP4" fall
                      // through to the image viewer; PDF taps also pass the row position for the
                      // download's tag.
                      if (mfeedattach.get(pos).getAtt_typ().equals("pdf")) {
                          startDownload(mfeedattach, 0, position);
                      } else if (mfeedattach.get(0).getAtt_typ().equals("mp4")) {
                          gotovideo(mfeedattach.get(pos).getAtt_url(),mfeedattach.get(pos).getAtt_img());
                      } else {
                          onClickImage(mfeedattach.get(pos).getAtt_url());
                      }
                  }
              });
          }
         else if(i==1){
              holder.child_doc_2.setImageUrl(mfeedattach.get(i).getAtt_img(),false);
              holder.child_doc_2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     int pos = 1;
                      if (mfeedattach.get(pos).getAtt_typ().equals("pdf")) {
                          startDownload(mfeedattach, 1, position);
                      } else if (mfeedattach.get(pos).getAtt_typ().equals("mp4")) {
                          gotovideo(mfeedattach.get(pos).getAtt_url(),mfeedattach.get(pos).getAtt_img());
                      } else {
                          onClickImage(mfeedattach.get(pos).getAtt_url());
                      }
                  }
              });
          }
          else  if(i==2){
              holder.child_doc_3.setImageUrl(mfeedattach.get(i).getAtt_img(),false);
              holder.child_doc_3.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      int pos = 2;
                      if (mfeedattach.get(pos).getAtt_typ().equals("pdf")) {
                          startDownload(mfeedattach, 2, position);
                      } else if (mfeedattach.get(pos).getAtt_typ().equals("mp4")) {
                          gotovideo(mfeedattach.get(pos).getAtt_url(),mfeedattach.get(pos).getAtt_img());
                      } else {
                          onClickImage(mfeedattach.get(pos).getAtt_url());
                      }
                  }
              });
          }
            else if(i==3){
              holder.child_doc_4.setImageUrl(mfeedattach.get(i).getAtt_img(),false);
              holder.child_doc_4.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      int pos = 3;
                      if (mfeedattach.get(pos).getAtt_typ().equals("pdf")) {
                          startDownload(mfeedattach, 3, position);
                      } else if (mfeedattach.get(pos).getAtt_typ().equals("mp4")) {
                          gotovideo(mfeedattach.get(pos).getAtt_url(),mfeedattach.get(pos).getAtt_img());
                      } else {
                          onClickImage(mfeedattach.get(pos).getAtt_url());
                      }
                  }
              });
          }

        }

        // The arrow opens the same detail as a tap on the row, behind the same size and "0"
        // checks.
        holder.buttonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < mFeedback.size()) {
                    if (!mFeedback.get(position).getMaster_id().equalsIgnoreCase("0")) {
                        mContext.loadSpecificActiviity(item.getMaster_id());
                    }
                }
            }
        });
    }

    /**
     * Hands the attachment's URL and its thumbnail URL to the video screen as the string extras
     * "Video_url" and "Video_image".
     */
    private void gotovideo( String video_url, String video_img) {
        Intent intent = new Intent(mContext.getApplicationContext(), FeedvideoActivity.class);
        intent.putExtra("Video_url",video_url);
        intent.putExtra("Video_image",video_img);
        mContext.startActivity(intent);
    }


    /**
     * Without a network connection nothing happens. With one, a null or empty URL shows a toast,
     * and a missing write permission only triggers the permission request and returns, so the user
     * has to tap again after granting it.
     */
    private void startDownload(ArrayList<FeedbackAttachment> mfeedattach,int i,int position) {
        if (Utils.isNetworkAvailable(mContext)) {
            if (mfeedattach.get(i).getAtt_url() != null && !mfeedattach.get(i).getAtt_url().equalsIgnoreCase("")) {
                int permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {
                    // The file name is "fe" plus the current local time as yyyyMMdd-HHmmss. The
                    // third argument joins row and attachment index with a dash, so row 5, slot 2
                    // gives "5-2".
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                    String date = dateFormat.format(new Date());
                    String name = "fe" + date;
                    DownloadPdfTask task = new DownloadPdfTask(mContext);
                    task.execute(mfeedattach.get(i).getAtt_url(), name,position+"-"+i);
                }
            } else {
                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFeedback.size();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView textView, int position) {
        // Colours repeat every nine rows: position 11 uses index 11 % 9 = 2, the same colour as
        // row 2.
        position = position % 9;
        int height = textView.getHeight();
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());

        // Both gradient stops use the same colour, so the shader yields one flat fill whatever
        // height the view reports.
        circle.getPaint().setShader(
                new LinearGradient(0, 0, 0, height,
                        Color.parseColor(circleColor[position]),
                        Color.parseColor(circleColor[position]),
                        Shader.TileMode.REPEAT));

        // setBackground exists only from API 16; older devices use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT < 16) {
            textView.setBackgroundDrawable(circle);
        } else {
            textView.setBackground(circle);
        }
    }
    /**
     * Opens the image viewer with the attachment URL as the "img_url" extra; used for every type
     * other than "pdf" and "mp4".
     */
    private void onClickImage(String img_url) {
        Intent intent = new Intent(mContext, FeedBackImageActivity.class);
        intent.putExtra("img_url",img_url);
        mContext.startActivity(intent);
    }

}
