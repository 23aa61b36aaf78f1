/*
 * The adapter calls back here through two listener interfaces: playFile to play a file and
 * onFileCreationRequestHandled to save one. Both need write access to external storage first. When
 * access is missing, a request is made, and the file and row given to playFile are kept so that
 * onRequestPermissionsResult can start playback once access is granted. Pausing the screen stops
 * the adapter's player.
 */
package com.galretec.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galretec.R;
import com.galretec.adapter.AutoplayAdapter;
import com.galretec.helpers.DownLoadManager;
import com.galretec.interfaces.FileCreationRequest;
import com.galretec.interfaces.PlayFileListenerAuto;

import java.io.File;

/**
 * Plays one content-library audio clip (extra "URL") in the shared audio row of
 * {@link AutoplayAdapter}. A copy already saved on the device is played from storage.
 */
public class AudioPlay extends AppCompatActivity implements PlayFileListenerAuto, FileCreationRequest {

    /**
     * Request code that ties the permission reply back to this screen's request.
     */
    private static final int STORAGE_REQUEST = 1;
    private AutoplayAdapter mAdapter;
    private File mFile;
    private AutoplayAdapter.ViewHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
        MediaToolbar.setUp(this);

        String url = getIntent().getStringExtra("URL");
        mAdapter = new AutoplayAdapter(url, this);
        mAdapter.setmPlayFileListener(this);
        mAdapter.setFileCreationRequestListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.audio_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void playFile(File file, AutoplayAdapter.ViewHolder holder, int fileType) {
        // Kept so that playback can start once the storage permission is granted.
        mFile = file;
        mHolder = holder;
        // When this returns false, the request has just been made and playback waits for the
        // reply.
        if (isStoragePermissionGranted()) {
            mAdapter.playFile(file, holder);
        }
    }

    /**
     * Saves the clip as parent_app/&lt;last part of the url&gt; on external storage, unless that file
     * is there already.
     */
    @Override
    public void onFileCreationRequestHandled(String filePath, AutoplayAdapter.ViewHolder holder, DownLoadManager manager, boolean isDownLoadRequestAccepted) {
        // The permission check itself starts the system request when access is missing.
        if (filePath == null || !isStoragePermissionGranted()) {
            return;
        }
        File directory = new File(Environment.getExternalStorageDirectory(), File.separator + "parent_app");
        if (!directory.exists() && !directory.mkdirs()) {
            return;
        }
        // For example, a path ending in "/audio/lesson1.mp3" gives the name "lesson1.mp3"; a path
        // with no segments gives null, and nothing is saved.
        String name = Uri.parse(filePath).getLastPathSegment();
        if (name != null) {
            File file = new File(directory, name);
            // A file of that name is taken as already downloaded and is not fetched again.
            if (!file.exists()) {
                mAdapter.startDownload(file);
            }
        }
    }

    private boolean isStoragePermissionGranted() {
        // Below API 23 the permission is granted at install, so the result is true; from 23 on, a
        // missing grant starts the system request and returns false at once, before the user
        // answers.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission was asked for; mFile is null
        // when no playFile call came first.
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mFile != null) {
            mAdapter.playFile(mFile, mHolder);
        }
    }

    @Override
    protected void onPause() {
        // Stopped before the activity pauses, so that audio does not keep playing behind another
        // screen.
        mAdapter.stopMediaPlayer();
        super.onPause();
    }
}
