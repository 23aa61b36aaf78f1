/*
 * Robolectric tests that drive the feedback screens against the school server helper from AppTest.
 * Every test first opens school 101 with the ANITA account. It then reaches a screen through the
 * app's own navigation or a direct intent, waits for lists to fill, taps views, and checks what
 * the screens show and what the server last received under each API name. Helpers lay out
 * RecyclerViews so their rows exist as child views, read row text, select spinner items and wait
 * for the selection to land, and hand attachments back as if a picker had returned them. The
 * DataStorage bitmap map is shared between screens, and the attachment tests preload it or read
 * it.
 */
package com.galretec.fees;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.AddFeedBackActivity;
import com.galretec.activities.FeedBackImageActivity;
import com.galretec.activities.FeedBackListActivity;
import com.galretec.activities.FeedvideoActivity;
import com.galretec.activities.SpecificFeedbackActivity;
import com.galretec.activities.SplashActivity;
import com.galretec.activities.VirtualAttachmentOptionActivity;
import com.galretec.helpers.DataStorage;
import com.galretec.model.Path;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import me.crosswall.photo.pick.model.Photo;

import static com.galretec.fees.FeesJobsTest.ANITA;
import static com.galretec.fees.FeesJobsTest.toolbarButtonShows;
import static com.galretec.fees.FeesJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F5–F8: the feedback list, new feedback, a thread with its reply, and the attachment viewers. */
public class FeedbackJobsTest extends AppTest {

    /**
     * Gets the list from the shared rows helper, expecting the given row count. It then measures
     * and lays the list out by hand so its children have real bounds that getChildAt and clicks
     * can rely on.
     */
    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = rows(screen, id, rows);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list sizes itself freely before
        // the fixed layout below.
        list.measure(0, 0);
        // The 1000 by 4000 pixel box is tall enough to lay out every row these tests expect (at
        // most four), so none is left unbound below the fold.
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static FeedBackListActivity feedbackList(int rows) {
        // Starts the list the way the app does, for school "101", and waits for the given number
        // of threads before any test reads rows.
        FeedBackListActivity screen = launch(started(a -> Navigator.startFeedbackActivity(a, "101")));
        list(screen, R.id.feedbackRecycleView, rows);
        return screen;
    }

