/*
 * Shows a list of feedback attachments as thumbnails, each with a close button and, for audio and
 * video, a play overlay that opens a player screen. Binding picks the thumbnail source from the
 * MIME type given by Utils.getFileType and the item's file type: a frame taken from a local video,
 * the item's thumbnail url, a bundled icon for audio and office or PDF files, a remote image
 * loaded through Picasso, or a local image decoded on a background task. Each finished thumbnail
 * is stored in the bitmap map held by the DataStorage singleton, keyed by the item's original url,
 * so later binds of that path draw it straight from the map. Removing an item edits the caller's
 * list in place and rebinds every row, and getItemCount notifies the empty listener whenever it
 * finds the list empty.
 */
package com.galretec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.AudioRecordingActivity;
import com.galretec.activities.FullScreenVideoGalleryActivity;
import com.galretec.helpers.DataStorage;
import com.galretec.interfaces.OnAttachementListEmptyListener;
import com.galretec.model.Path;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Row content is chosen by a chain of branches in onBindViewHolder; most of them share one
 * pattern: on a cache miss, start a Picasso load into a Target, and draw and cache the bitmap when
 * it arrives.
 */
public class FeedBackAttachmentAdapter extends RecyclerView.Adapter<FeedBackAttachmentAdapter.ViewHolder> {

    /**
     * Used to inflate rows, build Picasso requests, resolve dimens and strings, show toasts and
     * start the player activities.
     */
    private Context mContext;

    /**
     * Scratch slot shared by all rows: each synchronous branch and each load callback writes the
     * bitmap it is about to draw and cache here, so it holds whichever bitmap was written last,
     * not any one row's image.
     */
    private Bitmap mBitmap;

    /**
     * Held by reference, not copied, so removals made here change the caller's list. Each item's
     * original url is both the cache key and the source for players; its thumbnail url is only
     * used when a video frame cannot be taken locally.
     */
    private ArrayList<Path> mThumbnailPathArrayList;
    /**
     * May stay null, in which case an empty list is reported to no one.
     */
    private OnAttachementListEmptyListener mEmptyListener;

    /**
     * The list is only stored here; nothing is loaded until rows are bound.
     */
    public FeedBackAttachmentAdapter(final Context context, final ArrayList<Path> pathArrayList) {
        this.mContext = context;
        this.mThumbnailPathArrayList = pathArrayList;
    }

