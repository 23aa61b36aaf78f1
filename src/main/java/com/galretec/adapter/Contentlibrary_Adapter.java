/*
 * Binds content-library items to list rows: a title, a short description that can expand to the
 * full text, a subject line, a large thumbnail for the first media entry and a row of small icons
 * for the rest. Each row's first media entry drives the thumbnail, entries from index 1 onward get
 * clickable type icons, and slots left empty among the first four are filled with greyed-out
 * icons. Every media tap first sends a read receipt by running a JavaScript function in the
 * supplied WebView, then opens the media by its type code. Documents go through OpenPdfTask after
 * a network, URL and storage-permission check, links open through an ACTION_VIEW intent, and
 * images, audio and video open in app activities. A download-complete receiver works on a shared
 * list of download ids and posts one notification when that list becomes empty.
 */
package com.galretec.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.AudioPlay;
import com.galretec.activities.ClibVimeoActivity;
import com.galretec.activities.ContentImageActivity;
import com.galretec.activities.ContentLibraryActivity;
import com.galretec.activities.RecycleActivity;
import com.galretec.helpers.DataStorage;
import com.galretec.model.contentlibrary.ContentScrollListener;
import com.galretec.model.contentlibrary.LibraryList;
import com.galretec.utils.OpenPdfTask;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contentlibrary_Adapter extends RecyclerView.Adapter<Contentlibrary_Adapter.ViewHolder> {
    /**
     * Requested together whenever a document tap finds WRITE_EXTERNAL_STORAGE missing; the request
     * goes to the hosting activity, so its permission-result callback receives the answer.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code passed with the storage permission request so the activity's result callback
     * can tell this request apart from others.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private ContentScrollListener mNbScrollListener;
    private WebView mSocket;
    /**
     * Points at the same list as announcement once the constructor runs.
     */
    private List<LibraryList> A_nnouncementBean;
    private ContentLibraryActivity mContext;
    /**
     * Backs both getItemCount and onBindViewHolder; the constructor keeps the caller's list
     * reference itself, so later changes by the caller show up once the adapter is notified.
     */
    private List<LibraryList> announcement;
    boolean k = false;
    private String school_ids, readreceipts_url;
    private DownloadManager downloadManager;
    private Uri Download_Uri;
    /**
     * Download id compared against each completed download in onComplete to decide whether to show
     * the "Download Completed" toast.
     */
    long refid;
    /**
     * Pending download ids; onComplete removes each finished id and posts the summary notification
     * once none remain.
     */
    ArrayList<Long> list = new ArrayList<>();
    /**
     * Maps a media type code to its disabled icon, used to fill empty icon slots; as a HashMap its
     * iteration order is not the insertion order below, so which grey icon lands in which slot
     * follows hash order.
     */
    private Map<String, Integer> greyImgMap = new HashMap<>();

    public Contentlibrary_Adapter(ContentLibraryActivity context, List<LibraryList> modelClassList, String school_ids, WebView mSocket) {
        this.mContext = context;
        this.announcement = modelClassList;
        this.school_ids = school_ids;
        this.A_nnouncementBean = this.announcement;
        this.mSocket = mSocket;

        // Only Y, I, W, P and L have grey variants, so audio (A) and video (V) are never shown as
        // filler icons.
        greyImgMap.put("Y", R.mipmap.youtube_disable);
        greyImgMap.put("I", R.mipmap.image_disable);
        greyImgMap.put("W", R.mipmap.word_disable);
        greyImgMap.put("P", R.mipmap.pdf_disable);
        greyImgMap.put("L", R.mipmap.link_disable);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself; attaching here
        // would add it to the parent twice.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_contentlibrary_item, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The item is looked up fresh on every bind and captured by the click listeners below, so
        // each listener acts on the item bound at the time it was set.
        final LibraryList announcementModelClass = this.announcement.get(position);
        // Collects media type codes from index 1 onward only, so the first entry's type is not
        // excluded when grey filler icons are chosen.
        List<String> mediaTypeList = new ArrayList<>();

        System.out.println(announcementModelClass);

        // All optional views are hidden first because a holder can be bound again; each is shown
        // below only when its data is present.
        holder.name.setVisibility(View.GONE);
        holder.due_date.setVisibility(View.GONE);
        holder.Description.setVisibility(View.GONE);
        holder.View_More.setVisibility(View.GONE);
        holder.View_Less.setVisibility(View.GONE);
        holder.nb_videoPlay_ImageView.setVisibility(View.GONE);

        // A null or empty title leaves the name view hidden from the reset above; the same rule
        // applies to the description and subject below.
        if (announcementModelClass.getConTit() != null && announcementModelClass.getConTit().length() > 0) {
            holder.name.setText(announcementModelClass.getConTit());
            holder.name.setVisibility(View.VISIBLE);
        }

        if (announcementModelClass.getConDesc() != null && announcementModelClass.getConDesc().length() > 0) {
            holder.Description.setText(announcementModelClass.getConDesc());
            holder.Description.setVisibility(View.VISIBLE);
        }


        if (announcementModelClass.getSubjectName() != null && announcementModelClass.getSubjectName().length() > 0) {
            holder.due_date.setText(announcementModelClass.getSubjectName());
            holder.due_date.setVisibility(View.VISIBLE);
        }

        // The "View More" link appears only when a full description exists to expand into.
        if (announcementModelClass.getFullDesc() != null && announcementModelClass.getFullDesc().length() > 0) {
            holder.View_More.setVisibility(View.VISIBLE);
        } else {
            holder.View_More.setVisibility(View.GONE);
        }

        // Expanding replaces the short description with the full text followed by a styled " Less"
        // marker; tapping the description afterwards collapses it again through the listener set
        // below.
        holder.View_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k = true;
                holder.Description.setText(announcementModelClass.getFullDesc());
                holder.View_More.setVisibility(View.GONE);
                holder.View_Less.setVisibility(View.GONE);
                // The marker is appended to the text itself rather than shown in View_Less, which
                // stays hidden.
                String str2 = announcementModelClass.getFullDesc() + " Less";
                SpannableStringBuilder spanStr = new SpannableStringBuilder(str2);
                // setting size of span text
                RelativeSizeSpan boldSpan = new RelativeSizeSpan(1f);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // A RelativeSizeSpan of 1f keeps the marker at the normal text size; only the
                // colour span below visibly changes it.
                spanStr.setSpan(boldSpan, str2.indexOf("Less"), str2.indexOf("Less") + String.valueOf("Less").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#e3447c")), str2.indexOf("Less"), str2.indexOf("Less") + String.valueOf("Less").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.Description.setText(spanStr);

            }
        });
        k=true;
        // Tapping the description always restores the short text and shows "View More" again,
        // whether or not the row is expanded at that moment.
        holder.Description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.Description.setText(announcementModelClass.getConDesc());
                holder.View_More.setVisibility(View.VISIBLE);
                holder.View_Less.setVisibility(View.GONE);
                k=false;
            }
        });

        // Same collapse as a description tap.
        holder.View_Less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.Description.setText(announcementModelClass.getConDesc());
                holder.View_More.setVisibility(View.VISIBLE);
                holder.View_Less.setVisibility(View.GONE);
            }
        });

        // Set without a null check; TextView treats a null text as empty.
        holder.Chapter.setText(announcementModelClass.getSubjectName());
        // Every icon slot is hidden and made non-clickable so a rebound holder shows no icons left
        // from its previous item; a slot becomes visible only if a media entry or filler icon is
        // placed in it.
        holder.img1.setVisibility(View.GONE);
        holder.img1.setClickable(false);
        holder.img2.setVisibility(View.GONE);
        holder.img2.setClickable(false);
        holder.img3.setVisibility(View.GONE);
        holder.img3.setClickable(false);
        holder.img4.setVisibility(View.GONE);
        holder.img4.setClickable(false);
        holder.img5.setVisibility(View.GONE);
        holder.img5.setClickable(false);
        holder.img6.setVisibility(View.GONE);
        holder.img6.setClickable(false);
        holder.img7.setVisibility(View.GONE);
        holder.img7.setClickable(false);

        // The size check also guards the get(0) calls further down, which would throw on an empty
        // media list.
        if (announcementModelClass.getMedia().size() > 0) {
            // Index 0 is reserved for the large thumbnail, so the icon loop starts at 1.
            for (int i = 1; i < announcementModelClass.getMedia().size(); i++) {
                mediaTypeList.add(announcementModelClass.getMedia().get(i).getMediaType());
                // Index i maps to img1 to img6 for i from 1 to 6; any index of 7 or more falls to
                // img7, so with nine entries indices 7 and 8 both target img7 and the later one
                // wins.
                ImageView img = holder.img7;

                if (i == 1) {
                    img = holder.img1;
                } else if (i == 2) {
                    img = holder.img2;
                } else if (i == 3) {
                    img = holder.img3;
                } else if (i == 4) {
                    img = holder.img4;
                } else if (i == 5) {
                    img = holder.img5;
                } else if (i == 6) {
                    img = holder.img6;
                } else if (i == 7) {
                    img = holder.img7;
                }

                // A type code not matched by any branch leaves its slot hidden, since the reset
                // above already made it GONE.
                if (announcementModelClass.getMedia().get(i).getMediaType().equals("P")) {
                    img.setImageResource(R.mipmap.pdf);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    // Copied into a final local because the anonymous listener can only capture
                    // final or effectively final variables, and the loop variable changes each
                    // pass.
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The read receipt is sent before the network check, so it is
                            // attempted even when the document is not opened afterwards.
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            // Without a network connection the tap does nothing further and shows
                            // no message.
                            if (Utils.isNetworkAvailable(mContext)) {
                                if (announcementModelClass.getMedia().get(finalI).getMediaUrl() != null
                                        && !announcementModelClass.getMedia().get(finalI).getMediaUrl().equalsIgnoreCase("")) {
                                    // When permission is missing, the tap only raises the
                                    // permission request, and the user must tap again after
                                    // granting it to open the file.
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        // We don't have permission so prompt the user
                                        ActivityCompat.requestPermissions(
                                                mContext,
                                                PERMISSIONS_STORAGE,
                                                REQUEST_EXTERNAL_STORAGE
                                        );
                                    } else {
                                        // The second-resolution timestamp is passed as
                                        // OpenPdfTask's second argument, so taps in different
                                        // seconds hand it different values.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                        String timeStamp = format.format(new Date());
                                        new OpenPdfTask(mContext).execute(announcementModelClass.getMedia().get(finalI).getMediaUrl(), timeStamp, "");
                                    }
                                } else {
                                    // Shown when the media URL is null or empty.
                                    Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else if (announcementModelClass.getMedia().get(i).getMediaType().equals("L")) {
                    // Links and YouTube entries both hand their URL to openContentUrl, which opens
                    // it in whichever installed app can view it.
                    img.setImageResource(R.mipmap.link);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            openContentUrl(announcementModelClass.getMedia().get(finalI).getMediaUrl());
                        }
                    });
                } else if (announcementModelClass.getMedia().get(i).getMediaType().equals("Y")) {
                    img.setImageResource(R.mipmap.youtube);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            openContentUrl(announcementModelClass.getMedia().get(finalI).getMediaUrl());
                        }
                    });
                } else if (announcementModelClass.getMedia().get(i).getMediaType().equals("I")) {
                    img.setImageResource(R.mipmap.img);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            // The media index is passed as the image position, so an image at
                            // index 3 opens with position 3.
                            onClickImage(announcementModelClass.getMedia().get(finalI).getMediaUrl(), finalI, 0);
                        }
                    });
                } else if (announcementModelClass.getMedia().get(i).getMediaType().equals("A")) {
                    img.setImageResource(R.mipmap.audio);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            // The audio URL travels to AudioPlay as the "URL" extra.
                            Intent intent = new Intent(mContext, AudioPlay.class);
                            intent.putExtra("URL", announcementModelClass.getMedia().get(finalI).getMediaUrl());
                            mContext.startActivity(intent);
                        }
                    });
                    // Audio icons alone get explicit width and height from dimension resources;
                    // the size is written into the existing layout params, which stay on the view
                    // when it is rebound.
                    img.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.dimen_entry_in_dp);
                    img.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.dimen_entry__dp);
                } else if (announcementModelClass.getMedia().get(i).getMediaType().equals("V")) {
                    img.setImageResource(R.mipmap.video);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            // Secondary videos open RecycleActivity with the media identity as
                            // "Video_url", unlike the primary video below, which opens
                            // ClibVimeoActivity.
                            Intent intent = new Intent(mContext.getApplicationContext(), RecycleActivity.class);
                            intent.putExtra("Video_url", announcementModelClass.getMedia().get(finalI).getIdentity());
                            intent.putExtra("Video_image", announcementModelClass.getMedia().get(finalI).getThumpUrl());
                            // The stored last position is set to 0f before each launch.
                            DataStorage.getInstance().setClibVidLastPos(0f);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (announcementModelClass.getMedia().get(i).getMediaType().equals("W")) {
                    // Word documents take the same route as PDFs: network check, URL check,
                    // permission check, then OpenPdfTask with the document URL.
                    img.setImageResource(R.mipmap.word);
                    img.setClickable(true);
                    img.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(finalI).getStu_id());
                            if (Utils.isNetworkAvailable(mContext)) {
                                if (announcementModelClass.getMedia().get(finalI).getMediaUrl() != null
                                        && !announcementModelClass.getMedia().get(finalI).getMediaUrl().equalsIgnoreCase("")) {
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        // We don't have permission so prompt the user
                                        ActivityCompat.requestPermissions(
                                                mContext,
                                                PERMISSIONS_STORAGE,
                                                REQUEST_EXTERNAL_STORAGE
                                        );
                                    } else {
                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                        String timeStamp = format.format(new Date());
                                        new OpenPdfTask(mContext).execute(announcementModelClass.getMedia().get(finalI).getMediaUrl(), timeStamp, "");
                                    }
                                } else {
                                    Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }

            // Fill the remaining slots with greyed-out icons of media types this item lacks
            List<String> mediaLogoArr = new ArrayList<>();
            ImageView img;
            // Fills slots from the first unused index up to 4, so a row always shows at least four
            // icons; with two media entries, index 1 uses img1 and filler goes to img2, img3 and
            // img4. Since i stays between 1 and 4 here, only img1 to img4 are ever filled.
            for (int i = announcementModelClass.getMedia().size(); i < 5; i++) {
                img = holder.img7;
                if (i == 1) {
                    img = holder.img1;
                } else if (i == 2) {
                    img = holder.img2;
                } else if (i == 3) {
                    img = holder.img3;
                } else if (i == 4) {
                    img = holder.img4;
                } else if (i == 5) {
                    img = holder.img5;
                } else if (i == 6) {
                    img = holder.img6;
                } else if (i == 7) {
                    img = holder.img7;
                }

                // Picks the first map entry whose type neither appears among the row's real icons
                // nor was already used as filler. The loop needs 5 minus the media count icons,
                // while at most the media count minus 1 keys are excluded, so a candidate always
                // remains.
                for (Map.Entry<String, Integer> entry : greyImgMap.entrySet()) {
                    if (mediaTypeList.contains(entry.getKey()) == false && mediaLogoArr.contains(entry.getKey()) == false) {
                        // Filler icons are not made clickable; they only show which media types
                        // the item lacks.
                        img.setImageResource(entry.getValue());
                        img.setVisibility(View.VISIBLE);
                        mediaLogoArr.add(entry.getKey());
                        break;
                    }
                }
            }

            // The thumbnail is loaded for any type with a non-empty thumb URL; Y and V entries
            // below load it again with a resize.
            if (announcementModelClass.getMedia().get(0).getThumpUrl() != null && announcementModelClass.getMedia().get(0).getThumpUrl().length() > 0) {
                // Tagging the request with the holder groups it so Picasso calls made with that
                // tag can pause, resume or cancel it.
                Picasso.with(mContext).load(announcementModelClass.getMedia().get(0).getThumpUrl()).tag(holder).into(holder.lay);
                Drawable drawable = holder.lay.getBackground();
            }

            // The large thumbnail's tap is chosen by the first entry's type and follows the same
            // per-type handling as the small icons.
            if (announcementModelClass.getMedia().get(0).getMediaType().equals("P")) {
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (announcementModelClass.getMedia().get(0).getMediaUrl() != null
                                    && !announcementModelClass.getMedia().get(0).getMediaUrl().equalsIgnoreCase("")) {
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // We don't have permission so prompt the user
                                    ActivityCompat.requestPermissions(
                                            mContext,
                                            PERMISSIONS_STORAGE,
                                            REQUEST_EXTERNAL_STORAGE
                                    );
                                } else {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                    String timeStamp = format.format(new Date());
                                    new OpenPdfTask(mContext).execute(announcementModelClass.getMedia().get(0).getMediaUrl(), timeStamp, "");
                                }
                            } else {
                                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else if (announcementModelClass.getMedia().get(0).getMediaType().equals("L")) {
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                        openContentUrl(announcementModelClass.getMedia().get(0).getMediaUrl());
                    }
                });
            } else if (announcementModelClass.getMedia().get(0).getMediaType().equals("Y")) {
                // YouTube and video thumbnails get a click listener only when a thumb URL exists;
                // without one, no listener is set in this bind.
                if (announcementModelClass.getMedia().get(0).getThumpUrl() != null && announcementModelClass.getMedia().get(0).getThumpUrl().length() > 0) {
                    // A second into() on the same ImageView makes Picasso cancel the earlier
                    // request for it, so this resized load replaces the one started above.
                    Picasso.with(mContext).load(announcementModelClass.getMedia().get(0).getThumpUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).tag(holder).into(holder.lay);
                    Drawable drawable = holder.lay.getBackground();
                    holder.lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                            openContentUrl(announcementModelClass.getMedia().get(0).getMediaUrl());
                        }
                    });
                }
            } else if (announcementModelClass.getMedia().get(0).getMediaType().equals("I")) {
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                        onClickImage(announcementModelClass.getMedia().get(0).getMediaUrl(), 0, 0);
                    }
                });
            } else if (announcementModelClass.getMedia().get(0).getMediaType().equals("V")) {
                if (announcementModelClass.getMedia().get(0).getThumpUrl() != null && announcementModelClass.getMedia().get(0).getThumpUrl().length() > 0) {
                    Picasso.with(mContext).load(announcementModelClass.getMedia().get(0).getThumpUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).tag(holder).into(holder.lay);
                    Drawable drawable = holder.lay.getBackground();
                    // The play overlay is shown only for a primary video with a thumbnail; the
                    // reset at the start of the bind hides it otherwise.
                    holder.nb_videoPlay_ImageView.setVisibility(View.VISIBLE);
                    holder.lay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                            // Besides the video identity, the title, short description and subject
                            // are passed so the player can show them; the thumbnail extra uses
                            // getVthump_url rather than the thumb URL loaded into the view.
                            Intent intent = new Intent(mContext.getApplicationContext(), ClibVimeoActivity.class);
                            intent.putExtra("Video_url", announcementModelClass.getMedia().get(0).getIdentity());
                            intent.putExtra("Video_image", announcementModelClass.getMedia().get(0).getVthump_url());
                            intent.putExtra("Video_Title", announcementModelClass.getConTit());
                            intent.putExtra("Video_Dis", announcementModelClass.getConDesc());
                            intent.putExtra("Video_Sub", announcementModelClass.getSubjectName());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else if (announcementModelClass.getMedia().get(0).getMediaType().equals("A")) {
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                        Intent intent = new Intent(mContext, AudioPlay.class);
                        intent.putExtra("URL", announcementModelClass.getMedia().get(0).getMediaUrl());
                        mContext.startActivity(intent);
                    }
                });
            } else if (announcementModelClass.getMedia().get(0).getMediaType().equals("W")) {
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attemptSend(announcementModelClass.getRefid(), announcementModelClass.getMedia().get(0).getStu_id());
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (announcementModelClass.getMedia().get(0).getMediaUrl() != null
                                    && !announcementModelClass.getMedia().get(0).getMediaUrl().equalsIgnoreCase("")) {
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // We don't have permission so prompt the user
                                    ActivityCompat.requestPermissions(
                                            mContext,
                                            PERMISSIONS_STORAGE,
                                            REQUEST_EXTERNAL_STORAGE
                                    );
                                } else {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                    String timeStamp = format.format(new Date());
                                    new OpenPdfTask(mContext).execute(announcementModelClass.getMedia().get(0).getMediaUrl(), timeStamp, "");
                                }
                            } else {
                                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /** Opens a link or YouTube item's url in an app that can view it; an empty url shows a toast. */
    private void openContentUrl(String url) {
        // A null or empty URL shows the "Content url missing" toast instead of launching anything.
        if (url != null && !url.equalsIgnoreCase("")) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url));
            // If no installed app can handle the URL, nothing is started and no message is shown.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        } else {
            Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reports that a student opened an item by calling readResp in the page loaded in mSocket,
     * with the school ids, student id and item ref id as arguments; when mSocket is null nothing
     * is sent.
     */
    private void attemptSend(Integer refId, String stu_id) {

        if (TextUtils.isEmpty(refId.toString().trim())) {
            return;
        } else {
            if (mSocket != null) {
                // Both string arguments pass through escapeJs so a quote in them cannot end the
                // single-quoted literal; refId is inserted as is because an Integer prints as
                // digits with an optional minus sign. evaluateJavascript must be called on the UI
                // thread, which holds here because every caller is a click listener, and the
                // callback ignores the result.
                mSocket.evaluateJavascript("readResp('" + escapeJs(school_ids) + "','" + escapeJs(stu_id) + "','" + refId + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped; in the reverse order, the backslash
        // added before each quote would itself be doubled. For example a'b becomes a\'b, and a
        // null value becomes the text null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Opens ContentImageActivity with the image URL and media index as extras; banner_image_flag
     * is not read.
     */
    private void onClickImage(String image_url, int position, int banner_image_flag) {
        Intent intent = new Intent(mContext, ContentImageActivity.class);
        intent.putExtra("image_url", image_url);
        intent.putExtra("image_position", position);
        mContext.startActivity(intent);
    }

    /**
     * Looks each row's child views up once when the holder is created, so binding reuses these
     * references instead of searching the view tree on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ontent_item;
        ImageView img1, img2, img3, img4, img5, img6, img7, lay,nb_videoPlay_ImageView;
        RelativeLayout eallay;
        TextView name, Description, Chapter, due_date,View_More,View_Less;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Each id must exist in adapter_contentlibrary_item, or the field stays null and the first
         * bind that touches it throws.
         */
        private void initViews(View view) {
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);
            img6 = (ImageView) view.findViewById(R.id.img6);
            img7 = (ImageView) view.findViewById(R.id.img7);
            eallay = (RelativeLayout) view.findViewById(R.id.eallay);
            name = (TextView) view.findViewById(R.id.name);
            Description = (TextView) view.findViewById(R.id.description);
            Chapter = (TextView) view.findViewById(R.id.Chapter);
            due_date = (TextView) view.findViewById(R.id.due_date);
            View_More = (TextView) view.findViewById(R.id.View_More);
            View_Less = (TextView) view.findViewById(R.id.View_Less);
            lay = (ImageView) view.findViewById(R.id.lay);
            nb_videoPlay_ImageView = (ImageView) view.findViewById(R.id.nb_videoPlay_ImageView);
            ontent_item= (LinearLayout) view.findViewById(R.id.ontent_item);

        }
    }
    /**
     * Only stores the listener; nothing else in this adapter reads it.
     */
    public void setNbScrollListener(ContentScrollListener mNbScrollListener) {
        this.mNbScrollListener = mNbScrollListener;
    }
    @Override
    public int getItemCount() {

        // Reads the shared list directly, so the caller must notify the adapter after adding or
        // removing items.
        return announcement.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, and RecyclerView only reuses
        // holders within one view type, so a holder is only ever rebound at the same position.
        return position;
    }

    /**
     * Handles download-complete broadcasts; it acts only once it is registered with a context.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // get the refid from the download manager
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The -1 default used when the extra is missing matches refid only if refid is itself
            // -1.
            if (refid == referenceId) {
                Toast.makeText(mContext, "Download Completed", Toast.LENGTH_SHORT).show();
            }
            // The argument is a primitive long, which cannot narrow to remove(int index), so Java
            // boxes it and calls remove(Object), removing the matching id by value; an id not in
            // the list leaves it unchanged.
            list.remove(referenceId);
            // The summary notification fires each time a broadcast arrives while the list is
            // empty, including broadcasts for ids that were never in it.
            if (list.isEmpty()) {
                Log.e("INSIDE", "" + referenceId);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 455 makes each new summary notification replace the previous one
                // rather than stack.
                notificationManager.notify(455, mBuilder.build());


            }
        }
    };
}
