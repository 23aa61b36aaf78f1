/*
 * Lazily created singleton that queues a file download with the system DownloadManager. A caller
 * sets the context and URL through one of the init overloads and then calls startDownload.
 * startDownload enqueues a request saved to the given file and returns the download id.
 * getmDownloadManager returns the service obtained by the most recent startDownload.
 */
package com.galretec.helpers;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;

public class DownLoadManager {
	private static DownLoadManager mDownLoadManager;
	private DownloadManager mDownloadManager;
	private String mUrl;
	private String mbaseUrl;
	private Context mContext;
	private String mCompleteUrl;

	public void init(Context context, String baseUrl, String url) {
		mbaseUrl = baseUrl;
		mUrl = url;
		mContext = context;
		// baseUrl is stored, but the download uses url by itself, so mCompleteUrl is url and not a
		// join of the two.
		mCompleteUrl=mUrl;
	}
	public void init(Context context,String completeurl) {
		// This overload leaves mUrl, which becomes the request title, as set by an earlier call.
		mCompleteUrl=completeurl;
		mContext = context;
	}

	public static DownLoadManager getInstance() {
		if (mDownLoadManager == null) {
			mDownLoadManager = new DownLoadManager();
		}
		return mDownLoadManager;
	}

	public Long startDownload(File fileName) throws MalformedURLException {
		// mContext must have been set by init before this call.
		mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri Download_Uri = Uri.parse(mCompleteUrl);
		DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
		request.setTitle(mUrl);
		request.setVisibleInDownloadsUi(true);
		request.setNotificationVisibility(0);
		
			
			
		// The download is written to the location of the given file.
		request.setDestinationUri(Uri.fromFile(fileName));
			
		request.allowScanningByMediaScanner();
		// enqueue returns the id the system assigns, which callers can use to query or remove the
		// download.
		return mDownloadManager.enqueue(request);
	}

	public DownloadManager getmDownloadManager() {
		return mDownloadManager;
	}
}
