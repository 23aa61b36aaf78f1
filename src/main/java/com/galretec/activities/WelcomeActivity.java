/*
 * Runs one input screen in two modes, picked by the boolean intent extra "is_activation":
 * registration, where a phone number is typed, or activation, where a code is typed and a resend
 * link is shown. onCreate binds views, reads the extras and then sets up the views and the
 * WelcomeActivityHelper in that order. Submit and resend taps check the network, show a progress
 * dialog and pass the text to the helper. setupHomeStatusListViews maps a two-letter notification
 * flag to a screen code and starts the matching activity with the school id.
 */
package com.galretec.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;
import com.galretec.helpers.WelcomeActivityHelper;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.utils.Utils;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {
    @BindView(R.id.enterDataET)
    EditText enterDataET;
    @BindView(R.id.resentSmsTV)
    TextView resendSmsTV;
    /**
     * Defaults to false, so the screen opens in registration mode when the extra is absent.
     */
    private boolean isActivation = false;
    private WelcomeActivityHelper welcomeActivityHelper;
    /**
     * Taken from the "rmn_no" extra and stays null when that extra is missing, in which case a
     * resend tap does nothing.
     */
    private String rmnNo;
    /**
     * These three public fields are only read here, when building intents for the contact, lounge,
     * transport and fee screens; they pass null unless set from outside.
     */
    public String socketUrl;
    public String startMonth;
    public String schoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must run before initViews, because the bound fields are null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        // Runs before initViews, which branches on isActivation.
        getDataFromBundle();
        initViews();
    }

    private void initViews() {
        // OR-ing keeps the existing paint flags and only adds the underline.
        resendSmsTV.setPaintFlags(resendSmsTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        enterDataET.setHintTextColor(getResources().getColor(R.color.hint_text));
        if (isActivation) {
            enterDataET.setInputType(InputType.TYPE_CLASS_PHONE);
            resendSmsTV.setVisibility(View.VISIBLE);
            enterDataET.setHint(getResources().getString(R.string.enter_activation_code));
        } else {
            // In registration mode this note dialog appears each time the screen is created.
            Utils.showAlertDialog(WelcomeActivity.this, "", "Note: Enter the Registered Mobile Number you have been receiving SMS from school.");
            enterDataET.setInputType(InputType.TYPE_CLASS_PHONE);
            resendSmsTV.setVisibility(View.GONE);
        }
        // Created last; the submit and resend handlers call into it, so they need onCreate to have
        // finished.
        welcomeActivityHelper = new WelcomeActivityHelper(WelcomeActivity.this);
    }

    private void getDataFromBundle() {
        if (getIntent() != null) {
            isActivation = getIntent().getBooleanExtra("is_activation", false);
            rmnNo = getIntent().getStringExtra("rmn_no");
        }
    }

    /**
     * Takes a View so it can serve as a click handler; only an exactly empty string counts as
     * missing, so input such as " " is sent to the helper unchanged.
     */
    public void onClickSubmitButton(View view) {
        if (Utils.isNetworkAvailable(WelcomeActivity.this)) {
            String inputStr = enterDataET.getText().toString();
            if (inputStr != null && !inputStr.equals("")) {
                // The dialog is not cancelable and is left open here once the request has been
                // handed to the helper.
                Utils.showProgressDialog(WelcomeActivity.this, false, getResources().getString(R.string.loading_message));
                if (isActivation) {
                    welcomeActivityHelper.requestForActivation(inputStr);
                } else {
                    welcomeActivityHelper.requestForRegistration(inputStr);
                }
            } else {
                // Both the title and the message depend on the mode: access-code strings for
                // activation, phone-number strings for registration.
                String title = "";
                String message = "";
                if (isActivation) {
                    title = getResources().getString(R.string.missing_acess_code_title);
                    message = getResources().getString(R.string.missing_acess_code_message);
                } else {
                    title = getResources().getString(R.string.missing_phone_no_title);
                    message = getResources().getString(R.string.missing_phone_no_message);
                }
                Utils.showAlertDialog(WelcomeActivity.this, title, message);
            }
        } else {
            // Closes any open progress dialog before the network-error toast is shown.
            Utils.dismissProgressDialog();
            Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches nothing; it only closes this screen when call is true.
     */
    public void startDailyNoticeActivity(boolean call) {
        if (call) {
            finish();
        }
    }

    /**
     * Resends using rmnNo from the intent, not the text in the input field.
     */
    public void OnClickReSendSms(View view) {
        if (Utils.isNetworkAvailable(WelcomeActivity.this)) {
            if (rmnNo != null) {
                Utils.showProgressDialog(WelcomeActivity.this, false, getResources().getString(R.string.loading_message));
                welcomeActivityHelper.requestForResendActivation(rmnNo);
            }
        } else {
            Utils.dismissProgressDialog();
            Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes this screen first when is_call is true; finish() only schedules the close, so the
     * startActivity calls below still run.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListData, String dataflag, String sch_id, boolean is_call) {
        String node_code = "";
        for (int i = 0; homeStatusListData.size() > i; i++) {
            if (homeStatusListData.get(i).getMen_code().equals("WS")) {
                HomeStatusListMenuData homeStatusListMenuData = homeStatusListData.get(i).getMen_dat().get(0);
                homeStatusListMenuData.getData_value();
            }
        }
        startDailyNoticeActivity(is_call);
        // A null or blank flag opens the noticeboard with schlist_flag "N" and returns; for
        // example "  " trims to empty and takes this path.
        if (dataflag == null || dataflag.trim().isEmpty() || dataflag.equals(null)) {
            Intent intent = new Intent(WelcomeActivity.this, NoticeboardActivity.class);
            intent.putExtra("school_id", sch_id);
            intent.putExtra("schlist_flag", "N");
            startActivity(intent);
            return;
        }
        // Map the notification flag to the screen code that should be opened
        switch (dataflag) {
            // Several flags share a screen: "AT" and "EX" both become "CM" (classroom), while "TR"
            // becomes "LT" (one transport view) and "TA" becomes "AL" (all transport views).
            case "AN":
                node_code = "AN";
                break;
            case "AT":
                node_code = "CM";
                break;
            case "CD":
                node_code = "ST";
                break;
            case "CL":
                node_code = "CA";
                break;
            case "EX":
                node_code = "CM";
                break;
            case "FB":
                node_code = "FB";
                break;
            case "FE":
                node_code = "FA";
                break;
            case "LB":
                node_code = "LB";
                break;
            case "LC":
                node_code = "LC";
                break;
            case "LG":
                node_code = "LO";
                break;
            case "LT":
                node_code = "WI";
                break;
            case "NB":
                node_code = "WB";
                break;
            case "NT":
                node_code = "NA";
                break;
            case "SL":
                node_code = "SL";
                break;
            case "TA":
                node_code = "AL";
                break;
            case "TR":
                node_code = "LT";
                break;
            case "TT":
                node_code = "T";
                break;
            // Any flag not listed, such as "ZZ", falls back to "WB", the noticeboard.
            default:
                node_code = "WB";
                break;
        }
        // Every case passes sch_id as "school_id"; most also pass an empty "notify_flag", and some
        // add school name, socket URL or other fixed extras.
        switch (node_code) {
            case "WB": {
                Intent intent = new Intent(WelcomeActivity.this, NoticeboardActivity.class);
                intent.putExtra("school_id", sch_id);
                intent.putExtra("schlist_flag", "N");
                startActivity(intent);
            }
            break;
            case "CM":
                Intent intent = new Intent(WelcomeActivity.this, ClassroomActivity.class);
                intent.putExtra("school_id", sch_id);
                intent.putExtra("notify_flag", "");
                startActivity(intent);
                break;
            case "WC": {
                Intent i = new Intent(WelcomeActivity.this, ClassroomActivity.class);
                i.putExtra("school_id", sch_id);
                i.putExtra("notify_flag", "");
                startActivity(i);
            }
            break;
            case "WI":
                Intent intent1 = new Intent(WelcomeActivity.this, LiveteachingActivity.class);
                intent1.putExtra("school_id", sch_id);
                intent1.putExtra("notify_flag", "");
                startActivity(intent1);
                break;
            case "CA": {
                Intent intent2 = new Intent(WelcomeActivity.this, CalendarActivity.class);
                intent2.putExtra("school_id", sch_id);
                intent2.putExtra("notify_flag", "");
                intent2.putExtra("cal_dat", "");
                startActivity(intent2);
            }
            break;
            case "ST": {
                Intent intent3 = new Intent(WelcomeActivity.this, ContactDirectoryActivity.class);
                intent3.putExtra("school_id", sch_id);
                // Passes schoolName as it stands, which may be null.
                intent3.putExtra("school_name", this.schoolName);
                startActivity(intent3);
            }
            break;
            case "LO": {
                Intent intent3 = new Intent(WelcomeActivity.this, NewLoungeActivity.class);
                intent3.putExtra("school_id", sch_id);
                intent3.putExtra("school_name", this.schoolName);
                intent3.putExtra("notify_flag", "");
                startActivity(intent3);
            }
            break;
            case "LT": {
                Intent intent3 = new Intent(WelcomeActivity.this, TransportLiveViewActivity.class);
                intent3.putExtra("school_id", sch_id);
                intent3.putExtra("school_name", this.schoolName);
                // The transport screens also get socketUrl, which may be null.
                intent3.putExtra("socket_url", this.socketUrl);
                intent3.putExtra("notify_flag", "");
                startActivity(intent3);
            }
            break;
            case "AL": {
                Intent intent3 = new Intent(WelcomeActivity.this, TransportAllLiveViewActivity.class);
                intent3.putExtra("school_id", sch_id);
                intent3.putExtra("school_name", this.schoolName);
                intent3.putExtra("socket_url", this.socketUrl);
                intent3.putExtra("notify_flag", "");
                startActivity(intent3);
            }
            break;
            case "FA": {
                Intent intent3 = new Intent(WelcomeActivity.this, FeePaymentActivity.class);
                intent3.putExtra("school_id", sch_id);
                intent3.putExtra("school_name", this.schoolName);
                intent3.putExtra("notify_flag", "");
                // The fee screen gets the fixed extra "FD_" set to "FD".
                intent3.putExtra("FD_", "FD");
                startActivity(intent3);
            }
            break;
            case "T": {
                Intent intent3 = new Intent(WelcomeActivity.this, TimeTableActivity.class);
                intent3.putExtra("school_id", sch_id);
                startActivity(intent3);
            }
            break;
            case "NA": {
                Intent intent3 = new Intent(WelcomeActivity.this, NotificationActivity.class);
                intent3.putExtra("school_id", sch_id);
                startActivity(intent3);
            }
            break;
            // "SL" opens nothing and just closes this screen, whatever is_call was.
            case "SL":
                this.finish();
                break;
            case "AN": {
                Intent intent3 = new Intent(WelcomeActivity.this, Announcement.class);
                intent3.putExtra("school_id", sch_id);
                startActivity(intent3);
            }
            break;
            case "LC": {
                Intent intent3 = new Intent(WelcomeActivity.this, LiveClass.class);
                intent3.putExtra("school_id", sch_id);
                startActivity(intent3);
            }
            break;
            case "FB": {
                Intent intent3 = new Intent(WelcomeActivity.this, FeedBackListActivity.class);
                intent3.putExtra("school_id", sch_id);
                startActivity(intent3);
            }
            break;
            case "LB": {
                Intent intent3 = new Intent(WelcomeActivity.this, ContentLibraryActivity.class);
                intent3.putExtra("school_id", sch_id);
                // The content library gets "0" as the student id.
                intent3.putExtra("stu_id", "0");
                startActivity(intent3);
            }
            break;
            default:
                Intent intent3 = new Intent(WelcomeActivity.this, NoticeboardActivity.class);
                intent3.putExtra("school_id", sch_id);
                intent3.putExtra("schlist_flag", "N");
                startActivity(intent3);
                break;
        }
    }
}
