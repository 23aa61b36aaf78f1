/*
 * Sends a comment modification: doModify posts the CommentModifyRequest through RestHelper and
 * expects a BaseResponse. The result is relayed to a LoginResponseListener through its
 * loginResponseSuccess and loginResponseFailure callbacks, and a null listener drops results
 * silently.
 */
package com.galretec.model.comment;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.BaseResponse;
import com.galretec.model.LoginResponseListener;
import com.galretec.model.RestHelper;

public class CommentModifyServiceProxy implements ServiceResponseListener {

    private LoginResponseListener mListener;
    private RestHelper mRestHelper;

    public CommentModifyServiceProxy(LoginResponseListener listener) {
        mListener = listener;
    }

    @Override
    public void failureResponse(String response) {
        if (mListener != null) {
            mListener.loginResponseFailure(response);
        }
    }

    @Override
    public void successResponse(Object responseEntity) {
        if (mListener != null) {

            // The cast relies on RestHelper being given BaseResponse.class in doModify, so those
            // two must change together.
            BaseResponse mLoginResponse = (BaseResponse) responseEntity;
            mListener.loginResponseSuccess(mLoginResponse);
        }
    }

    public void doModify(CommentModifyRequest mLoginRequest) {
        mRestHelper = new RestHelper("", "POST", BaseResponse.class, this, mLoginRequest);
        mRestHelper.execute();
    }
}
