package com.galretec.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galretec.R;

/**
 * The tool bar of the media screens (image pager, audio, Vimeo and live-teaching video): it stands
 * for the action bar without a title of its own, and its back arrow goes back.
 */
final class MediaToolbar {

    /**
     * Only the static helper is used, so no instances are made.
     */
    private MediaToolbar() {
    }

    /** Sets the screen's tool bar up and returns its title text view. */
    static TextView setUp(final AppCompatActivity activity) {
        // Must run after setContentView. The layout needs messageListToolbar, messageBackArrowBtn
        // and messageListToolBarTitle, or this fails.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.messageListToolbar);
        activity.setSupportActionBar(toolbar);
        // The action bar title is hidden so that only the returned text view shows one.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow behaves like the system back key.
                activity.onBackPressed();
            }
        });
        return (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }
}
