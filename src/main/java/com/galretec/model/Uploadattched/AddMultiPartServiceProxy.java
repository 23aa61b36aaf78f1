/*
 * Adapts the multipart upload task to a VirtualResponseListener. doModify builds a
 * MultiPartUploadHelper with this object as its callback and starts it. The helper later calls
 * successResponse or failureResponse on the UI thread, and these forward the outcome to the
 * listener given at construction. finish cancels a helper that is still pending or running.
 */
package com.galretec.model.Uploadattched;

import android.os.AsyncTask;

import com.galretec.activities.UploadScreenActivity;
import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.Path;

import java.net.URL;
import java.util.ArrayList;

public class AddMultiPartServiceProxy implements ServiceResponseListener {


	private MultiPartUploadHelper mHelper;
	private VirtualResponseListener mvirtualresponseListener;


	public AddMultiPartServiceProxy(UploadScreenActivity activity,VirtualResponseListener pvirtualresponseListener) {

		mvirtualresponseListener=pvirtualresponseListener;
	}



	@Override
	public void failureResponse(String object) {

		if(mvirtualresponseListener!=null){

			mvirtualresponseListener.VirtualResponseFailure(object);
		}
	}

	@Override
	public void successResponse(Object object) {

		if(mvirtualresponseListener!=null){

			// The helper passes only BaseResponseUpload instances to successResponse, so this cast
			// holds for every call that comes from it.
			BaseResponseUpload basereponseUpload = ((BaseResponseUpload)object);


			mvirtualresponseListener.VirtualResponseSuccess(basereponseUpload);
		}
	}

	public void doModify(UploadAttched uploadattched,ArrayList<Path> pathArrayList,ArrayList<Path> attachmentPathArrayListvideo) {

		// Upload type 1 sends each local path as an indexed "sub_files[i]" part and then the first
		// entry of the video list as a "vid_files" part. The helper's constructor removes remote
		// URLs from pathArrayList in place, so the caller's list changes.
		mHelper = new MultiPartUploadHelper(this, uploadattched, pathArrayList, 1, "sub_files", attachmentPathArrayListvideo, "vid_files");
		mHelper.execute(new URL[0]);
	}

	public void finish() {

		// Both pending and running tasks are cancelled. cancel(true) also interrupts the
		// background thread, and a cancelled AsyncTask skips onPostExecute, so neither listener
		// method is called.
		if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED) {
			mHelper.cancel(true);
		}
	}

}
