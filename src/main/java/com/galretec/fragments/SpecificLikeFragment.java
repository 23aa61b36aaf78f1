package com.galretec.fragments;

import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.model.noticeboard.NoticeBoardMessageList;

/**
 * The likers list on the single-notice screen. The count goes into that screen's toolbar title
 * (as SpecificCommentFragment does for comments) instead of a title bar of its own.
 */
public class SpecificLikeFragment extends LikeFragment {

    public static SpecificLikeFragment getInstance(NoticeBoardMessageList message) {
        return withMessage(new SpecificLikeFragment(), message);
    }

    @Override
    protected void showTitle(int count) {
        // Writes to SpecificNoticeBoardActivity's static toolbar view, so this works only over
        // that screen. The fragment's own back and title views keep their layout visibility.
        SpecificNoticeBoardActivity.mMessagesListtoolbarlike.setText(formatTitle(count));
    }
}
