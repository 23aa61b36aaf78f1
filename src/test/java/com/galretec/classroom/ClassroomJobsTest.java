/*
 * Tests for the classroom screens: the attendance, exam, fee and recent tabs, the class diary,
 * assignments and their upload. Each test puts the installation into an opened-school state
 * through the base helpers and starts a screen the way a Navigator call would. It then waits on
 * the main looper until the views hold the expected data, and checks both the views and the last
 * request the server recorded for each API name. The server data, the app's preferences and the
 * static picture list of Pictures are shared across steps within a test. attach must register
 * Pictures with its files before the picker is launched.
 */
package com.galretec.classroom;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.AssigenmentsActivity;
import com.galretec.activities.ClassDiary;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.FullScreenVideoGalleryActivity;
import com.galretec.activities.UploadScreenActivity;
import com.galretec.activities.VirtualAttachmentOptionActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.fragments.AbsentFragment;
import com.galretec.fragments.ExamReportFragment;
import com.galretec.fragments.ExamResultFragment;
import com.galretec.fragments.FeeStatusFragment;
import com.galretec.fragments.HomeWorkFragment;
import com.galretec.fragments.LateFragment;
import com.galretec.fragments.SpecificFragment;
import com.galretec.model.Path;
import com.galretec.utils.Navigator;
import com.galretec.utils.SuccessDialog;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.PickPhotosActiviy;
import me.crosswall.photo.pick.model.Photo;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1–C7: classroom tabs, exams, attendance, homework, class diary, assignments and their submission. */
public class ClassroomJobsTest extends AppTest {

    /**
     * Installation keys known to the server data; the student names, row counts and request ids
     * asserted below differ between them (five absence rows for ANITA, four for VIKRAM).
     */
    private static final String ANITA = "INSANITAHOME01";
    private static final String VIKRAM = "INSVIKRAMHOME1";

    /**
     * Runs the Navigator launcher from a bare activity to capture its intent, then adds
     * notify_flag before launching. An empty flag leaves the attendance tab first, while "CLLA"
     * opens the late list and "CLRP" the exam report list, as the tests below check.
     */
    private static ClassroomActivity classroom(String notifyFlag) {
        Intent intent = started(a -> Navigator.startClassRoomActivity(a, "101", "", ""));
        return launch(intent.putExtra("notify_flag", notifyFlag));
    }

    /** Waits until the condition has held for a while, so that late replies to earlier requests have landed too. */
    private static void steady(String what, BooleanSupplier condition) {
        // A one-element array, so the lambda can update it. It holds the wall-clock time when the
        // condition began to hold, with 0 meaning it does not hold right now.
        long[] since = {0};
        idleUntil(what, () -> {
            // Any false reading resets the mark to 0, so a flicker restarts the window. For
            // example, true from t=1000 onwards only returns at the first check after t=1300,
            // while a false reading at t=1200 moves the start to the next true reading.
            since[0] = !condition.getAsBoolean() ? 0 : since[0] == 0 ? System.currentTimeMillis() : since[0];
            // The 300 ms is wall time, not looper time; idleUntil also moves the looper clock on
            // by 50 ms on each round.
            return since[0] != 0 && System.currentTimeMillis() - since[0] > 300;
        });
    }

    /**
     * The fragment currently in the classroom container; it is null until the first tab fragment
     * is committed, which is why callers check it before use.
     */
    private static Fragment shown(ClassroomActivity classroom) {
        return classroom.getSupportFragmentManager().findFragmentById(R.id.classroom_fragment);
    }

    /** The list that the classroom's tab fragment of the given type shows, once that one stays. */
    private static ListView tab(ClassroomActivity classroom, Class<? extends Fragment> type, int listId) {
        // Compares the exact class, so a subclass does not count, and requires the fragment's view
        // to exist. Waiting for it to stay put guards against a late reply that switches the tab
        // after the click.
        steady(type.getSimpleName(), () -> shown(classroom) != null && shown(classroom).getClass() == type
                && shown(classroom).getView() != null);
        // Tests that only need the tab to appear pass View.NO_ID, for which findViewById returns
        // null, and they ignore the result.
        return shown(classroom).getView().findViewById(listId);
    }

