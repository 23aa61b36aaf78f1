package com.galretec.interfaces;

import com.galretec.adapter.NoticeboardAdapter;
import com.galretec.helpers.DownLoadManager;

/**
 * This interface provides an abstraction to handle file creation process.
 */

public interface FileCreationRequestListener {

    /**
     * Called once a download target path is settled for a noticeboard row, together with the
     * manager handling it.
     */
    public void onFileCreationRequestHandled(String filePath, NoticeboardAdapter.ViewHolder holder, DownLoadManager manager, boolean isDownLoadRequestAccepted);
}
