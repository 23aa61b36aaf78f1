/*
 * Callback for a live class request: parsed response, or failure message.
 */
package com.galretec.model.liveclass;

public interface LiveClassResponseListener {
    void responseSuccess(LiveClassResponse liveClassResponse);

    void responseFailure(String message);
}
