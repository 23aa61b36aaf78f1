/*
 * Shows the seconds left until the send starts, then turns into the upload's progress display.
 * onCreate wires the views, makes the dialog non-cancelable so that only the stop control or code
 * can close it, and starts the timer. Each tick shows the seconds left. The finish hides the stop
 * control, shows 0% and calls the subclass's send. From then on, the upload reports through
 * setProgress from any thread, and the view shows a check icon once it reaches 100.
 */
package com.galretec;

import android.app.Dialog;
import android.content.Context;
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

import com.galretec.views.TextViewWithFont;

/**
 * Counts down before a feedback post or reply is sent, so the parent can still stop it; then it
 * starts the upload (send) and shows the upload's progress until it is dismissed.
 */
public abstract class CountDownDialog extends Dialog {

    private static final int COUNT_DOWN_SECONDS = 3;

    TextViewWithFont donutProgressStop;
    TextView loadingTV;
    ImageView resultIcon;
    RelativeLayout donutProgressStopRL;
    TextViewWithFont mMessageType;

    private final String label;
    /**
     * The upload task also calls setProgress from its background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created and started only in onCreate, so it is null until the dialog is first shown;
     * subclasses may cancel it.
     */
    CountDownTimer timer;

    CountDownDialog(Context context, String label) {
        super(context);
        this.label = label;
    }

    /** Starts the upload; runs when the count-down ends. */
    protected abstract void send();

    /** Runs when the parent stops the count-down before anything is sent. */
    protected void onStopped() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_count_down);
        // A transparent window background leaves only the layout's own shape visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        donutProgressStop = (TextViewWithFont) findViewById(R.id.donutProgressStop);
        loadingTV = (TextView) findViewById(R.id.loadingTV);
        resultIcon = (ImageView) findViewById(R.id.resultIcon);
        donutProgressStopRL = (RelativeLayout) findViewById(R.id.donutProgressStopRL);
        mMessageType = (TextViewWithFont) findViewById(R.id.sendCommunicationTV);
        setCancelable(false);
        mMessageType.setText(label);
        donutProgressStopRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish, and so send, from running after the parent has
                // stopped the count.
                timer.cancel();
                dismiss();
                onStopped();
            }
        });
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick near 3000 ms shows 3; for example 2950 gives (2950
                // + 999) / 1000 = 3, and 1999 gives 2.
                donutProgressStop.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                donutProgressStopRL.setVisibility(View.GONE);
                showProgress(0);
                send();
            }
        }.start();
    }

    public void setProgress(final int progress) {
        // Views may only change on the main thread, so a call from another thread is posted to the
        // main looper's handler and applied later, in order.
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
        // Any value of 100 or more shows the icon; nothing in this class hides it again.
        if (progress >= 100) {
            resultIcon.setImageResource(android.R.drawable.checkbox_on_background);
            resultIcon.setVisibility(View.VISIBLE);
        }
    }
}
