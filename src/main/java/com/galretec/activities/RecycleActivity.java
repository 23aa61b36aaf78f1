/*
 * Shows a single Vimeo item through a vertical RecyclerView: the id from "Video_url" becomes the
 * only list entry, and the adapter also receives the thumbnail, title, description and subject
 * extras along with the activity's lifecycle. Any missing extra is passed on as null.
 */
package com.galretec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galretec.R;
import com.galretec.adapter.TestRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Plays a content-library Vimeo video: extra "Video_url" is the Vimeo id and "Video_image" the
 * thumbnail; "Video_Title", "Video_Dis" and "Video_Sub" are shown under the player when given.
 */
public class RecycleActivity extends AppCompatActivity {

    protected TestRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        MediaToolbar.setUp(this);

        // A list of one entry, so the RecyclerView has a single row for this video.
        ArrayList<String> items = new ArrayList<>();
        items.add(getIntent().getStringExtra("Video_url"));
        // The adapter is handed the activity's Lifecycle together with the list and the text
        // extras.
        mAdapter = new TestRecyclerViewAdapter(getLifecycle(), items, this,
                getIntent().getStringExtra("Video_image"),
                getIntent().getStringExtra("Video_Title"),
                getIntent().getStringExtra("Video_Dis"),
                getIntent().getStringExtra("Video_Sub"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.vimeo_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }
}
