/*
 * Callback that hands over a File, an AutoplayAdapter.ViewHolder and an int file type.
 */
package com.galretec.interfaces;

import com.galretec.adapter.AutoplayAdapter;

import java.io.File;

public interface PlayFileListenerAuto {

    public void playFile(File file, AutoplayAdapter.ViewHolder holder, int fileType);
}
