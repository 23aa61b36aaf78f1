/*
 * Callbacks through which LikeServiceProxy reports a parsed LikeResponse or a failure reason.
 */
package com.galretec.model.postlike;

public interface LikeResponseListener {
    public void likeResponseSuccess(LikeResponse likeResponse);

    public void likeResponseFailure(String failureReason);
}
