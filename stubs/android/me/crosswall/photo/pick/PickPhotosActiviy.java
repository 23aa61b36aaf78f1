// Stand-in for the photo picker's picking screen: a grid of the device's images (and videos unless images only)
// from the media store, newest first. In single mode a tap returns that Photo; in multiple mode taps select up
// to the maximum and "Done" returns them, as PickConfig describes. Declared in the app's manifest.
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.crosswall.photo.pick.model.Photo;

public class PickPhotosActiviy extends Activity {

    private final List<Photo> photos = new ArrayList<>();
    private final Set<Integer> selected = new LinkedHashSet<>();
    private boolean multiple;
    private int maxPickSize;
    private int cellSize;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        multiple = intent.getIntExtra(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK) == PickConfig.MODE_MULTIP_PICK;
        maxPickSize = multiple ? Math.max(1, intent.getIntExtra(PickConfig.EXTRA_MAX_SIZE, 9)) : 1;
        int spanCount = Math.max(1, intent.getIntExtra(PickConfig.EXTRA_SPAN_COUNT, 3));
        cellSize = getResources().getDisplayMetrics().widthPixels / spanCount;
        boolean imageOnly = intent.getBooleanExtra(PickConfig.EXTRA_IMAGE_ONLY, true);
        boolean showGif = intent.getBooleanExtra(PickConfig.EXTRA_SHOW_GIF, true);
        boolean checkImage = intent.getBooleanExtra(PickConfig.EXTRA_CHECK_IMAGE, false);

        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, showGif, checkImage);
        if (!imageOnly) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, false);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(32, 24, 32, 24);
        bar.setBackgroundColor(toolbarColor(intent.getIntExtra(PickConfig.EXTRA_TOOLBAR_COLOR, 0)));
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (multiple) {
            TextView done = new TextView(this);
            done.setText("Done");
            done.setTextColor(Color.WHITE);
            done.setTextSize(18);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelection();
                }
            });
            bar.addView(done);
        }
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(spanCount);
        grid.setAdapter(new PhotoAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClicked(position, (BaseAdapter) parent.getAdapter());
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("No photos");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);
        setContentView(root);
        updateTitle();
    }

    private int toolbarColor(int colorResId) {
        try {
            return colorResId != 0 ? getResources().getColor(colorResId) : Color.DKGRAY;
        } catch (RuntimeException e) {
            return Color.DKGRAY;
        }
    }

    /** Reads path and MIME type of the store's files, newest first; an unreadable store gives none. */
    private void query(Uri uri, boolean showGif, boolean checkImage) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, columns, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mimeType = cursor.getString(1);
                if (path == null || (!showGif && "image/gif".equals(mimeType))) {
                    continue;
                }
                if (checkImage && !isReadableImage(path)) {
                    continue;
                }
                photos.add(new Photo(path, mimeType));
            }
        } finally {
            cursor.close();
        }
    }

    private static boolean isReadableImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private void onPhotoClicked(int position, BaseAdapter adapter) {
        if (!multiple) {
            setResult(RESULT_OK, new Intent().putExtra(PickConfig.EXTRA_SINGLE_PHOTO, photos.get(position)));
            finish();
            return;
        }
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (selected.size() < maxPickSize) {
            selected.add(position);
        } else {
            Toast.makeText(this, "You can pick up to " + maxPickSize, Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void returnSelection() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Photo> picked = new ArrayList<>();
            for (int position : selected) {
                picked.add(photos.get(position));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PickConfig.EXTRA_PARCELABLE_ARRAY_LIST, picked));
        }
        finish();
    }

    private void updateTitle() {
        title.setText(multiple ? "Photos " + selected.size() + "/" + maxPickSize : "Photos");
    }

    private Bitmap thumbnail(Photo photo) {
        if (photo.isVideo()) {
            return ThumbnailUtils.createVideoThumbnail(photo.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(photo.getPath(), options);
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(PickPhotosActiviy.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            cell.setImageBitmap(thumbnail(photos.get(position)));
            boolean isSelected = selected.contains(position);
            cell.setPadding(isSelected ? 12 : 2, isSelected ? 12 : 2, isSelected ? 12 : 2, isSelected ? 12 : 2);
            cell.setBackgroundColor(isSelected ? 0xff2196f3 : Color.WHITE);
            cell.setContentDescription(photos.get(position).getPath());
            return cell;
        }
    }
}
