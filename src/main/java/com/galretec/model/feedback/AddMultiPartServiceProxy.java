package com.galretec.model.feedback;

import android.content.Context;

import com.galretec.CountDownDialogContent;
import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.Path;

import java.net.URL;
import java.util.ArrayList;

/**
 * Adapts ServiceResponseListener callbacks from the new-feedback upload task to a
 * VirtualResponseListener. The Context argument is not stored.
 */
public class AddMultiPartServiceProxy implements ServiceResponseListener {

    private MultiPartUploadHelper mHelper;
    private VirtualResponseListener mvirtualresponseListener;

    public AddMultiPartServiceProxy(Context context, VirtualResponseListener virtualresponseListener) {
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
            mvirtualresponseListener.VirtualResponseSuccess((BaseResponse) responseObject);
        }
    }

    public void doModify(FeedBackAddRequest feedBackRequest, ArrayList<Path> imagePathArrrayList, Context fragmentContext, CountDownDialogContent p) {
        // Upload type 1 sends every path as an indexed "msg_files[i]" part, as replies do.
        mHelper = new MultiPartUploadHelper(this, feedBackRequest, imagePathArrrayList, 1, "msg_files", fragmentContext, p);
        mHelper.execute(new URL[0]);
    }

}
