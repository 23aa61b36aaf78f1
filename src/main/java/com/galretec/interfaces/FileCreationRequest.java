package com.galretec.interfaces;

import com.galretec.adapter.AutoplayAdapter;
import com.galretec.helpers.DownLoadManager;

/**
 * This interface provides an abstraction to handle file creation process for
 * {@link AutoplayAdapter}.
 */

public interface FileCreationRequest {

    /**
     * Called once a download target path is settled; the holder identifies the row that asked for
     * the file.
     */
    public void onFileCreationRequestHandled(String filePath, AutoplayAdapter.ViewHolder holder, DownLoadManager manager, boolean isDownLoadRequestAccepted);
}
