// Stand-in for the photo picker's PickConfig: its Builder collects the options and build() starts the picker
// (PickPhotosActiviy) for result code PICK_PHOTO_DATA; the result carries the picked Photo objects under
// EXTRA_PARCELABLE_ARRAY_LIST (multiple mode) or EXTRA_SINGLE_PHOTO (single mode).
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;

public final class PickConfig {

    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;

    public static final int PICK_PHOTO_DATA = 10607;

    public static final String EXTRA_PARCELABLE_ARRAY_LIST = "extra_parcelable_array_list";
    public static final String EXTRA_SINGLE_PHOTO = "extra_parcelable_single_item";

    static final String EXTRA_PICK_MODE = "extra_pick_mode";
    static final String EXTRA_SPAN_COUNT = "extra_span_count";
    static final String EXTRA_MAX_SIZE = "extra_max_size";
    static final String EXTRA_IMAGE_ONLY = "extra_image_only";
    static final String EXTRA_SHOW_GIF = "extra_show_gif";
    static final String EXTRA_CHECK_IMAGE = "extra_check_image";
    static final String EXTRA_TOOLBAR_COLOR = "extra_toolbar_color";

    private PickConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private int pickMode = MODE_SINGLE_PICK;
        private int spanCount = 3;
        private int maxPickSize = 9;
        private boolean imageOnly;
        private boolean showGif;
        private boolean checkImage;
        private int toolbarColor;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder isImageOnly(boolean imageOnly) {
            this.imageOnly = imageOnly;
            return this;
        }

        public Builder showGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** With true, files that cannot be read as an image are left out of the list. */
        public Builder checkImage(boolean checkImage) {
            this.checkImage = checkImage;
            return this;
        }

        /** The stand-in always reads the media store with one plain query, so this changes nothing. */
        public Builder useCursorLoader(boolean useCursorLoader) {
            return this;
        }

        /** A colour resource id for the picker's title bar. */
        public Builder toolbarColor(int colorResId) {
            this.toolbarColor = colorResId;
            return this;
        }

        /** Starts the picker for result code PICK_PHOTO_DATA. */
        public void build() {
            Intent intent = new Intent(activity, PickPhotosActiviy.class)
                    .putExtra(EXTRA_PICK_MODE, pickMode)
                    .putExtra(EXTRA_SPAN_COUNT, spanCount)
                    .putExtra(EXTRA_MAX_SIZE, maxPickSize)
                    .putExtra(EXTRA_IMAGE_ONLY, imageOnly)
                    .putExtra(EXTRA_SHOW_GIF, showGif)
                    .putExtra(EXTRA_CHECK_IMAGE, checkImage)
                    .putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
            activity.startActivityForResult(intent, PICK_PHOTO_DATA);
        }
    }
}
