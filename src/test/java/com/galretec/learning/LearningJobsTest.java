/*
 * Robolectric tests for the learning screens: the content library, live classes, live teaching,
 * the online test, the learning sections list and resources. Most screens are entered through
 * open, which lands on a named screen for one installation key; the rest are launched directly
 * with extras. The tests drive the screens with AppTest helpers such as rows, bind, idleUntil,
 * settle and pickStudent. Each test then checks both what the views show and the parameters the
 * fake server received, such as sub_id, stu_id, seq_code and dt_filter, so filters, paging and
 * student switches are verified on both sides.
 */
package com.galretec.learning;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.Announcement;
import com.galretec.activities.AudioPlay;
import com.galretec.activities.ClibVimeoActivity;
import com.galretec.activities.ContentImageActivity;
import com.galretec.activities.ContentLibraryActivity;
import com.galretec.activities.LiveClass;
import com.galretec.activities.LiveTeachingVideoActivity;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.activities.OnlineTest;
import com.galretec.activities.RecycleActivity;
import com.galretec.activities.ResourcesActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.PopularFragment;
import com.galretec.fragments.RecentFragment;
import com.galretec.fragments.TrendingFragment;
import com.galretec.utils.Utils;
import com.galretec.utils.ContentImageViewPager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C8–C13: content library, live class, live teaching, online test, announcements, resources. */
public class LearningJobsTest extends AppTest {

    /** Anita's school 101 opening on the screen an openScreen code names, the app's own way in. */
    private static <T extends Activity> T open(String openScreen) {
        // The open-screen code is a menu code such as LB, LC, LT or AN, and firstScreen follows it
        // from the app's entry point.
        return launch(firstScreen("INSANITAHOME01", openScreen));
    }

