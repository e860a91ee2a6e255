package com.lorverio.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorverio.core.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.function.BooleanSupplier;

/** Test helpers: a bounded wait on the main looper while answers arrive, and what a screen shows. */
public final class Ui {

    private Ui() {
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds, and fails the test where it was called
     * if it never does. A condition that reads the stand-in server's state while the server is changing it is simply
     * asked again.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        if (holdsWithin(condition)) return true;
        StackTraceElement caller = Arrays.stream(new Throwable().getStackTrace())
                .filter(frame -> !frame.getClassName().equals(Ui.class.getName())).findFirst().get();
        throw new AssertionError("waited 10 s in vain for the condition at " + caller.getFileName() + ":"
                + caller.getLineNumber());
    }

    private static boolean holdsWithin(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return true;
            } catch (ConcurrentModificationException e) {
                // asked again below
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the screen to start another one and returns that intent. */
    public static Intent next(Activity activity) {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper for the given time, letting background answers arrive. */
    public static void settle(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Logs in through the login screen as one of the seeded users (password 123456) and waits (bounded) until the
     * screen starts the next one; that start is left to be read from the returned login screen.
     */
    public static ActivityController<LoginActivity> login(String phone) {
        return login(phone, "123456");
    }

    /** Logs in through the login screen with the given password and waits (bounded) until it starts the next one. */
    public static ActivityController<LoginActivity> login(String phone, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.username)).setText(phone);
        ((EditText) login.get().findViewById(R.id.password)).setText(password);
        login.get().findViewById(R.id.btn).performClick();
        waitFor(() -> Shadows.shadowOf(login.get()).peekNextStartedActivity() != null);
        return login;
    }

    /** The text of one text view of a screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views of a screen, one per line. */
    public static String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under a view, one per line. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
