package com.galretec;

import com.galretec.activities.AddFeedBackActivity;

/**
 * Counts down before new feedback is sent; then it starts the upload on AddFeedBackActivity.
 */
public class CountDownDialogContent extends CountDownDialog {

    /**
     * These values are handed unchanged to invokeModifyMultipartApi when the count-down ends.
     */
    private final AddFeedBackActivity activity;
    private final String sch_id, title, message, category_id, stuid;

    public CountDownDialogContent(AddFeedBackActivity activity, String sch_id, String title, String message,
                                  String category_id, String stuid) {
        // This label is the text the dialog shows during the count-down.
        super(activity, "Sending feedback");
        this.activity = activity;
        this.sch_id = sch_id;
        this.title = title;
        this.message = message;
        this.category_id = category_id;
        this.stuid = stuid;
    }

    @Override
    protected void send() {
        // Only a failed upload enables it again; a sent one closes the screen.
        activity.submit_view.setEnabled(false);
        activity.invokeModifyMultipartApi(sch_id, title, message, category_id, stuid);
    }
}
