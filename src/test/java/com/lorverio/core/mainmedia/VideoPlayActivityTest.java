/*
 * Tests VideoPlayActivity in two roles. For a local video attached to a new feed, the screen shows
 * a delete button whose result removes the feed's tile. For a server video URL, it hides delete,
 * keeps a spinner until the video is prepared and finishes when playback completes. The feed path
 * injects the picker's result directly instead of running the picker. The player's state is read
 * through the VideoView's shadow.
 */
package com.lorverio.core.mainmedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.FeedCreateActivity;
import com.lorverio.core.upyun.Upyun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a video, and deleting it from a new feed. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest extends ServerTest {

    /**
     * Gives queued work from the feed and player screens time to run before teardown.
     */
    @After
    public void idle() {
        Ui.settle(100);
    }

    /**
     * The shadow exposes the URI, the playback state and the listeners the activity set on its
     * VideoView.
     */
    private static ShadowVideoView video(Activity player) {
        return shadowOf((VideoView) player.findViewById(R.id.video_view));
    }

    @Test
    public void deletesTheVideoOfANewFeed() throws Exception {
        // setLength makes a 20,000-byte file without writing its content, so the path exists with
        // a non-zero size.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (RandomAccessFile out = new RandomAccessFile(clip, "rw")) {
            out.setLength(20_000);
        }
        // What the device's decoder would find in the video, for the new feed's thumbnail tile.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Frame times for MediaMetadataRetriever are in microseconds, so 1,000,000 is one second
        // into the 2000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1_000_000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        FeedCreateActivity feed = SystemImageActivityTest.feedCreate().get();
        Ui.settle(50);
        feed.findViewById(R.id.btn_record_video).performClick();
        ShadowActivity.IntentForResult pick = SystemImageActivityTest.started(feed, SystemVideoActivity.class.getName());
        // Delivering the picker's result with the clip path makes the feed screen add one tile for
        // the video.
        shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("video", clip.getAbsolutePath()));
        LinearLayout tiles = (LinearLayout) feed.findViewById(R.id.horizontal_linear);
        assertEquals(1, tiles.getChildCount());

        Ui.settle(50);
        // Tapping the tile starts the player for a result. The player is given the plain file path
        // as its URI and starts playing with the delete button visible.
        tiles.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = SystemImageActivityTest.started(feed, VideoPlayActivity.class.getName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open.intent).setup().get();
        assertEquals(clip.getAbsolutePath(), video(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        View delete = player.findViewById(R.id.delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Delete finishes with RESULT_OK and an empty "video" extra. Fed back to the feed screen,
        // that removes the tile.
        assertEquals("", shadowOf(player).getResultIntent().getStringExtra("video"));
        shadowOf(feed).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertEquals(0, tiles.getChildCount());
    }

    @Test
    public void playsAFeedsVideoFromTheServerAndClosesAtTheEnd() {
        // getVideoRealPath splits the first ten characters of the name into five two-letter
        // folders under the server's /upyun/video/ path: "abcdefghij0005.mp4" gives
        // ab/cd/ef/gh/ij/.
        String url = Upyun.getVideoRealPath("abcdefghij0005.mp4");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("video", url)).setup().get();
        assertTrue(url, url.startsWith(System.getProperty("lorverio.server") + "/upyun/video/ab/cd/ef/gh/ij/"));
        assertEquals(url, video(player).getVideoURIString());
        assertEquals(View.GONE, player.findViewById(R.id.delete_btn).getVisibility());
        // For a remote URL there is no delete button, and the progress view stays visible until
        // the video is prepared.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_video_play).getVisibility());

        // The activity's own listeners are called directly: prepared hides the spinner without
        // closing the screen, and completion finishes it.
        video(player).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progress_video_play).getVisibility());
        assertFalse(player.isFinishing());
        video(player).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
