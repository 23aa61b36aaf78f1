/*
 * Binds a list of AssignmentBean items into a RecyclerView for AssigenmentsActivity. Each item
 * becomes either a heading row (view "TITLE") or an assignment card whose labelled rows appear
 * only for non-empty fields. A card can start two DownloadManager downloads, one for the
 * assignment URL and one for the submitted file, after a storage permission check. Both share the
 * refid, list and onComplete fields, so one receiver tracks every enqueued id. The upload button
 * opens UploadScreenActivity with the item's ids. Binding the last row calls the scroll listener,
 * so setNbScrollListener must be called before the list is shown.
 */
package com.galretec.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.AssigenmentsActivity;
import com.galretec.activities.UploadScreenActivity;
import com.galretec.helpers.DataStorage;
import com.galretec.model.Assigement.AssigementScrollListener;
import com.galretec.model.Assigement.AssignmentBean;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Assigenment_Adapter extends RecyclerView.Adapter<Assigenment_Adapter.ViewHolder> {

    /**
     * Backing list for the rows; getItemCount and onBindViewHolder read it by position.
     */
    private List<AssignmentBean> announcement;
    /**
     * Set to the same list reference as announcement in the constructor and only compared by
     * reference when the last row binds.
     */
    private List<AssignmentBean> A_nnouncementBean;
    private AssigenmentsActivity mContext;
    private String school_ids;
    /**
     * Passed on unchanged as the "cnt" extra when the upload screen is opened.
     */
    private String sfile_cnt;
    /**
     * Request code and permission set used whenever write access to external storage is missing at
     * download time.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Uri Download_Uri;
    private DownloadManager downloadManager;
    /**
     * Ids of downloads enqueued by either click handler and not yet reported finished; the summary
     * notification is posted when this becomes empty.
     */
    ArrayList<Long> list = new ArrayList<>();
    /**
     * Holds only the most recent enqueued id, overwritten on each click, so the completion toast
     * is shown for the last download only.
     */
    long refid;
    /**
     * Registered again on every download click; each broadcast carries the finished download's id,
     * which is matched against refid and removed from list.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (refid == id) {
                Toast.makeText(mContext, "Download Completed", Toast.LENGTH_SHORT).show();
            }
            // id is a long, so the remove(Object) overload with a boxed Long is chosen rather than
            // remove(int index); an id not in the list leaves it unchanged.
            list.remove(id);
            if (list.isEmpty())
            {
                Log.e("INSIDE", ""+id);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 455 makes a later "all completed" notification replace the earlier
                // one rather than add a second.
                notificationManager.notify(455, mBuilder.build());

            }
        }
    };

    private AssigementScrollListener mNbScrollListener;

    /**
     * mContext is an AssigenmentsActivity rather than a plain Context because the same object is
     * needed for requestPermissions and startActivity.
     */
    public Assigenment_Adapter(AssigenmentsActivity context, List<AssignmentBean> announcement, String school_ids, String file_cnt) {
        this.mContext = context;
        this.announcement = announcement;
        this.school_ids = school_ids;
        A_nnouncementBean = this.announcement;
        sfile_cnt = file_cnt;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with attachToRoot false so the RecyclerView can attach the view itself while
        // the parent's layout params still apply.
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_assigenmentsactivity_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Final so the click listeners created below can read this item when tapped.
        final AssignmentBean item = announcement.get(position);
        System.out.println(item);
        // An item with a null view gets no binding at all, so the row keeps the inflated layout's
        // defaults.
        if (item.getView() != null) {
            // Heading rows show only the title text and hide every part of the card.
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
                holder.date2.setVisibility(View.GONE);

            } else {


                // Card path: every optional part is first set to a default, and the field checks
                // below re-show only what this item has.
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
                holder.due_date2.setVisibility(View.GONE);
                holder.time_view_lay.setVisibility(View.VISIBLE);
                holder.timeline.setVisibility(View.VISIBLE);
                holder.time_view_lay.setVisibility(View.VISIBLE);
                holder.time_view.setVisibility(View.VISIBLE);
                holder.round.setVisibility(View.VISIBLE);
                holder.Stud2.setVisibility(View.GONE);
                holder.view_more.setVisibility(View.GONE);
                holder.submited_file2.setVisibility(View.GONE);
                // A new random color is drawn on each bind, so the circle changes color whenever
                // the row is rebound. The background must be a GradientDrawable, or the cast
                // throws ClassCastException.
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                GradientDrawable bgShape = (GradientDrawable) holder.round.getBackground();
                bgShape.setColor(color);

                holder.View.setVisibility(View.GONE);
                holder.Download.setVisibility(View.GONE);


                // Each labelled row is shown only for a non-null, non-empty field; otherwise its
                // container is hidden.
                if (item.getStuName() != null && !item.getStuName().equals("")) {
                    holder.date2.setVisibility(View.VISIBLE);
                    holder.date1.setVisibility(View.VISIBLE);
                    holder.date1.setText("Student : ");
                    holder.date.setText(item.getStuName());
                } else {
                    holder.date2.setVisibility(View.GONE);
                }


                // These were made visible above and are hidden again here, so the time rows end up
                // hidden for every card.
                holder.time_view.setVisibility(View.GONE);
                holder.time_view_lay.setVisibility(View.GONE);

                if (item.getClassSec() != null && !item.getClassSec().equals("")) {
                    holder.subject2.setVisibility(View.VISIBLE);
                    holder.subject1.setText("Class : ");
                    holder.subject.setText(item.getClassSec());
                } else {
                    holder.subject2.setVisibility(View.GONE);
                }





                if (item.getSubject() != null && !item.getSubject().equals("")&&item.getSubject().length()>0) {
                    holder.class2.setVisibility(View.VISIBLE);
                    holder.class1.setText("Subject : ");
                    holder.class0.setText(item.getSubject());
                } else {
                    holder.class2.setVisibility(View.GONE);
                }



                if (item.getStaff() != null && !item.getStaff().equals("")) {
                    holder.conduct_by2.setVisibility(View.VISIBLE);
                    holder.conduct_by1.setText("Conducted by : ");
                    holder.conduct_by.setText(item.getStaff());
                } else {
                    holder.conduct_by2.setVisibility(View.GONE);
                }

                if (item.getStatus() != null && !item.getStatus().equals("")&&item.getStatus().length()>0) {
                    holder.Ass2.setVisibility(View.VISIBLE);
                    holder.Ass1.setText("Status : ");
                    holder.Ass.setText(item.getStatus());
                } else {
                    holder.Ass2.setVisibility(View.GONE);
                }

                holder.viewImage.setImageResource(R.mipmap.assignment);



                if (item.getTitle() != null && !item.getTitle().equals("")&&item.getTitle().length()>0) {
                    holder.name.setVisibility(View.VISIBLE);
                    holder.name.setText(item.getTitle());
                } else {
                    holder.name.setVisibility(View.GONE);
                }


                // Without a download button, the upload button's own layout params get zero
                // margins, and the same params object is then given to View, so both views share
                // it.
                if (item.getShowDownload() == null || !item.getShowDownload().equals("Y")) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.upload.getLayoutParams();
                    param.setMargins(0, 0, 0, 0); //setting margins
                    holder.View.setLayoutParams(param);
                }


                // A null flag leaves Download as hidden earlier; only "Y" shows it, together with
                // the divider and gap.
                if (item.getShowDownload() != null) {
                    if (item.getShowDownload().equals("Y")) {
                        holder.view2.setVisibility(View.VISIBLE);
                        holder.gab.setVisibility(View.VISIBLE);
                        holder.Download.setVisibility(View.VISIBLE);
                    } else {
                        holder.Download.setVisibility(View.GONE);
                    }
                }

                // Same rule as the download flag: only "Y" shows the upload button.
                if (item.getShowUpload() != null) {
                    if (item.getShowUpload().equals("Y")) {
                        holder.view2.setVisibility(View.VISIBLE);
                        holder.gab.setVisibility(View.VISIBLE);
                        holder.upload.setVisibility(View.VISIBLE);
                    } else {
                        holder.upload.setVisibility(View.GONE);
                    }
                }


                // Binding the last position tells the scroll listener that the end of the list has
                // been reached. Both fields hold the list passed to the constructor, so the
                // reference check passes. The listener must be set beforehand, or this call throws
                // NullPointerException.
                if (announcement.size() >= announcement.size()) {
                    if (position == announcement.size() - 1) {
                        if (announcement == A_nnouncementBean) {
                            mNbScrollListener.onScrollEnd();
                        }

                    }
                }

                // The download click is wired only when the item has a non-empty URL.
                if(item.getUrl()!=null&&!item.getUrl().equals("")) {
                    holder.Download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // If write access is missing, both storage permissions are requested
                            // and nothing is downloaded; the user must tap again after granting.
                            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

                            }else{

                                downloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
                                Download_Uri = Uri.parse(item.getUrl());
                                //Pick the file extension from the url
                                String type=null;
                                // The extension is taken from the first of .pdf, .png or .jpg
                                // found anywhere in the URL. For example, "a.jpg?x=.pdf" is saved
                                // as .pdf. Any other type keeps the extension of the URL's file
                                // name; only a URL without one leaves type null ("Samplenull").
                                if (item.getUrl().contains(".pdf")) {
                                    type=".pdf";
                                }
                                else if (item.getUrl().contains(".png")) {
                                    type=".png";
                                }
                                else if (item.getUrl().contains(".jpg")) {
                                    type=".jpg";
                                }
                                else if (Utils.getExtensionFromString(item.getUrl()) != null) {
                                    type="." + Utils.getExtensionFromString(item.getUrl());
                                }

                                // The request allows Wi-Fi or mobile data but not roaming, lists
                                // the download in the Downloads UI, and keeps the notification
                                // visible after it completes.
                                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                //Restrict the types of networks over which this download may proceed.
                                request.setAllowedOverRoaming(false);
                                //Set whether this download may proceed over a roaming connection.
                                request.setTitle(item.getTitle());
                                //Set the title of this download, to be displayed in notifications (if enabled).
                                request.setDescription("Downloading");
                                //Set a description of this download, to be displayed in notifications (if enabled)
                                request.setVisibleInDownloadsUi(true);
                                //Set whether this download should be displayed in the system's Downloads UI.
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                // Every download is written under Downloads/parent_app with the
                                // base name "Sample"; only the extension chosen above varies.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "parent_app/" + "Sample" + type);
                                Toast.makeText(mContext, "Downloading....", Toast.LENGTH_SHORT).show();
                                // The new id replaces refid and is added to list before the
                                // receiver is registered, so a completion broadcast can always
                                // find it.
                                refid = downloadManager.enqueue(request);
                                list.add(refid);
                                mContext.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


                            }



                        }
                    });
                }

                // Due date row, shown only for a non-empty value.
                if (item.getDueDate() != null && !item.getDueDate().equals("")&&item.getDueDate().length()>0) {
                    holder.due_date2.setVisibility(View.VISIBLE);
                    holder.due_date1.setText("Due Date : ");
                    holder.due_date.setText(item.getDueDate());
                } else {
                    holder.due_date2.setVisibility(View.GONE);
                }


                // A submitted file is shown as fixed link text rather than its URL; the URL is
                // read only when the text is tapped.
                if (item.getSubmited_file() != null && !item.getSubmited_file().equals("")&&item.getSubmited_file().length()>0) {
                    holder.submited_file2.setVisibility(View.VISIBLE);
                    holder.submited_file1.setText("Submitted Assignment : ");
                    SpannableStringBuilder SS = new SpannableStringBuilder("Tap here to download");
                    // "Tap here" starts at index 0 and is 8 characters long, so the underline and
                    // the blue color both cover characters 0 to 8 and leave " to download" plain.
                    SS.setSpan(new UnderlineSpan(), "Tap here to download".indexOf("Tap here"), "Tap here to download".indexOf("Tap here") + String.valueOf("Tap here").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SS.setSpan(new ForegroundColorSpan(Color.BLUE), "Tap here to download".indexOf("Tap here"), "Tap here to download".indexOf("Tap here") + String.valueOf("Tap here").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.submited_file.setText(SS);


                } else {
                    holder.submited_file2.setVisibility(View.GONE);
                }

                if (item.getFb_details() != null && !item.getFb_details().equals("")&&item.getFb_details().length()>0) {
                    holder.view_more.setVisibility(View.VISIBLE);
                    holder.View_More.setText(item.getFb_details());
                } else {
                    holder.view_more.setVisibility(View.GONE);
                }


                // Downloads the submitted file by the same steps as the Download button, with the
                // same permission check, file name rule and tracking fields.
                holder.submited_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                        } else {



                            downloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
                            Download_Uri = Uri.parse(item.getSubmited_file());
                            //Pick the file extension from the url
                            String type=null;
                            // .pdf, .png and .jpg are looked for first; any other type keeps
                            // the extension of the URL's file name.
                            if (item.getSubmited_file().contains(".pdf")) {
                                type=".pdf";
                            }
                            else if (item.getSubmited_file().contains(".png")) {
                                type=".png";
                            }
                            else if (item.getSubmited_file().contains(".jpg")) {
                                type=".jpg";
                            }
                            else if (Utils.getExtensionFromString(item.getSubmited_file()) != null) {
                                type="." + Utils.getExtensionFromString(item.getSubmited_file());
                            }

                            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                            //Restrict the types of networks over which this download may proceed.
                            request.setAllowedOverRoaming(false);
                            //Set whether this download may proceed over a roaming connection.
                            request.setTitle(item.getTitle());
                            //Set the title of this download, to be displayed in notifications (if enabled).
                            request.setDescription("Downloading");
                            //Set a description of this download, to be displayed in notifications (if enabled)
                            request.setVisibleInDownloadsUi(true);
                            //Set whether this download should be displayed in the system's Downloads UI.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "parent_app/" + "Sample" + type);
                            Toast.makeText(mContext, "Downloading....", Toast.LENGTH_SHORT).show();
                            refid = downloadManager.enqueue(request);
                            list.add(refid);
                            mContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


                        }

                    }
                });

                // Opens the upload screen with the student, school, refid, assignment ids and the
                // file count given to the constructor.
                holder.upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i = new Intent(mContext, UploadScreenActivity.class);
                        i.putExtra("stu_id", item.getStuId());
                        i.putExtra("school_id", school_ids);
                        i.putExtra("refid", item.getRefid());
                        i.putExtra("assign_id", item.getAssign_id());
                        System.out.println("Assigenment_Adapter sfile_cnt " + sfile_cnt);
                        i.putExtra("cnt", sfile_cnt);
                        // Set on the DataStorage singleton just before the upload screen starts.
                        DataStorage.getInstance().setGar_Video("1");
                        mContext.startActivity(i);


                    }
                });
            }
        }
    }


    /**
     * Must be called before the last row binds, because that bind calls onScrollEnd without a null
     * check.
     */
    public void setNbScrollListener(AssigementScrollListener listener) {
        this.mNbScrollListener = listener;
    }

    @Override
    public int getItemCount() {
        return announcement.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // first bound to.
        return position;
    }

    /**
     * Caches the row's views once per holder. The labelled rows come in threes: a container ending
     * in 2 whose visibility is toggled, a label ending in 1, and a value view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, subject1, subject, name, conduct_by, date, date1, Ass1, Ass, conduct_by1, time_view, Stud, Stud1, View_More, View_Less, View_More1, class1, class0,submited_file1,submited_file,due_date1,due_date;
        private LinearLayout join, upload, View, Download, Lay, timeline, dow, time_view_lay,round;
        private RelativeLayout date2, subject2, conduct_by2, Ass2, view_more, Stud2, class2,submited_file2,due_date2;
        private LinearLayout view1, view2, gab;

        private ImageView viewImage;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Every id looked up here must exist in adapter_assigenmentsactivity_item, or the field
         * stays null and binding it throws NullPointerException.
         */
        private void initViews(View view) {
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            name = view.findViewById(R.id.name);
            subject = view.findViewById(R.id.subject);
            conduct_by = view.findViewById(R.id.conduct_by);
            Ass = view.findViewById(R.id.Ass);
            Lay = view.findViewById(R.id.ontent_item);
            join = view.findViewById(R.id.join);
            upload = view.findViewById(R.id.upload);
            View = view.findViewById(R.id.View);
            Download = view.findViewById(R.id.Download);
            date1 = view.findViewById(R.id.date1);
            date2 = view.findViewById(R.id.date2);
            subject1 = view.findViewById(R.id.subject1);
            subject2 = view.findViewById(R.id.subject2);
            conduct_by2 = view.findViewById(R.id.conduct_by2);
            conduct_by1 = view.findViewById(R.id.conduct_by1);
            Ass2 = view.findViewById(R.id.Ass2);
            Ass1 = view.findViewById(R.id.Ass1);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            gab = view.findViewById(R.id.gab);
            viewImage = view.findViewById(R.id.viewImage);
            timeline = view.findViewById(R.id.timeline);
            round = view.findViewById(R.id.round);
            time_view = view.findViewById(R.id.time_view);
            time_view_lay = view.findViewById(R.id.time_view_lay);
            view_more = view.findViewById(R.id.view_more);
            Stud = view.findViewById(R.id.Stud);
            Stud1 = view.findViewById(R.id.Stud1);
            Stud2 = view.findViewById(R.id.Stud2);
            View_More = view.findViewById(R.id.View_More);
            View_More = view.findViewById(R.id.View_More);
            View_More1 = view.findViewById(R.id.View_More1);
            View_Less = view.findViewById(R.id.View_Less);
            class1 = view.findViewById(R.id.class1);
            class2 = view.findViewById(R.id.class2);
            class0 = view.findViewById(R.id.class0);
            submited_file2 = view.findViewById(R.id.submited_file2);
            submited_file1 = view.findViewById(R.id.submited_file1);
            submited_file = view.findViewById(R.id.submited_file);
            due_date2 = view.findViewById(R.id.due_date2);
            due_date1 = view.findViewById(R.id.due_date1);
            due_date = view.findViewById(R.id.due_date);


        }
    }


}
