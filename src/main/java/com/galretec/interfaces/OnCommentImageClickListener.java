/*
 * One callback that receives the NoticeBoardMessageList item whose comment image was clicked.
 */
package com.galretec.interfaces;

import com.galretec.model.noticeboard.NoticeBoardMessageList;

public interface OnCommentImageClickListener {

    public void onCommentImageClicked(NoticeBoardMessageList noticeboardWallMessage);
}
