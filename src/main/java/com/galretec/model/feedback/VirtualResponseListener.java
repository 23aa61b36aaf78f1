/*
 * Receives a feedback reply upload's parsed response or its error text.
 */
package com.galretec.model.feedback;

import com.galretec.model.BaseResponse;

public interface VirtualResponseListener {

    void VirtualResponseSuccess(BaseResponse response);

    void VirtualResponseFailure(String error);

}
