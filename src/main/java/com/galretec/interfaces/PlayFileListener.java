package com.galretec.interfaces;

import com.galretec.adapter.NoticeboardAdapter;

import java.io.File;

/**
 * This interface provides an abstraction for retrieving the requested files.
 */

public interface PlayFileListener {

    /**
     * Called with a local file ready to play and the noticeboard row that requested it.
     */
    public void playFile(File file, NoticeboardAdapter.ViewHolder holder, int fileType);
}
