/*
 * Runs the content library request on a background RestHelper task and relays the outcome to one
 * listener. getLiveClass starts the task with this proxy as its callback, and the helper then
 * calls successResponse or failureResponse. finish cancels the latest task if it is still running.
 */
package com.galretec.model.contentlibrary;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

import java.net.URL;

public class ContentLibraryserviceProxy implements ServiceResponseListener {

    private ContentResponseListener mListener;
    private RestHelper mRestHelper;

    public ContentLibraryserviceProxy(Context _context, ContentResponseListener _listener){
        mListener = _listener;
    }

    public void getLiveClass(ContentLibraryRequest mContentLibraryRequest){
        // Creates a new task on each call, because an AsyncTask can be executed only once; only
        // the newest task is kept for finish to cancel.
        mRestHelper = new RestHelper("", "POST", ContentLibraryResponse.class, this, mContentLibraryRequest);
        URL[] _tempUrl = {};
        mRestHelper.execute(_tempUrl);
    }

    @Override
    public void failureResponse(String failureMessage) {
        if(mListener != null){
            mListener.responseFailure(failureMessage);
        }
    }

    @Override
    public void successResponse(Object responseData) {
        if(mListener != null){
            if(responseData != null) {
                ContentLibraryResponse _response = (ContentLibraryResponse) responseData;
                mListener.responseSuccess(_response);
            }else{
                // A null payload is reported as a failure, so the listener never receives a null
                // response.
                mListener.responseFailure("No response data");
            }
        }
    }

    public void finish(){
        if(mRestHelper !=null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
