/*
 * Links RestHelper to an AssigenmentResponseListener. getLiveClass starts a POST whose reply is
 * parsed as AssignmentResponse, the two callbacks forward success or failure to the listener, and
 * finish cancels a request that is still running.
 */
package com.galretec.model.Assigement;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class AssignmentServiceProxy implements ServiceResponseListener {

    private AssigenmentResponseListener mListener;
    private RestHelper mRestHelper;


    public AssignmentServiceProxy(Context mContext, AssigenmentResponseListener mListener) {
        this.mListener = mListener;
    }

    public void getLiveClass(AssignmentRequest data){
        // Each call replaces mRestHelper, so finish only cancels the latest request. With the
        // empty path, RestHelper posts to ApiConstants.BASE_URL alone.
        mRestHelper=new RestHelper(""
                ,"POST",AssignmentResponse.class,this,data);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null){
            mListener.responseFailure(message);
        }
    }

    @Override
        public void successResponse(Object data) {
        if(mListener != null) {
            // A null payload is reported to the listener as a failure instead of being passed on.
            if (data != null) {
                AssignmentResponse res = (AssignmentResponse) data;
                mListener.responseSuccess(res);
            } else{
                mListener.responseFailure("No response data");
            }
        }
    }

    public void finish(){
        // After cancel(true), AsyncTask skips onPostExecute, so the listener hears nothing about
        // that request.
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
