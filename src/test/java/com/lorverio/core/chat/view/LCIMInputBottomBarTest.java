/*
 * Builds the chat input bar inside a bare activity, registers the test on the default EventBus and
 * drives the bar's buttons and touches. Each posted event is appended to a list in arrival order.
 * The assertions read each event by position, with its action code, content and the tag set on the
 * bar.
 */
package com.lorverio.core.chat.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorverio.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat input bar hands typed text, picture and camera requests and recordings to the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class LCIMInputBottomBarTest {

    /**
     * Filled by onEvent on each post; JUnit makes a new instance for each test method, so every
     * test starts with an empty list.
     */
    private final List<LCIMInputBottomBarEvent> events = new ArrayList<>();
    private LCIMInputBottomBar bar;

    /** What the chat screen would do: listen to the bar's events. */
    public void onEvent(LCIMInputBottomBarEvent event) {
        events.add(event);
    }

    @Before
    public void showBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the bar is created, so the bar's views are inflated under the app theme
        // rather than the bare activity's default.
        activity.setTheme(R.style.AppTheme);
        bar = new LCIMInputBottomBar(activity);
        // Every event the bar posts is expected to carry this tag, as the text and camera checks
        // assert.
        bar.setTag("conv-71");
        activity.setContentView(bar);
        // EventBus finds onEvent by its name and parameter type; unregistering after each test
        // keeps this instance from collecting events of later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void typedTextIsSentOnceAndTheBoxCleared() {
        EditText box = (EditText) bar.findViewById(R.id.input_bar_et_content);
        View send = bar.findViewById(R.id.input_bar_btn_send_text);
        box.setText("明天见");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals(1, events.size());
        LCIMInputBottomBarTextEvent text = (LCIMInputBottomBarTextEvent) events.get(0);
        assertEquals(3, text.eventAction);
        assertEquals("明天见", text.sendContent);
        assertEquals("conv-71", text.tag);
        assertEquals("", box.getText().toString());
        assertFalse(send.isEnabled());
        // Right after sending, the button is disabled; letting 1100 ms of main-looper time pass
        // must re-enable it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(send.isEnabled());
    }

    @Test
    public void emptyTextIsNotSent() {
        bar.findViewById(R.id.input_bar_btn_send_text).performClick();
        assertTrue(events.isEmpty());
        // With nothing typed, the bar posts no event and only shows the empty-message toast.
        assertEquals(bar.getContext().getString(R.string.lcim_message_is_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureAndCameraAskTheChatScreen() {
        assertEquals(View.GONE, bar.findViewById(R.id.input_bar_layout_more).getVisibility());
        bar.findViewById(R.id.input_bar_btn_action).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.input_bar_layout_more).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.input_bar_layout_action).getVisibility());
        bar.findViewById(R.id.input_bar_btn_picture).performClick();
        bar.findViewById(R.id.input_bar_btn_camera).performClick();
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).eventAction);
        assertEquals(1, events.get(1).eventAction);
        assertEquals("conv-71", events.get(1).tag);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the touch lands at (10, 10) on the
        // button; the last 0 is the meta state.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void aHeldRecordingIsSentAndATapIsNot() {
        bar.findViewById(R.id.input_bar_btn_voice).performClick();
        View record = bar.findViewById(R.id.input_bar_btn_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.input_bar_et_content).getVisibility());

        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // A press released with no looper time in between posts nothing.
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertTrue(events.isEmpty());

        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Holding for 2500 ms of looper time gives a recording posted on release, with a duration
        // of 2 and a non-empty file path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(1, events.size());
        LCIMInputBottomBarRecordEvent voice = (LCIMInputBottomBarRecordEvent) events.get(0);
        assertEquals(4, voice.eventAction);
        assertEquals(2, voice.audioDuration);
        assertTrue(voice.audioPath.length() > 0);
    }
}
