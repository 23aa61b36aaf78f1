package com.galretec.fragments;

import android.view.View;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.helpers.DataStorage;
import com.galretec.interfaces.OnFragmentClosedListener;
import com.galretec.model.noticeboard.NoticeBoardMessageList;

/**
 * Comments of one noticeboard message, shown over the noticeboard list: the single-notice
 * screen's comments with a title bar of their own (the list screen has no toolbar). When closed,
 * it tells the host whether a comment was added; the message with its new count is then in
 * DataStorage.
 */
public class CommentFragment extends SpecificCommentFragment {

    public static CommentFragment getInstance(NoticeBoardMessageList message) {
        CommentFragment commentFragment = new CommentFragment();
        // Reuses the bundle that SpecificCommentFragment builds, so both classes read the message
        // under the same key. The instance built there is thrown away.
        commentFragment.setArguments(SpecificCommentFragment.getInstance(message).getArguments());
        return commentFragment;
    }

    @Override
    protected void setUpTitleText(int count) {
        // Reads getView(), so this may only be called while the fragment's view exists.
        TextView back = (TextView) getView().findViewById(R.id.titleLayout_left_TextView);
        TextView title = (TextView) getView().findViewById(R.id.titleLayout_main_TextView);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity so the host's back stack removes this fragment.
                getActivity().onBackPressed();
            }
        });
        // 0 and 1 use R.string.comment and any other count uses R.string.comments. For example, 3
        // gives "3 " followed by the plural string.
        title.setText(String.format("%d %s", count, getResources().getString(
                count == 0 || count == 1 ? R.string.comment : R.string.comments)));
    }

    @Override
    public void onDestroyView() {
        // A host that does not implement OnFragmentClosedListener is not told anything.
        super.onDestroyView();
        // onStop has left the message in DataStorage only if a comment was added.
        if (getActivity() instanceof OnFragmentClosedListener) {
            ((OnFragmentClosedListener) getActivity()).onCommentFragmentClosed(DataStorage.getInstance().getUpdatedMessage() != null);
        }
    }
}
