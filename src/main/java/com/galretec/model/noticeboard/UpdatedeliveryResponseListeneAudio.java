/*
 * Callbacks for UpdateDeliveryViewServiceProxyAudio: the _Audio success method, or a failure
 * message.
 */
package com.galretec.model.noticeboard;

public interface UpdatedeliveryResponseListeneAudio {
    public void noticeboardResponseSuccess_Audio(UpdatedeliveyResponse noticeboardResponse);
    public void UpdateResponseFailure(String failureMsg);
}
