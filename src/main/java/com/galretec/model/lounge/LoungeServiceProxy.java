/*
 * Sends a LoungeRequest through RestHelper and routes the outcome to a LoungeResponseListener. The
 * proxy passes itself to RestHelper as the ServiceResponseListener, so results arrive through
 * successResponse or failureResponse. A null response object becomes a failure carrying "No
 * response data". Nothing is delivered while mListener is null.
 */
package com.galretec.model.lounge;

import android.content.Context;
import android.os.AsyncTask;

import com.galretec.interfaces.ServiceResponseListener;
import com.galretec.model.RestHelper;

public class LoungeServiceProxy implements ServiceResponseListener {
	private RestHelper mRestHelper;
	private LoungeResponseListener mListener;

	public LoungeServiceProxy(Context context, LoungeResponseListener loungeResponseListener) {
		this.mListener = loungeResponseListener;
	}

	public void getLounge(LoungeRequest loungeRequest) {

		// Each call replaces mRestHelper, so finish can cancel only the most recent request.
		mRestHelper = new RestHelper("", "POST", LoungeResponse.class, this, loungeRequest);
		mRestHelper.execute();

	}

	@Override
	public void failureResponse(String errorMessage) {

		if (mListener != null) {
			mListener.loungeResponseFailure(errorMessage);
		}
	}

	@Override
	public void successResponse(Object responseObject) {
		if (mListener != null) {
			if (responseObject != null) {
				LoungeResponse loungeResponse = (LoungeResponse) responseObject;
				mListener.loungeResponseSuccess(loungeResponse);
			} else {
				mListener.loungeResponseFailure("No response data");
			}
		}
	}

	public void finish() {
		if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
			mRestHelper.cancel(true);
		}
	}
}
