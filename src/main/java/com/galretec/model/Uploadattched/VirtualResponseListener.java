/*
 * Callbacks through which AddMultiPartServiceProxy reports either a parsed upload reply or an
 * error message.
 */
package com.galretec.model.Uploadattched;

public interface VirtualResponseListener {
	  void VirtualResponseSuccess(BaseResponseUpload object);
	  void VirtualResponseFailure(String errorMessage);

}
