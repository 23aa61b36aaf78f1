package com.galretec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galretec.activities.SchoolListActivity;
import com.galretec.activities.SplashActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import schoolserver.SchoolServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one school-server stand-in on loopback for the whole run (the app's
 * ApiConstants.BASE_URL reads its address once), its data read afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static final SchoolServer server = startServer();

    private static SchoolServer startServer() {
        try {
            SchoolServer s = new SchoolServer(new File("stubs/server/school.json")).start(0);
            System.setProperty("galretec.base_url", s.apiUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Utils keeps the dialog it shows: close it while its screen still lives. */
    @After
    public void closeDialogs() {
        Utils.dismissAlertDialog();
        Utils.dismissProgressDialog();
    }

    /**
     * Runs the main looper (where loopj and RestHelper deliver), letting its clock move on by
     * 50 ms a round for the app's delayed posts, until the condition holds.
     */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the requests the screen has sent come back before the test goes on. */
    protected static void settle() {
        int[] seen = {-1, 0};
        idleUntil("the app to settle", () -> {
            int received = server.received().size();
            seen[1] = received == seen[0] ? seen[1] + 1 : 0;
            seen[0] = received;
            return seen[1] >= 10;
        });
    }

    /** Waits for the app to start its next activity, and returns that intent. */
    protected static Intent nextActivity(String what) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        idleUntil(what, () -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The first visible view under root whose text is the given text. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Marks the installation activated under this key, as activation leaves it. */
    protected static void activate(String instKey) {
        NeverSkipSchoolPreferences.setInstallationKey(instKey);
        NeverSkipSchoolPreferences.setActivationStatus(true);
    }

    /**
     * Starts the app as an activated parent whose school 101 opens the screen of this openScreen
     * code (null keeps the data's), through the school list if the parent has several schools;
     * returns the intent of the school's first screen.
     */
    protected static Intent firstScreen(String instKey, String openScreen) {
        activate(instKey);
        if (openScreen != null) {
            server.find("schools", "sch_id", "101").addProperty("openScreen", openScreen);
        }
        launch(intent(SplashActivity.class));
        Intent next = nextActivity("the first screen");
        if (next.getComponent().getClassName().equals(SchoolListActivity.class.getName())) {
            RecyclerView rows = launch(next).findViewById(R.id.schoolLV);
            idleUntil("the schools", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            rows.getChildAt(0).findViewById(R.id.schoolListCell).performClick();
            next = nextActivity("the school's first screen");
        }
        return next;
    }

    /** The installation activated and the school's home status cached, as the app leaves them on opening a school. */
    protected static void schoolOpened(String instKey, String schoolId) {
        activate(instKey);
        NeverSkipSchoolPreferences.setHomeMenu(post(server.apiUrl(),
                "{\"api_name\":\"getHomeStatus_v11\",\"inst_key\":\"" + instKey + "\",\"sch_id\":\"" + schoolId + "\"}"));
    }

    /** What the stand-in answers to a POST of this body (a GET without one). */
    protected static String post(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a launcher (Navigator, Utils) from a screen and returns the intent it starts. */
    protected static Intent started(Consumer<Activity> launcher) {
        launcher.accept(Robolectric.buildActivity(Activity.class).setup().get());
        return nextActivity("the started screen");
    }

    /** Makes an app on the device view this link, as the screens check before they open one. */
    protected static String viewable(String url) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "viewer";
        app.activityInfo.name = "viewer.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
        return url;
    }

    /** The list of this id, once it holds this many rows. */
    protected static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView rows = screen.findViewById(id);
        idleUntil(count + " rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        return rows;
    }

    /** Binds the row at a position as the list does, and returns its view. */
    protected static View bind(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(position));
        rows.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Measures and lays the view out on a phone-wide screen, so a list makes its rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Binds the row shown at from to the item at to, as the list does when it reuses a row. */
    protected static View reuse(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), to);
        return row;
    }

    /** The thumbnail an attachment row shows, or null. */
    protected static Bitmap thumbnail(View row) {
        Drawable shown = ((ImageView) row.findViewById(R.id.attachment_item_Image_ImageView)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    /** What a pull on the list does. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the latest alert shown (progress dialogs left out), or "". */
    protected static String alertMessage() {
        String message = "";
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                message = String.valueOf(shadowOf((AlertDialog) d).getMessage());
            }
        }
        return message;
    }

    /**
     * Once the screen's replies are in, taps its header and picks the student at this position in
     * the list dialog the tap shows.
     */
    protected static void pickStudent(Activity screen, int headerId, int position) {
        settle();
        screen.findViewById(headerId).performClick();
        ListView[] list = new ListView[1];
        idleUntil("the student list", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && (list[0] = first(dialog.getWindow().getDecorView(), ListView.class)) != null;
        });
        list[0].performItemClick(list[0].getAdapter().getView(position, null, list[0]), position, position);
    }

    /** Taps the entry of this menu code in the screen's drawer. */
    protected static void clickDrawerEntry(Activity screen, String code) {
        ListView drawer = screen.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (code.equals(((HomeStatusListData) drawer.getItemAtPosition(i)).getMen_code())) {
                drawer.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + code);
    }

    /** The first view of this type under root. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
