package com.galretec;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.activities.SpecificFeedbackActivity;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

/**
 * Counts down before a feedback reply is sent, so the parent can still stop it; then it starts
 * the upload on SpecificFeedbackActivity and shows the upload's progress until it is dismissed.
 */
public class CountDownDialogSpecific extends Dialog {

    private static final int COUNT_DOWN_SECONDS = 3;

    @BindView(R.id.donutProgressStop)
    TextViewWithFont donutProgressStop;
    @BindView(R.id.loadingTV)
    TextView loadingTV;
    @BindView(R.id.resultIcon)
    ImageView resultIcon;
    @BindView(R.id.donutProgressStopRL)
    RelativeLayout donutProgressStopRL;
    @BindView(R.id.sendCommunicationTV)
    TextViewWithFont mMessageType;

    private final SpecificFeedbackActivity activity;
    private final String message;
    /**
     * The upload task also calls setProgress from its background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownTimer timer;

    public CountDownDialogSpecific(SpecificFeedbackActivity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_count_down);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
        setCancelable(false);
        mMessageType.setText("Sending reply");
        donutProgressStopRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopped before sending: the progress dialog the activity showed goes too.
                timer.cancel();
                dismiss();
                Utils.dismissProgressDialog();
            }
        });
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                donutProgressStop.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                donutProgressStopRL.setVisibility(View.GONE);
                activity.textSendBtn.setEnabled(false);
                showProgress(0);
                activity.invokeModifyMultipartApi(message);
            }
        }.start();
    }

    /**
     * The send button is disabled while the reply is sent; it comes back when the dialog closes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
        activity.textSendBtn.setEnabled(true);
    }

    public void setProgress(final int progress) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showProgress(progress);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(progress);
                }
            });
        }
    }

    private void showProgress(int progress) {
        loadingTV.setText("Sending... " + progress + "%");
        if (progress >= 100) {
            resultIcon.setImageResource(android.R.drawable.checkbox_on_background);
            resultIcon.setVisibility(View.VISIBLE);
        }
    }
}
