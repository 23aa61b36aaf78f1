/*
 * Shows the attachments picked on the upload screen as thumbnail rows in a RecyclerView, each with
 * a close button and a play overlay. Binding picks a thumbnail source from the MIME type that
 * Utils.getFileType returns: a video frame, a Picasso load of the item's thumbnail url, a bundled
 * document icon, or a local image scaled in the background. Every result is cached in the
 * DataStorage bitmap map, keyed by the original url, so later binds of the same attachment skip
 * the work. The list is the caller's own instance, so removals made here, by the close button or
 * for rejected https images, change the activity's list too, and each removal is followed by a
 * full rebind and a setUiViews call on the activity.
 */
package com.galretec.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.FullScreenVideoGalleryActivity;
import com.galretec.activities.UploadScreenActivity;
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
 * This class lists all the attachments chosen on the upload screen
 * as thumbnails.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    /**
     * Holds the bitmap most recently produced by any branch or callback. Each writer reads it
     * right after assigning it, so it carries no per-row state and must not be read later as if it
     * belonged to a particular row.
     */
    private Bitmap mBitmap;
    /**
     * Typed as UploadScreenActivity rather than Context because the adapter calls setUiViews on it
     * after every removal. It is also used for inflation, Picasso, resources, toasts and starting
     * the video player.
     */
    private UploadScreenActivity mContext;

    /**
     * Stays null until setOnAttachmentListEmptyListener is called, and getItemCount checks for
     * null before each notification.
     */
    private OnAttachementListEmptyListener mEmptyListener;

    /**
     * Each Path supplies the original url, which is the cache key and the value kept in shownPath,
     * the thumbnail url that Picasso loads, and a numeric file type where 2 makes the row open the
     * video player.
     */
    private ArrayList<Path> mThumbnailPathArrayList;

    /**
     * Intent extra key under which gotoFullScreenVideoActivity passes the video path to
     * FullScreenVideoGalleryActivity.
     */
    public static final String FILE_PATH = "filePath";
    public static String PDFURL = "pdfurl";


    /**
     * This constructor initializes all the required parameter
     * to the class
     *
     * @param context                   Activity Reference
     * @param thumbnailPathArrayLists   List of thumbnail paths
     */
    public AttachmentAdapter(UploadScreenActivity context, ArrayList<Path> thumbnailPathArrayLists) {
        mContext = context;
        // The list is stored as given, not copied, so later changes made by either the activity or
        // the adapter are seen by both.
        mThumbnailPathArrayList = thumbnailPathArrayLists;
    }

    /**
     * This method sets the Listener Object. This listener
     * listens for all the attachment present or not.
     * @param emptyListener Listener object
     */
    public void setOnAttachmentListEmptyListener(OnAttachementListEmptyListener emptyListener) {
        // Can be set at any time, because getItemCount looks the listener up again on every call.
        mEmptyListener = emptyListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent
        // still supplies the layout params used to size the inflated row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.attachement_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * This method binds all the views required to be shown and the click events
     * @param viewHolder        Reference for ViewHolder Object
     * @param position          Position of the data to be shown
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The original url serves both as the key into the shared bitmap cache and as the identity
        // recorded on the holder.
        final String path = mThumbnailPathArrayList.get(position).getmOriginalUrl();
        // Set before any load starts, so a Picasso or AsyncTask callback from an earlier bind of
        // this recycled holder sees a different path and does not draw its bitmap over this row.
        viewHolder.shownPath = path;
        // The same process-wide map comes back from the DataStorage singleton on each call, so
        // cached thumbnails outlive this adapter and are shared with any other code that uses the
        // map.
        final HashMap<String, Bitmap> bitmapHasMap = DataStorage.getInstance().getBitmapHasMap();

        // When this returns null, none of the thumbnail branches runs and only the two click
        // listeners below are set. Otherwise the checks are substring matches against MIME
        // strings, and the first branch that matches wins.
        String fileType = Utils.getFileType(path);
        if (fileType != null) {
            Log.e("MYPATHHHHHH",fileType);
            // For example, a type of video/mp4 lands here. Because this check comes first, a MIME
            // video is handled here even when its model file type is also 2.
            if(fileType.contains("video")){
                if (!bitmapHasMap.containsKey(path)) {
                    // Extracts a small frame from the local file synchronously on the main thread.
                    // The call returns null when it cannot produce a frame, and that null is what
                    // sends the row to the Picasso fallback below.
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    // The play overlay is shown here and on binds served from the cache, so a
                    // holder that last showed a document or image gets its icon back.
                    viewHolder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    // With no frame available, the thumbnail url from the model is loaded instead,
                    // and the result is cached just as an extracted frame would be.
                    if (mBitmap == null) {

                        Target target = new Target() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                mBitmap = bitmap;
                                if (path.equals(viewHolder.shownPath)) {
                                    viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                }
                                // The bitmap is cached even when the holder has moved on to
                                // another path, so the next bind of this attachment finds it
                                // immediately.
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            // A failed load stores nothing, so the next bind of this path tries
                            // again.
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };

                        viewHolder.thumbnailImageView.setTag(target);
                        // resizeDimen reads the target size from dimension resources, and
                        // centerInside scales the image to fit inside those bounds without
                        // cropping.
                        Picasso.with(mContext)
                                .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(target);

                    } else {
                        viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                        // Unlike the Picasso path, an extracted frame is drawn and cached in the
                        // same call, so it needs no shownPath check.
                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                    }
                } else {
                    // A cached thumbnail is drawn at once, and no Target or task is created for
                    // it.
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                    viewHolder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }
            }else if(mThumbnailPathArrayList.get(position).getFileType()==2){
                if (!bitmapHasMap.containsKey(path)) {
                    mBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    viewHolder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                    if (mBitmap == null) {

                        Target target = new Target() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                mBitmap = bitmap;
                                if (path.equals(viewHolder.shownPath)) {
                                    viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                }
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };

                        viewHolder.thumbnailImageView.setTag(target);
                        Picasso.with(mContext)
                                .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(target);

                    } else {
                        viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                    }
                }else{
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                    viewHolder.playIconOverlayImageView.setVisibility(View.VISIBLE);
                }
            }else if(fileType.contains("application/pdf")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    // Picasso keeps only a weak reference to a Target, so the tag gives it a
                    // strong owner until the load finishes. Without it, the anonymous Target could
                    // be collected and the thumbnail would never appear. The same applies at each
                    // other setTag(target) call.
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.white_pdf)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                // Hidden whether or not the icon came from the cache, because a recycled holder
                // may last have shown a video with its overlay visible.
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else if(fileType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.pptx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else if(fileType.contains("application/msword")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.doc)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else if(fileType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.docx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else if(fileType.contains("application/vnd.ms-powerpoint")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.ppt)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else if(fileType.contains("application/vnd.ms-excel")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.xls)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else if(fileType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")){
                if (!bitmapHasMap.containsKey(path)) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mBitmap = bitmap;
                            if (path.equals(viewHolder.shownPath)) {
                                viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                            }
                            DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    viewHolder.thumbnailImageView.setTag(target);
                    Picasso.with(mContext)
                            .load(R.mipmap.xlsx)
                            .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                            .centerInside()
                            .into(target);
                } else {
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
            }else{
                viewHolder.playIconOverlayImageView.setVisibility(View.GONE);
                if (!bitmapHasMap.containsKey(path)) {
                    if(!mThumbnailPathArrayList.get(position).getmOriginalUrl().contains("http://")){
                        if(mThumbnailPathArrayList.get(position).getmOriginalUrl().startsWith("https://")){
                            // The list must not change while RecyclerView lays it out, so the
                            // item is removed once this pass is over (Path.equals matches its url
                            // string).
                            viewHolder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mThumbnailPathArrayList.removeAll(Collections.singleton(path));
                                    notifyDataSetChanged();
                                    // The position passed here is the one captured when this row
                                    // was bound, not a position recomputed after the removal.
                                    mContext.setUiViews(position);
                                }
                            });
                            // The toast appears at once, while the removal itself runs later on
                            // the posted Runnable.
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.error_image_attachment),Toast.LENGTH_SHORT).show();
                        }else{
                            // Scaling a local image to 100dp by 100dp happens off the main thread.
                            // The result is shown and cached only when the task finishes; if the
                            // holder has been rebound to another attachment by then, the bitmap is
                            // only stored under this row's path, not drawn.
                            new AsyncTask<String , Void , Bitmap >(){
                                @Override
                                protected void onPostExecute(Bitmap bitmap) {
                                    super.onPostExecute(bitmap);
                                    // Checked before use because the view field on the holder
                                    // could be null, and in that case the result is neither drawn
                                    // nor cached.
                                    if(viewHolder.thumbnailImageView != null) {
                                        mBitmap = bitmap;
                                        if (path.equals(viewHolder.shownPath)) {
                                            viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                        }
                                        DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                                    }
                                }
                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    // The background thread only decodes and scales. Drawing and
                                    // caching happen in onPostExecute on the main thread, because
                                    // views and the cache map are touched only from there.
                                    return Utils.scaleBitmap(params[0] ,
                                            Utils.dpToPixels(100 , mContext.getResources()),
                                            Utils.dpToPixels(100 , mContext.getResources()));
                                }
                            }.execute(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                        }
                    }else {
                        // For an http url, Picasso fetches the model's thumbnail url rather than
                        // the original, and the result is cached under the original url.
                        Target target = new Target() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                mBitmap = bitmap;
                                if (path.equals(viewHolder.shownPath)) {
                                    viewHolder.thumbnailImageView.setImageBitmap(mBitmap);
                                }
                                DataStorage.getInstance().getBitmapHasMap().put(path, mBitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        viewHolder.thumbnailImageView.setTag(target);
                        Picasso.with(mContext)
                                .load(mThumbnailPathArrayList.get(position).getmThumbnailUrl())
                                .resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height)
                                .centerInside()
                                .into(target);
                    }
                } else {
                    // Served from the cache without checking the url scheme again.
                    viewHolder.thumbnailImageView.setImageBitmap(bitmapHasMap.get(path));
                }
            }
        }

        // Close Image listener
        viewHolder.closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time. This stays correct because
                // notifyDataSetChanged rebinds every row, and each rebind installs a new listener
                // with its new position.
                mThumbnailPathArrayList.remove(position);
                // Dropping the cache entry means that attaching the same file again builds a fresh
                // thumbnail instead of reusing this one.
                DataStorage.getInstance().getBitmapHasMap().remove(path);
                // Clears the image and the tag, which releases the strong reference to any pending
                // Target. A Picasso load still in flight for this row can then be collected
                // instead of drawing later.
                viewHolder.thumbnailImageView.setImageBitmap(null);
                viewHolder.thumbnailImageView.setTag(null);
                // Called after the list has changed so that the rebind, and the getItemCount empty
                // check it triggers, both see the shorter list.
                notifyDataSetChanged();
                // Lets the activity update its own views for the removal. It receives the position
                // the item held before it was removed.
                mContext.setUiViews(position);
            }
        });

        // Play icon listener
        viewHolder.playIconOverlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player opens only for items whose model file type is 2. A row that shows the
                // overlay only because its MIME type is video does nothing when tapped unless it
                // is also type 2.
                if(mThumbnailPathArrayList.get(position).getFileType()==2) {
                    gotoFullScreenVideoActivity(mThumbnailPathArrayList.get(position).getmOriginalUrl());
                }

            }
        });
    }

    /**
     * Starts Full Screen Video Activity
     *
     * @param filePath  The file path of the video
     */
    private void gotoFullScreenVideoActivity(String filePath) {
        // A null path starts nothing, so tapping the play overlay has no effect.
        if (filePath != null) {
            Intent intent = new Intent(mContext, FullScreenVideoGalleryActivity.class);
            intent.putExtra(FILE_PATH, filePath);
            // Sends true under the hideDownloadButton key for the player activity to read. The
            // path itself goes under FILE_PATH.
            intent.putExtra("hideDownloadButton", true);
            mContext.startActivity(intent);
        }
    }

    private void gotoFullScreenPdfActivity(String filePath){
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, during layout and after every notify, so the listener can
        // fire many times while the list stays empty. It must therefore tolerate repeated calls.
        if (mThumbnailPathArrayList.size() == 0) {
            if (mEmptyListener != null) {
                mEmptyListener.OnAttachmentListEmpty();
            }
        }
        return mThumbnailPathArrayList.size();
    }

    /**
     * Holds the views of one row plus the path it last showed. Async callbacks read that path to
     * decide whether their bitmap still belongs on this row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImageView;
        private ImageButton closeImageButton;
        private ImageView playIconOverlayImageView;
        // The path of the attachment last bound here; a load that finishes for another path is not drawn.
        private String shownPath;

        public ViewHolder(View itemView) {
            super(itemView);
            // The three ids must exist in attachement_item. If one is missing, its field is null
            // and the first bind that uses it fails.
            thumbnailImageView = (ImageView) itemView.findViewById(R.id.attachment_item_Image_ImageView);
            closeImageButton = (ImageButton) itemView.findViewById(R.id.attachment_item_Close_ImageButton);
            playIconOverlayImageView = (ImageView) itemView.findViewById(R.id.attachment_item_PlayIcon_ImageView);
        }
    }
}
