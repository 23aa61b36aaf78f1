/*
 * Adapts the uploader's ServiceResponseListener callbacks to a VirtualResponseListener for
 * feedback replies. doModify starts a multi-file upload of the reply request under field name
 * "msg_files"; the uploader then calls successResponse or failureResponse, which forward to the
 * virtual listener. finish cancels an upload that has not finished.
 */
package com.galretec.model.feedback;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.CountDownDialogSpecific;
import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.Path;

import java.net.URL;
import java.util.ArrayList;

public class ReplyMultiPartServiceProxy implements ServiceResponseListener {

    private MultiPartUploadHelperspi mHelper;
    private VirtualResponseListener mvirtualresponseListener;


    public ReplyMultiPartServiceProxy(Context context , VirtualResponseListener virtualresponseListener) {
        mvirtualresponseListener = virtualresponseListener;
    }

    @Override
    public void failureResponse(String error) {
        if (null != mvirtualresponseListener) {
            mvirtualresponseListener.VirtualResponseFailure(error);
        }
    }

    @Override
    public void successResponse(Object responseObject) {
        if (null != mvirtualresponseListener) {
            // The uploader passes a Gson-parsed BaseResponse, so this cast holds.
            BaseResponse successResponse = (BaseResponse) responseObject;
            mvirtualresponseListener.VirtualResponseSuccess(successResponse);
        }
    }

    public void doModify(FeedBackReplyRequest feedBackRequest, ArrayList<Path>imagePathArrrayList, Context fragmentContext, CountDownDialogSpecific p) {

        mHelper = new MultiPartUploadHelperspi(this,feedBackRequest,imagePathArrrayList,1,"msg_files",fragmentContext,p);
        // An empty URL array suffices because the uploader always posts to the base API URL.
        mHelper.execute(new URL[0]);

    }

    public void finish() {
        if (mHelper != null) {
            if (mHelper.getStatus() != AsyncTask.Status.FINISHED) {
                // Cancelling with interrupt means AsyncTask skips onPostExecute, so no listener
                // callback follows.
                mHelper.cancel(true);

            }
        }

    }
}
