/*
 * Callback pair that receives either the parsed content library response or a failure message.
 */
package com.galretec.model.contentlibrary;

public interface ContentResponseListener {
    public void responseSuccess(ContentLibraryResponse _response);
    public void responseFailure(String message);
}
