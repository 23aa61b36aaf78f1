/*
 * Robolectric tests for the lounge feed and its viewers, the old document lounge, and the audio,
 * video and Vimeo screens. They run on a screen tall enough for a full page of posts. Most tests
 * enter through AppTest's firstScreen with a stored home menu, wait for rows, tap into viewers,
 * and check both the requests the school server recorded and the data it holds afterwards. Local
 * helpers find a row by its text, tap a photo of the three-photo post, copy an intent through a
 * Parcel the way the system does between activities, and register media lengths with
 * ShadowMediaPlayer so players report durations. Several tests change the server's data before
 * launching a screen.
 */
package com.galretec.lounge;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ct7ct7ct7.androidvimeoplayer.model.PlayerState;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.AudioPlay;
import com.galretec.activities.AudioRecordingActivity;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.ClibVimeoActivity;
import com.galretec.activities.FullScreenImageActivity;
import com.galretec.activities.FullScreenVideoGalleryActivity;
import com.galretec.activities.ImageActivity;
import com.galretec.activities.LiveTeachingVideoActivity;
import com.galretec.activities.LoungeActivity;
import com.galretec.activities.LoungeDetailsGridViewActivity;
import com.galretec.activities.NewLoungeActivity;
import com.galretec.activities.NewLoungeImageActivity;
import com.galretec.activities.RecycleActivity;
import com.galretec.adapter.NewLoungeContentAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.DataStorage;
import com.galretec.model.lounge.LoungeMessageList;
import com.galretec.utils.Utils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1–L8: lounge feed, its viewers and attachments, the old lounge and the media screens. */
@Config(qualifiers = "w400dp-h6000dp") // a screen tall enough for a page of posts
public class LoungeJobsTest extends AppTest {

    /**
     * Text of the post with three photos. tapPhoto uses it to find that row.
     */
    private static final String PHOTOS = "Sports day photos: the relay, the long jump and the prize giving.";

    /** Vikram's school 101 opens on the lounge: the app's own way in, with the home menu stored. */
    private static Intent loungeIntent() {
        // The two strings are passed to firstScreen as they stand. Several tests call this only
        // for what firstScreen sets up and then launch another screen.
        return firstScreen("INSVIKRAMHOME1", "LG");
    }

    private static NewLoungeActivity openLounge() {
        return launch(loungeIntent());
    }

    /** Taps a photo of the sports day post and returns the viewer's intent. */
    private static Intent tapPhoto(RecyclerView rows, int index) {
        // Index 0 to 2 picks the first to third photo. Any other index fails on the array.
        int[] ids = {R.id.image1_ImageView, R.id.image2_ImageView, R.id.image3_ImageView};
        // The photo views are filled in after the row binds. The row is looked up again on each
        // check because the list may rebind it.
        idleUntil("the photos", () -> row(rows, PHOTOS).findViewById(ids[index]) != null);
        row(rows, PHOTOS).findViewById(ids[index]).performClick();
        Intent viewer = nextActivity("the image viewer");
        assertEquals(NewLoungeImageActivity.class.getName(), viewer.getComponent().getClassName());
        return viewer;
    }

    /** The intent as the system hands it to the next activity: its extras copied through a parcel. */
    private static Intent parceled(Intent intent) {
        // The write, rewind and read cycle builds a new Intent from bytes, so the viewer gets its
        // own LoungeMessageList instead of the feed's object. Any like must then reach the feed
        // another way, which L2 checks.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading starts where writing began; without the rewind, createFromParcel would read past
        // the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, the LoungeMessageList parcelable in the extras could not
        // be rebuilt when it is read.
        copy.setExtrasClassLoader(LoungeMessageList.class.getClassLoader());
        // Returns the parcel to the pool. The copy has already been read from it.
        parcel.recycle();
        return copy;
    }

    private static RecyclerView rows(NewLoungeActivity lounge, int count) {
        return rows(lounge, R.id.fragNb_RecyclerView, count);
    }