    /** Lays the list out as the screen does (rows that read their own position need it), and returns a row. */
    private static View laidOut(RecyclerView rows, int position) {
        // An exact 1000 by 2000 measure gives the list a real size, so view holders are created
        // for the visible positions.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        // findViewHolderForAdapterPosition returns null for positions that were not laid out, so
        // the position must fit within that height.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent click(View view, String what) {
        view.performClick();
        // The click's started activity is read through nextActivity, with what serving as the
        // label used while waiting.
        return nextActivity(what);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.messageListToolBarTitle)).getText().toString();
    }

    @Test
    public void C8_libraryFiltersBySubjectSearchAndDate() {
        ContentLibraryActivity library = open("LB");
        // The unfiltered library shows four items and the toolbar shows the student's name.
        rows(library, R.id.announcement, 4);
        assertEquals("Arjun Rao", title(library));
        Spinner subjects = library.findViewById(R.id.sp_category);
        idleUntil("the subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 4);
        settle(); // the library is asked for twice on start

        // Changing the selection triggers a new getStudentLib_v2 request, and rows waits until the
        // list shrinks to that subject's 2 items.
        subjects.setSelection(2);
        RecyclerView rows = rows(library, R.id.announcement, 2);
        assertEquals("2", server.lastReceived("getStudentLib_v2").get("sub_id"));
        assertEquals("1", server.lastReceived("getStudentLib_v2").get("stu_id"));

        settle();
        EditText search = library.findViewById(R.id.messageSearchET);
        search.setText("tens");
        // Typing alone does not search; the IME search action sends the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(library, R.id.announcement, 1);
        assertEquals("Counting to 100", ((TextView) bind(rows, 0).findViewById(R.id.name)).getText().toString());

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 13);
        // setDate sends the day formatted as year-month-day in dt_filter. No item matches, so the
        // empty-state text is shown.
        library.setDate(day);
        rows(library, R.id.announcement, 0);
        assertEquals("2026-12-13", server.lastReceived("getStudentLib_v2").get("dt_filter"));
        assertEquals(View.VISIBLE, library.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());
        // The close button drops the date filter, and the list shows one row again.
        library.findViewById(R.id.close).performClick();
        rows(library, R.id.announcement, 1);
    }

    @Test
    public void C8_itemsOpenTheirViewers() {
        ContentLibraryActivity library = open("LB");
        RecyclerView rows = rows(library, R.id.announcement, 4);
        View plants = bind(rows, 0);
        String image = server.fileUrl("files/learning-leaf.png");
        // Tapping the first item's lay view opens the image viewer with the item's file URL.
        Intent viewer = click(plants.findViewById(R.id.lay), "the image viewer");
        assertEquals(ContentImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image, viewer.getStringExtra("image_url"));
        WebView receipts = library.findViewById(R.id.socket_web);
        // The socket_web WebView is loaded with a page that defines readResp. Opening the item
        // evaluates a readResp call that begins with school 101.
        assertTrue(shadowOf(receipts).getLastLoadDataWithBaseURL().data.contains("function readResp(school, student, ref)"));
        assertTrue(shadowOf(receipts).getLastEvaluatedJavascript().startsWith("readResp('101',"));
        ContentImageViewPager pager = launch(viewer).findViewById(R.id.actNbImage_ViewPager);
        assertEquals(1, pager.getAdapter().getCount());

        // img2 opens the audio player, img3 opens the video list, and the third item's lay view
        // opens the video player. Each receives the item's URL or video id.
        Intent audio = click(plants.findViewById(R.id.img2), "the audio player");
        assertEquals(AudioPlay.class.getName(), audio.getComponent().getClassName());
        assertEquals(server.fileUrl("files/learning-poem.mp3"), audio.getStringExtra("URL"));
        Intent video = click(plants.findViewById(R.id.img3), "the video list");
        assertEquals(RecycleActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("76979871", video.getStringExtra("Video_url"));
        Intent vimeo = click(bind(rows, 2).findViewById(R.id.lay), "the video player");
        assertEquals(ClibVimeoActivity.class.getName(), vimeo.getComponent().getClassName());
        assertEquals("76979872", vimeo.getStringExtra("Video_url"));
        assertEquals("Counting to 100", vimeo.getStringExtra("Video_Title"));

        String pdf = viewable(server.fileUrl("files/learning-worksheet.pdf"));
        // Storage permission is granted first, so img1 opens the document with ACTION_VIEW and the
        // value that viewable returned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent document = click(plants.findViewById(R.id.img1), "the document");
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals(pdf, document.getDataString());
    }

    @Test
    public void C9_liveClassPagesToItsEndAndJoinOpensTheLink() {
        LiveClass live = open("LC");
        RecyclerView rows = live.findViewById(R.id.announcement);
        idleUntil("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 5);
        assertEquals("Arjun Rao", title(live));
        // Binding the last row of the first page triggers the next page, and the total then
        // settles at 9.
        bind(rows, rows.getAdapter().getItemCount() - 1);
        rows(live, R.id.announcement, 9);
        bind(rows, 8);
        assertEquals("2", server.lastReceived("getLiveClass_v2").get("seq_code"));
        idleUntil("the end", () -> !Utils.isProgressDialogShowing());
        // Once the progress dialog is gone, exactly two getLiveClass_v2 requests have been made,
        // so no request follows the final page.
        assertEquals(2, server.received().stream().filter(r -> "getLiveClass_v2".equals(r.apiName)).count());

        assertEquals("14 Dec 2026", ((TextView) bind(rows, 0).findViewById(R.id.title)).getText().toString());
        View open = bind(rows, 1);
        // The second item's join button is enabled and the third's is disabled. Joining opens the
        // class link with ACTION_VIEW.
        assertTrue(open.findViewById(R.id.join).isEnabled());
        assertFalse(bind(rows, 2).findViewById(R.id.join).isEnabled());
        Intent join = click(open.findViewById(R.id.join), "the class link");
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://class.greenvalley.school.example/live/sci-5a", join.getDataString());
    }

    @Test
    public void C9_switchingStudentLoadsTheirFirstPage() {
        LiveClass live = open("LC");
        RecyclerView rows = live.findViewById(R.id.announcement);
        idleUntil("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 5);
        // Switching student restarts paging: the request carries seq_code "0" and the new stu_id,
        // and the title follows the pick.
        pickStudent(live, R.id.headerRL, 1);
        rows(live, R.id.announcement, 2);
        assertEquals("0", server.lastReceived("getLiveClass_v2").get("seq_code"));
        assertEquals("2", server.lastReceived("getLiveClass_v2").get("stu_id"));
        assertEquals("Meera Rao", title(live));

        // Emptying live_classes before switching back shows that an empty reply still updates the
        // title and leaves zero rows.
        server.data().add("live_classes", new JsonArray());
        pickStudent(live, R.id.headerRL, 0);
        rows(live, R.id.announcement, 0);
        assertEquals("Arjun Rao", title(live));
    }

    @Test
    public void C10_liveTeachingTabsSearchAndVideo() {
        LiveteachingActivity teaching = open("LT");
        ((ViewPager) teaching.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Each row holds the tab's fragment class, the expected video count, and the first title.
        Object[][] tabs = {{TrendingFragment.class, 2, "Photosynthesis"}, {RecentFragment.class, 4, "The water cycle"},
                {PopularFragment.class, 4, "Adding fractions"}};
        for (Object[] tab : tabs) {
            idleUntil("the tab", () -> fragment(teaching, (Class<?>) tab[0]) != null);
            RecyclerView rows = fragment(teaching, (Class<?>) tab[0]).getView().findViewById(R.id.liveteach_RecyclerView);
            idleUntil(tab[1] + " videos", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == (int) tab[1]);
            assertEquals(tab[2], ((TextView) bind(rows, 0).findViewById(R.id.title_TextView)).getText().toString());
        }

        EditText search = teaching.findViewById(R.id.liveSearchET);
        search.setText("zzz");
        // A click on the search field runs the search. With no match a toast is shown; with a
        // match, layout_two appears with one row.
        search.performClick();
        idleUntil("the error", () -> "No videos match \"zzz\".".equals(ShadowToast.getTextOfLatestToast()));
        search.setText("water");
        search.performClick();
        RecyclerView found = rows(teaching, R.id.fragNb_RecyclerView, 1);
        assertEquals(View.VISIBLE, teaching.findViewById(R.id.layout_two).getVisibility());
        // The row is laid out before clicking because it reads its own position.
        Intent video = click(laidOut(found, 0).findViewById(R.id.layout_onclick), "the video");
        assertEquals(LiveTeachingVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.fileUrl("files/learning-water-cycle.mp4"), video.getStringExtra("videourl"));
        assertEquals("4", video.getStringExtra("tab_id"));
        assertEquals("The water cycle", video.getStringExtra("title"));
    }

    private static android.support.v4.app.Fragment fragment(LiveteachingActivity teaching, Class<?> type) {
        for (android.support.v4.app.Fragment f : teaching.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the given type whose view exists, or null, which
            // idleUntil keeps polling on.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The learning (LMS) screen lists the school's learning sections; one opens the online test. */
    private static OnlineTest openOnlineTest() {
        Announcement lms = open("AN");
        RecyclerView rows = rows(lms, R.id.announcement, 5);
        // Scans the five section rows for the one titled Online Test. A layout is needed before
        // clicking it, and its intent must carry stu_id "0".
        for (int i = 0; i < 5; i++) {
            View row = bind(rows, i);
            if ("Online Test".contentEquals(((TextView) row.findViewById(android.R.id.text1)).getText())) {
                Intent test = click(laidOut(rows, i), "the online test");
                assertEquals("0", test.getStringExtra("stu_id"));
                return launch(test);
            }
        }
        throw new AssertionError("no Online Test row");
    }

    @Test
    public void C11_testPageOpensTheServersUrl() {
        OnlineTest test = openOnlineTest();
        WebView page = test.findViewById(R.id.opwebview);
        String url = server.fileUrl("files/learning-test.html?test=sci-5a");
        // The test page is loaded asynchronously into the WebView, so the test polls on the last
        // loaded URL.
        idleUntil("the test page", () -> url.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("Arjun Rao", title(test));

        // For the second student the server returns no test. The screen then shows an alert titled
        // with no_data_msg_transport, while the title still switches.
        pickStudent(test, R.id.headerRL, 1);
        idleUntil("the no-test alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && test.getString(R.string.no_data_msg_transport).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals("2", server.lastReceived("getOnlineTestUrl").get("stu_id"));
        assertEquals("Meera Rao", title(test));
    }

    @Test
    public void C11_testPageIsAskedForOnceWhenStorageIsGranted() {
        // Permission is granted before launch. After the page loads and settles, getOnlineTestUrl
        // must have been requested exactly once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnlineTest test = openOnlineTest();
        WebView page = test.findViewById(R.id.opwebview);
        String url = server.fileUrl("files/learning-test.html?test=sci-5a");
        idleUntil("the test page", () -> url.equals(shadowOf(page).getLastLoadedUrl()));
        settle();
        assertEquals(1, server.received().stream().filter(r -> "getOnlineTestUrl".equals(r.apiName)).count());
    }

    @Test
    public void C12_announcementsFromOpenScreenAndDrawer() {
        Announcement lms = open("AN");
        RecyclerView rows = rows(lms, R.id.announcement, 5);
        // Opening the sections screen requests the home status for school 101, and the first
        // section listed is Live Class.
        assertEquals("101", server.lastReceived("getHomeStatus_v11").get("sch_id"));
        assertEquals("Live Class", ((TextView) bind(rows, 0).findViewById(android.R.id.text1)).getText().toString());

        LiveClass live = launch(intent(LiveClass.class).putExtra("school_id", "101"));
        // The drawer entry AN on the live class screen starts the sections screen for the same
        // school and finishes the live class screen.
        clickDrawerEntry(live, "AN");
        Intent next = nextActivity("the announcements");
        assertEquals(Announcement.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("school_id"));
        assertTrue(live.isFinishing());

        // Under the second key, school 102 is refused with a toast.
        NeverSkipSchoolPreferences.setInstallationKey("INSVIKRAMHOME1");
        launch(intent(Announcement.class).putExtra("school_id", "102"));
        idleUntil("the error", () -> "This school is not open to this installation.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void C13_resourcesListAndOpen() {
        NeverSkipSchoolPreferences.setInstallationKey("INSANITAHOME01");
        ResourcesActivity resources = launch(intent(ResourcesActivity.class).putExtra("school_id", "101")
                .putExtra("school_name", "Green Valley Public School"));
        ListView list = resources.findViewById(R.id.resources_ListView);
        idleUntil("the resources", () -> list.getAdapter().getCount() == 3);
        assertEquals("Green Valley Public School", title(resources));
        // The adapter's items are plain strings, so the first item compares directly against its
        // title.
        assertEquals("Parents' handbook", list.getAdapter().getItem(0));
        String handbook = viewable(server.fileUrl("files/learning-handbook.pdf"));
        // A null view is enough here because the click is handled by position. The handbook opens
        // with the URL that viewable returned.
        list.performItemClick(null, 0, 0);
        assertEquals(handbook, nextActivity("the handbook").getDataString());

        NeverSkipSchoolPreferences.setInstallationKey("INSUNKNOWN");
        // An unknown key makes the load fail with a toast and shows the empty-state text.
        resources = launch(intent(ResourcesActivity.class).putExtra("school_id", "101").putExtra("school_name", ""));
        idleUntil("the error", () -> "This installation is not activated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, resources.findViewById(R.id.resources_empty_TextView).getVisibility());
    }
}
