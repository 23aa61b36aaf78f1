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

import com.galretec.activities.AddFeedBackActivity;
import com.galretec.views.TextViewWithFont;

/**
 * Counts down before new feedback is sent, so the parent can still stop it; then it starts the
 * upload on AddFeedBackActivity and shows the upload's progress until it is dismissed.
 */
public class CountDownDialogContent extends Dialog {

    private static final int COUNT_DOWN_SECONDS = 3;

    private TextViewWithFont donutProgressStop;
    private TextView loadingTV;
    private ImageView resultIcon;
    private RelativeLayout donutProgressStopRL;
    private TextViewWithFont mMessageType;

    private final AddFeedBackActivity activity;
    private final String sch_id, title, message, category_id, stuid;
    /**
     * The upload task also calls setProgress from its background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownTimer timer;

    public CountDownDialogContent(AddFeedBackActivity activity, String sch_id, String title, String message,
                                  String category_id, String stuid) {
        super(activity);
        this.activity = activity;
        this.sch_id = sch_id;
        this.title = title;
        this.message = message;
        this.category_id = category_id;
        this.stuid = stuid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_count_down);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        donutProgressStop = (TextViewWithFont) findViewById(R.id.donutProgressStop);
        loadingTV = (TextView) findViewById(R.id.loadingTV);
        resultIcon = (ImageView) findViewById(R.id.resultIcon);
        donutProgressStopRL = (RelativeLayout) findViewById(R.id.donutProgressStopRL);
        mMessageType = (TextViewWithFont) findViewById(R.id.sendCommunicationTV);
        setCancelable(false);
        mMessageType.setText("Sending feedback");
        donutProgressStopRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                dismiss();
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
                // Only a failed upload enables it again; a sent one closes the screen.
                activity.submit_view.setEnabled(false);
                showProgress(0);
                activity.invokeModifyMultipartApi(sch_id, title, message, category_id, stuid);
            }
        }.start();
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
