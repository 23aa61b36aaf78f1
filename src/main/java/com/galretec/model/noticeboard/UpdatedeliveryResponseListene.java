/*
 * Callback pair through which UpdateDeliveryViewServiceProxy reports a parsed response or a
 * failure message.
 */
package com.galretec.model.noticeboard;

public interface UpdatedeliveryResponseListene {
    public void noticeboardResponseSuccess(UpdatedeliveyResponse noticeboardResponse);
    public void UpdateResponseFailure(String failureMsg);
}
