/*
 * Callbacks through which OnlineTestServiceProxy reports a parsed OnlineTestResponse or a failure
 * reason.
 */
package com.galretec.model.onlinetest;

public interface OnlineTestResponseListener {
    public void responseSuccess(OnlineTestResponse onlineTestResponse);

    public void responseFailure(String failureReason);
}
