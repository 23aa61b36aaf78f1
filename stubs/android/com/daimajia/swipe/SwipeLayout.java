// Stand-in for AndroidSwipeLayout's SwipeLayout: a FrameLayout whose last child (the surface) slides under a
// horizontal drag to uncover the first child (the actions): leftwards when the actions sit at the right end,
// rightwards otherwise; on release it snaps open or shut.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only a horizontal drag of the one surface is handled here, with the actions lying still beneath
 * it and no listeners or open and close calls; the real SwipeLayout also offers vertical drag
 * edges, a pull-out show mode, swipe listeners and code-driven open and close.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    /** Where the surface rests when open: the width of the actions, negative when they sit at the right. */
    private int openOffset() {
        if (getChildCount() < 2) {
            return 0;
        }
        View actions = getChildAt(0);
        return actions.getLeft() > 0 ? -actions.getWidth() : actions.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View surface = surface();
        if (surface == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View surface = surface();
        if (surface == null) {
            return super.onTouchEvent(event);
        }
        int open = openOffset();
        float offset = Math.max(Math.min(0, open), Math.min(Math.max(0, open), startTranslation + event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                surface.setTranslationX(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                surface.animate().translationX(Math.abs(offset) > Math.abs(open) / 2f ? open : 0).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
