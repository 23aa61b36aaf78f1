/*
 * Receives the success or failure of a like-list request from GetLikeServiceProxy.
 */
package com.galretec.model.GetLikeRequestNotice;

public interface GetLikeResponseListener {

    void onGetLikeResponseSuccess(GetLikeResponse response);
    void onGetLikeResponseFailure(String msg);
}
