/*
 * Checks the hidden gesture on the login screen. The draw helper sends one stroke of touch events
 * to the gesture overlay. The Z stroke reveals layout_debug, shows a "debug" toast and sets the
 * debug preference; the circle in the second test does none of this. Choosing the test radio
 * button stores state 1 and sets URLS.url_head to the second entry of server_heads. The choice is
 * made with StateUtils.SERVER_PROPERTY cleared, and a finally block restores the property and
 * rereads server data. This leaves url_head pointing at the test server for later tests.
 */
package com.lorverio.core.ui.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.api.URLS;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.StateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hidden gesture on the login screen opens the choice of server environment. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(50);
    }

    /** Draws a stroke through the given corners, in small steps, on the view. */
    private static void draw(View view, float[][] corners) {
        // Every event shares the same down time, as one gesture must, and each event adds 10 to
        // the event time.
        long down = SystemClock.uptimeMillis();
        long time = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, corners[0][0], corners[0][1], 0));
        for (int c = 0; c < corners.length - 1; c++) {
            // Each segment is split into 40 moves, so a segment from 100 to 500 moves 10 pixels
            // per event along that axis.
            for (int i = 1; i <= 40; i++) {
                float x = corners[c][0] + (corners[c + 1][0] - corners[c][0]) * i / 40f;
                float y = corners[c][1] + (corners[c + 1][1] - corners[c][1]) * i / 40f;
                view.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        float[] last = corners[corners.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP, last[0], last[1], 0));
        // Idling the main looper for a second lets delayed callbacks from the gesture run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theGestureShowsTheEnvironmentsAndAChoicePointsTheServerHeadsThere() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View choices = login.findViewById(R.id.layout_debug);
        assertEquals(View.GONE, choices.getVisibility());
        // The four corners draw a Z: across the top, diagonally back to the bottom left, then
        // across the bottom.
        draw(login.findViewById(R.id.gestures_overlay), new float[][]{{100, 100}, {500, 100}, {100, 500}, {500, 500}});
        assertEquals("debug", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, choices.getVisibility());
        assertTrue(PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("debug", false));

        // clearProperty returns the previous value, which the finally block puts back.
        String standIn = System.clearProperty(StateUtils.SERVER_PROPERTY);
        try {
            ((RadioButton) login.findViewById(R.id.radiobutton_test)).performClick();
            assertEquals(1, PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getInt("state", 3));
            assertEquals(login.getResources().getStringArray(R.array.server_heads)[1], URLS.url_head);
        } finally {
            System.setProperty(StateUtils.SERVER_PROPERTY, standIn);
            // readServerData with 1 reads the server data again after the property is restored.
            // The check below relies on this to put url_head back to server.url().
            StateUtils.readServerData(1, RuntimeEnvironment.getApplication());
        }
        assertEquals(server.url(), URLS.url_head);
    }

    @Test
    public void anotherShapeShowsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 25 points at steps of PI/12 (15 degrees) go once around a circle of radius 200 centred
        // at 300,300. The 25th point, at 360 degrees, closes the circle on the first.
        float[][] circle = new float[25][];
        for (int i = 0; i < circle.length; i++) {
            circle[i] = new float[]{300 + 200 * (float) Math.cos(i * Math.PI / 12), 300 + 200 * (float) Math.sin(i * Math.PI / 12)};
        }
        draw(login.findViewById(R.id.gestures_overlay), circle);
        assertEquals(View.GONE, login.findViewById(R.id.layout_debug).getVisibility());
        assertFalse(PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("debug", false));
    }
}
