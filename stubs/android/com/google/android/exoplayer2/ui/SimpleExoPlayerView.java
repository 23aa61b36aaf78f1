// Stand-in for ExoPlayer 2's (old API) SimpleExoPlayerView: a FrameLayout that holds a player and a controller;
// it shows no video. As the real view lets an app replace its layout, it inflates the app's own
// "exo_simple_player_view" layout (which holds the PlaybackControlView with id exo_controller); without one it
// makes a bare PlaybackControlView.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private final PlaybackControlView controller;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getResources().getIdentifier("exo_simple_player_view", "layout", context.getPackageName());
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        PlaybackControlView found = findController(this);
        if (found == null) {
            found = new PlaybackControlView(context);
            found.setId(getResources().getIdentifier("exo_controller", "id", context.getPackageName()));
            addView(found, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        controller = found;
    }

    public void setPlayer(SimpleExoPlayer player) {
        // The player is only kept; the real view also hands it to its controller and video
        // surface.
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /** Shows or hides the controller, as the real view does. */
    public void setUseController(boolean useController) {
        controller.setVisibility(useController ? View.VISIBLE : View.GONE);
    }

    private static PlaybackControlView findController(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlaybackControlView) {
                return (PlaybackControlView) child;
            }
            if (child instanceof ViewGroup) {
                PlaybackControlView found = findController((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
