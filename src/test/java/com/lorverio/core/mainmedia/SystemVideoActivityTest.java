/*
 * Exercises the video picker and the recorder it opens, against a fake media store holding two
 * videos on either side of a 10 MiB limit. Picking happens in one tap with no confirm step.
 * Tapping the tile at position 0 starts FFmpegRecorderActivity for a result, and the recorder's
 * path or cancellation is fed back into the picker. SystemImageActivityTest's static helpers reach
 * the feed screen, match started intents and tap grid cells.
 */
package com.lorverio.core.mainmedia;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ffmpeg.FFmpegRecorderActivity;
import com.lorverio.core.ui.activity.FeedCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a video of the device or recording one, for a new feed. */
@RunWith(RobolectricTestRunner.class)
public class SystemVideoActivityTest extends ServerTest {

    /**
     * small is exactly 10 × 1024 × 1024 = 10,485,760 bytes and is accepted. big is 10,485,761
     * bytes and is refused, so a file of exactly the limit passes. The tests expect small at grid
     * position 1 and big at 2.
     */
    private File small;
    private File big;

    @Before
    public void videos() throws Exception {
        // Each test starts from an emptied store holding just these two videos.
        FakeMediaStore.install();
        small = FakeMediaStore.addVideo("a_party.mp4", 10L * 1024 * 1024);
        big = FakeMediaStore.addVideo("b_concert.mp4", 10L * 1024 * 1024 + 1);
    }

    /**
     * Gives queued work from the picker and recorder time to run before teardown.
     */
    @After
    public void idle() {
        Ui.settle(100);
    }

    /**
     * Waits for exactly three items, the record tile plus both videos, and a bound holder at
     * position 2.
     */
    private static SystemVideoActivity picker(Intent intent) {
        SystemVideoActivity picker = Robolectric.buildActivity(SystemVideoActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView_video);
        assertTrue(Ui.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null));
        return picker;
    }

    @Test
    public void picksAVideoOfTenMegabytesForANewFeed() {
        ActivityController<FeedCreateActivity> feed = SystemImageActivityTest.feedCreate();
        Ui.settle(50);
        feed.get().findViewById(R.id.btn_record_video).performClick();
        // The feed screen's video button must start the picker for a result. The picker is then
        // built from that same intent.
        ShadowActivity.IntentForResult open = SystemImageActivityTest.started(feed.get(), SystemVideoActivity.class.getName());

        SystemVideoActivity picker = picker(open.intent);
        // One tap on small both selects it and finishes the picker with its path under "video".
        SystemImageActivityTest.tap(picker, R.id.recyclerView_video, 1);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(small.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("video"));
    }

    @Test
    public void refusesAVideoOverTenMegabytes() {
        SystemVideoActivity picker = picker(new Intent());
        // The oversize tap shows the size toast, and the picker keeps running.
        SystemImageActivityTest.tap(picker, R.id.recyclerView_video, 2);
        assertEquals("上传文件过大", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    /**
     * The one-slot array is an out parameter that hands back the intent the picker started,
     * alongside the recorder built from it.
     */
    private static FFmpegRecorderActivity recorder(SystemVideoActivity picker, ShadowActivity.IntentForResult[] open) {
        SystemImageActivityTest.tap(picker, R.id.recyclerView_video, 0);
        open[0] = SystemImageActivityTest.started(picker, FFmpegRecorderActivity.class.getName());
        return Robolectric.buildActivity(FFmpegRecorderActivity.class, open[0].intent).setup().get();
    }

    @Test
    public void recordsAVideoAndHandsItsPathToThePicker() {
        SystemVideoActivity picker = picker(new Intent());
        ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        FFmpegRecorderActivity recorder = recorder(picker, open);

        Ui.settle(50);
        recorder.findViewById(R.id.recorder_record).performClick();
        // Advancing the main looper 2.1 seconds moves the recorder's timer to 00:02. The second
        // tap stops recording and finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals("00:02", ((android.widget.TextView) recorder.findViewById(R.id.recorder_time)).getText().toString());
        recorder.findViewById(R.id.recorder_record).performClick();

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        String path = shadowOf(recorder).getResultIntent().getStringExtra("video");
        // The returned path must be an .mp4 named VMS_ plus digits under LorverioSave/Video.
        assertTrue(path, path.matches(".*/LorverioSave/Video/VMS_\\d+\\.mp4"));

        // The recorder's result intent is passed to the picker unchanged, and the picker finishes
        // with the same path.
        shadowOf(picker).receiveResult(open[0].intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("video"));
    }

    @Test
    public void recordingStopsAtTheSizeTheLimitAllows() {
        SystemVideoActivity picker = picker(new Intent());
        FFmpegRecorderActivity recorder = recorder(picker, new ShadowActivity.IntentForResult[1]);
        Ui.settle(50);
        recorder.findViewById(R.id.recorder_record).performClick();
        // onInfo is called directly with MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, the event a
        // MediaRecorder sends. The recorder must then finish with an .mp4 path, as on a normal
        // stop.
        recorder.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);
        assertTrue(recorder.isFinishing());
        assertTrue(shadowOf(recorder).getResultIntent().getStringExtra("video").endsWith(".mp4"));
    }

    @Test
    public void cancellingARecordingLeavesThePickerOpen() {
        SystemVideoActivity picker = picker(new Intent());
        ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        FFmpegRecorderActivity recorder = recorder(picker, open);
        Ui.settle(50);
        // Cancel finishes the recorder with RESULT_CANCELED. Delivering that to the picker must
        // leave the picker open for another choice.
        recorder.findViewById(R.id.recorder_cancel).performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
        shadowOf(picker).receiveResult(open[0].intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
    }
}
