/*
 * Callback pair through which NoticeBoardServiceProxy reports either a parsed reply or an error
 * message.
 */
package com.galretec.model.noticeboard;

public interface NoticeBoardResponseListener {
    void noticeboardResponseSuccess(NoticeBoardResponse mRestResponse);

    void noticeboardResponseFailure(String error);
}
