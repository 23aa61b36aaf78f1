/*
 * Binds a list of AnnouncementBean entries into RecyclerView rows for the live class screen. Each
 * row is either a heading that shows only the title or a class card. For a card, onBindViewHolder
 * shows or hides each labelled row (student, class, subject, duration, password, time) depending
 * on whether the matching field is non-empty. It also wires the join button to open the item's URL
 * through an ACTION_VIEW intent. When the last position is bound, the adapter calls the
 * LiveboardScrollListener, so setNbScrollListener has to be called before the list reaches its
 * end.
 */
package com.galretec.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.LiveClass;
import com.galretec.model.homestatus.AnnouncementBean;
import com.galretec.model.liveclass.LiveboardScrollListener;

import java.util.List;
import java.util.Random;

/**
 * Adapter over a list of AnnouncementBean that holds the hosting LiveClass activity, which is used
 * both to inflate rows and to launch the join intent.
 */
@SuppressWarnings("ALL")
    public class Liveclass_Adapter extends RecyclerView.Adapter<Liveclass_Adapter.ViewHolder> {
    private LiveClass mContext;
    /**
     * Set to the same list reference as announcement in the constructor; the end-of-list callback
     * fires only while announcement is still that same reference.
     */
    private List<AnnouncementBean> originalAnnouncement;
    private List<AnnouncementBean> announcement;
    /**
     * Receives onScrollEnd when the final row is bound; null until setNbScrollListener is called.
     */
    private LiveboardScrollListener mNbScrollListener;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Stores the caller's list itself rather than a copy, so changes the caller makes to
     * announcement1 show up here after a notify call.
     */
    public Liveclass_Adapter(LiveClass mContext, List<AnnouncementBean> announcement1) {
        this.mContext = mContext;
        this.announcement = announcement1;
        this.originalAnnouncement = this.announcement;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params of the XML root are kept.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_liveclass_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Held in a final local so the click listener below reads the item of this bind.
        final AnnouncementBean item = announcement.get(position);
        System.out.println(item);
        // Rows whose view field is null keep whatever state the inflated layout or an earlier bind
        // gave them, and they also skip the end-of-list check below.
        if (item.getView() != null) {

            // A "TITLE" row is a section heading: only the title text stays visible, while the
            // card container, timeline, time badge and every action button are hidden.
            if (item.getView().equals("TITLE")) {

                holder.title.setText(item.getTitle());
                holder.Lay.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.timeline.setVisibility(View.GONE);
                holder.time_view_lay.setVisibility(View.GONE);
                holder.time_view.setVisibility(View.GONE);
                holder.date2.setVisibility(View.GONE);
                holder.date1.setVisibility(View.GONE);
                holder.Download.setVisibility(View.GONE);
                holder.join.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
                holder.View.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.GONE);
                holder.gab.setVisibility(View.GONE);


                holder.Stud2.setVisibility(View.GONE);
                holder.view_more.setVisibility(View.GONE);

                holder.round.setVisibility(View.GONE);

            } else {
                // Card row: first hide every optional button and the student row, then turn
                // individual parts back on below according to the item's fields.
                holder.Lay.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
                holder.date2.setVisibility(View.GONE);
                holder.Download.setVisibility(View.GONE);
                holder.join.setVisibility(View.GONE);
                holder.upload.setVisibility(View.GONE);
                holder.View.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.GONE);
                holder.gab.setVisibility(View.GONE);
                holder.time_view_lay.setVisibility(View.VISIBLE);
                holder.timeline.setVisibility(View.VISIBLE);
                holder.time_view_lay.setVisibility(View.VISIBLE);
                holder.time_view.setVisibility(View.VISIBLE);
                holder.round.setVisibility(View.VISIBLE);
                holder.Stud2.setVisibility(View.GONE);
                holder.view_more.setVisibility(View.GONE);
                // A new Random on each bind gives the timeline circle a fully opaque colour with
                // each channel drawn from 0 to 255, so the same card can change colour when it is
                // bound again; for example, channels 12, 200 and 90 give argb(255, 12, 200, 90).
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                // The cast needs the round view's background to be a GradientDrawable; setColor
                // changes the drawable the view already draws, repainting the circle in place.
                GradientDrawable bgShape = (GradientDrawable) holder.round.getBackground();
                bgShape.setColor(color);

                // Only a showJoin of exactly "Y" reveals the join button with its divider and
                // spacer; when showJoin is null, the button keeps the GONE set above.
                if (item.getShowJoin() != null) {
                    if (item.getShowJoin().equals("Y")) {

                        holder.view1.setVisibility(View.VISIBLE);
                        holder.join.setVisibility(View.VISIBLE);
                        holder.gab.setVisibility(View.VISIBLE);

                    } else {

                        holder.join.setVisibility(View.GONE);


                    }
                }
                holder.View.setVisibility(View.GONE);
                // Any showJoin other than "Y", null included, clears the join button's margins;
                // the cast requires its layout params to be LinearLayout.LayoutParams.
                if (!"Y".equals(item.getShowJoin())) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.join.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.join.setLayoutParams(layoutParams);
                }

                holder.Download.setVisibility(View.GONE);

                if (item.getUrl() != null && !item.getUrl().equals("")) {
                    holder.join.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent myIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(item.getUrl()));
                            mContext.startActivity(myIntent);
                        }

                    });
                }


                // The student row appears only for a non-empty student name, with a fixed "Student
                // : " label in date1 and the name in date.
                if (item.getStu_name() != null && !item.getStu_name().equals("")) {
                    holder.date2.setVisibility(View.VISIBLE);
                    holder.date1.setVisibility(View.VISIBLE);

                    holder.date1.setText("Student : ");

                    holder.date.setText(item.getStu_name());


                } else {
                    holder.date2.setVisibility(View.GONE);


                }
                // The time badge is hidden entirely when classTime is null or empty, overriding
                // the VISIBLE set at the start of this branch.
                if (item.getClassTime() != null && !item.getClassTime().equals("")) {
                    holder.time_view.setText(item.getClassTime());
                    holder.time_view.setVisibility(View.VISIBLE);
                    holder.time_view_lay.setVisibility(View.VISIBLE);

                } else {
                    holder.time_view.setVisibility(View.GONE);
                    holder.time_view_lay.setVisibility(View.GONE);

                }
                // The class, subject, duration and password rows below all follow one rule: a null
                // or empty value hides the whole row container, otherwise a fixed label and the
                // value are written.
                if (item.getClassSec() != null && !item.getClassSec().equals("")) {

                    holder.subject2.setVisibility(View.VISIBLE);
                    holder.subject1.setText("Class : ");


                    holder.subject.setText(item.getClassSec());


                } else {
                    holder.subject2.setVisibility(View.GONE);


                }
                if (item.getSubject() != null && !item.getSubject().equals("") && item.getSubject().length() > 0) {

                    holder.class2.setVisibility(View.VISIBLE);
                    holder.class1.setText("Subject : ");
                    holder.class0.setText(item.getSubject());


                } else {
                    holder.class2.setVisibility(View.GONE);


                }
                if (item.getDuration() != null && !item.getDuration().equals("") && item.getDuration().length() > 0) {

                    holder.conduct_by2.setVisibility(View.VISIBLE);
                    holder.conduct_by1.setText("Duration : ");
                    holder.conduct_by.setText(item.getDuration());


                } else {
                    holder.conduct_by2.setVisibility(View.GONE);


                }

                // An enableJoin of "Y" makes the button tappable with a green background, and "N"
                // disables it with a gray one; any other value, null included, leaves the enabled
                // state and background as they were.
                if (item.getEnable_join() != null) {
                    if (item.getEnable_join().equals("Y")) {

                        holder.join.setEnabled(true);
                        holder.join.setBackgroundResource(R.drawable.green_button);

                    } else if (item.getEnable_join().equals("N")) {
                        holder.join.setEnabled(false);
                        holder.join.setBackgroundResource(R.drawable.gray_button);
                    }
                }


                // Set for every card; a tap does nothing when the URL is null or empty.
                holder.join.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The URL is checked at tap time, using the value the item holds when the
                        // button is pressed.
                        if (item.getUrl() == null || item.getUrl().equals("")) {
                            return;
                        }
                        // Whichever app handles ACTION_VIEW for the parsed URI is started from the
                        // LiveClass activity.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(item.getUrl()));
                        mContext.startActivity(myIntent);

                    }

                });


                if (item.getPassword() != null && !item.getPassword().equals("") && item.getPassword().length() > 0) {

                    holder.Ass2.setVisibility(View.VISIBLE);
                    holder.Ass1.setText("Password : ");
                    holder.Ass.setText(item.getPassword());


                } else {
                    holder.Ass2.setVisibility(View.GONE);


                }
                holder.viewImage.setImageResource(R.mipmap.class_view);


                // The card's name line shows the item's title and is hidden when the title is null
                // or empty.
                if (item.getTitle() != null && !item.getTitle().equals("") && item.getTitle().length() > 0) {

                    holder.name.setVisibility(View.VISIBLE);
                    holder.name.setText(item.getTitle());


                } else {
                    holder.name.setVisibility(View.GONE);


                }

            }

            // Fires onScrollEnd when the last position is bound and announcement still refers to
            // the list given to the constructor; for a 10-item list that is position 9, and it
            // fires again each time that row is rebound.
            if ((announcement.size() >= announcement.size()) && position == (announcement.size() - 1) && (announcement == originalAnnouncement)) {

                mNbScrollListener.onScrollEnd();
            }

        }


    }

    /**
     * Must be set before the last row binds, since the end-of-list check calls this listener
     * directly.
     */
    public void setNbScrollListener(LiveboardScrollListener nbScrollListener) {
        this.mNbScrollListener = nbScrollListener;
    }

    @Override
    public int getItemCount() {
        return announcement.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so RecyclerView reuses a
        // holder only for the position it was created for, and onCreateViewHolder runs for every
        // distinct position.
        return position;
    }


    /**
     * Holds direct references to the row's child views; each optional row is a RelativeLayout
     * container named with a 2, a label TextView named with a 1 and a value TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, date, name, subject, conduct_by, Ass;
        private LinearLayout Lay, upload, View, Download;
        private LinearLayout join;
        private RelativeLayout date2, subject2, class2, conduct_by2, Ass2, Stud2;
        private TextView date1, subject1, conduct_by1, Ass1, View_More, View_More1, View_Less, Stud, Stud1;
        private RelativeLayout view_more;
        private LinearLayout view1, view2, gab;
        private LinearLayout timeline, round, time_view_lay;
        private TextView time_view, class1, class0;
        private ImageView viewImage;


        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Runs once per holder so binds do not search the view tree; findViewById yields null for
         * an id absent from the inflated layout.
         */
        private void initViews(View v) {
            title = (TextView) v.findViewById(R.id.title);
            date = (TextView) v.findViewById(R.id.date);
            name = (TextView) v.findViewById(R.id.name);
            subject = (TextView) v.findViewById(R.id.subject);
            conduct_by = (TextView) v.findViewById(R.id.conduct_by);
            Ass = (TextView) v.findViewById(R.id.Ass);


            Lay = (LinearLayout) v.findViewById(R.id.ontent_item);

            join = (LinearLayout) v.findViewById(R.id.join);
            upload = (LinearLayout) v.findViewById(R.id.upload);
            View = (LinearLayout) v.findViewById(R.id.View);
            Download = (LinearLayout) v.findViewById(R.id.Download);
            date1 = (TextView) v.findViewById(R.id.date1);
            date2 = (RelativeLayout) v.findViewById(R.id.date2);
            subject1 = (TextView) v.findViewById(R.id.subject1);
            subject2 = (RelativeLayout) v.findViewById(R.id.subject2);
            conduct_by2 = (RelativeLayout) v.findViewById(R.id.conduct_by2);
            conduct_by1 = (TextView) v.findViewById(R.id.conduct_by1);
            Ass2 = (RelativeLayout) v.findViewById(R.id.Ass2);
            Ass1 = (TextView) v.findViewById(R.id.Ass1);
            view1 = (LinearLayout) v.findViewById(R.id.view1);
            view2 = (LinearLayout) v.findViewById(R.id.view2);
            gab = (LinearLayout) v.findViewById(R.id.gab);
            viewImage = (ImageView) v.findViewById(R.id.viewImage);
            timeline = (LinearLayout) v.findViewById(R.id.timeline);
            round = (LinearLayout) v.findViewById(R.id.round);
            time_view = (TextView) v.findViewById(R.id.time_view);
            time_view_lay = (LinearLayout) v.findViewById(R.id.time_view_lay);
            view_more = (RelativeLayout) v.findViewById(R.id.view_more);

            Stud = (TextView) v.findViewById(R.id.Stud);
            Stud1 = (TextView) v.findViewById(R.id.Stud1);
            Stud2 = (RelativeLayout) v.findViewById(R.id.Stud2);
            View_More = (TextView) v.findViewById(R.id.View_More);
            View_More = (TextView) v.findViewById(R.id.View_More);
            View_More1 = (TextView) v.findViewById(R.id.View_More1);
            View_Less = (TextView) v.findViewById(R.id.View_Less);
            class1 = (TextView) v.findViewById(R.id.class1);
            class2 = (RelativeLayout) v.findViewById(R.id.class2);
            class0 = (TextView) v.findViewById(R.id.class0);


        }
    }

}
