/*
 * Robolectric tests for the home screens, each run against the fake school server that AppTest
 * provides: the drawer on the notice board screen, the home list, the notification list, student
 * switching, device-token delivery and the update prompt. Most tests first edit the server's JSON
 * through server.find, server.filter or server.data, and then launch a screen so that it loads the
 * changed data. The list helpers find a menu row by its men_code in the adapter, build or tap that
 * row, idle the main looper, and then read the next activity that the application shadow recorded.
 * Which installation key is set before launch decides the outcome: with the second key, for
 * example, school 102 is refused with a toast.
 */
package com.galretec.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.AssigenmentsActivity;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.ContentLibraryActivity;
import com.galretec.activities.DailyNoticeActivity;
import com.galretec.activities.FeePaymentActivity;
import com.galretec.activities.HomeActivity;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.activities.NotificationActivity;
import com.galretec.activities.NskFirebaseInstanceIdService;
import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.activities.TimeTableActivity;
import com.galretec.activities.TimetableAssignedDayActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.model.homestatus.HomeStatusListData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S7–S12: drawer menu, home list, notifications, switch student, device token, update prompt. */
public class HomeJobsTest extends AppTest {

    /**
     * Installation keys shared by the tests; they are passed to firstScreen or stored through
     * NeverSkipSchoolPreferences before a launch.
     */
    private static final String ANITA = "INSANITAHOME01";
    private static final String VIKRAM = "INSVIKRAMHOME1";

    /** The screen the app lands on at school 101 for an activated install (through the school list for Anita). */
    private static Intent landing(String instKey) {
        // A null open-screen code asks firstScreen for the default landing, whereas
        // LearningJobsTest.open passes a menu code to reach a named screen.
        return firstScreen(instKey, null);
    }

