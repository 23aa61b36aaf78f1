package com.galretec;

import com.galretec.activities.SpecificFeedbackActivity;
import com.galretec.utils.Utils;

/**
 * Counts down before a feedback reply is sent; then it starts the upload on
 * SpecificFeedbackActivity.
 */
public class CountDownDialogSpecific extends CountDownDialog {

    private final SpecificFeedbackActivity activity;
    private final String message;

    public CountDownDialogSpecific(SpecificFeedbackActivity activity, String message) {
        super(activity, "Sending reply");
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void send() {
        // Disabled before the upload starts, so the reply cannot be sent a second time while it
        // uploads.
        activity.textSendBtn.setEnabled(false);
        activity.invokeModifyMultipartApi(message);
    }

    /**
     * Stopped before sending: the progress dialog the activity showed goes too.
     */
    @Override
    protected void onStopped() {
        Utils.dismissProgressDialog();
    }

    /**
     * The send button is disabled while the reply is sent; it comes back when the dialog closes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Stops a count-down that is still running when the dialog closes, so send() does not run
        // afterwards.
        timer.cancel();
        activity.textSendBtn.setEnabled(true);
    }
}
