/*
 * Drives the app's startup flows end to end against the test server that AppTest provides: splash
 * routing, registering a mobile number, activating with the SMS code, resending it, picking a
 * school and reaching a school's first screen. Each test launches real activities and follows the
 * Intent each one fires, so later steps depend on earlier requests having reached the server.
 * register and smsCode chain the registration screen to the activation screen and read back the
 * code the server sent.
 */
package com.galretec.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.ContactDirectoryActivity;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.activities.SchoolListActivity;
import com.galretec.activities.SplashActivity;
import com.galretec.activities.WelcomeActivity;
import com.galretec.app.NeverSkipSchoolPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs S1–S6: start, registration, activation, resend, school list, first screen. */
public class StartJobsTest extends AppTest {

    private static final String ANITA = "9876543210";
    private static final String VIKRAM = "9123456780";

    /**
     * Fills the single input field and presses the button labelled Submit. The same field takes
     * both the mobile number and the activation code, so one helper covers both steps, and it
     * returns the same activity so calls can chain.
     */
    private static WelcomeActivity submit(WelcomeActivity welcome, String text) {
        ((EditText) welcome.findViewById(R.id.enterDataET)).setText(text);
        findText(welcome.getWindow().getDecorView(), "Submit").performClick();
        return welcome;
    }

    /** Registers the number through the app and returns the activation screen it opens. */
    private static WelcomeActivity register(String mobile) {
        // The registration submit must fire an Intent for the activation screen with is_activation
        // set and the number carried as rmn_no. Launching that Intent is what yields the screen
        // where the code is entered.
        submit(launch(intent(WelcomeActivity.class)), mobile);
        Intent activation = nextActivity("the activation screen");
        assertTrue(activation.getBooleanExtra("is_activation", false));
        assertEquals(mobile, activation.getStringExtra("rmn_no"));
        return launch(activation);
    }

    /**
     * Takes the last four characters of the last SMS the server recorded for the number, so the
     * test relies on the code sitting at the very end of the message; a message shorter than four
     * characters throws.
     */
    private static String smsCode(String mobile) {
        String sms = server.lastSms(mobile);
        return sms.substring(sms.length() - 4);
    }

    @Test
    public void S1_freshInstallRestsOnRegistration() {
        // With nothing activated, the splash must route to the welcome screen in registration
        // mode, with is_activation absent or false.
        launch(intent(SplashActivity.class));
        Intent next = nextActivity("the welcome screen");
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_activation", false));
    }

    @Test
    public void S1_activatedInstallGoesThroughTheSchoolList() {
        // Once an installation key is activated, the splash goes to the school list, and the first
        // request the server receives is getSchoolList.
        activate("INSANITAHOME01");
        launch(intent(SplashActivity.class));
        assertEquals(SchoolListActivity.class.getName(), nextActivity("the school list").getComponent().getClassName());
        assertEquals("getSchoolList", server.received().get(0).apiName);
    }

    @Test
    public void S2_registerKnownEmptyAndUnknownNumbers() {
        // An empty number must raise the missing-number alert locally, without any request
        // reaching the server.
        WelcomeActivity welcome = submit(launch(intent(WelcomeActivity.class)), "");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.missing_phone_no_message), ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(alert)).getMessage().toString());
        assertTrue(server.received().isEmpty());

        // An unregistered number does reach the server, and the server's error text must surface
        // as a toast.
        submit(welcome, "5550000000");
        idleUntil("the server's error", () -> "This mobile number is not registered with the school.".equals(ShadowToast.getTextOfLatestToast()));

        register(ANITA);
        assertNotNull(server.lastSms(ANITA));
    }

    @Test
    public void S3_activateGoesToTheSchoolListOrTheFirstScreen() {
        WelcomeActivity activation = register(ANITA);
        // A wrong code surfaces the server's rejection as a toast and leaves the activation screen
        // open for the next attempt.
        submit(activation, "wrong");
        idleUntil("the error", () -> "The activation code is not valid.".equals(ShadowToast.getTextOfLatestToast()));

        // The right code for the first number leads to the school list and stores an installation
        // key that starts with INS and that the server knows. The second number instead goes
        // straight to NoticeboardActivity for school 101.
        submit(activation, smsCode(ANITA));
        assertEquals(SchoolListActivity.class.getName(), nextActivity("the school list").getComponent().getClassName());
        assertTrue(NeverSkipSchoolPreferences.getInstallationKey().startsWith("INS"));
        assertTrue(server.parentByInstKey(NeverSkipSchoolPreferences.getInstallationKey()) != null);

        WelcomeActivity single = register(VIKRAM);
        submit(single, smsCode(VIKRAM));
        Intent first = nextActivity("the first screen");
        assertEquals(NoticeboardActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("101", first.getStringExtra("school_id"));
    }

    @Test
    public void S4_resendAsksTheServerAgain() {
        WelcomeActivity activation = register(ANITA);
        String first = server.lastSms(ANITA);
        // Resend must send resendActivation for the same number and show the success toast, and
        // the last recorded SMS text must stay the same as before.
        findText(activation.getWindow().getDecorView(), "Resend SMS").performClick();
        idleUntil("the resend", () -> activation.getString(R.string.success_resend).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ANITA, server.lastReceived("resendActivation").get("rmn_no"));
        assertEquals(first, server.lastSms(ANITA));
    }

    @Test
    public void S5_schoolListSearchClearAndPick() {
        activate("INSANITAHOME01");
        SchoolListActivity list = launch(intent(SchoolListActivity.class));
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.schoolLV);
        // The list fills asynchronously, and two schools are expected for this key. Each filter
        // step below waits for the adapter count to change before it checks anything.
        idleUntil("the schools", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        EditText search = list.findViewById(R.id.schoolSearchET);
        search.setText("baner");
        idleUntil("the filter", () -> rows.getAdapter().getItemCount() == 1);
        // The clear control must empty the search box and bring back both rows.
        list.findViewById(R.id.clearMessage).performClick();
        assertEquals("", search.getText().toString());
        idleUntil("the whole list", () -> rows.getAdapter().getItemCount() == 2);

        search.setText("Hillside");
        idleUntil("the filter", () -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView by hand creates its child views, which do not
        // exist until layout; without this step getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.schoolListCell).performClick();
        Intent first = nextActivity("the school's first screen");
        assertEquals(ContactDirectoryActivity.class.getName(), first.getComponent().getClassName());
        // Picking the remaining school after filtering opens ContactDirectoryActivity, and the
        // home-status request carries sch_id 102.
        assertEquals("102", server.lastReceived("getHomeStatus_v11").get("sch_id"));
    }

    @Test
    public void S6_firstScreenFollowsOpenScreen() {
        activate("INSVIKRAMHOME1");
        // Each row pairs an openScreen value with the activity expected first, and the empty and
        // unknown values both fall back to NoticeboardActivity. The row's code also serves as the
        // assertion message.
        String[][] routes = {{"AT", ClassroomActivity.class.getName()}, {"", NoticeboardActivity.class.getName()},
                {"ZZ", NoticeboardActivity.class.getName()}};
        for (String[] route : routes) {
            // The school's record is edited in place before each splash launch, so each pass sees
            // only its own openScreen value.
            server.find("schools", "sch_id", "101").addProperty("openScreen", route[0]);
            launch(intent(SplashActivity.class));
            assertEquals(route[0], route[1], nextActivity("the first screen").getComponent().getClassName());
        }
    }
}
