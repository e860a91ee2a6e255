/*
 * Drives the launcher screen end to end under Robolectric and can run as a plain program through
 * main. The server starts in @BeforeClass, before Robolectric's environment is used. The test then
 * sets up SplashActivity, records it, waits for the intent of the activity it starts, and builds
 * and records that one in turn.
 */
package com.lorverio.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorverio.core.ui.activity.SplashActivity;
import com.lorverio.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the stand-in server, then the launcher activity under Robolectric; prints what each screen
 * shows and writes a picture of it to target/. Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Runs this class through JUnit outside any test runner, prints each failure's trace, and
     * exits with 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Server.start();
        System.out.println("Stand-in server: " + server.url());
    }

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        show(splash.get(), "splash");
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (next == null && System.currentTimeMillis() < deadline) {
            // Ui.waitFor fails the test if no activity is started within its own ten seconds.
            Ui.waitFor(() -> Shadows.shadowOf(splash.get()).peekNextStartedActivity() != null);
            next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        }
        if (next != null) {
            // The class comes from the intent's component, and the same intent is passed on so the
            // next screen gets its extras.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity, "next");
        }
        server.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        // Three seconds of looper time let background answers arrive before the screen is read.
        Ui.settle(3000);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(Ui.screenText(activity));
        View root = activity.getWindow().getDecorView();
        // Each size is at least 1 because createBitmap rejects a zero width or height, as a decor
        // view that is not laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file.getPath() + ")");
    }
}
