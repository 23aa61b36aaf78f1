// Stand-in for the Vimeo player library's control panel: lies over a VimeoPlayerView with a play button and a
// full-screen button; a tap elsewhere on it is a tap on the player's screen.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultControlPanelView extends FrameLayout {

    private final TextView playButton;
    private final TextView fullscreenButton;

    DefaultControlPanelView(Context context, final VimeoPlayerView player) {
        super(context);
        playButton = button(context, "Play", Gravity.CENTER);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.play();
            }
        });
        fullscreenButton = button(context, "Full screen", Gravity.BOTTOM | Gravity.END);
        fullscreenButton.setVisibility(View.GONE);
    }

    private TextView button(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        button.setPadding(24, 12, 24, 12);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
    }

    public void hidePlayButton() {
        playButton.setVisibility(View.GONE);
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }
}
