/*
 * Robolectric tests that drive the notice-board screens and check both what the screens show and
 * which requests reached the server object inherited from AppTest. The private helpers open a
 * screen, wait on idleUntil for loading to finish, then read views from rows bound out of a
 * RecyclerView. Several tests change the server's records between two taps so that a refresh, a
 * like or a refusal must reflect the new data. Preferences are static, so every value a screen
 * reads on creation, such as the installation key or the push data, is set before that screen is
 * launched.
 */
package com.galretec.notice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerActivity;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.DailyNoticeActivity;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.activities.NoticeboardImageActivity;
import com.galretec.activities.NotificationActivity;
import com.galretec.activities.SpecificNoticeBoardActivity;
import com.galretec.adapter.NoticeboardAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.comment.CommentListData;
import com.galretec.utils.NoticeboardImageViewPager;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs N1–N9: notice board list, one notice, likes, comments, attachments, image viewer, daily and recent. */
public class NoticeJobsTest extends AppTest {

    /** Vikram's school 101 opens on the notice board: the app's own way in, with the home menu stored. */
    private static NoticeboardActivity openBoard() {
        // Starts the board through firstScreen with the installation key and a null second
        // argument; the tests expect ten rows on its first page for this key.
        return launch(firstScreen("INSVIKRAMHOME1", null));
    }

    /**
     * Shorthand for the board's RecyclerView. count is the number of rows handed to the
     * three-argument helper: the tests pass 10 for the first page and 13 once the second page is
     * wanted.
     */
    private static RecyclerView rows(Activity screen, int count) {
        return rows(screen, R.id.fragNb_RecyclerView, count);
    }

    /**
     * The cast means id must name a TextView inside root; an id missing from root gives a
     * NullPointerException here, not a failed assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The layout an image row ended up with once its first picture loaded. */
    private static String imageLayout(View row) {
        // The media container gets its single child only after the first picture has loaded, so
        // reading getChildAt(0) before the wait would return null.
        ViewGroup media = row.findViewById(R.id.msgMedia_RelativeLayout);
        idleUntil("the pictures", () -> media.getChildCount() == 1);
        View layout = media.getChildAt(0);
        // A single-picture layout has no image2, so orientation comes from image1's scale type:
        // FIT_CENTER reads as portrait, any other type as landscape.
        if (layout.findViewById(R.id.image2_ImageView) == null) {
            return ((ImageView) layout.findViewById(R.id.image1_ImageView)).getScaleType() == ImageView.ScaleType.FIT_CENTER ? "portrait" : "landscape";
        }
        // A multi-picture layout is a LinearLayout: HORIZONTAL, with the pictures side by side,
        // counts as portrait and VERTICAL as landscape.
        return ((LinearLayout) layout).getOrientation() == LinearLayout.HORIZONTAL ? "portrait" : "landscape";
    }

    /**
     * TextView.onEditorAction passes the action to the box's OnEditorActionListener, so this runs
     * the same path as the keyboard's search key; an empty text is how the tests clear a search.
     */
    private static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The single-notice screen as a notification row opens it. */
    private static SpecificNoticeBoardActivity openNotice(String id) {
        // The key goes in before launch because the screen reads it when it is created; NB_ID and
        // school_id are the extras that N2 sees a notification row put on its intent.
        NeverSkipSchoolPreferences.setInstallationKey("INSVIKRAMHOME1");
        return launch(intent(SpecificNoticeBoardActivity.class).putExtra("NB_ID", id).putExtra("school_id", "101"));
    }

    /**
     * Counts the server's records in the named list with a matching msg_id; after the like on NB2
     * in N3, notice_likes holds 2 of them.
     */
    private static int serverCount(String list, String msgId) {
        return server.filter(list, "msg_id", msgId).size();
    }

    /** The view of the overlay fragment a tap put on top. */
    private static View showing(FragmentActivity screen) {
        // A one-element array lets the lambda hand back the view, since a lambda can capture only
        // effectively final locals; the check fails while no fragment exists or the top fragment
        // has no view yet.
        View[] top = new View[1];
        idleUntil("the overlay", () -> {
            List<Fragment> all = screen.getSupportFragmentManager().getFragments();
            // The last fragment in the manager's list is taken as the top one, which is the
            // overlay the tap has just added.
            return !all.isEmpty() && (top[0] = all.get(all.size() - 1).getView()) != null;
        });
        return top[0];
    }

