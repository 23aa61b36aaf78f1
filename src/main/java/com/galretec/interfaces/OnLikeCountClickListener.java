/*
 * One callback that receives the NoticeBoardMessageList whose like count was clicked.
 */
package com.galretec.interfaces;

import com.galretec.model.noticeboard.NoticeBoardMessageList;

public interface OnLikeCountClickListener {
    public void onLikeCountClicked(NoticeBoardMessageList noticeboardWallMessage);
}
