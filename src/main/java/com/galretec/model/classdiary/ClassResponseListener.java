/*
 * Callback pair for ClassServiceProxy: either one typed success result or a failure message.
 */
package com.galretec.model.classdiary;

public interface ClassResponseListener {

    void responseSuccess(ClassResponse classLiveResponse);
    void responseFailure(String message);
}