    /** Taps a picture of an image row (once it has loaded) and opens the viewer the tap starts. */
    private static NoticeboardImageActivity openViewer(RecyclerView rows, int position, int picture) {
        // picture 0, 1 or 2 selects image1, image2 or image3; any other index throws
        // ArrayIndexOutOfBoundsException before the tap.
        ViewGroup media = bind(rows, position).findViewById(R.id.msgMedia_RelativeLayout);
        idleUntil("the pictures", () -> media.getChildCount() == 1);
        media.findViewById(new int[]{R.id.image1_ImageView, R.id.image2_ImageView, R.id.image3_ImageView}[picture]).performClick();
        Intent viewer = nextActivity("the image viewer");
        // The viewer must open on the tapped picture, so the intent's image_position has to equal
        // the index; the default of -1 would mean the extra was missing.
        assertEquals(picture, viewer.getIntExtra("image_position", -1));
        return launch(viewer);
    }

    private static boolean read(String msgId) {
        // True once any read receipt stored for the message carries the fixed rmn_no value; the
        // tests poll it because receipts are sent in the background.
        return server.filter("notice_reads", "msg_id", msgId).stream().anyMatch(r -> "9123456780".equals(r.get("rmn_no").getAsString()));
    }

    @Test
    public void N1_listShowsEveryTypeSearchesRefreshesAndPages() {
        NoticeboardActivity board = openBoard();
        // Page one has ten rows: row 0 is text only, rows 1 to 6 are image rows, 7 is audio, 8 is
        // video and 9 is Vimeo.
        RecyclerView rows = rows(board, 10);
        View text = bind(rows, 0);
        assertEquals("Sports day", text(text, R.id.msgTitle_TextView));
        // Counts are padded to two digits, so 2 likes shows as "02"; a text-only row hides its
        // media container altogether.
        assertEquals("02", text(text, R.id.msgLikeCount_TextView));
        assertEquals(View.GONE, text.findViewById(R.id.msgMedia_RelativeLayout).getVisibility());
        // Image rows alternate portrait and landscape; entry i of the array is checked against row
        // i + 1.
        String[] layouts = {"portrait", "landscape", "portrait", "landscape", "portrait", "landscape"};
        for (int i = 0; i < layouts.length; i++) {
            assertEquals("row " + (i + 1), layouts[i], imageLayout(bind(rows, i + 1)));
        }
        assertEquals("2 +", text(bind(rows, 6), R.id.imageCount_TextView));
        assertNotNull(bind(rows, 7).findViewById(R.id.nb_audioPlay_ImageView));
        assertNotNull(bind(rows, 8).findViewById(R.id.nb_videoPlay_ImageView));
        assertEquals(View.VISIBLE, bind(rows, 9).findViewById(R.id.vimeoPlayer).getVisibility());

        // Asking for 13 rows pulls page two, and that request's seq_code equals the 10 rows
        // already held.
        rows(board, 13);
        assertEquals("10", server.lastReceived("getNoticeBoard_v3").get("seq_code"));
        assertEquals("Admissions 2027", text(bind(rows, 10), R.id.nb_link_LinkTitle_TextView));
        assertEquals(View.VISIBLE, bind(rows, 11).findViewById(R.id.doc_RelativeLayout).getVisibility());
        assertEquals("Parent meeting", text(bind(rows, 12), R.id.msgTitle_TextView));

        // A search replaces the list rather than filtering it in place: one matching row comes
        // back, and the request carries the term as ser_key.
        search(board.findViewById(R.id.fragNb_search_EditText), "circular");
        rows(board, 1);
        assertEquals("Holiday circular", text(bind(rows, 0), R.id.msgTitle_TextView));
        assertEquals("circular", server.lastReceived("getNoticeBoard_v3").get("ser_key"));

        // The stored title is changed on the server first, so the new title after pull-to-refresh
        // proves that the rows were fetched again.
        server.find("notices", "msg_id", "NB1").addProperty("msg_tit", "Sports day moved");
        pullToRefresh(board.findViewById(R.id.fragNb_SwipeRefreshLayout));
        rows(board, 10);
        assertEquals("Sports day moved", text(bind(rows, 0), R.id.msgTitle_TextView));
        // The refresh sends an empty ser_key, which drops the earlier search and brings back the
        // full ten rows.
        assertEquals("", server.lastReceived("getNoticeBoard_v3").get("ser_key"));
    }