    /**
     * Asks the adapter for a fresh row view instead of reading an on-screen child, so the row can
     * be read without laying the list out.
     */
    private static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /**
     * The "EX" openScreen code on school 101 takes the app straight to the classroom, which starts
     * on attendance.
     */
    @Test
    public void C1_classroomFromOpenScreenAndDrawerTabsSwitch() {
        ClassroomActivity classroom = launch(firstScreen(VIKRAM, "EX"));
        // The title only shows the student's name once the student list reply is in, so waiting on
        // it orders the later checks after that reply.
        idleUntil("the student", () -> "Riya Shah".equals(classroom.mTitle.getText().toString()));
        ListView absent = tab(classroom, AbsentFragment.class, R.id.absent_listview);
        // The attendance request carries the id of the student whose name is in the title.
        assertEquals("STU4", server.lastReceived("getAttendanceData").get("stu_id"));
        assertEquals(4, absent.getCount());

        // The meaning of second_tab depends on the main tab: under exams it opens the report list,
        // under attendance the late list (C3), and under recent the homework list (C4).
        classroom.findViewById(R.id.exam_tab).performClick();
        assertEquals(2, tab(classroom, ExamResultFragment.class, R.id.result_listview).getCount());
        classroom.findViewById(R.id.second_tab).performClick();
        assertEquals(2, tab(classroom, ExamReportFragment.class, R.id.examReportListView).getCount());
        classroom.findViewById(R.id.fee_tab).performClick();
        // Only checks that the fee and recent tabs show their own fragments; their content is not
        // asserted.
        tab(classroom, FeeStatusFragment.class, View.NO_ID);
        classroom.findViewById(R.id.recent_tab).performClick();
        tab(classroom, SpecificFragment.class, View.NO_ID);
        classroom.findViewById(R.id.attendance_tab).performClick();
        tab(classroom, AbsentFragment.class, R.id.absent_listview);

        // Choosing the "CR" drawer entry from inside the classroom starts another classroom intent
        // for the same school.
        clickDrawerEntry(classroom, "CR");
        Intent again = nextActivity("the classroom from the drawer");
        assertEquals(ClassroomActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("101", again.getStringExtra("school_id"));
    }

    @Test
    public void C1_notifyFlagOpensTheTabItNames() {
        // The push data names the student that a notification-opened classroom should show.
        schoolOpened(ANITA, "101");
        NeverSkipSchoolPreferences.setPushNotifyData("{\"stu_id\":\"STU1\"}");
        // The "CLLA" flag lands on the late list and loads the student from the push data, not the
        // first student.
        ClassroomActivity late = classroom("CLLA");
        assertEquals(4, tab(late, LateFragment.class, R.id.late_listview).getCount());
        assertEquals("STU1", server.lastReceived("getAttendanceData").get("stu_id"));

        NeverSkipSchoolPreferences.setPushNotifyData("{\"stu_id\":\"STU2\"}");
        ClassroomActivity report = classroom("CLRP");
        // The report tab is checked before reading the list, since the flag must select the second
        // tab of the exam group.
        idleUntil("the report tab", () -> ((RadioButton) report.findViewById(R.id.second_tab)).isChecked());
        ListView reports = tab(report, ExamReportFragment.class, R.id.examReportListView);
        assertEquals("STU2", server.lastReceived("getMarkReportData").get("stu_id"));
        // This student has no reports, so the list is empty and the no-information view next to it
        // becomes visible.
        assertEquals(0, reports.getCount());
        assertEquals(View.VISIBLE, ((View) reports.getParent()).findViewById(R.id.No_information_result).getVisibility());
    }

    @Test
    public void C2_examResultsAndReportDownload() {
        schoolOpened(VIKRAM, "101");
        ClassroomActivity classroom = classroom("");
        // Waits for the default tab to settle first, so that its late arrival does not replace the
        // exam tab clicked next.
        tab(classroom, AbsentFragment.class, R.id.absent_listview);
        classroom.findViewById(R.id.exam_tab).performClick();
        ListView results = tab(classroom, ExamResultFragment.class, R.id.result_listview);
        assertEquals("Unit Test 1", row(results, 0, R.id.exam_name_TextView));
        // The marks of one exam are joined into one text, one subject per line, in the form
        // subject : got/max.
        assertEquals("English : 35/50\nMaths : 44/50\nScience : 41/50", row(results, 0, R.id.exam_marks_TextView));

        classroom.findViewById(R.id.second_tab).performClick();
        ListView reports = tab(classroom, ExamReportFragment.class, R.id.examReportListView);
        assertEquals("Sports certificate", row(reports, 1, R.id.report_name_TextView));
        // The row at position 1 has no content URL, so tapping it gives only a toast and no
        // request.
        reports.performItemClick(null, 1, 1);
        assertEquals("Content url missing", ShadowToast.getTextOfLatestToast());

        // The storage permission is granted before the download. viewable then registers an app
        // for the file URL, so the screen can open the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = viewable(server.fileUrl("files/classroom-report.pdf"));
        reports.performItemClick(null, 0, 0);
        Intent opened = nextActivity("the report");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        assertEquals("STU4", server.lastReceived("getReportDownload").get("stu_id"));
        // The download request carries the report's URL as rep_id, as the server records it.
        assertEquals(url, server.lastReceived("getReportDownload").get("rep_id"));
        // The local copy is written to the external cache dir, named by the root folder string
        // followed by the student id and report id. Its size must match the served file byte for
        // byte.
        File copy = new File(classroom.getExternalCacheDir(), classroom.getString(R.string.root_folder_name) + "STU4_REP41.pdf");
        assertEquals(new File("stubs/server/files/classroom-report.pdf").length(), copy.length());
    }

    @Test
    public void C3_absentAndLateDaysPerStudentByMonth() {
        schoolOpened(ANITA, "101");
        ClassroomActivity classroom = classroom("");
        ListView absent = tab(classroom, AbsentFragment.class, R.id.absent_listview);
        // Month headers and day rows share one list: row 0 is a month header, row 1 a day in that
        // month, and row 2 the next month's header. Five rows can therefore hold two months and
        // three days.
        assertEquals(5, absent.getCount());
        assertEquals("December 2026", row(absent, 0, R.id.current_month_lbl_txt));
        assertEquals("02-12-2026", row(absent, 1, R.id.dates));
        assertEquals("Wednesday", row(absent, 1, R.id.days));
        assertEquals("November 2026", row(absent, 2, R.id.current_month_lbl_txt));

        // Under attendance, second_tab switches to the late list.
        classroom.findViewById(R.id.second_tab).performClick();
        ListView late = tab(classroom, LateFragment.class, R.id.late_listview);
        assertEquals(4, late.getCount());
        assertEquals("08-12-2026", row(late, 1, R.id.dates));
        assertEquals("October 2026", row(late, 2, R.id.current_month_lbl_txt));

        // Picks the second entry of the student dialog, which makes the screen request attendance
        // again for the other student.
        pickStudent(classroom, R.id.headerRL, 1);
        // First waits for the request carrying the new id. steady then waits until the list shows
        // her 2 rows, because a late reply for the first student could still overwrite it.
        idleUntil("the other student", () -> "STU2".equals(server.lastReceived("getAttendanceData").get("stu_id")));
        steady("her absences", () -> shown(classroom).getClass() == AbsentFragment.class && shown(classroom).getView() != null
                && ((ListView) shown(classroom).getView().findViewById(R.id.absent_listview)).getCount() == 2);
        assertEquals("Meera Rao", classroom.mTitle.getText().toString());
    }

    @Test
    public void C3_errorRepliesAndEmptyLists() {
        schoolOpened(ANITA, "101");
        // Swaps the attendance data for an empty array; the server data is read afresh before the
        // next test, so the change does not leak.
        server.data().add("attendance", new JsonArray());
        ClassroomActivity classroom = classroom("");
        ListView absent = tab(classroom, AbsentFragment.class, R.id.absent_listview);
        assertEquals(0, absent.getCount());
        // With no rows, the no-information view beside the list becomes visible.
        assertEquals(View.VISIBLE, ((View) absent.getParent()).findViewById(R.id.No_information_result).getVisibility());

        // STU4 belongs to the other installation, so the server's error reply for this key is
        // shown as a toast.
        NeverSkipSchoolPreferences.setPushNotifyData("{\"stu_id\":\"STU4\"}");
        classroom("CLAB");
        idleUntil("the error", () -> "This student is not on your list for this school.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void C4_homeworkOfTheStudent() {
        schoolOpened(ANITA, "101");
        ClassroomActivity classroom = classroom("");
        tab(classroom, AbsentFragment.class, R.id.absent_listview);
        // Homework sits under the recent tab's second button, and it is a RecyclerView, not a
        // ListView.
        classroom.findViewById(R.id.recent_tab).performClick();
        tab(classroom, SpecificFragment.class, View.NO_ID);
        classroom.findViewById(R.id.second_tab).performClick();
        tab(classroom, HomeWorkFragment.class, View.NO_ID);
        RecyclerView homework = shown(classroom).getView().findViewById(R.id.homeworkLV);
        assertEquals(2, homework.getAdapter().getItemCount());
        // The homework rows come from the recent-messages request for the first student.
        assertEquals("STU1", server.lastReceived("getRecentMessages").get("stu_id"));
    }

    /** The text a RecyclerView row shows in a view, bound as the list binds it. */
    private static String text(RecyclerView list, int position, int id) {
        // Binds a new holder from the adapter, so rows that are not on screen can be read too.
        return ((TextView) bind(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out on every round so the RecyclerView creates its children. The count must
     * then hold for a while, so a slower reply to an earlier filter cannot change it afterwards.
     */
    private static void count(RecyclerView list, int rows) {
        steady(rows + " rows", () -> {
            layOut(list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
    }

    @Test
    public void C5_classDiaryBySubjectDateAndSearch() {
        schoolOpened(ANITA, "101");
        ClassDiary diary = launch(started(a -> Navigator.startAgg_ClassDiary(a, "101")));
        RecyclerView list = diary.findViewById(R.id.announcement);
        // The unfiltered diary shows 7 rows.
        count(list, 7);
        assertEquals("Arjun Rao", ((TextView) diary.findViewById(R.id.messageListToolBarTitle)).getText().toString());
        assertEquals("Poem recitation", text(list, 1, R.id.name));
        assertEquals("Subject : English", text(list, 1, R.id.subject));

        // The subject spinner fills from its own reply; it is only used once its 4 entries are
        // present.
        Spinner subjects = diary.findViewById(R.id.sp_category);
        idleUntil("the subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 4);
        // Index 2 in the spinner is sent as sub_id "2", which narrows the list to 4 rows.
        subjects.setSelection(2);
        count(list, 4);
        assertEquals("2", server.lastReceived("getClassDiary_v2").get("sub_id"));

        // The date picker is a framework DialogFragment tagged "datePicker", so it is looked up in
        // getFragmentManager, not the support manager.
        diary.findViewById(R.id.datess).performClick();
        idleUntil("the date picker", () -> diary.getFragmentManager().findFragmentByTag("datePicker") != null);
        DatePickerDialog picker = (DatePickerDialog)
                ((DialogFragment) diary.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // A chosen date combines with the subject filter and narrows the list to 2 rows.
        picker.updateDate(2026, Calendar.DECEMBER, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        count(list, 2);
        assertEquals("Fractions worksheet", text(list, 1, R.id.name));

        // The close button clears only the date, so the list returns to the 4 rows of the chosen
        // subject.
        diary.findViewById(R.id.close).performClick();
        count(list, 4);
        EditText search = diary.findViewById(R.id.messageSearchET);
        search.setText("decimals");
        // The search runs on the IME search action, not on each change of the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        count(list, 2);
        assertEquals("Decimals", text(list, 1, R.id.name));
        search.setText("holiday");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term with no match leaves the list empty and shows the empty text view.
        idleUntil("the empty view", () -> diary.findViewById(R.id.fragFeedback_empty_TextView).getVisibility() == View.VISIBLE);
    }

    /**
     * Starts the assignments screen for school 101 and waits until its list holds the given number
     * of rows.
     */
    private static AssigenmentsActivity assignments(int rows) {
        AssigenmentsActivity screen = launch(started(a -> Navigator.startAgg_Test(a, "101")));
        count(screen.findViewById(R.id.announcement), rows);
        return screen;
    }

    /**
     * layOut gives the list up to 20000 px of height, so every row here has a holder.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.announcement);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void C6_assignmentsPageToTheEndAndOpenTheirFiles() {
        schoolOpened(ANITA, "101");
        AssigenmentsActivity screen = assignments(7);
        RecyclerView list = screen.findViewById(R.id.announcement);
        // Records how many requests the server has seen, to prove that laying the list out again
        // asks for no further page.
        int requests = server.received().size();
        for (int i = 0; i < 5; i++) {
            layOut(list);
            // A condition that is true at once makes idleUntil run a single 50 ms round of the
            // looper.
            idleUntil("a while", () -> true);
        }
        assertEquals(requests, server.received().size());
        // The last page request carries seq_code "3", so the screen had already paged through to
        // the end on its own.
        assertEquals("3", server.lastReceived("getAssignments").get("seq_code"));
        // Row 4 is a month header and is read through its title view.
        assertEquals("November 2026", text(list, 4, R.id.title));
        assertEquals("Submitted", text(list, 6, R.id.Ass));
        // The teacher's remark on a submitted assignment is shown in the View_More text of that
        // row.
        assertEquals("Well written, Arjun. Watch your spelling.", text(list, 6, R.id.View_More));
        assertEquals("Pending", text(list, 1, R.id.Ass));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Downloads the assignment's own file, then the file submitted against another assignment;
        // the requests are queued in that order.
        row(screen, 1).findViewById(R.id.Download).performClick();
        row(screen, 6).findViewById(R.id.submited_file).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals(server.fileUrl("files/classroom-assignment.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(server.fileUrl("files/classroom-submitted.png"), shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
    }

    /** Files of other types than pdf, png and jpg download under their own extension. */
    @Test
    public void C6_videoAndDocumentFilesKeepTheirExtension() {
        schoolOpened(ANITA, "101");
        // Gives assignment A1 a docx file and submission A5 an mp4, neither of which is pdf, png
        // or jpg.
        server.find("assignments", "assign_id", "A1").addProperty("url", "files/classroom-assignment.docx");
        JsonArray video = new JsonArray();
        video.add("files/classroom-upload-A5-STU1-review.mp4");
        server.find("assignment_submissions", "assign_id", "A5").add("files", video);
        AssigenmentsActivity screen = assignments(7);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(screen, 1).findViewById(R.id.Download).performClick();
        row(screen, 6).findViewById(R.id.submited_file).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The download destination ends in Sample plus the file's own extension.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().toString().endsWith("/parent_app/Sample.docx"));
        assertTrue(shadowOf(shadowOf(downloads).getRequest(1)).getDestination().toString().endsWith("/parent_app/Sample.mp4"));
    }

    @Test
    public void C6_studentPickedAfterAnOfflineResumeLoadsTheirs() {
        schoolOpened(ANITA, "101");
        // Built through a controller so that the test can pause and resume the screen itself.
        ActivityController<AssigenmentsActivity> controller = Robolectric.buildActivity(AssigenmentsActivity.class,
                started(a -> Navigator.startAgg_Test(a, "101"))).setup();
        AssigenmentsActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.announcement);
        count(list, 7);
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Going offline before the resume makes the screen resume with no network.
        shadowOf(network).setActiveNetworkInfo(null);
        controller.pause().resume();
        // The student is picked while still offline; only the title changes at this point.
        pickStudent(screen, R.id.headerRL, 1);
        assertEquals("Meera Rao", screen.mTitle.getText().toString());
        // Back online, a pull to refresh fetches the picked student's list, sent as stu_id "2",
        // with 2 rows.
        shadowOf(network).setActiveNetworkInfo(online);
        pullToRefresh(screen.findViewById(R.id.fragFeedback_SwipeRefreshLayout));
        count(list, 2);
        assertEquals("2", server.lastReceived("getAssignments").get("stu_id"));
        assertEquals("Count the shapes", text(list, 1, R.id.name));
    }

    @Test
    public void C6_errorReplyShowsTheServersMessage() {
        schoolOpened(ANITA, "101");
        // The cached home status stays from the activation, but the requests now carry a key the
        // server does not know. The screen shows the server's error message in an alert.
        NeverSkipSchoolPreferences.setInstallationKey("INSUNKNOWN");
        launch(started(a -> Navigator.startAgg_Test(a, "101")));
        idleUntil("the error", () -> "This student is not on your list for this school.".equals(alertMessage()));
    }

    /** Stand-in for the device's media store: the pictures the picker lists. */
    public static class Pictures extends ContentProvider {
        /**
         * Static and shared by every query; attach clears and refills it before each use.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to set up; the rows come from FILES at query time.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, and each row supplies
            // exactly two values, path and then mime type. MatrixCursor.addRow throws
            // IllegalArgumentException if the projection has another length.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI lists files; every other URI gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (File file : FILES) {
                    cursor.addRow(new Object[]{file.getAbsolutePath(), "image/png"});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Fills the square with pixels from a Random seeded by the size, so each size always gives the
     * same picture. The noise compresses poorly, so the file grows with size*size. The 4-pixel one
     * stays small enough to be refused in C7.
     */
    private static File picture(String name, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // Written to the app's files dir, under the name given.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens the upload screen of the first assignment and attaches the pictures through the picker. */
    private static UploadScreenActivity attach(File... pictures) {
        // Cleared first, so pictures from an earlier call in the same test do not show in the
        // picker.
        Pictures.FILES.clear();
        Pictures.FILES.addAll(Arrays.asList(pictures));
        // Registering under the MediaStore authority sends the picker's image query to Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AssigenmentsActivity screen = assignments(7);
        // The upload button on row 1 belongs to assignment A1, as the intent's extra confirms.
        row(screen, 1).findViewById(R.id.upload).performClick();
        Intent uploadIntent = nextActivity("the upload screen");
        assertEquals("A1", uploadIntent.getStringExtra("assign_id"));
        UploadScreenActivity upload = launch(uploadIntent);
        upload.findViewById(R.id.upload_attach_Button).performClick();
        Intent optionsIntent = nextActivity("the attachment options");
        VirtualAttachmentOptionActivity options = launch(optionsIntent);
        options.findViewById(R.id.dialog_attachment_GoToGallery_TextView).performClick();
        Intent pickerIntent = nextActivity("the photo picker");
        PickPhotosActiviy picker = launch(pickerIntent);
        // The picker's grid is found by type, since its id is not named here.
        GridView grid = first(picker.getWindow().getDecorView(), GridView.class);
        assertEquals(pictures.length, grid.getCount());
        for (int i = 0; i < pictures.length; i++) {
            // Selects every listed picture, in order.
            grid.performItemClick(null, i, i);
        }
        findText(picker.getWindow().getDecorView(), "Done").performClick();
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the options screen by hand, and then the options' result to the upload screen.
        shadowOf(options).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(options.isFinishing());
        shadowOf(upload).receiveResult(optionsIntent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        RecyclerView attached = upload.findViewById(R.id.upload_attachment_RecyclerView);
        assertEquals(pictures.length, attached.getAdapter().getItemCount());
        return upload;
    }

    /** Gives the upload screen one more file back from its attachment options. */
    private static void attach(UploadScreenActivity upload, int fileType, String file) {
        // The options screen returns its choice as a Path under the FILEPATH extra; this builds
        // one directly and skips the options screen.
        Path path = new Path();
        path.setFileType(fileType);
        path.setmOriginalUrl(file);
        // The click makes the upload screen start the options activity, whose intent receiveResult
        // needs to match the request.
        upload.findViewById(R.id.upload_attach_Button).performClick();
        shadowOf(upload).receiveResult(nextActivity("the attachment options"), Activity.RESULT_OK,
                new Intent().putExtra(VirtualAttachmentOptionActivity.FILEPATH, path));
    }

    @Test
    public void C7_submitPickedFilesAndTheAssignmentShowsSubmitted() throws Exception {
        schoolOpened(ANITA, "101");
        UploadScreenActivity upload = attach(picture("essay-1.png", 64), picture("essay-2.png", 48));
        // A 2048-byte file of zeros stands as a PDF, third after the two pictures.
        attach(upload, Path.FILE_TYPE_PDF, Files.write(new File(upload.getFilesDir(), "essay.pdf").toPath(), new byte[2048]).toString());
        ((EditText) upload.findViewById(R.id.upload_message_EditText)).setText("My essay");
        upload.findViewById(R.id.upload_submit_Button).performClick();
        // Either the screen finishes, or the request is recorded and the success dialog is shown.
        idleUntil("the submission", () -> upload.isFinishing() || server.lastReceived("submitAssignment_v2") != null
                && ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        SchoolServer.Request sent = server.lastReceived("submitAssignment_v2");
        assertEquals("A1", sent.get("assign_id"));
        // The submission sends stu_id "1", not the STU-prefixed id used by the other requests.
        assertEquals("1", sent.get("stu_id"));
        assertEquals("My essay", sent.get("msg"));
        // File names and types follow the order of attachment.
        assertEquals("[essay-1.png, essay-2.png, essay.pdf]", sent.fileNames.values().toString());
        assertEquals("[image/png, image/png, application/pdf]", sent.fileTypes.values().toString());

        // The submission changes the server data, so a freshly opened assignments screen shows A1
        // as submitted.
        AssigenmentsActivity screen = assignments(7);
        assertEquals("Submitted", text(screen.findViewById(R.id.announcement), 1, R.id.Ass));
    }

    @Test
    public void C7_aPhotoDecodedAfterItsRowIsReusedStaysOutOfThatRow() throws Exception {
        schoolOpened(ANITA, "101");
        UploadScreenActivity upload = attach(picture("page-1.png", 64));
        RecyclerView attached = upload.findViewById(R.id.upload_attachment_RecyclerView);
        // Waits until the first photo's thumbnail has been decoded into its row.
        idleUntil("the first photo", () -> attached.getChildCount() == 1 && thumbnail(attached.getChildAt(0)) != null);
        Bitmap first = thumbnail(attached.getChildAt(0));
        String second = picture("page-2.png", 48).getAbsolutePath();
        attach(upload, Path.FILE_TYPE_IMAGE, second);
        layOut(attached);
        // Rebinds the on-screen row of position 1 to position 0, so the second photo's decode
        // finishes after its row now shows the first item.
        View reused = reuse(attached, 1, 0);
        // The decode of the second photo has finished once its path is cached in DataStorage.
        idleUntil("the second photo", () -> DataStorage.getInstance().getBitmapHasMap().containsKey(second));
        // The reused row must keep the first item's bitmap and not take the late decode.
        assertSame(first, thumbnail(reused));
    }

    @Test
    public void C7_tooSmallFileIsRefusedAndNothingIsSent() throws Exception {
        schoolOpened(ANITA, "101");
        // The 4-pixel picture is too small to pass the upload screen's size check.
        UploadScreenActivity upload = attach(picture("tiny.png", 4));
        upload.findViewById(R.id.upload_submit_Button).performClick();
        idleUntil("the refusal", () -> upload.getString(R.string.file_not_valid).equals(alertMessage()));
        assertEquals(null, server.lastReceived("submitAssignment_v2"));
    }

    @Test
    public void C7_remotePhotoPickedWithALocalOneIsDroppedAndTheRestAreSent() throws Exception {
        schoolOpened(ANITA, "101");
        UploadScreenActivity upload = attach(picture("sketch-1.png", 64));
        upload.findViewById(R.id.upload_attach_Button).performClick();
        Intent optionsIntent = nextActivity("the attachment options");
        VirtualAttachmentOptionActivity options = launch(optionsIntent);
        options.findViewById(R.id.dialog_attachment_GoToGallery_TextView).performClick();
        // Hands the options screen a picker result directly: one remote URL and one local picture.
        shadowOf(options).receiveResult(nextActivity("the photo picker"), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                PickConfig.EXTRA_PARCELABLE_ARRAY_LIST, new ArrayList<>(Arrays.asList(new Photo("https://photos.example.com/sketch.png", "image/png"),
                        new Photo(picture("sketch-2.png", 48).getAbsolutePath(), "image/png")))));
        shadowOf(upload).receiveResult(optionsIntent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        RecyclerView attached = upload.findViewById(R.id.upload_attachment_RecyclerView);
        // The remote photo is dropped with a toast, leaving the earlier picture and the new local
        // one.
        steady("the remote photo dropped", () -> attached.getAdapter().getItemCount() == 2 && attached.getChildCount() == 2);
        assertEquals(upload.getString(R.string.error_image_attachment), ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.upload_submit_Button).performClick();
        idleUntil("the submission", () -> server.lastReceived("submitAssignment_v2") != null);
        // Only the two local files are sent.
        assertEquals("[sketch-1.png, sketch-2.png]", server.lastReceived("submitAssignment_v2").fileNames.values().toString());
    }

    @Test
    public void C7_recordedVideoKeepsItsPlayIconWhenMoreFilesAreAttached() throws Exception {
        schoolOpened(ANITA, "101");
        UploadScreenActivity upload = attach(picture("sketch-1.png", 64));
        // 4096 zero bytes stand as the video file; its metadata comes from the shadow retriever.
        String clip = Files.write(new File(upload.getFilesDir(), "reading.mp4").toPath(), new byte[4096]).toString();
        // Registers width 64, height 48 and a 2000 ms duration, and a frame at 1,000,000 µs (1 s),
        // since MediaMetadataRetriever takes frame times in microseconds.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        RecyclerView attached = upload.findViewById(R.id.upload_attachment_RecyclerView);
        for (String file : Arrays.asList(clip, picture("sketch-2.png", 48).getAbsolutePath())) {
            // The file type is chosen by extension, so the mp4 is attached as a video and the png
            // as an image.
            attach(upload, file.endsWith(".mp4") ? Path.FILE_TYPE_VIDEO : Path.FILE_TYPE_IMAGE, file);
            // Each attachment must produce its row before the next one is added.
            steady("the new row", () -> attached.getChildCount() == attached.getAdapter().getItemCount());
        }
        // Position 1 is the video; its play icon must still show after the later picture is
        // attached.
        View play = attached.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.attachment_item_PlayIcon_ImageView);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(FullScreenVideoGalleryActivity.class.getName(), nextActivity("the video").getComponent().getClassName());
    }
}
