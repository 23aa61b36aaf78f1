package com.galretec.interfaces;

import com.galretec.adapter.SpecificNoticeboardAdapter;

import java.io.File;

/**
 * Interface provides abstraction for playing file(video/image/audio/PDF) for {@link SpecificNoticeboardAdapter} class.
 */

public interface SpecificPlayFileListener {

    /**
     * Called with a local file ready to play and the specific noticeboard row that requested it.
     */
    public void playFile(File file,SpecificNoticeboardAdapter.ViewHolder holder,int filetype);
}
