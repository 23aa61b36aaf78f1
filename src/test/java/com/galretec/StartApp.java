/*
 * Walks the app from its manifest launcher activity through the activities it starts, up to ten of
 * them, then prints the last one's class and visible texts and draws its window into a PNG under
 * target. Each hop launches the started intent with Robolectric and then polls the shadow
 * application for the next start.
 */
package com.galretec;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity against the
 * school-server stand-in, follows the activities the app starts until it rests, prints the
 * activity it reached with the texts on screen and writes target/screen.png.
 * Not a test of its own: surefire runs it only when named with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher through the package manager, so the walk begins wherever the
        // manifest's MAIN/LAUNCHER filter points; the first match is taken.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent next = new Intent().setClassName(app, launchers.get(0).activityInfo.name);
        Activity current = null;
        // Ten hops bound a chain of screens that keep starting each other; the walk also ends as
        // soon as a screen starts nothing.
        for (int hop = 0; hop < 10 && next != null; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            current = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("[start] " + type.getSimpleName());
            // Cleared so that a screen which starts nothing leaves next null and ends the walk.
            next = null;
            ShadowApplication shadowApp = shadowOf(app);
            // Up to 100 polls, each advancing the main looper's clock 50 ms in a single round (the
            // condition is always true) and then sleeping 50 ms so background replies can arrive.
            for (int wait = 0; wait < 100 && next == null; wait++) {
                idleUntil("the app", () -> true);
                Thread.sleep(50);
                next = shadowApp.getNextStartedActivity();
            }
        }
        System.out.println("[start] rests on " + current.getClass().getName());
        printTexts(current.getWindow().getDecorView());
        View root = current.getWindow().getDecorView();
        // A view that was never laid out has zero size and createBitmap rejects zero dimensions,
        // hence the minimum of one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Relative path, resolved against the working directory; the target folder must already
        // exist or the stream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen written to " + png.getAbsolutePath());
    }

    /**
     * Skips a whole subtree once a view is invisible or gone, and prints only non-empty texts, in
     * tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