    /**
     * Linear search over the adapter's HomeStatusListData items. If two items share a code, the
     * first one wins. A missing code fails the test with the code in the message, rather than
     * returning an index that would break later.
     */
    private static int position(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((HomeStatusListData) list.getAdapter().getItem(i)).getMen_code().equals(code)) {
                return i;
            }
        }
        throw new AssertionError("no menu entry " + code);
    }

    /** The row a list shows for a menu code. */
    private static View row(ListView list, String code) {
        // Passing a null convertView makes the adapter build a fresh row. The row is not attached
        // to the list, so reading its children shows exactly what the adapter bound for that
        // position.
        return list.getAdapter().getView(position(list, code), null, list);
    }

    /** Taps a menu entry, and returns the screen it opens (null if none). */
    private static Intent tap(ListView list, String code) {
        // performItemClick needs a view, a position and an id; the position is reused as the id.
        int at = position(list, code);
        list.performItemClick(row(list, code), at, at);
        // Idling runs the work that the click posted, so any startActivity call is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the oldest recorded intent that has not been consumed, so an
        // earlier start left unconsumed would be returned here instead. The result is null when
        // nothing has started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ListView drawer(Activity activity) {
        return activity.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
    }

    private static String count(ListView list, String code) {
        View row = row(list, code);
        // Joins the top and bottom labels with a space, so a row with 2 and "Upcoming" reads "2
        // Upcoming".
        return ((TextView) row.findViewById(R.id.rightTopTV)).getText() + " " + ((TextView) row.findViewById(R.id.rightBottomTV)).getText();
    }

    private static JsonObject item(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void S7_drawerEntriesOpenTheirScreens() {
        // Adds a menu entry whose code starts with FD_ to school 101. The walk can then show that
        // it opens FeePaymentActivity like FA does, but with "FD_" passed instead of "FD".
        server.find("schools", "sch_id", "101").getAsJsonArray("menu").add(item("{\"men_code\":\"FD_CR\",\"men_name\":\"Classroom\"}"));
        Intent landing = landing(VIKRAM);
        // Each row holds the menu code, the activity it must open, an extra key, and that extra's
        // expected value.
        Object[][] walk = {{"CR", ClassroomActivity.class, "notify_flag", ""}, {"NT", NotificationActivity.class, "school_id", "101"},
                {"FA", FeePaymentActivity.class, "FD_", "FD"}, {"LB", ContentLibraryActivity.class, "stu_id", "0"},
                {"TT", TimeTableActivity.class, "school_id", "101"}, {"FD_CR", FeePaymentActivity.class, "FD_", "FD_"}};
        for (Object[] step : walk) {
            // The screen is relaunched for every step because each tap finishes it, as the check
            // below requires.
            NoticeboardActivity home = launch(landing);
            Intent next = tap(drawer(home), (String) step[0]);
            assertEquals((String) step[0], ((Class<?>) step[1]).getName(), next.getComponent().getClassName());
            assertEquals(step[3], next.getStringExtra((String) step[2]));
            assertTrue(home.isFinishing());
        }
        NoticeboardActivity home = launch(landing);
        // Clicking the timetable row's right box, rather than the row itself, must open the
        // assigned-day screen instead of the timetable.
        row(drawer(home), "TT").findViewById(R.id.rightBoxRL).performClick();
        assertEquals(TimetableAssignedDayActivity.class.getName(), nextActivity("assigned days").getComponent().getClassName());

        String site = viewable("http://www.greenvalley.school.example");
        // The WS entry starts an intent whose data equals what viewable returned for the site
        // address. Unlike the other entries, it leaves the screen running.
        assertEquals(site, tap(drawer(home), "WS").getDataString());
        assertFalse(home.isFinishing());
        // SL starts no activity, yet the screen still finishes.
        assertNull(tap(drawer(home), "SL"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void S7_drawerCountsComeFromTheData() {
        JsonArray events = new JsonArray();
        // The dates are yesterday, today and one month ahead. The expected "2 Upcoming" means only
        // today and the later date are counted.
        for (LocalDate day : new LocalDate[]{LocalDate.now().minusDays(1), LocalDate.now(), LocalDate.now().plusMonths(1)}) {
            events.add(item("{\"sch_id\":\"101\",\"cal_dat\":\"" + day + "\"}"));
        }
        server.data().add("events", events);
        JsonArray reads = new JsonArray();
        // Two reads by two different numbers. The expected unread count is the school's notice
        // total minus one, so exactly one of these reads is counted as the parent's own.
        reads.add(item("{\"msg_id\":\"NB1\",\"rmn_no\":\"9876543210\"}"));
        reads.add(item("{\"msg_id\":\"NB2\",\"rmn_no\":\"9123456780\"}"));
        server.data().add("notice_reads", reads);
        // An empty resources array makes the RS count zero, which the row renders as a dash.
        server.data().add("resources", new JsonArray());
        int lounge = 0;
        for (JsonObject post : server.filter("lounge", "sch_id", "101")) {
            // Only the first lounge post of school 101 gets a read_by entry, and every other post
            // gets an empty array. When the loop ends, lounge holds the post count, so with 4
            // posts the expected label is "3 New".
            post.add("read_by", lounge++ == 0 ? JsonParser.parseString("[\"9876543210\"]") : new JsonArray());
        }
        ListView drawer = drawer(launch(landing(ANITA)));
        assertEquals((server.filter("notices", "sch_id", "101").size() - 1) + " Unread", count(drawer, "DN"));
        assertEquals("2 Upcoming", count(drawer, "CL"));
        assertEquals("2 Students", count(drawer, "CR"));
        assertEquals((lounge - 1) + " New", count(drawer, "LN"));
        assertEquals("a zero shows as a dash", "- Resources", count(drawer, "RS"));
        // The timetable row shows a fixed label rather than a count.
        assertEquals("Holidays", ((TextView) row(drawer, "TT").findViewById(R.id.rightBottomTV)).getText().toString());
    }

    /** A row view the list hands back for another code, as it does on scrolling. */
    private static View reused(ListView list, String from, String to) {
        // The row built for from is handed in as convertView while building to, which checks that
        // the adapter resets whatever the earlier row left behind.
        return list.getAdapter().getView(position(list, to), row(list, from), list);
    }

    private static void assertShowsCountAndOpensNothing(View row) {
        // The count label must be visible again after being reused from the timetable row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rightTopTV).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The loop body is empty because the condition itself pops each recorded intent until none
        // remain, so the final check sees only starts caused by the click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screen started before the tap
        }
        // A reused row must not keep the timetable's right-box action, so clicking the box must
        // start nothing.
        row.findViewById(R.id.rightBoxRL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void S7_drawerRowReusedFromTheTimetableShowsItsCount() {
        ListView drawer = drawer(launch(landing(VIKRAM)));
        assertShowsCountAndOpensNothing(reused(drawer, "TT", "DN"));
    }

    @Test
    public void S8_homeListLoadsAndOpensRows() {
        NeverSkipSchoolPreferences.setInstallationKey(ANITA);
        // The screen is launched directly with its extras instead of through the landing. With
        // schlist_flag "Y", the back button is expected to be visible.
        Intent start = intent(HomeActivity.class).putExtra("school_id", "101")
                .putExtra("school_name", "Green Valley Public School").putExtra("schlist_flag", "Y");
        HomeActivity home = launch(start);
        // The adapter is set only after the server replies, so the test polls until it appears.
        idleUntil("the home rows", () -> home.homeListView.getAdapter() != null);
        // There is one home row for each menu entry of school 101.
        assertEquals(server.find("schools", "sch_id", "101").getAsJsonArray("menu").size(), home.homeListView.getAdapter().getCount());
        assertEquals("Green Valley Public School", ((TextView) home.findViewById(R.id.messageListToolBarTitle)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.backButtonRL).getVisibility());

        Intent classroom = tap(home.homeListView, "CR");
        assertEquals(ClassroomActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("6", classroom.getStringExtra("start_month"));
        assertEquals(DailyNoticeActivity.class.getName(), tap(home.homeListView, "DN").getComponent().getClassName());
        row(home.homeListView, "TT").findViewById(R.id.rightBoxRL).performClick();
        assertEquals(TimetableAssignedDayActivity.class.getName(), nextActivity("assigned days").getComponent().getClassName());

        NeverSkipSchoolPreferences.setInstallationKey(VIKRAM);
        // putExtra changes start in place, so this launch keeps the other extras while switching
        // to school 102 under the second key.
        launch(start.putExtra("school_id", "102"));
        idleUntil("the error", () -> "This school is not open to this installation.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void S8_homeRowReusedFromTheTimetableShowsItsCount() {
        NeverSkipSchoolPreferences.setInstallationKey(ANITA);
        HomeActivity home = launch(intent(HomeActivity.class).putExtra("school_id", "101")
                .putExtra("school_name", "Green Valley Public School").putExtra("schlist_flag", "Y"));
        idleUntil("the home rows", () -> home.homeListView.getAdapter() != null);
        assertShowsCountAndOpensNothing(reused(home.homeListView, "TT", "CR"));
    }

    private static RecyclerView notificationRows(NotificationActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.fragNotifications_RecyclerView);
        // Measuring with a zero spec (UNSPECIFIED) and laying out at 1000 by 5000 makes the
        // RecyclerView create its child views. Without this, getChildAt would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows;
    }

    @Test
    public void S9_notificationsPageRefreshAndOpen() {
        Intent next = tap(drawer(launch(landing(ANITA))), "NT");
        NotificationActivity screen = launch(next);
        // The first page brings 5 rows; reaching the end then loads a second page, bringing the
        // total to 7.
        idleUntil("the first page", () -> notificationRows(screen).getAdapter().getItemCount() == 5);
        idleUntil("the next page", () -> notificationRows(screen).getAdapter().getItemCount() == 7);
        // The second request's seq_code is "5", which matches the five rows already loaded.
        assertEquals("5", server.lastReceived("notificationList").get("seq_code"));
        RecyclerView rows = notificationRows(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // After the short second page, no further notificationList request is made.
        assertEquals("there is no third page", 2, server.received().stream().filter(r -> "notificationList".equals(r.apiName)).count());
        View first = rows.getChildAt(0);
        // The first row must show the sender, the message and the formatted time.
        for (String text : new String[]{"Dr. Meena Kulkarni", "Holiday circular: winter vacation starts on 24 December.", "13 Dec 2026 09:30 AM"}) {
            assertTrue(text, findText(first, text) != null);
        }
        first.performClick();
        Intent notice = nextActivity("the notice");
        assertEquals(SpecificNoticeBoardActivity.class.getName(), notice.getComponent().getClassName());
        // Opening a row passes that notice's id as NB_ID.
        assertEquals("NB12", notice.getStringExtra("NB_ID"));

        int before = server.received().size();
        pullToRefresh(screen.findViewById(R.id.fragNotifications_SwipeRefreshLayout));
        // The condition waits both for a new request and for the list to be filled again.
        idleUntil("the reload", () -> server.received().size() > before && notificationRows(screen).getAdapter().getItemCount() >= 5);
        // A pull-to-refresh restarts paging, so the first request after it has seq_code "0".
        assertEquals("0", server.received().get(before).get("seq_code"));

        // An unknown key makes the same intent fail with an alert, and the empty-state text is
        // shown.
        NeverSkipSchoolPreferences.setInstallationKey("INSUNKNOWN");
        NotificationActivity refused = launch(next);
        idleUntil("the error", () -> "This installation is not activated.".equals(alertMessage()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.fragNotifications_empty_TextView).getVisibility());
    }

    @Test
    public void S10_classroomSwitchReloadsForThePickedStudent() {
        ClassroomActivity classroom = launch(tap(drawer(launch(landing(ANITA))), "CR"));
        // The student list arrives asynchronously on the classroom screen's helper, so the test
        // polls until it is non-empty.
        idleUntil("the students", () -> classroom.helper.studentProfileListData != null && !classroom.helper.studentProfileListData.isEmpty());
        int before = server.received().size();
        // Picks the second student from the list that the header opens; the state checks below
        // follow synchronously.
        pickStudent(classroom, R.id.headerRL, 1);
        assertEquals(1, classroom.studentIndex);
        assertEquals("STU2", classroom.studId);
        assertEquals("Meera Rao", classroom.mTitle.getText().toString());
        // Skipping the requests made before the pick ensures that the match comes from the reload.
        idleUntil("a request for Meera", () -> server.received().stream().skip(before).anyMatch(r -> "STU2".equals(r.get("stu_id"))));
    }

    @Test
    public void S10_timetableSwitchLoadsThePickedStudentsDay() {
        TimeTableActivity timetable = launch(tap(drawer(launch(landing(ANITA))), "TT"));
        idleUntil("the students", () -> timetable.studentProfileListData != null && !timetable.studentProfileListData.isEmpty());
        // The timetable screen opens its student picker from bheaderRL rather than headerRL.
        pickStudent(timetable, R.id.bheaderRL, 1);
        assertEquals("STU2", timetable.studId);
        idleUntil("Meera's timetable", () -> server.lastReceived("getStudentTTById") != null
                && "STU2".equals(server.lastReceived("getStudentTTById").get("stu_id")));
    }

    @Test
    public void S10_assignmentsSwitchLoadsThePickedStudentFromTheFirstPage() {
        AssigenmentsActivity assignments = launch(tap(drawer(launch(landing(ANITA))), "AS"));
        idleUntil("the students", () -> assignments.mStudentList != null && assignments.mStudentList.size() == 2);
        int before = server.received().size();
        pickStudent(assignments, R.id.headerRL, 1);
        String picked = assignments.mStudentList.get(1).getId();
        idleUntil("the picked student's list", () -> server.received().size() > before);
        // The reload asks for the picked student's id, and seq_code "0" shows that paging starts
        // again from the first page.
        SchoolServer.Request reload = server.lastReceived("getAssignments");
        assertEquals(picked, reload.get("stu_id"));
        assertEquals("0", reload.get("seq_code"));
        // The title changes only after the reload, so it is polled rather than read at once.
        idleUntil("the title", () -> assignments.mStudentList.get(1).getName().equals(assignments.mTitle.getText().toString()));
    }

    @Test
    public void S11_refreshedTokenIsSentAsDevId() {
        // Issuing a new token records a started service intent. That intent is then run through
        // NskFirebaseInstanceIdService with create followed by startCommand.
        FirebaseInstanceId.getInstance().newToken(RuntimeEnvironment.getApplication());
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(NskFirebaseInstanceIdService.class, refresh).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The service must store the token as the registration id.
        assertEquals(token, NeverSkipSchoolPreferences.getRegId());
        // The later landing must send the stored token under two different parameter names in two
        // different requests.
        landing(VIKRAM);
        assertEquals(token, server.lastReceived("getSchoolList").get("dev_id"));
        assertEquals(token, server.lastReceived("getHomeStatus_v11").get("device_id"));
    }

    /** The update prompts shown so far. */
    private static List<AlertDialog> prompts(String message) {
        // Collects every shown AlertDialog whose message matches. String.valueOf turns a null
        // message into "null", so such dialogs simply do not match.
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    @Test
    public void S12_updatePromptShowsOnceAndOpensTheStore() {
        // The flag is stored on the DataStorage instance that getInstance returns, so it is set to
        // false first so that earlier state does not decide whether the prompt appears.
        DataStorage.getInstance().setcheackupdate(false);
        JsonObject update = server.find("schools", "sch_id", "101").getAsJsonObject("appUpdate");
        // Turning on updateFlag for school 101 makes the landing show the prompt. The text is read
        // from the same data, so the dialog can be matched by its message.
        update.addProperty("updateFlag", "Y");
        String message = update.get("updateMsg").getAsString();
        Intent landing = landing(VIKRAM);
        launch(landing);
        assertEquals(1, prompts(message).size());
        // The positive button must open the store page with ACTION_VIEW.
        prompts(message).get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextActivity("the store page");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galretec", store.getDataString());
        // A second launch of the same landing must add no new dialog with this message.
        launch(landing);
        assertEquals("shown once", 1, prompts(message).size());
    }
}