    /** The row view showing a post's text. */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }


    @Test
    public void L1_feedShowsPostsRefreshesAndPages() {
        NewLoungeActivity lounge = openLounge();
        RecyclerView rows = rows(lounge, 5);
        // The first page is asked for with the school id of the stored home menu.
        assertEquals("101", server.lastReceived("getLoungeData_v2").get("sch_id"));
        idleUntil("the photos", () -> row(rows, PHOTOS).findViewById(R.id.image3_ImageView) != null);
        // The calendar post's document slot is shown. L3 taps it and checks the PDF.
        assertEquals(View.VISIBLE, row(rows, "The calendar for the next term.").findViewById(R.id.first).getVisibility());
        assertNotNull(row(rows, "The choir's recording of the school anthem.").findViewById(R.id.nb_audioPlay_ImageView));
        assertNotNull(row(rows, "Highlights of sports day.").findViewById(R.id.nb_videoPlay_ImageView));
        assertEquals(View.VISIBLE, row(rows, "A message from the principal for the new term.").findViewById(R.id.vimeoPlayer).getVisibility());

        // Scrolling near the end asks for the next page. Seven rows then exist, and the request
        // carries seq_code LG105.
        rows.smoothScrollBy(0, 100);
        RecyclerView all = rows(lounge, 7);
        assertEquals("LG105", server.lastReceived("getLoungeData_v2").get("seq_code"));
        assertEquals("Science fair 2026", ((TextView) row(all, "Register for the science fair.").findViewById(R.id.nb_link_LinkTitle_TextView)).getText().toString());
        assertNotNull(row(all, "Paintings from the art exhibition."));
        // Counts every request so far. A scroll at the last page must add none.
        int asked = server.received().size();
        all.smoothScrollBy(0, 100); // the last page: nothing more is asked for
        idleUntil("the scroll", () -> all.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(asked, server.received().size());
        // Lets any duplicated page request and its answers finish, so they don't land in the
        // refresh below.
        settle(); // a page asked for twice while scrolling answers twice

        // Pull-to-refresh starts over from seq_code "0" and shows only the first five posts again.
        pullToRefresh(lounge.findViewById(R.id.fragNb_SwipeRefreshLayout));
        rows(lounge, 5);
        assertEquals("0", server.lastReceived("getLoungeData_v2").get("seq_code"));

        lounge.findViewById(R.id.fragNb_menu_ImageView).performClick();
        DrawerLayout drawer = lounge.findViewById(R.id.dashboard_DrawerLayout);
        idleUntil("the drawer", () -> {
            // Robolectric draws no frames, so computeScroll is called by hand to move the drawer's
            // slide on until it reports open.
            drawer.computeScroll(); // what drawing each frame does: the drawer slides on
            return drawer.isDrawerOpen(Gravity.START);
        });
        // Drawer entries are found by their menu codes. "LN" reopens the lounge and "CR" opens the
        // classroom.
        clickDrawerEntry(lounge, "LN");
        assertEquals(NewLoungeActivity.class.getName(), nextActivity("the lounge again").getComponent().getClassName());
        clickDrawerEntry(lounge, "CR");
        assertEquals(ClassroomActivity.class.getName(), nextActivity("the classroom").getComponent().getClassName());
    }

    @Test
    public void L2_viewerPagesAndItsLikeReachesTheFeed() {
        // A controller keeps the feed alive so it can be paused while the viewer runs and resumed
        // afterwards, like a real back press.
        ActivityController<NewLoungeActivity> feed = Robolectric.buildActivity(NewLoungeActivity.class, loungeIntent()).setup();
        RecyclerView rows = rows(feed.get(), 5);
        // The second photo opens the viewer on page 1 of 3. The intent is parceled as the system
        // would deliver it.
        Intent open = parceled(tapPhoto(rows, 1));
        feed.pause();
        ActivityController<NewLoungeImageActivity> viewer = Robolectric.buildActivity(NewLoungeImageActivity.class, open).setup();
        ViewPager pager = viewer.get().findViewById(R.id.actNbImage_ViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        TextView likes = viewer.get().findViewById(R.id.msgLikeCount_TextView);
        // Like counts show two digits, so one like reads "01" and two read "02".
        assertEquals("01", likes.getText().toString());

        viewer.get().findViewById(R.id.msgLike_ImageView).performClick();
        idleUntil("the like", () -> "02".contentEquals(likes.getText()));
        SchoolServer.Request like = server.lastReceived("postNblike");
        assertEquals("LG101", like.get("msg_id"));
        assertEquals("101", like.get("sch_id"));
        // The server stores the like under post LG101 with the installation's number.
        assertTrue(server.find("lounge", "msg_id", "LG101").getAsJsonArray("likes").contains(new JsonPrimitive("9123456780")));

        viewer.pause().stop().destroy();
        feed.resume();
        // After the viewer is destroyed and the feed resumes, the feed's own data must hold the
        // new count "2" and like state "Y".
        LoungeMessageList shown = tapPhoto(rows(feed.get(), 5), 0).getParcelableExtra("lounge_message");
        assertEquals("2", shown.getLikeCnt());
        assertEquals("Y", shown.getLikeStat());
    }

    @Test
    public void L3_attachmentsOpenPlayAndSendTheReadReceipt() throws Exception {
        // Grants storage access up front so the PDF download below does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NewLoungeActivity lounge = openLounge();
        RecyclerView rows = rows(lounge, 5);
        NewLoungeContentAdapter adapter = (NewLoungeContentAdapter) rows.getAdapter();

        row(rows, "The calendar for the next term.").findViewById(R.id.first).performClick();
        Intent document = nextActivity("the document viewer");
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("application/pdf", document.getType());
        // On SDK 29 and lower the file is saved under external storage's root, and above that
        // under the app's external cache. The download must match the served file byte for byte.
        File saved = new File(Build.VERSION.SDK_INT <= 29 ? Environment.getExternalStorageDirectory() : lounge.getExternalCacheDir(), "parent_app/102102.pdf");
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/files/lounge-calendar.pdf").toPath()), Files.readAllBytes(saved.toPath())));

        // Declares the anthem as 42000 ms, which the row shows as 42 whole seconds, "00:42".
        media("files/lounge-anthem.mp3", 42000);
        View audio = row(rows, "The choir's recording of the school anthem.");
        audio.findViewById(R.id.nb_audioPlay_ImageView).performClick();
        idleUntil("the audio", () -> audio.findViewById(R.id.nb_audio_Pause_ImageButton).getVisibility() == View.VISIBLE);
        assertEquals("00:42", ((TextView) audio.findViewById(R.id.nb_audio_TotalTime_TextView)).getText().toString());
        audio.findViewById(R.id.nb_audio_Pause_ImageButton).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.nb_audio_Play_ImageButton).getVisibility());

        row(rows, "Highlights of sports day.").findViewById(R.id.nb_videoPlay_ImageView).performClick();
        // The adapter tracks which video row plays. Its holder exposes the player and the
        // full-screen button.
        NewLoungeContentAdapter.VideoHolder video = adapter.getCurrentVideoHolder();
        assertTrue(video.vhPlayer.getPlayWhenReady());
        ExtractorMediaSource source = (ExtractorMediaSource) ((LoopingMediaSource) video.vhPlayer.getMediaSource()).getChildSource();
        assertEquals(server.fileUrl("files/lounge-sportsday.mp4"), source.getUri().toString());
        video.vhFscreenBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Full screen moves the player view into a dialog's window. The second tap puts it back in
        // the row's main_media_frame.
        assertEquals(ShadowDialog.getLatestDialog().getWindow().getDecorView(), video.vhExoPlayerView.getRootView());
        video.vhFscreenBtn.performClick();
        assertEquals(video.vhView.findViewById(R.id.main_media_frame), video.vhExoPlayerView.getParent());

        VimeoPlayerView vimeo = row(rows, "A message from the principal for the new term.").findViewById(R.id.vimeoPlayer);
        vimeo.getPlayerControls().performClick();
        assertEquals(PlayerState.PLAYING, vimeo.getPlayerState());
        // Playing the principal's video must send a read receipt for post LG105. The server then
        // lists the installation's number in read_by.
        assertEquals(76979871, vimeo.getVideoId());
        idleUntil("the read receipt", () -> server.lastReceived("updateDeliveryStatus_v2") != null);
        assertEquals("LG105", server.lastReceived("updateDeliveryStatus_v2").get("msg_id"));
        assertTrue(server.find("lounge", "msg_id", "LG105").getAsJsonArray("read_by").contains(new JsonPrimitive("9123456780")));

        rows.smoothScrollBy(0, 100);
        RecyclerView all = rows(lounge, 7);
        ((ViewGroup) row(all, "Register for the science fair.").findViewById(R.id.msgMedia_RelativeLayout)).getChildAt(0).performClick();
        Intent link = nextActivity("the browser");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://sciencefair.example/register", link.getDataString());
    }

    @Test
    public void L4_oldLoungeListGridAndPushPayload() {
        // Called only for what firstScreen stores; its intent is not launched.
        loungeIntent();
        LoungeActivity old = launch(oldLounge());
        ListView list = old.findViewById(R.id.loungeListView);
        // The old lounge uses a ListView that fills asynchronously, so the check waits for both
        // the adapter and its four child rows.
        idleUntil("the documents", () -> list.getAdapter() != null && list.getChildCount() == 4);
        assertEquals("101", server.lastReceived("getLoungeData").get("sch_id"));
        assertNotNull(findText(list, "Term papers"));
        list.getChildAt(0).performClick();
        Intent open = nextActivity("the document grid");
        assertEquals("DOC1", open.getStringExtra("document_id"));
        LoungeDetailsGridViewActivity grid = launch(open);
        GridView cells = grid.findViewById(R.id.gridView);
        idleUntil("the images", () -> cells.getChildCount() == 3);
        // The grid asks for one document by id under the loung_id field, spelled as it stands.
        assertEquals("DOC1", server.lastReceived("getLoungeDataById").get("loung_id"));
        assertEquals("Sports day album", ((TextView) grid.findViewById(R.id.messageListToolBarTitle)).getText().toString());

        // A stored push payload of type LGDC makes the old lounge forward straight to document
        // DOC2. The title comes from the loaded list, and the stored payload is cleared to "".
        NeverSkipSchoolPreferences.setPushNotifyData("{\"pn_key\":\"LGDC\",\"msg_id\":\"DOC2\"}");
        launch(oldLounge());
        Intent pushed = nextActivity("the pushed document");
        assertEquals(LoungeDetailsGridViewActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("DOC2", pushed.getStringExtra("document_id"));
        assertEquals("Term papers", pushed.getStringExtra("doc_title"));
        assertEquals("", NeverSkipSchoolPreferences.getPushNotifyData());
    }

    /** A link document of the old lounge opens in the browser. */
    @Test
    public void L4_linkDocumentOpensInTheBrowser() {
        loungeIntent();
        // viewable comes from AppTest. The URL it returns is stored in the new document and must
        // come back unchanged in the browser intent.
        String url = viewable("https://sciencefair.example/register");
        // Adds a link document ("con_typ" "L") with one item to the server's documents before the
        // grid asks for it.
        server.data().getAsJsonArray("lounge_documents").add(new Gson().fromJson("{\"doc_ref\":\"DOC6\",\"sch_id\":\"101\",\"doc_name\":\"Science fair\","
                + "\"doc_typ\":\"D\",\"con_typ\":\"L\",\"doc_date\":\"08 Dec 2026\",\"doc_time\":\"10:00 AM\",\"doc_thumb\":\"files/lounge-thumb.png\","
                + "\"doc_data\":[{\"itm_name\":\"Register\",\"itm_thum\":\"files/lounge-thumb.png\",\"itm_url\":\"" + url + "\"}]}", JsonObject.class));
        LoungeDetailsGridViewActivity grid = launch(intent(LoungeDetailsGridViewActivity.class).putExtra("school_id", "101")
                .putExtra("document_id", "DOC6").putExtra("doc_title", "Science fair").putExtra("content_type", "L"));
        GridView cells = grid.findViewById(R.id.gridView);
        idleUntil("the link", () -> cells.getChildCount() == 1);
        cells.getChildAt(0).performClick();
        Intent link = nextActivity("the browser");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());
    }

    /** Opened from a lounge notification with no document saved, the old lounge closes its loading dialog once the list is in. */
    @Test
    public void L4_oldLoungeFromANotificationClosesItsDialog() {
        loungeIntent();
        // The LGDC flag arrives with no push payload stored. The screen must still close its
        // progress dialog once the four documents are in.
        LoungeActivity old = launch(oldLounge().putExtra("notify_flag", "LGDC"));
        ListView list = old.findViewById(R.id.loungeListView);
        idleUntil("the documents", () -> list.getAdapter() != null && list.getChildCount() == 4);
        assertFalse(Utils.isProgressDialogShowing());
    }

    /** The old lounge as SplashActivity.startLoungeActivity starts it. */
    private static Intent oldLounge() {
        // Empty strings fill the notification fields, as a plain start passes them. Tests add or
        // override flags on the result.
        return intent(LoungeActivity.class).putExtra("school_id", "101").putExtra("notify_flag", "").putExtra("msg_id", "").putExtra("uid", "");
    }

    @Test
    public void L5_imagePagerAndFullScreenPhoto() {
        loungeIntent();
        LoungeDetailsGridViewActivity grid = launch(intent(LoungeDetailsGridViewActivity.class).putExtra("school_id", "101")
                .putExtra("document_id", "DOC1").putExtra("doc_title", "Sports day album").putExtra("content_type", "I"));
        GridView cells = grid.findViewById(R.id.gridView);
        idleUntil("the images", () -> cells.getChildCount() == 3);
        // Tapping the middle cell opens the pager on page 1 of the album's three images, titled
        // with the album name.
        cells.getChildAt(1).performClick();
        ImageActivity pager = launch(nextActivity("the image pager"));
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertNotNull(findText(pager.getWindow().getDecorView(), "Sports day album"));

        FullScreenImageActivity photo = launch(intent(FullScreenImageActivity.class).putExtra("image", server.fileUrl("files/lounge-sports1.png")));
        ImageView image = photo.findViewById(R.id.imageView);
        // The photo is checked by its served size, 64 by 48, so the drawable must be the decoded
        // download and not a placeholder.
        idleUntil("the served 64x48 photo", () -> image.getDrawable() != null
                && image.getDrawable().getIntrinsicWidth() == 64 && image.getDrawable().getIntrinsicHeight() == 48);
        photo.findViewById(R.id.full_screen_image_Close_ImageButton).performClick();
        assertTrue(photo.isFinishing());
    }

    /** What the phone's decoder would report for a served media file. */
    private static String media(String file, int millis) {
        String url = server.fileUrl(file);
        // Registers a duration of millis and a preparation delay of 0 for this URL's DataSource,
        // so MediaPlayer reports that length and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return url;
    }

    @Test
    public void L6_videoGalleryPlaysAndPauses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = media("files/lounge-sportsday.mp4", 75000);
        FullScreenVideoGalleryActivity video = launch(intent(FullScreenVideoGalleryActivity.class).putExtra("filePath", url).putExtra("hideDownloadButton", true));
        TextureView surface = video.findViewById(R.id.act_full_screen_video_gallery_VideoPlayer_TextureView);
        // Robolectric has no display surface, so the texture listener is called by hand with a 320
        // by 240 texture to start playback.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240); // the display's texture
        View pause = video.findViewById(R.id.act_full_screen_video_gallery_Pause_ImageButton);
        idleUntil("the video", () -> pause.getVisibility() == View.VISIBLE);
        // 75000 ms is 75 s, which this screen shows with hours as "00:01:15".
        assertEquals("00:01:15", ((TextView) video.findViewById(R.id.act_full_screen_video_gallery_TotalTime_TextView)).getText().toString());
        // The hideDownloadButton extra hides the download button.
        assertEquals(View.GONE, video.findViewById(R.id.act_full_screen_video_gallery_Download_ImageButton).getVisibility());
        pause.performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.act_full_screen_video_gallery_Play_ImageButton).getVisibility());
    }

    @Test
    public void L6_videoGalleryAsksForStorageOnAFreshInstall() {
        String url = media("files/lounge-sportsday.mp4", 75000);
        FullScreenVideoGalleryActivity video = launch(intent(FullScreenVideoGalleryActivity.class).putExtra("filePath", url).putExtra("hideDownloadButton", true));
        TextureView surface = video.findViewById(R.id.act_full_screen_video_gallery_VideoPlayer_TextureView);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Without a granted permission, the surface starting playback makes the screen ask for
        // WRITE_EXTERNAL_STORAGE first.
        assertNotNull("no permission request", shadowOf(video).getLastRequestedPermission());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(video).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A clip of a minute or more shows its whole length. */
    @Test
    public void L7_audioOverAMinuteShowsItsLength() {
        View row = playingClip(75000);
        // 75000 ms is 1 minute 15 seconds. The audio row keeps minutes and seconds, "01:15",
        // instead of dropping the minute.
        assertEquals("01:15", ((TextView) row.findViewById(R.id.nb_audio_TotalTime_TextView)).getText().toString());
    }

    /** Starts a clip of the given length in the audio player, and returns its row once it plays. */
    private static View playingClip(int lengthMs) {
        // The URL is registered with the given length before the screen opens it, so the row's
        // total time comes from lengthMs.
        AudioPlay clip = launch(intent(AudioPlay.class).putExtra("URL", media("files/lounge-anthem.mp3", lengthMs)));
        RecyclerView row = clip.findViewById(R.id.audio_RecyclerView);
        idleUntil("the player row", () -> row.getChildCount() == 1);
        row.getChildAt(0).findViewById(R.id.nb_audioPlay_ImageView).performClick();
        idleUntil("the clip", () -> row.getChildAt(0).findViewById(R.id.nb_audio_Pause_ImageButton).getVisibility() == View.VISIBLE);
        return row.getChildAt(0);
    }

    @Test
    public void L7_contentLibraryAudioAndFeedbackRecordingPlay() {
        View row = playingClip(42000);
        assertEquals("00:42", ((TextView) row.findViewById(R.id.nb_audio_TotalTime_TextView)).getText().toString());
        row.findViewById(R.id.nb_audio_Pause_ImageButton).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.nb_audio_Play_ImageButton).getVisibility());

        AudioRecordingActivity recording = launch(intent(AudioRecordingActivity.class).putExtra("audio_playback_file", media("files/lounge-anthem.mp3", 42000)));
        TextView button = recording.findViewById(R.id.audio_recording_Play_Button);
        // The recording screen starts playing on its own, and its button reads "Pause" while it
        // plays.
        idleUntil("the recording", () -> "Pause".contentEquals(button.getText()));
        // The time label ends in the clip's length, 42000 ms shown as "/ 00:42".
        assertTrue(((TextView) recording.findViewById(R.id.audio_recording_Time_TextView)).getText().toString().endsWith("/ 00:42"));
        button.performClick();
        assertEquals("Play", button.getText().toString());
    }

    private static VimeoPlayerView vimeo(RecycleActivity screen) {
        RecyclerView row = screen.findViewById(R.id.vimeo_RecyclerView);
        // Each of these screens shows one row holding a single Vimeo player.
        idleUntil("the player", () -> row.getChildCount() == 1);
        return row.getChildAt(0).findViewById(R.id.vimeoPlayer);
    }

    @Test
    public void L8_vimeoScreensResumeAndLiveTeachingVideoPlays() {
        Intent clip = intent(RecycleActivity.class).putExtra("Video_url", "76979872").putExtra("Video_image", "https://player.vimeo.com");
        // Sets the last stored position to 0 so an earlier test's position cannot carry into this
        // screen.
        DataStorage.getInstance().setClibVidLastPos(0f); // as Contentlibrary_Adapter does before it starts the screen
        ActivityController<RecycleActivity> first = Robolectric.buildActivity(RecycleActivity.class, clip).setup();
        VimeoPlayerView player = vimeo(first.get());
        idleUntil("the video", () -> player.getPlayerState() == PlayerState.READY);
        assertEquals(76979872, player.getVideoId());
        findText(player, "Play").performClick();
        // Plays for at least a second, so a resumed position can be told apart from a fresh start.
        idleUntil("a second of the video", () -> player.getCurrentTimeSeconds() >= 1f);
        first.pause().stop().destroy();
        VimeoPlayerView again = vimeo(launch(clip));
        // A new screen with the same intent must carry on playing, not start again from 0.
        idleUntil("the video to go on", () -> again.getPlayerState() == PlayerState.PLAYING);
        assertTrue(again.getCurrentTimeSeconds() >= 1f);

        ClibVimeoActivity titled = launch(intent(ClibVimeoActivity.class).putExtra("Video_url", "76979871").putExtra("Video_image", "https://player.vimeo.com")
                .putExtra("Video_Title", "Plants").putExtra("Video_Dis", "How plants grow").putExtra("Video_Sub", "Science"));
        assertEquals(76979871, vimeo(titled).getVideoId());
        assertNotNull(findText(titled.getWindow().getDecorView(), "How plants grow"));

        // Enters the app on the live-teaching screen with the "LT" code and waits for its two
        // trending videos.
        RecyclerView trending = launch(firstScreen("INSVIKRAMHOME1", "LT")).findViewById(R.id.liveteach_RecyclerView);
        idleUntil("the trending videos", () -> trending.getChildCount() == 2);
        row(trending, "Photosynthesis").findViewById(R.id.layout_onclick).performClick();
        LiveTeachingVideoActivity lesson = launch(nextActivity("the video"));
        RecyclerView videos = lesson.findViewById(R.id.video_RecyclerView);
        idleUntil("the tab's videos", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1);
        SchoolServer.Request asked = server.lastReceived("getLiveTeachingVideoById");
        // The lesson asks for tab "1" with flag "T". Its player is a plain ExtractorMediaSource,
        // with no looping wrapper unlike the feed's player.
        assertEquals("1", asked.get("tab_id"));
        assertEquals("T", asked.get("tab_flag"));
        SimpleExoPlayer playing = ((SimpleExoPlayerView) lesson.findViewById(R.id.player_view)).getPlayer();
        assertTrue(playing.getPlayWhenReady());
        assertEquals(server.fileUrl("files/learning-photosynthesis.mp4"), ((ExtractorMediaSource) playing.getMediaSource()).getUri().toString());
    }

    @Test
    public void errorRepliesAndEmptyListsShowTheirMessages() {
        // School 102 is refused by the server. The alert shows its message and the feed shows the
        // nb_empty text.
        Intent lounge = loungeIntent().putExtra("school_id", "102");
        NewLoungeActivity closed = launch(lounge);
        idleUntil("the error", () -> "This school is not open to this installation.".equals(alertMessage()));
        TextView empty = closed.findViewById(R.id.fragNb_errorTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(closed.getString(R.string.nb_empty), empty.getText().toString());

        // Document DOC9 is not on the server, so the grid shows the server's message as a toast.
        launch(intent(LoungeDetailsGridViewActivity.class).putExtra("school_id", "101").putExtra("document_id", "DOC9")
                .putExtra("doc_title", "").putExtra("content_type", ""));
        idleUntil("the toast", () -> "This document is no longer in the lounge.".equals(ShadowToast.getTextOfLatestToast()));

        // Replacing the documents with an empty array hides the list and shows the no-information
        // view.
        server.data().add("lounge_documents", new JsonArray());
        LoungeActivity old = launch(oldLounge());
        idleUntil("the empty list", () -> old.findViewById(R.id.No_information_lounge).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, old.findViewById(R.id.loungeListView).getVisibility());
    }

    @Test
    public void L1_feedSearches() {
        NewLoungeActivity lounge = openLounge();
        rows(lounge, 5);
        EditText search = lounge.findViewById(R.id.fragNb_search_EditText);
        search.setText("sports");
        // The search runs on the keyboard's search action, not on each keystroke. The query
        // reaches the server as ser_key, and two posts match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = rows(lounge, 2);
        assertEquals("sports", server.lastReceived("getLoungeData_v2").get("ser_key"));
        assertNotNull(row(found, "Highlights of sports day."));
    }

    /** A post of text only shows its text and date like any other. */
    @Test
    public void L1_feedShowsATextOnlyPost() {
        // Builds a text-only post (msg_typ "T") with no media and puts it ahead of the existing
        // posts, so it is among the rows shown first.
        JsonArray posts = new JsonArray();
        posts.add(new Gson().fromJson("{\"msg_id\":\"LG100\",\"sch_id\":\"101\",\"msg_typ\":\"T\",\"msg_date\":\"13 Dec 2026\",\"msg_time\":\"09:00 AM\","
                + "\"tit_name\":\"Parents' meeting\",\"msg_text\":\"Parents' meeting on Friday at 4 PM.\",\"msg_text_raw\":\"Parents' meeting\","
                + "\"com_cnt\":\"0\",\"shr_stat\":\"N\",\"likes\":[],\"read_by\":[],\"media_cont\":[]}", JsonObject.class));
        posts.addAll(server.data().getAsJsonArray("lounge"));
        server.data().add("lounge", posts);
        RecyclerView rows = rows(openLounge(), 5);
        View post = row(rows, "Parents' meeting on Friday at 4 PM.");
        // A text-only post still shows the date the server sent.
        assertEquals("13 Dec 2026", ((TextView) post.findViewById(R.id.msgDate_TextView)).getText().toString());
    }
}
