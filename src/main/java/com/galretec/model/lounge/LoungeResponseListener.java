/*
 * Callback pair through which LoungeServiceProxy reports a LoungeResponse or a failure message.
 */
package com.galretec.model.lounge;

public interface LoungeResponseListener {
	void loungeResponseSuccess(LoungeResponse response);

	void loungeResponseFailure(String message);
}
