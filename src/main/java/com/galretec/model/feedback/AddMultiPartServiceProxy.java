package com.galretec.model.feedback;

import android.content.Context;

import com.galretec.CountDownDialogContent;
import com.galretec.model.Path;

import java.net.URL;
import java.util.ArrayList;

/**
 * Sends new feedback through the upload task, with the callbacks of the reply's proxy.
 */
public class AddMultiPartServiceProxy extends ReplyMultiPartServiceProxy {

    /**
     * Both arguments go unchanged to ReplyMultiPartServiceProxy; this class only changes what is
     * uploaded.
     */
    public AddMultiPartServiceProxy(Context context, VirtualResponseListener virtualresponseListener) {
        super(context, virtualresponseListener);
    }

    /**
     * Every call builds a new MultiPartUploadHelper, passing this proxy as its first argument.
     */
    public void doModify(FeedBackAddRequest feedBackRequest, ArrayList<Path> imagePathArrrayList, Context fragmentContext, CountDownDialogContent p) {
        // Upload type 1 sends every path as an indexed "msg_files[i]" part, as replies do.
        new MultiPartUploadHelper(this, feedBackRequest, imagePathArrrayList, 1, "msg_files", fragmentContext, p).execute(new URL[0]);
    }
}
