package com.galretec.interfaces;

import com.galretec.adapter.NewLoungeContentAdapter;

import java.io.File;

/**
 * This interface provides an abstraction for playing the requested file
 * received by {@link NewLoungeContentAdapter}.
 * This specifically caters to the lounge section of the app.
 */

public interface LoungePlayFileListener {

    /**
     * Called with a local file ready to play and the lounge row that requested it.
     */
    public void playFile(File file, NewLoungeContentAdapter.ViewHolder holder, int filetype);
}
