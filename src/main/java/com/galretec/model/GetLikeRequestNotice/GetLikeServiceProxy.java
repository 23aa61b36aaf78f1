/*
 * Follows the same flow as AssignmentServiceProxy, but for likes. getLike posts a GetLikeRequest
 * through RestHelper, and the reply, parsed as GetLikeResponse, comes back to the listener. finish
 * cancels a request that has not finished.
 */
package com.galretec.model.GetLikeRequestNotice;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class GetLikeServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    GetLikeResponseListener mListener;

    public GetLikeServiceProxy(Context context, GetLikeResponseListener mListener) {
        this.mListener = mListener;
    }

    public void getLike(GetLikeRequest data){
        mRestHelper = new RestHelper("","POST",GetLikeResponse.class,GetLikeServiceProxy.this,data);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {

        if(mListener != null){
            mListener.onGetLikeResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object data) {
        if(mListener != null) {
            // There is no null check here, so a null payload reaches the listener as a null
            // response.
            GetLikeResponse res = (GetLikeResponse) data;
            mListener.onGetLikeResponseSuccess(res);
        }
    }

    public void finish(){
        // After cancel(true), AsyncTask skips onPostExecute, so the listener is never told about
        // that request.
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
