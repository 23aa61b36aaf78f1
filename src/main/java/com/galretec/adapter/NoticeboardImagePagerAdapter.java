/*
 * Builds each ViewPager page on demand in instantiateItem. It picks the image source, then wires a
 * GestureDetector to the page's touch events for taps and upward flings. The page view itself is
 * the key returned to the pager, which isViewFromObject compares and destroyItem removes. The
 * callbacks are read when a page is built or a fling happens, so setShowImageFile must be called
 * before pages are created for saved files to take the local path.
 */
package com.galretec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galretec.Events.ToggleTextOverlayEvent;
import com.galretec.R;
import com.galretec.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Full-screen pages, one per image url. A tap posts ToggleTextOverlayEvent so the host shows or
 * hides its overlays; an upward fling is reported to the ImageSwipeUpListener. An image already
 * saved on the device is handed to ShowImageFile, which checks the storage permission and then
 * calls showImage.
 */
public class NoticeboardImagePagerAdapter extends PagerAdapter {

    public interface ShowImageFile {
        void showImage(ImageView imageView, File file);
    }

    public interface ImageSwipeUpListener {
        void onSwipeUp();
    }

    private final Context mContext;
    private final ArrayList<String> mImageUrls;
    private ShowImageFile mShowImageFile;
    private ImageSwipeUpListener mSwipeListener;

    public NoticeboardImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    public void setShowImageFile(ShowImageFile showImageFile) {
        mShowImageFile = showImageFile;
    }

    public void setSwipeListener(ImageSwipeUpListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.noticeboard_image_page, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.nbImagePage_ImageView);
        String url = mImageUrls.get(position);
        // A saved copy is used only when a ShowImageFile is set; otherwise even a saved image is
        // loaded from its url, with the placeholder shown while it loads.
        File savedFile = Utils.isSavedInDrive(url);
        if (savedFile != null && mShowImageFile != null) {
            mShowImageFile.showImage(imageView, savedFile);
        } else {
            Picasso.with(mContext).load(url).placeholder(R.drawable.bg_image_place_holder).into(imageView);
        }
        // One detector per page, captured by that page's own touch listener.
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it. Without this, the page
                // would receive none of the gesture's later events, and no tap or fling would be
                // detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Posting on the default bus means the adapter needs no reference to its host. The
                // host must be registered for ToggleTextOverlayEvent to react.
                EventBus.getDefault().post(new ToggleTextOverlayEvent());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Upward and more vertical than horizontal; sideways flings page the ViewPager.
                if (e1 != null && mSwipeListener != null && velocityY < 0
                        && Math.abs(velocityY) > Math.abs(velocityX)
                        && e1.getY() - e2.getY() > ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                    // For example, velocity (200, -1500) with the finger moving up by more than
                    // the touch slop counts as a swipe up. Velocity (-1500, -200) does not, and
                    // returning false leaves that fling to the pager.
                    mSwipeListener.onSwipeUp();
                    return true;
                }
                return false;
            }
        });
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        container.addView(page);
        return page;
    }

    /**
     * Shows an image file already saved on the device; called once the storage permission is held.
     */
    public void showImage(ImageView imageView, File file) {
        // A null image view or file does nothing; otherwise Picasso loads the file with the same
        // placeholder used for url loads.
        if (imageView != null && file != null) {
            Picasso.with(mContext).load(file).placeholder(R.drawable.bg_image_place_holder).into(imageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
