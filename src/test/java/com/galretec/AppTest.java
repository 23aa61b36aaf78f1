package com.galretec;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretec.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
}