    /**
     * The position is a child index in the laid-out list, not an adapter position. It only matches
     * the data order while every row fits on screen, which list() arranges.
     */
    private static String row(Activity screen, int position, int id) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.feedbackRecycleView);
        return ((android.widget.TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void pick(Spinner spinner, int position) {
        // setSelection takes effect through the spinner's layout pass, so the loop idles the main
        // looper until the selected position reports the new value.
        spinner.setSelection(position);
        idleUntil("the choice", () -> spinner.getSelectedItemPosition() == position);
    }

    @Test
    public void F5_listShowsThisParentsThreadsOfTheSchool() {
        schoolOpened(ANITA, "101");
        FeedBackListActivity screen = feedbackList(2);
        // The list request must carry the school id the screen was started with.
        assertEquals("101", server.lastReceived("getFBListApi_v1").get("sch_id"));
        assertEquals("Bus timing", row(screen, 0, R.id.feedback_name_TextView));
        assertEquals("Transport", row(screen, 0, R.id.feedbacktIndexTV));
        // The reply count is shown with its label and a trailing " : " exactly as the row's text,
        // even for a single reply.
        assertEquals("1 replies : ", row(screen, 0, R.id.feedback_upconst_TextView));
        assertEquals("Resolved", row(screen, 0, R.id.feedback_sts_TextView));
        assertEquals("Homework", row(screen, 1, R.id.feedback_name_TextView));
        // With rows present, the empty-list text stays hidden. F5_noThreadsShowsTheEmptyText
        // checks the opposite case.
        assertEquals(View.GONE, screen.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());
        toolbarButtonShows(screen);
    }

    @Test
    public void F6_newFeedbackWithAFileIsSentAndListed() throws IOException {
        schoolOpened(ANITA, "101");
        FeedBackListActivity screen = feedbackList(2);
        screen.findViewById(R.id.addFeedBack_btn).performClick();
        AddFeedBackActivity add = launch(nextActivity("the new feedback screen"));
        // Student position 2 must become user_id "STU2" and subject position 2 must become subject
        // "12" in the request checked below.
        pick((Spinner) add.findViewById(R.id.sp_selectstudent), 2);
        pick((Spinner) add.findViewById(R.id.sp_category), 1);
        pick((Spinner) add.findViewById(R.id.subject_spinner), 2);

        add.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        Intent picker = nextActivity("the attachment picker");
        assertEquals(VirtualAttachmentOptionActivity.class.getName(), picker.getComponent().getClassName());
        // A 2048-byte file of zeros in the screen's cache. The request must carry exactly 2048
        // bytes under msg_files[0] with type application/pdf.
        File pdf = new File(add.getCacheDir(), "marks.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(new byte[2048]);
        }
        Path path = new Path();
        path.setFileType(Path.FILE_TYPE_PDF);
        path.setmOriginalUrl(pdf.getPath());
        // Delivers the picker's answer as onActivityResult would get it, with the picker's own
        // intent as the request, so the screen matches it to the attachment button.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("filePath", path));

        ((EditText) add.findViewById(R.id.tv_message)).setText("Meera's exam marks are missing.");
        add.findViewById(R.id.messageListToolBarTitleSave).performClick();
        // The screen finishes itself once the post is sent, so waiting for isFinishing is what
        // makes the request visible to lastReceived below.
        idleUntil("the post to be sent", add::isFinishing);
        schoolserver.SchoolServer.Request sent = server.lastReceived("addNewPostApi_v1");
        assertEquals("STU2", sent.get("user_id"));
        assertEquals("12", sent.get("subject"));
        assertEquals(2048, sent.files.get("msg_files[0]").length);
        assertEquals("application/pdf", sent.fileTypes.get("msg_files[0]"));

        // Reopening the list must now show three threads, with the new one first and its message
        // text as typed.
        FeedBackListActivity again = feedbackList(3);
        assertEquals("Exams", row(again, 0, R.id.feedback_name_TextView));
        assertEquals("Meera's exam marks are missing.", row(again, 0, R.id.feedback_msg_TextView));
    }

    @Test
    public void F6_emptyTextIsRefused() {
        schoolOpened(ANITA, "101");
        // Starts the new-feedback screen directly through Utils.AddFeedBack instead of from the
        // list.
        AddFeedBackActivity add = launch(started(a -> com.galretec.utils.Utils.AddFeedBack(a, "101")));
        // Student and category are both chosen, so the refusals below can only come from the empty
        // title and then the empty message.
        pick((Spinner) add.findViewById(R.id.sp_selectstudent), 1);
        pick((Spinner) add.findViewById(R.id.sp_category), 2);
        add.findViewById(R.id.messageListToolBarTitleSave).performClick();
        assertEquals("Title field can't be empty", alertMessage());
        ((EditText) add.findViewById(R.id.tv_titleTxt)).setText("Bus stop");
        add.findViewById(R.id.messageListToolBarTitleSave).performClick();
        assertEquals("Message field can't be empty", alertMessage());
        // Neither refused tap may reach the server.
        assertNull(server.lastReceived("addNewPostApi_v1"));
    }

    @Test
    public void F6_aNewScreenDoesNotKeepTheLastScreensChoices() {
        schoolOpened(ANITA, "101");
        // The first screen gets a student and a category and is then finished. The second screen
        // must start with neither.
        AddFeedBackActivity first = launch(started(a -> Utils.AddFeedBack(a, "101")));
        pick((Spinner) first.findViewById(R.id.sp_selectstudent), 2);
        pick((Spinner) first.findViewById(R.id.sp_category), 2);
        first.finish();
        AddFeedBackActivity add = launch(started(a -> Utils.AddFeedBack(a, "101")));
        ((EditText) add.findViewById(R.id.tv_titleTxt)).setText("Bus stop");
        ((EditText) add.findViewById(R.id.tv_message)).setText("Please move the stop nearer the gate.");
        add.findViewById(R.id.messageListToolBarTitleSave).performClick();
        // Title and message are filled, so the only thing left to refuse is the student the first
        // screen had picked.
        assertEquals("Student field can't be empty", alertMessage());
    }

    @Test
    public void F7_aReplyInHindiReachesTheSchoolAsTyped() {
        schoolOpened(ANITA, "101");
        // Opens thread 1 of school 101 directly by its extras, without going through the list.
        SpecificFeedbackActivity thread = launch(intent(SpecificFeedbackActivity.class)
                .putExtra("master_id", "1").putExtra("school_id", "101"));
        // Waits for the thread's three posts to be shown before typing, so the reply goes to a
        // loaded thread.
        list(thread, R.id.specific_feedbackRecycleView, 3);
        ((EditText) thread.findViewById(R.id.enterMessageET)).setText("धन्यवाद, बस अब समय पर आती है।");
        thread.findViewById(R.id.textSendBtn).performClick();
        idleUntil("the reply", () -> server.lastReceived("replyPostApi_v1") != null);
        // Devanagari text must reach the server unchanged in the msg field, with no encoding loss
        // on the way.
        assertEquals("धन्यवाद, बस अब समय पर आती है।", server.lastReceived("replyPostApi_v1").get("msg"));
    }

    @Test
    public void F7_threadFromTheListAndAReply() {
        schoolOpened(ANITA, "101");
        FeedBackListActivity screen = feedbackList(2);
        ((RecyclerView) screen.findViewById(R.id.feedbackRecycleView)).getChildAt(1).findViewById(R.id.ll_main).performClick();
        SpecificFeedbackActivity thread = launch(nextActivity("the thread"));
        list(thread, R.id.specific_feedbackRecycleView, 3);
        assertEquals("Ref no - FB-1001", text(thread, R.id.ticket_TV));
        assertEquals("Homework", text(thread, R.id.messageListToolBarTitle));

        thread.findViewById(R.id.textSendBtn).performClick();
        // An empty reply is refused with an alert and is not sent.
        assertEquals("Message can't be empty", alertMessage());
        ((EditText) thread.findViewById(R.id.enterMessageET)).setText("Thank you, they are checked now.");
        thread.findViewById(R.id.textSendBtn).performClick();
        // The success alert is what signals that the reply went through. The request is read only
        // after it appears.
        idleUntil("the reply", () -> "Message sent successfully!".equals(alertMessage()));
        schoolserver.SchoolServer.Request sent = server.lastReceived("replyPostApi_v1");
        assertEquals("1", sent.get("master_id"));
        assertEquals("101", sent.get("sch_id"));
        // The sent reply is added to the thread (three posts become four), and the input box is
        // emptied.
        list(thread, R.id.specific_feedbackRecycleView, 4);
        assertEquals("", text(thread, R.id.enterMessageET));
    }

    @Test
    public void F7_threadFromTheSplashRouteAndAReplyTheServerRefuses() {
        schoolOpened(ANITA, "101");
        // Marks the first post of thread 2 as coming from "S" in the server data, so the thread
        // shows it on the side that the check at 198 reads.
        server.find("feedback", "master_id", "2").getAsJsonArray("posts").get(0).getAsJsonObject().addProperty("from", "S");
        // Enters through the splash screen's own starter method, spelled as it stands, and takes
        // the intent it fires.
        Robolectric.buildActivity(SplashActivity.class).get().startFeedbackSpecificActiviity("101", "2");
        SpecificFeedbackActivity thread = launch(nextActivity("the thread"));
        // reuse comes from AppTest. The row view it returns after moving between positions 0 and 1
        // must still keep its second left document slot hidden.
        View reused = reuse(list(thread, R.id.specific_feedbackRecycleView, 2), 0, 1);
        assertEquals(View.GONE, reused.findViewById(R.id.child_left_doc_2).getVisibility());
        // Removes thread 2 from the server, so the reply below gets the server's refusal message.
        server.list("feedback").remove(server.find("feedback", "master_id", "2"));
        ((EditText) thread.findViewById(R.id.enterMessageET)).setText("Any news?");
        thread.findViewById(R.id.textSendBtn).performClick();
        idleUntil("the error", () -> "This feedback is not yours.".equals(alertMessage()));
        // After a refused reply, the send button must be usable again.
        assertTrue(thread.findViewById(R.id.textSendBtn).isEnabled());
    }

    @Test
    public void F5_noThreadsShowsTheEmptyText() {
        schoolOpened(ANITA, "101");
        // Replaces the server's feedback data with an empty array, so the list request returns no
        // threads.
        server.data().add("feedback", new com.google.gson.JsonArray());
        FeedBackListActivity screen = feedbackList(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragFeedback_empty_TextView).getVisibility());
    }

    @Test
    public void F8_attachmentsOpenInTheImageAndVideoViewers() {
        schoolOpened(ANITA, "101");
        FeedBackListActivity screen = feedbackList(2);
        ((RecyclerView) screen.findViewById(R.id.feedbackRecycleView)).getChildAt(0).findViewById(R.id.child_doc_1).performClick();
        FeedvideoActivity video = launch(nextActivity("the video"));
        SimpleExoPlayer player = ((SimpleExoPlayerView) video.findViewById(R.id.player_view)).getPlayer();
        // The player wraps the file in a LoopingMediaSource. The served file's URL sits on its
        // child ExtractorMediaSource.
        ExtractorMediaSource source = (ExtractorMediaSource) ((LoopingMediaSource) player.getMediaSource()).getChildSource();
        assertEquals(server.fileUrl("files/fees-fb-video.mp4"), source.getUri().toString());
        // The loading view is hidden once playback is under way.
        idleUntil("the video to play", () -> video.findViewById(R.id.loadig).getVisibility() == View.GONE);
        // After row reuse, the second row must not show a second attachment slot.
        assertEquals(View.GONE, reuse(screen.findViewById(R.id.feedbackRecycleView), 0, 1).findViewById(R.id.child_doc_2).getVisibility());

        SpecificFeedbackActivity thread = launch(intent(SpecificFeedbackActivity.class)
                .putExtra("master_id", "1").putExtra("school_id", "101"));
        // In thread 1, the first post's first attachment is a photo. Its URL travels in the
        // img_url extra, and the viewer builds exactly one page from it.
        list(thread, R.id.specific_feedbackRecycleView, 3).getChildAt(0).findViewById(R.id.child_doc_1).performClick();
        Intent image = nextActivity("the image");
        assertEquals(server.fileUrl("files/fees-fb-photo.png"), image.getStringExtra("img_url"));
        FeedBackImageActivity viewer = launch(image);
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.actNbImage_ViewPager)).getAdapter().getCount());
    }

    /** A copy of the server's photo in the screen's cache, under this name. */
    private static String photo(Activity screen, String name) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        // Copies from a path relative to the test's working directory. REPLACE_EXISTING lets a
        // test write the same name twice without failing.
        Files.copy(new File("stubs/server/files/fees-fb-photo.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file.getPath();
    }

    /** Gives the new feedback screen this attachment back from its picker. */
    private static void attach(AddFeedBackActivity add, int fileType, String file) {
        // The tap makes the screen start its picker. nextActivity below takes that intent, so the
        // result can be addressed to it.
        add.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        Path path = new Path();
        path.setFileType(fileType);
        path.setmOriginalUrl(file);
        // The Path travels in the "filePath" extra with the file type set by the caller, for
        // example Path.FILE_TYPE_VIDEO for the .ogg clip in the last test.
        shadowOf(add).receiveResult(nextActivity("the attachment picker"), Activity.RESULT_OK, new Intent().putExtra("filePath", path));
    }

    @Test
    public void F6_aWebPhotoPickedWithALocalOneIsDroppedAndTheLocalOneShows() throws IOException {
        schoolOpened(ANITA, "101");
        AddFeedBackActivity add = launch(started(a -> Utils.AddFeedBack(a, "101")));
        add.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        Intent pickerIntent = nextActivity("the attachment picker");
        VirtualAttachmentOptionActivity picker = launch(pickerIntent);
        // Feeds the real picker screen a pick of two photos: one web URL and one local copy. The
        // picker then sets its own result, which is forwarded to the screen at 260.
        picker.onActivityResult(10607, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_parcelable_array_list", new ArrayList<>(
                Arrays.asList(new Photo("https://photos.example/gate.png", "image/png"), new Photo(photo(add, "gate.png"), "image/png")))));
        // Passes the picker's recorded result code and intent back to the new-feedback screen, as
        // the system would when the picker finishes.
        shadowOf(add).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Only one attachment row is left, because the web photo is dropped with the error toast
        // checked next.
        RecyclerView attached = list(add, R.id.frag_post_AttachmentList_RecyclerView, 1);
        assertEquals(add.getString(R.string.error_image_attachment), ShadowToast.getTextOfLatestToast());
        // The local photo's thumbnail still arrives in that single row.
        idleUntil("the local photo", () -> thumbnail(attached.getChildAt(0)) != null);
    }

    @Test
    public void F6_aPhotoDecodedAfterItsRowIsReusedStaysOutOfThatRow() throws IOException {
        schoolOpened(ANITA, "101");
        AddFeedBackActivity add = launch(started(a -> Utils.AddFeedBack(a, "101")));
        String first = photo(add, "stop-1.png");
        String second = photo(add, "stop-2.png");
        attach(add, Path.FILE_TYPE_IMAGE, first);
        RecyclerView attached = list(add, R.id.frag_post_AttachmentList_RecyclerView, 1);
        // Waits for the first thumbnail to be decoded before adding the second photo, so the
        // second decode finishes only after row reuse.
        idleUntil("the first photo", () -> thumbnail(attached.getChildAt(0)) != null);
        attach(add, Path.FILE_TYPE_IMAGE, second);
        layOut(attached);
        // Moves row view 1 to position 0. The late decode of the second photo must not be placed
        // in that view.
        View reused = reuse(attached, 1, 0);
        idleUntil("the second photo", () -> DataStorage.getInstance().getBitmapHasMap().containsKey(second));
        // The reused view keeps the exact bitmap cached for the first photo, checked by identity.
        assertSame(DataStorage.getInstance().getBitmapHasMap().get(first), thumbnail(reused));
    }

    @Test
    public void F6_aVideoShownInARowThatHeldAFileKeepsItsPlayButton() throws IOException {
        schoolOpened(ANITA, "101");
        AddFeedBackActivity add = launch(started(a -> Utils.AddFeedBack(a, "101")));
        // A 2048-byte PDF gives the first row a file attachment. Its view is then reused for the
        // video row.
        String pdf = Files.write(new File(add.getCacheDir(), "route.pdf").toPath(), new byte[2048]).toString();
        String video = new File(add.getCacheDir(), "route.mp4").getPath();
        // A video in an Ogg file, whose extension reads as audio.
        String clip = new File(add.getCacheDir(), "route.ogg").getPath();
        // Their frames were made when they were shown before.
        DataStorage.getInstance().getBitmapHasMap().put(video, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        DataStorage.getInstance().getBitmapHasMap().put(clip, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        attach(add, Path.FILE_TYPE_PDF, pdf);
        attach(add, Path.FILE_TYPE_VIDEO, video);
        RecyclerView attached = list(add, R.id.frag_post_AttachmentList_RecyclerView, 2);
        // After a row that held the PDF is rebound to the video, the play icon must be visible.
        assertEquals(View.VISIBLE, reuse(attached, 0, 1).findViewById(R.id.attachment_item_PlayIcon_ImageView).getVisibility());
        // Removes the video through its close button. The .ogg clip, given as FILE_TYPE_VIDEO
        // despite its extension, then takes the second row.
        attached.getChildAt(1).findViewById(R.id.attachment_item_Close_ImageButton).performClick();
        attach(add, Path.FILE_TYPE_VIDEO, clip);
        attached = list(add, R.id.frag_post_AttachmentList_RecyclerView, 2);
        // The play icon must follow the declared video type and not the extension.
        assertEquals(View.VISIBLE, reuse(attached, 0, 1).findViewById(R.id.attachment_item_PlayIcon_ImageView).getVisibility());
    }
}
