/*
 * Titleless dialog with a transparent window background that shows the dialog_success layout and
 * closes itself four seconds after it is created. onCreate must request the no-title feature
 * before setContentView, then sizes the window and starts the timer, so the countdown begins when
 * the dialog is first shown.
 */
package com.galretec.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galretec.R;

public class SuccessDialog extends Dialog {
    private Context mContext;


    public SuccessDialog(Context context) {
        super(context);
        mContext = context;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_success);
        setUpWindow();
        setCountDownTimer();
    }

    private void setUpWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Resources.getColor(int, Theme) exists only from API 23 (M), so older versions use
            // the single-argument form.
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent,mContext.getTheme())));
        }else {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor( android.R.color.transparent)));
        }

        getWindow().setGravity(Gravity.CENTER);
        // Full screen width, with height wrapping the layout's content, centred vertically.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the window do not close it, so the timer is how it closes on its own.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Method to set the time to display the success dialog
     */
    private void setCountDownTimer() {
        // Runs 4000 ms with 1000 ms ticks that do nothing; only onFinish acts, by dismissing the
        // dialog.
        new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                dismiss();
            }
        }.start();
    }

}
