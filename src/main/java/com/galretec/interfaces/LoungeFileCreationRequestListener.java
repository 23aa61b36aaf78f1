package com.galretec.interfaces;

import com.galretec.adapter.NewLoungeContentAdapter;
import com.galretec.helpers.DownLoadManager;

/**
 * This interface provides an abstraction to handle file creation process.
 * This is used specifically in the {@link NewLoungeContentAdapter} class to
 * handle the file creation process.
 * @see com.galretec.adapter.NewLoungeContentAdapter
 */

public interface LoungeFileCreationRequestListener {

    /**
     * Receives a partial path rather than a full one, plus the lounge row and the manager handling
     * the download.
     */
    public void onFileCreationRequestHandled(String partialFilePath, NewLoungeContentAdapter.ViewHolder holder, DownLoadManager manager, boolean isDownLoadRequestAccepted);
}