    @Test
    public void N1_noMatchErrorAndLastPage() {
        NoticeboardActivity board = openBoard();
        RecyclerView rows = rows(board, 10);
        search(board.findViewById(R.id.fragNb_search_EditText), "nothing like this");
        // No rows shows the error text with the nb_empty string instead of the list.
        rows(board, 0);
        TextView empty = board.findViewById(R.id.fragNb_errorTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(board.getString(R.string.nb_empty), empty.getText().toString());

        search(board.findViewById(R.id.fragNb_search_EditText), "");
        rows(board, 10);
        // Binding row 9, the last row of page one, triggers the page-two request, after which 13
        // rows are present.
        bind(rows, 9);
        rows(board, 13);
        // The request count is taken before row 12 is bound; idleUntil with a condition that is
        // always true just lets pending work run, and the count must not change because 13 rows is
        // the last page.
        int asked = server.received().size();
        bind(rows, 12);
        idleUntil("a moment", () -> true);
        assertEquals("the last page asks for no more", asked, server.received().size());

        // An unknown installation key makes the server answer with an error whose alert contains
        // "not open", and the list stays empty.
        NeverSkipSchoolPreferences.setInstallationKey("INSNOSUCHKEY01");
        search(board.findViewById(R.id.fragNb_search_EditText), "sports");
        idleUntil("the server's error", () -> alertMessage().contains("not open"));
        rows(board, 0);
    }

    @Test
    public void N2_oneNoticeFromANotificationRowAndFromAPush() {
        // Opening the board first stores the key and home data that the notifications screen
        // depends on.
        openBoard();
        NotificationActivity notifications = launch(intent(NotificationActivity.class).putExtra("school_id", "101"));
        RecyclerView list = notifications.findViewById(R.id.fragNotifications_RecyclerView);
        idleUntil("the notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first notification row points at NB12; the notice screen then asks getSpecificNB for
        // that id.
        bind(list, 0).performClick();
        Intent one = nextActivity("the notice");
        assertEquals("NB12", one.getStringExtra("NB_ID"));
        SpecificNoticeBoardActivity notice = launch(one);
        assertEquals("Holiday circular", text(bind(rows(notice, 1), 0), R.id.msgTitle_TextView));
        assertEquals("NB12", server.lastReceived("getSpecificNB").get("nb_id"));

        // Push data stored before the board opens sends the board on to the single notice for its
        // msg_id, NB3, instead of leaving it on the list.
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"NBSP\",\"uid\":\"U1\",\"msg_id\":\"NB3\",\"stu_id\":\"\"}");
        openBoard();
        Intent pushed = nextActivity("the pushed notice");
        assertEquals(SpecificNoticeBoardActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("Assembly", text(bind(rows(launch(pushed), 1), 0), R.id.msgTitle_TextView));
        // The stored push data is emptied after use, so opening the board again does not repeat
        // the jump.
        assertEquals("", NeverSkipSchoolPreferences.getPushNotifyData());
    }

    @Test
    public void N2_anotherScreensPushLeavesTheBoardShowing() {
        // Push data with a different pn_key, or with no pn_key at all, leaves the board showing
        // its own first row.
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"LGDC\",\"msg_id\":\"DOC2\"}");
        assertEquals("Sports day", text(bind(rows(openBoard(), 10), 0), R.id.msgTitle_TextView));
        NeverSkipSchoolPreferences.setPushNotifyData("{\"stu_id\":\"STU1\"}");
        assertEquals("Sports day", text(bind(rows(openBoard(), 10), 0), R.id.msgTitle_TextView));
    }

    @Test
    public void N5_boardRecreatedWithCommentsOpen() {
        ActivityController<NoticeboardActivity> controller =
                Robolectric.buildActivity(NoticeboardActivity.class, firstScreen("INSVIKRAMHOME1", null)).setup();
        bind(rows(controller.get(), 10), 0).findViewById(R.id.msgComment_ImageView).performClick();
        showing(controller.get());
        // The board is recreated while the comments overlay is attached, and the new instance must
        // still load its ten rows.
        controller.recreate();
        assertEquals("Sports day", text(bind(rows(controller.get(), 10), 0), R.id.msgTitle_TextView));
    }

    @Test
    public void N5_commentPostedThenAppLeftAndResumedThenClosed() {
        ActivityController<NoticeboardActivity> controller =
                Robolectric.buildActivity(NoticeboardActivity.class, firstScreen("INSVIKRAMHOME1", null)).setup();
        NoticeboardActivity board = controller.get();
        RecyclerView rows = rows(board, 10);
        bind(rows, 0).findViewById(R.id.msgComment_ImageView).performClick();
        View comments = showing(board);
        ListView list = comments.findViewById(R.id.frag_comment_CommentsList_ListView);
        idleUntil("the comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((EditText) comments.findViewById(R.id.frag_comment_Comments_EditText)).setText("See you there");
        comments.findViewById(R.id.frag_comment_Send_Button).performClick();
        idleUntil("the new comment", () -> list.getAdapter().getCount() == 3);
        // The app is left and resumed with the comments open; back then closes the overlay, and
        // row 0's count moves from 02 to 03.
        controller.pause().stop().restart().start().resume();
        board.onBackPressed();
        idleUntil("the row's new count", () -> "03".equals(text(bind(rows, 0), R.id.msgCommentCount_TextView)));
    }

    @Test
    public void N3_likeAndUnlikeFromListNoticeAndViewer() {
        RecyclerView rows = rows(openBoard(), 10);
        // Row 1 is NB2 with one like; a tap raises it to 02 and the server holds two like records,
        // and a second tap undoes it.
        View art = bind(rows, 1);
        art.findViewById(R.id.msgLike_ImageView).performClick();
        idleUntil("the like", () -> "02".equals(text(art, R.id.msgLikeCount_TextView)));
        assertEquals(2, serverCount("notice_likes", "NB2"));
        art.findViewById(R.id.msgLike_ImageView).performClick();
        idleUntil("the unlike", () -> "01".equals(text(art, R.id.msgLikeCount_TextView)));
        // The like request carries the school id taken from the board's launch.
        assertEquals("101", server.lastReceived("postNblike").get("sch_id"));

        // NB1 is already liked by this parent, so on the single-notice screen the tap is an
        // unlike: 02 goes to 01.
        View one = bind(rows(openNotice("NB1"), 1), 0);
        one.findViewById(R.id.msgLike_ImageView).performClick();
        idleUntil("the unlike", () -> "01".equals(text(one, R.id.msgLikeCount_TextView)));
        assertEquals(1, serverCount("notice_likes", "NB1"));

        // The viewer opened from row 1 likes NB2 again, taking it from 01 to 02; the request
        // carries msg_id, sch_id and inst_key.
        NoticeboardImageActivity viewer = openViewer(rows, 1, 0);
        viewer.findViewById(R.id.msgLike_ImageView).performClick();
        idleUntil("the viewer's like", () -> "02".equals(((TextView) viewer.findViewById(R.id.msgLikeCount_TextView)).getText().toString()));
        SchoolServer.Request like = server.lastReceived("postNblike");
        assertEquals("NB2 101 INSVIKRAMHOME1", like.get("msg_id") + " " + like.get("sch_id") + " " + like.get("inst_key"));
        assertEquals(2, serverCount("notice_likes", "NB2"));

        // NB1 is removed from the server, so the next like is refused: the test waits for the
        // button to be enabled again, the alert shows the refusal and the count stays 01.
        server.list("notices").remove(server.find("notices", "msg_id", "NB1"));
        one.findViewById(R.id.msgLike_ImageView).performClick();
        idleUntil("the refusal", () -> one.findViewById(R.id.msgLike_ImageView).isEnabled());
        assertEquals("This notice is no longer on the notice board.", alertMessage());
        assertEquals("01", text(one, R.id.msgLikeCount_TextView));
        // NB13 hides the whole like and comment bar.
        assertEquals("NB13 shows no like bar", View.GONE, bind(rows(openNotice("NB13"), 1), 0).findViewById(R.id.msgCheckbox_Layout).getVisibility());
    }

    @Test
    public void N4_likersFromTheListTheViewerAndTheNotice() {
        NoticeboardActivity board = openBoard();
        // Tapping the like count opens the likers overlay, which asks loadNblikeList for the row's
        // msg_id and titles itself "2 Likes".
        bind(rows(board, 10), 0).findViewById(R.id.msgLikeLayout).performClick();
        View likers = showing(board);
        RecyclerView list = likers.findViewById(R.id.fragLike_RecyclerView);
        idleUntil("the likers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("2 Likes", text(likers, R.id.fragLike_title_TextView));
        assertEquals("NB1", server.lastReceived("loadNblikeList").get("msg_id"));

        NoticeboardImageActivity viewer = openViewer(rows(board, 10), 1, 0);
        // The viewer has its own like layout that opens the same overlay, here with NB2's single
        // liker.
        viewer.findViewById(R.id.act_nb_image_Like_LinearLayout).performClick();
        RecyclerView fromViewer = showing(viewer).findViewById(R.id.fragLike_RecyclerView);
        idleUntil("the viewer's likers", () -> fromViewer.getAdapter() != null && fromViewer.getAdapter().getItemCount() == 1);

        SpecificNoticeBoardActivity notice = openNotice("NB2");
        bind(rows(notice, 1), 0).findViewById(R.id.msgLikeLayout).performClick();
        RecyclerView one = showing(notice).findViewById(R.id.fragLike_RecyclerView);
        idleUntil("the liker", () -> one.getAdapter() != null && one.getAdapter().getItemCount() == 1);
        // On the single-notice screen the count appears in the toolbar title and uses the singular
        // form, "1 Like".
        assertEquals("1 Like", text(notice.findViewById(R.id.messageListToolbar), R.id.messageListToolBarTitle));
    }

    /** On the single notice, the title shows the notice's counts from the tap on, before the list loads. */
    @Test
    public void N4_noticeTitleCountsFromTheTap() {
        SpecificNoticeBoardActivity notice = openNotice("NB1");
        View row = bind(rows(notice, 1), 0);
        View toolbar = notice.findViewById(R.id.messageListToolbar);
        row.findViewById(R.id.msgLikeLayout).performClick();
        // Checked straight after the click with no idling, so the title is set at once from the
        // notice's own counts, not from the loaded list.
        assertEquals("2 Likes", text(toolbar, R.id.messageListToolBarTitle));
        RecyclerView likers = showing(notice).findViewById(R.id.fragLike_RecyclerView);
        idleUntil("the likers", () -> likers.getAdapter() != null && likers.getAdapter().getItemCount() == 2);
        // Offline the comments are not asked for, so the open list keeps the notice's count.
        shadowOf((ConnectivityManager) notice.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.msgComment_ImageView).performClick();
        assertEquals("2 Comments", text(toolbar, R.id.messageListToolBarTitle));
        // Running the main looper's pending work must leave the title as it was.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 Comments", text(toolbar, R.id.messageListToolBarTitle));
    }

    @Test
    public void N5_commentsReadAndPostedButNotEmpty() {
        NoticeboardActivity board = openBoard();
        RecyclerView rows = rows(board, 10);
        View sports = bind(rows, 0);
        sports.findViewById(R.id.msgComment_ImageView).performClick();
        View comments = showing(board);
        ListView list = comments.findViewById(R.id.frag_comment_CommentsList_ListView);
        idleUntil("the comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The request count is read first, so an empty send is shown to add nothing while the
        // comment_hint alert appears.
        int asked = server.received().size();
        comments.findViewById(R.id.frag_comment_Send_Button).performClick();
        assertEquals(board.getString(R.string.comment_hint), alertMessage());
        assertEquals("an empty comment is not sent", asked, server.received().size());

        ((EditText) comments.findViewById(R.id.frag_comment_Comments_EditText)).setText("See you there");
        comments.findViewById(R.id.frag_comment_Send_Button).performClick();
        idleUntil("the new comment", () -> list.getAdapter().getCount() == 3);
        // Item 2 is the newly posted comment, and its user image is an empty string.
        assertEquals("the parent's picture: none", "", ((CommentListData) list.getAdapter().getItem(2)).getUsr_img());
        // The server stores the text as NB1's third comment, index 2, in com_cont.
        assertEquals("See you there", server.filter("notice_comments", "msg_id", "NB1").get(2).get("com_cont").getAsString());
        board.onBackPressed();
        idleUntil("the row's new count", () -> "03".equals(text(bind(rows, 0), R.id.msgCommentCount_TextView)));

        // NB3 starts with one comment; posting another makes two, and the toolbar shows "2
        // Comments".
        SpecificNoticeBoardActivity notice = openNotice("NB3");
        bind(rows(notice, 1), 0).findViewById(R.id.msgComment_ImageView).performClick();
        View onNotice = showing(notice);
        ListView one = onNotice.findViewById(R.id.frag_comment_CommentsList_ListView);
        idleUntil("the comment", () -> one.getAdapter() != null && one.getAdapter().getCount() == 1);
        ((EditText) onNotice.findViewById(R.id.frag_comment_Comments_EditText)).setText("Thank you");
        onNotice.findViewById(R.id.frag_comment_Send_Button).performClick();
        idleUntil("the second comment", () -> one.getAdapter().getCount() == 2);
        assertEquals("2 Comments", text(notice.findViewById(R.id.messageListToolbar), R.id.messageListToolBarTitle));
        assertEquals("NB3", server.lastReceived("postNbComments").get("msg_id"));
    }

    @Test
    public void N6_attachmentsOpenPlayOrDownloadAndSendReceipts() {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before any screen opens, so a code path that checks it
        // finds it granted when the document is downloaded at the end.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoticeboardActivity board = openBoard();
        RecyclerView rows = rows(board, 10);
        openViewer(rows, 1, 0);
        // Opening the image viewer on NB2 is enough to record a read receipt for it.
        idleUntil("the picture's receipt", () -> read("NB2"));

        View audio = bind(rows, 7);
        String song = server.baseUrl() + "/files/notice-audio.mp3";
        // ShadowMediaPlayer has to know the exact data source before the player uses it; MediaInfo
        // here gives a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        audio.findViewById(R.id.nb_audioPlay_ImageView).performClick();
        idleUntil("the audio", () -> audio.findViewById(R.id.nb_audio_Pause_ImageButton).getVisibility() == View.VISIBLE);

        bind(rows, 8).findViewById(R.id.nb_videoPlay_ImageView).performClick();
        // The adapter keeps a holder for the video now playing; its source is a LoopingMediaSource
        // around an ExtractorMediaSource that carries the file's URI.
        NoticeboardAdapter.VideoHolder video = ((NoticeboardAdapter) rows.getAdapter()).getCurrentVideoHolder();
        Object source = video.vhPlayer.getMediaSource();
        assertEquals(server.baseUrl() + "/files/notice-video.mp4", ((ExtractorMediaSource)
                ((LoopingMediaSource) source).getChildSource()).getUri().toString());
        // Full screen shows a dialog, which is dismissed so that later checks of the latest dialog
        // are not confused by it.
        video.vhFscreenBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        VimeoPlayerView vimeo = bind(rows, 9).findViewById(R.id.vimeoPlayer);
        // Tapping the Vimeo controls records NB10's receipt; full screen starts the Vimeo player
        // activity with the video id as an int extra.
        vimeo.getPlayerControls().performClick();
        idleUntil("the Vimeo receipt", () -> read("NB10"));
        vimeo.getPlayerControls().getFullscreenButton().performClick();
        Intent player = nextActivity("the Vimeo player");
        assertEquals(VimeoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(76979871, player.getIntExtra("EXTRA_VIDEO_ID", 0));

        // Rows 10 and 11, the link and the document, come only with page two.
        rows(board, 13);
        ((ViewGroup) bind(rows, 10).findViewById(R.id.msgMedia_RelativeLayout)).getChildAt(0).performClick();
        assertEquals("https://www.example.org/admissions", nextActivity("the browser").getDataString());
        idleUntil("the link's receipt", () -> read("NB11"));

        String pdf = server.baseUrl() + "/files/notice-circular.pdf";
        viewable(pdf);
        // The document tap opens a viewer on the PDF URL and writes the file under the external
        // cache; a length above zero proves the bytes were saved.
        bind(rows, 11).findViewById(R.id.first).performClick();
        assertEquals(pdf, nextActivity("the document").getDataString());
        assertTrue(new File(board.getExternalCacheDir(), "parent_app/DOC1DOC1.pdf").length() > 0);
        idleUntil("the document's receipt", () -> read("NB12"));
    }

    /** A voice notice of a minute or more shows its whole length. */
    @Test
    public void N6_voiceNoticeOverAMinuteShowsItsLength() {
        View audio = bind(rows(openBoard(), 10), 7);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(server.baseUrl() + "/files/notice-audio.mp3")), new ShadowMediaPlayer.MediaInfo(150000, 0));
        audio.findViewById(R.id.nb_audioPlay_ImageView).performClick();
        idleUntil("the audio", () -> audio.findViewById(R.id.nb_audio_Pause_ImageButton).getVisibility() == View.VISIBLE);
        assertEquals("02:30", text(audio, R.id.nb_audio_TotalTime_TextView));
    }

    @Test
    public void N7_viewerPagesThroughTheImages() {
        // Row 6 is tapped on its second picture, index 1, so the viewer opens on page 1 of the
        // four.
        NoticeboardImageActivity viewer = openViewer(rows(openBoard(), 10), 6, 1);
        NoticeboardImageViewPager pager = viewer.findViewById(R.id.actNbImage_ViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Paging to index 3 reaches the last of the four pictures.
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void N8_dailyNoticesShowSearchAndRefresh() {
        openBoard();
        // The daily screen needs school_id and school_name; it lists four notices, the third of
        // which is a voice notice with a play button.
        DailyNoticeActivity daily = launch(intent(DailyNoticeActivity.class)
                .putExtra("school_id", "101").putExtra("school_name", "Green Valley Public School"));
        RecyclerView list = daily.findViewById(R.id.messageLV);
        idleUntil("the daily notices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        View voice = bind(list, 2);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.playButton).getVisibility());
        assertEquals("Homework", text(bind(list, 0), R.id.messageCategoryTV));

        // The search term reaches getDailyNotice as ser_str; a term with no match empties the
        // list, and clearMessage brings back all four notices.
        search(daily.findViewById(R.id.messageSearchET), "holiday");
        idleUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("holiday", server.lastReceived("getDailyNotice").get("ser_str"));
        search(daily.findViewById(R.id.messageSearchET), "no such notice");
        idleUntil("no match", () -> list.getAdapter().getItemCount() == 0);
        daily.findViewById(R.id.clearMessage).performClick();
        idleUntil("the whole list again", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void N9_recentMessagesOfTheStudentInTheClassroom() {
        openBoard();
        ClassroomActivity classroom = launch(intent(ClassroomActivity.class)
                .putExtra("school_id", "101").putExtra("notify_flag", ""));
        // The classroom screen fills studId in the background, so the recent tab is tapped only
        // once it is set and settle has run.
        idleUntil("the student", () -> !"".equals(classroom.studId));
        settle();
        classroom.findViewById(R.id.recent_tab).performClick();
        idleUntil("the recent messages", () -> {
            // The list is looked up again on every poll because the recent tab's view may not
            // exist until the tab has loaded.
            RecyclerView list = classroom.findViewById(R.id.messageLV);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        // The recent-messages request goes out for the student the screen chose, STU4, and lists
        // two messages.
        assertEquals("STU4", server.lastReceived("getRecentMessages").get("stu_id"));
        assertEquals("Sports team", text(bind(classroom.findViewById(R.id.messageLV), 0), R.id.recentMessage_Title_TextView));
    }
}
