/*
 * Callback pair: a BaseResponse on success, and message text on failure.
 */
package com.galretec.model;

public interface LoginResponseListener {
    public void loginResponseSuccess(BaseResponse response);

    public void loginResponseFailure(String message);
}
