/*
 * One callback that receives the MessageList entry chosen for sharing.
 */
package com.galretec.interfaces;

import com.galretec.model.noticeboard.MessageList;

public interface OnShareClickListener {
    public void onShareClicked(MessageList noticeboardWallMessage);
}
