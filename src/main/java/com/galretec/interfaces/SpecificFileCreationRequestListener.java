package com.galretec.interfaces;

import com.galretec.adapter.SpecificNoticeboardAdapter;
import com.galretec.helpers.DownLoadManager;

/**
 * This interface provides an abstraction to handle file creation process for
 * drive download in {@link com.galretec.adapter.SpecificNoticeboardAdapter}.
 */

public interface SpecificFileCreationRequestListener {

    /**
     * Called once a drive download target path is settled; the holder identifies the requesting
     * row.
     */
    public void onFileCreationRequestHandled(String filePath, SpecificNoticeboardAdapter.ViewHolder holder, DownLoadManager manager, boolean isDownLoadRequestAccepted);
}
