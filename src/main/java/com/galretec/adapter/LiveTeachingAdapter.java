/*
 * Lists live-teaching videos in a RecyclerView; each row shows a thumbnail with the title,
 * subject, class and syllabus of one TabListContent. The row's child views are held in adapter
 * fields rather than in the holder. So initViews reassigns those fields on every bind, and
 * onBindViewHolder writes through them right after. Tapping the row or its thumbnail reads the
 * item at the holder's current adapter position and starts LiveTeachingVideoActivity. That item's
 * fields go into the intent as extras, along with the school id and tab flag given to the
 * constructor.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.LiveTeachingVideoActivity;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.liveteaching.TabListContent;
import com.galretec.model.noticeboard.NoticeboardScrollListener;

import java.util.ArrayList;
import java.util.List;

public class LiveTeachingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Read both in onBindViewHolder and at click time. The adapter holds the caller's list itself.
     */
    public ArrayList<TabListContent> mMessages;
    private String schoolId, mInstKey;
    private LayoutInflater mInflater;
    private NoticeboardScrollListener mNbScrollListener;
    public static List<TabListContent> mOriginalValues;
    /**
     * These fields point at the views of whichever holder last ran initViews, so they are valid
     * only for the bind in progress.
     */
    public TextView titleTextView,subjectTextView,classTextView,syllabusTextView;
    public LinearLayout layoutView;
    public SmartImageView thumbnailImage;
    private Activity activity;
    private boolean mSaveInDevice;
    public String tabFlag;
    public int studentIndex ;
    private ArrayList<String> mImagePathList;





    /**
     * The LiveteachingActivity is the context that startVideoActivity launches from. schoolId and
     * tabFlag go unchanged into every launch intent.
     */
    public LiveTeachingAdapter(Context context, ArrayList<TabListContent> messages, String schoolId, LiveteachingActivity liveteachingActivity, String tabFlag) {
        studentIndex = 0;
        this.mContext = context;
        this.mMessages = messages;
        this.schoolId = schoolId;
        this.tabFlag=tabFlag;
        this.activity=liveteachingActivity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initSharedPreference();
    }

    /**
     * Reads the installation key and the save_device flag once, at construction. The flag defaults
     * to false.
     */
    private void initSharedPreference() {
        SharedPreferences settings = mContext.getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice=settings.getBoolean("save_device", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.liveteach_item, parent, false);
            return new ViewHolder(view);
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TabListContent msg = mMessages.get(position);
        // The row views are kept in adapter fields: point them at the holder being bound, not at
        // the one created last.
        ((ViewHolder) holder).initViews(holder.itemView);
        // FIT_XY stretches the thumbnail to fill the view in both directions without keeping its
        // aspect ratio.
        thumbnailImage.setImageUrl(msg.getImgurl(), false);
        thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Text is only set when the value is non-null and non-empty. Otherwise the view is
        // cleared.
        if (msg.getTitle() != null && !msg.getTitle().equals(""))
            titleTextView.setText(msg.getTitle());
        else
            titleTextView.setText("");
        if(msg.getSubject() != null && !msg.getSubject().equals(""))
            subjectTextView.setText(msg.getSubject());
        else
            subjectTextView.setText("");
        if(msg.getStd() != null && !msg.getStd().equals(""))
            classTextView.setText(msg.getStd());
        else
            classTextView.setText("");
        if(msg.getSyllabus() != null && !msg.getSyllabus().equals(""))
            syllabusTextView.setText(msg.getSyllabus());
        else
            syllabusTextView.setText("");
    }



    public void setNbScrollListener(NoticeboardScrollListener listener) {
        this.mNbScrollListener = listener;
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }



    /**
     * Holds no view references of its own. It only rebinds the adapter fields and owns the click
     * handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {
            layoutView = (LinearLayout) view.findViewById(R.id.layout_onclick);
            thumbnailImage = (SmartImageView)view.findViewById(R.id.thumbnail_ImageView);
            titleTextView = (TextView)view.findViewById(R.id.title_TextView);
            subjectTextView = (TextView)view.findViewById(R.id.subject_TextView);
            classTextView = (TextView)view.findViewById(R.id.class_TextView);
            syllabusTextView = (TextView)view.findViewById(R.id.Syllabus_TextView);

            // A new listener replaces the old one each time initViews runs, both on create and on
            // every bind. The position is looked up when the row is tapped rather than captured at
            // bind, so the handler follows the item after moves.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Test Click value","Test Click value");
                    int Pos = getAdapterPosition();
                    TabListContent data = mMessages.get(Pos);
                    startVideoActivity(data.getTitle(),data.getSubject(),data.getStd(),data.getSyllabus(),data.getVideourl(),data.getImgurl(), data.getTab_id(),data.getTopic_desc());
                }
            });
            // A tap on the thumbnail opens the same video as a tap on the row.
            thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Test Click value","Test Click value");
                    int Pos = getAdapterPosition();
                    TabListContent data = mMessages.get(Pos);
                    startVideoActivity(data.getTitle(),data.getSubject(),data.getStd(),data.getSyllabus(),data.getVideourl(),data.getImgurl(), data.getTab_id(),data.getTopic_desc());
                }
            });
        }

        /**
         * Builds an explicit intent to LiveTeachingVideoActivity. The std value travels under the
         * class_view key, and every other extra under its own name. The intent is started from the
         * adapter's activity field, not from mContext.
         */
        protected void startVideoActivity(String title, String subject, String std, String syllabus, String videourl, String imgurl,String tabId,String desc) {
            Intent VideoIntent = new Intent();
            VideoIntent.setClass(activity, LiveTeachingVideoActivity.class);
            VideoIntent.putExtra("school_id", schoolId);
            VideoIntent.putExtra("title",title);
            VideoIntent.putExtra("subject",subject);
            VideoIntent.putExtra("class_view",std);
            VideoIntent.putExtra("syllabus",syllabus);
            VideoIntent.putExtra("videourl",videourl);
            VideoIntent.putExtra("imgurl",imgurl);
            VideoIntent.putExtra("tab_flag",tabFlag);
            VideoIntent.putExtra("tab_id",tabId);
            VideoIntent.putExtra("desc",desc);
            activity.startActivity(VideoIntent);
        }

    }
}