    /**
     * Can be set or replaced at any time; it takes effect on the next getItemCount call.
     */
    public void setOnAttachmentListEmptyListener(final OnAttachementListEmptyListener onAttachementListEmptyListener) {
        this.mEmptyListener = onAttachementListEmptyListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.feedback_attachement_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final FeedBackAttachmentAdapter.ViewHolder holder, final int position) {
        // This url is the key for the bitmap map, the source in the remote-image branch, and the
        // value passed to the player screens.
        final String path = mThumbnailPathArrayList.get(position)
                                                   .getmOriginalUrl();
        // Stored before any load starts, so every callback below can check whether this holder
        // still shows the same path.
        holder.shownPath = path;
        HashMap<String, Bitmap> bitmapHasMap = DataStorage.getInstance().getBitmapHasMap();
        // When this is null, none of the branches run: no image is set and the overlay visibility
        // is left as it was, so a recycled holder keeps what it showed before; only the click
        // listeners are attached.
        String mediaType = Utils.getFileType(path);
        if (mediaType != null) {
            // Tested first, so any MIME type containing "video" takes this branch whatever the
            // item's file type is.
            if (mediaType.contains("video")) {

                if (!bitmapHasMap.containsKey(path)) {
                    // Reads a frame from a local file at mini size; it returns null when no frame
                    // can be taken, for example for a remote url, which sends the row to the
                    // thumbnail url below.
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    // The overlay is shown before the thumbnail is known, so it appears even while
                    // the image is still loading.
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if (mBitmap == null) {
                        // Load callbacks arrive later on the main thread; by then the holder may
                        // show another row, which is why the path is compared before drawing.
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                                if (path.equals(holder.shownPath)) {
                                    holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this.mBitmap);
                                }
                                // Cached whether or not it was drawn, so the next bind of this
                                // path takes the cache-hit branch and does no loading.
                                DataStorage.getInstance()
                                           .getBitmapHasMap()
                                           .put(path, mBitmap);
                            }

                            // A failed load draws nothing and caches nothing, so the next bind of
                            // this path tries again.
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        //setting tag so as not to get collected by GC
                        holder.thumbnailImageView.setTag(target);
                        // resizeDimen with centerInside scales the image to fit inside the
                        // thumbnail box from the dimen resources while keeping its aspect ratio.
                        Picasso.with(mContext)
                               .load(mThumbnailPathArrayList.get(position)
                                                            .getmThumbnailUrl())
                               .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                               .centerInside()
                               .into(target);
                    }
                    else {
                        // A frame taken locally is available at once, so it is drawn and cached
                        // without a callback.
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance()
                                   .getBitmapHasMap()
                                   .put(path, mBitmap);
                    }
                }
                else {
                    // Cache hit: the stored bitmap is drawn directly and the overlay is shown
                    // again, since a recycled holder may have had it hidden.
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }
            }
            else if (mediaType.contains("audio") && mThumbnailPathArrayList.get(position)
                                                                           .getFileType() != 2) {
                // The audio branch excludes file type 2, so an audio MIME type with file type 2 is
                // handled by the video-like branch further down. On a miss, the bundled audio icon
                // is loaded and then cached under this path, so every audio item gets its own map
                // entry.
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this.mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    // The source is a bundled resource, not the item's own data.
                    Picasso.with(mContext)
                           .load(R.mipmap.ic_attachment_audio)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                // Shown on both the miss and the hit path, since tapping it opens the audio
                // player.
                holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
            }
            else if (mThumbnailPathArrayList.get(position)
                                            .getFileType() == 2) {
                // Reached by any item of file type 2 whose MIME type lacks "video", including
                // audio MIME types and, because it comes before them, the document types below; it
                // repeats the video handling exactly.
                if (!bitmapHasMap.containsKey(path)) {
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if (mBitmap == null) {
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                                if (path.equals(holder.shownPath)) {
                                    holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this.mBitmap);
                                }
                                DataStorage.getInstance()
                                           .getBitmapHasMap()
                                           .put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        //setting tag so as not to get collected by GC
                        holder.thumbnailImageView.setTag(target);
                        Picasso.with(mContext)
                               .load(mThumbnailPathArrayList.get(position)
                                                            .getmThumbnailUrl())
                               .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                               .centerInside()
                               .into(target);
                    }
                    else {
                        holder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance()
                                   .getBitmapHasMap()
                                   .put(path, mBitmap);
                    }
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                    holder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }
            }
            else if (mediaType.contains("application/pdf")) {
                // This and the five office branches below load a bundled icon for the document
                // type and cache it under the item's path.
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this.mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                           .load(R.mipmap.white_pdf)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                // Document rows hide the overlay, so its click listener cannot be used for them.
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            }
            else if (mediaType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                // Tests use contains, so any MIME type that includes this string, not only an
                // exact match, gets the presentation icon.
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this
                                        .mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    // The icon is scaled into the same thumbnail box as every other row.
                    Picasso.with(mContext)
                           .load(R.mipmap.ppt)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            }
            else if (mediaType.contains("application/msword")) {
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this.mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                           .load(R.mipmap.doc)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                // Hidden on both the miss and the hit path, because a recycled holder may have
                // shown it for an audio or video row.
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            }
            else if (mediaType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this
                                        .mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                           .load(R.mipmap.docx)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            }
            else if (mediaType.contains("application/vnd.ms-excel")) {
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this
                                        .mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                           .load(R.mipmap.xls)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            }
            else if (mediaType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                if (!bitmapHasMap.containsKey(path)) {

                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                            if (path.equals(holder.shownPath)) {
                                holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this
                                        .mBitmap);
                            }
                            DataStorage.getInstance()
                                       .getBitmapHasMap()
                                       .put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    //setting tag so as not to get collected by GC
                    holder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                           .load(R.mipmap.xlsx)
                           .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                           .centerInside()
                           .into(target);
                }
                else {
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                holder.playIconOverlayImageView.setVisibility(View.GONE);
            }
            else {
                // Every other MIME type ends here and is treated as an image, for example
                // "application/vnd.ms-powerpoint" or "text/plain", since none of the tests above
                // match them.
                holder.playIconOverlayImageView.setVisibility(View.GONE);
                if (!bitmapHasMap.containsKey(path)) {

                    if (mThumbnailPathArrayList.get(position)
                                               .getmOriginalUrl()
                                               .contains("http://")) {
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                                if (path.equals(holder.shownPath)) {
                                    holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this
                                            .mBitmap);
                                }
                                DataStorage.getInstance()
                                           .getBitmapHasMap()
                                           .put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        // The tag replaces any Target left on this recycled view by an earlier
                        // bind.
                        holder.thumbnailImageView.setTag(target);
                        // Unlike the video branches, the source here is the original url, not the
                        // thumbnail url.
                        Picasso.with(mContext)
                               .load(mThumbnailPathArrayList.get(position)
                                                            .getmOriginalUrl())
                               .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                               .centerInside()
                               .into(target);
                    }
                    else if (mThumbnailPathArrayList.get(position)
                                                    .getmOriginalUrl()
                                                    .startsWith("https://")) {
                        // The list cannot change while the list view is laying out its rows, so
                        // the item is removed once this layout pass is over (Path.equals matches
                        // its url string).
                        holder.itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the close button, this removal neither records the path
                                // in DataStorage's removal list nor clears its cache entry.
                                mThumbnailPathArrayList.removeAll(Collections.singleton(path));
                                // Rebinds every row; if this was the last item, the next
                                // getItemCount call reports the empty list.
                                notifyDataSetChanged();
                            }
                        });
                        // Shown at bind time, so it appears once for each bind of such a row
                        // before the posted removal has run.
                        Toast.makeText(mContext, mContext.getResources()
                                                         .getString(R.string.error_image_attachment), Toast.LENGTH_SHORT)
                             .show();
                    }
                    else {
                        // Anything that is neither an http nor an https url is read as a local
                        // file path and decoded off the main thread.
                        new AsyncTask<String, Void, Bitmap>() {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                super.onPostExecute(bitmap);
                                // The holder may have been recycled for another position by the
                                // time the decode finishes: the bitmap is then only stored under
                                // this row's path, not drawn.
                                if (holder.thumbnailImageView != null) {
                                    FeedBackAttachmentAdapter.this.mBitmap = bitmap;
                                    if (path.equals(holder.shownPath)) {
                                        holder.thumbnailImageView.setImageBitmap(FeedBackAttachmentAdapter.this.mBitmap);
                                    }
                                    // Whatever the decode returns is stored, so if it yields null
                                    // the path still counts as cached and later binds draw nothing
                                    // without decoding again.
                                    DataStorage.getInstance()
                                               .getBitmapHasMap()
                                               .put(path, mBitmap);
                                }
                            }

                            @Override
                            protected Bitmap doInBackground(String... params) {
                                // Passes 100 dp, converted by Utils.dpToPixels, as both the width
                                // and the height limit for the decoded bitmap.
                                return Utils.scaleBitmap(params[0], Utils.dpToPixels(100, mContext.getResources()), Utils.dpToPixels(100, mContext.getResources()));
                            }
                        }.execute(mThumbnailPathArrayList.get(position)
                                                         .getmOriginalUrl());
                    }
                }
                else {
                    // Cache hit for the catch-all branch; the overlay was already hidden above.
                    holder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
            }
        }


        // Listeners are set again on every bind, replacing those of a recycled holder, and each
        // one keeps the position and path of this bind.
        holder.closeImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removes by the position captured at bind time; the rebind below gives every
                // listener its new position. For example, closing item 2 of 4 removes it, and
                // after the rebind the former item 3 is bound at position 2.
                mThumbnailPathArrayList.remove(position);
                // Dropping the cache entry makes a later item with the same path load its
                // thumbnail again.
                DataStorage.getInstance()
                           .getBitmapHasMap()
                           .remove(path);
                // The removed path is recorded in DataStorage's removal list.
                DataStorage.getInstance()
                           .getRemoveAttach()
                           .add(path);
                // The image and the Target in the tag are cleared before the rebind, so the freed
                // holder shows nothing until it is bound again.
                holder.thumbnailImageView.setImageBitmap(null);
                holder.thumbnailImageView.setTag(null);
                // Rebinds all rows; getItemCount then notifies the empty listener if this was the
                // last item.
                notifyDataSetChanged();
            }
        });

        // The overlay is only visible for audio and video rows, so in practice these are the only
        // rows that reach this listener.
        holder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks mirror the binding order, with the audio test first: audio of file
                // type 2 fails it and goes to the video screen, matching how such rows were drawn.
                if (mediaType != null) {
                    if (mediaType.contains("audio") && mThumbnailPathArrayList.get(position)
                                                                              .getFileType() != 2) {
                        // Audio is opened in the recording activity with the original url as its
                        // playback file.
                        goToInlineAudioPlayer(mThumbnailPathArrayList.get(position)
                                                                     .getmOriginalUrl());
                    }
                    else if (mediaType.contains("video") || mThumbnailPathArrayList.get(position)
                                                 .getFileType() == 2) {
                        // Any item of file type 2 whose MIME type is not audio, as well as every
                        // MIME type containing "video", opens the full-screen video screen.
                        gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position)
                                                                           .getmOriginalUrl());
                    }
                }

            }
        });

    }

    /**
     * A null path does nothing; otherwise the original url is passed with the download button
     * turned off.
     */
    private void gotoFullScreenVideoActivity(final String path) {
        if (path != null) {
            Intent intent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            intent.putExtra("filePath", path);
            intent.putExtra("hideDownloadButton", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Starts the recording activity in playback mode for the given path; unlike the video method,
     * it does not check for null.
     */
    private void goToInlineAudioPlayer(final String path) {
        Intent intent = new Intent(mContext, AudioRecordingActivity.class);
        intent.putExtra("audio_playback_file", path);
        mContext.startActivity(intent);
    }

    /**
     * RecyclerView calls this repeatedly during layout, so while the list is empty the listener
     * can be notified many times, including on the first layout of an adapter created with an
     * empty list.
     */
    @Override
    public int getItemCount() {
        if (mThumbnailPathArrayList.size() == 0) {
            if (mEmptyListener != null) {
                mEmptyListener.OnAttachmentListEmpty();
            }
        }
        return mThumbnailPathArrayList.size();
    }

    /**
     * Holds the three row views, looked up once per holder, and the path the row currently shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailImageView;
        private ImageButton closeImageButton;
        private ImageView playIconOverlayImageView;
        // The path of the attachment last bound here; a load that finishes for another path is not drawn.
        private String shownPath;

        /**
         * The ids must exist in the feedback attachment item layout; otherwise the fields stay
         * null and binding fails when it first uses them.
         */
        public ViewHolder(View view) {
            super(view);
            thumbnailImageView = (ImageView) view.findViewById(R.id.attachment_item_Image_ImageView);
            closeImageButton = (ImageButton) view.findViewById(R.id.attachment_item_Close_ImageButton);
            playIconOverlayImageView = (ImageView) view.findViewById(R.id.attachment_item_PlayIcon_ImageView);
        }
    }
}
