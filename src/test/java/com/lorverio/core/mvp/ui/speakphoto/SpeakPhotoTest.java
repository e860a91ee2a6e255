/*
 * Exercises the voice say screen for a photo: tests open the first photo in the baby image pager,
 * tap its voice button and build SpeakPhotoActivty from the intent the pager started. A recording
 * is driven by a long click and a touch-up on the record control, and playback by registering the
 * file's duration with ShadowMediaPlayer. Saves and deletes are checked against the server's
 * sayings store and uploaded files. After a save the test hands the result back to the pager and
 * waits for its page to show the new file name.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.growup.GrowFootTest;
import com.lorverio.core.mvp.ui.imagepager.BabyImagePagerActivity;
import com.lorverio.core.mvp.ui.imagepager.BabyImagePagerTest;
import com.lorverio.core.mvp.ui.imagepager.ShadowLegacyStorageRequest;

import com.lorverio.core.mvp.ui.growup.GrowTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording, playing, uploading and deleting a voice say. Robolectric's MediaRecorder records nothing, so the
 * test writes the bytes a recording would leave in the file; its MediaPlayer plays the media it is told about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLegacyStorageRequest.class)
public class SpeakPhotoTest extends GrowTestBase {

    /**
     * Uses the canonical form of the external storage path, with any symbolic links resolved, and
     * appends the LorverioNetVoice folder where recordings and downloaded says are looked for.
     */
    private static File voiceDir() throws IOException {
        return new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/LorverioNetVoice");
    }

    @Test
    public void recordPlayAndUploadAVoiceSay() throws Exception {
        ActivityController<BabyImagePagerActivity> pager = BabyImagePagerTest.openFirstPhoto();
        Intent request = BabyImagePagerTest.openSay(pager, R.id.btn_voice, SpeakPhotoActivty.class);
        ActivityController<SpeakPhotoActivty> speak = Robolectric.buildActivity(SpeakPhotoActivty.class, request).setup();
        Activity screen = speak.get();
        assertEquals("长按录音", Ui.text(screen, R.id.tv_voice));

        View record = screen.findViewById(R.id.ima);
        // A long click on the record control starts recording; the recorder's file is named .amr
        // with no base name and must exist before the test fills it.
        record.performLongClick();
        File recording = new File(voiceDir(), ".amr");
        assertTrue("the recorder's file is made", recording.exists());
        byte[] voice = "#!AMR\n voice of a child".getBytes(StandardCharsets.UTF_8);
        Files.write(recording.toPath(), voice);
        // Releasing the touch ends the recording; the save control becoming visible and the label
        // turning to play show the screen kept it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Ui.waitFor(() -> screen.findViewById(R.id.img_save).getVisibility() == View.VISIBLE));
        assertEquals("点击播放", Ui.text(screen, R.id.tv_voice));

        // Registers the recorded path with a 3000 ms length so the shadow player has media to play
        // when the play control is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        screen.findViewById(R.id.imag_play).performClick();
        assertEquals("正在播放", Ui.text(screen, R.id.tv_voice));

        Ui.settle(50);
        screen.findViewById(R.id.img_save).performClick();
        assertTrue(Ui.waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject say = null;
        // Keeps the last say of type 2, the voice type in these tests, since the store also holds
        // a seeded say.
        for (JsonElement element : server.store.list("sayings")) {
            if (element.getAsJsonObject().get("type").getAsString().equals("2")) say = element.getAsJsonObject();
        }
        assertNotNull(say);
        // The saved voice say points at the opened photo: feed 3001 and that photo's file name.
        assertEquals(3001, say.get("feed_id").getAsLong());
        assertEquals("abcdefghij0002.jpg", say.get("photo_url").getAsString());
        String name = say.get("content").getAsString();
        // The uploaded name is 32 lowercase hex digits plus .amr, stored under video/ with its
        // first ten characters split into five two-letter folders; a name starting 0123456789
        // lands at video/01/23/45/67/89/ followed by the full name.
        assertTrue(name, name.matches("[0-9a-f]{32}\\.amr"));
        String key = "video/" + name.substring(0, 2) + "/" + name.substring(2, 4) + "/" + name.substring(4, 6) + "/"
                + name.substring(6, 8) + "/" + name.substring(8, 10) + "/" + name;
        // The uploaded bytes must equal exactly the bytes the test wrote into the recorder's file.
        assertArrayEquals(voice, server.files().get(key));

        shadowOf(pager.get()).receiveResult(request, Activity.RESULT_OK, null);
        // After the pager gets the save result, each check re-runs GrowFootTest.layout() before
        // reading page 1, whose voice path must show the new name.
        assertTrue(Ui.waitFor(() -> {
            GrowFootTest.layout();
            View page = BabyImagePagerTest.page(pager, 1);
            return page != null && ((TextView) page.findViewById(R.id.tv_voice_path)).getText().toString().equals(name);
        }));
    }

    @Test
    public void aRecordingCanBeThrownAwayBeforeSaving() throws Exception {
        ActivityController<SpeakPhotoActivty> speak = Robolectric.buildActivity(SpeakPhotoActivty.class,
                BabyImagePagerTest.openSay(BabyImagePagerTest.openFirstPhoto(), R.id.btn_voice, SpeakPhotoActivty.class)).setup();
        Activity screen = speak.get();
        View record = screen.findViewById(R.id.ima);
        // Recording is started and stopped without writing any bytes into the file.
        record.performLongClick();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Ui.waitFor(() -> screen.findViewById(R.id.img_delete).getVisibility() == View.VISIBLE));
        // Deleting before saving removes the recorder's file, resets the label and shows the
        // record control again; the store still holds only its one say, so nothing was uploaded.
        screen.findViewById(R.id.img_delete).performClick();
        assertFalse(new File(voiceDir(), ".amr").exists());
        assertEquals("长按录音", Ui.text(screen, R.id.tv_voice));
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(1, server.store.list("sayings").size());
    }

    @Test
    public void aSavedVoiceSayIsPlayedAndDeleted() throws Exception {
        // Seeds a voice say with id 4002 on the photo, so the pager passes its id and file name to
        // the say screen.
        BabyImagePagerTest.addSay(4002, "2", "0123456789abcdef.amr");
        ActivityController<BabyImagePagerActivity> pager = BabyImagePagerTest.openFirstPhoto();
        Intent request = BabyImagePagerTest.openSay(pager, R.id.btn_voice, SpeakPhotoActivty.class);
        assertEquals("4002", request.getStringExtra("bby_id"));
        assertEquals("0123456789abcdef.amr", request.getStringExtra("voice_path"));

        // The pager has the download manager fetch the say into LorverioNetVoice/4002.aac.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(voiceDir(), "4002.aac").getPath()), new ShadowMediaPlayer.MediaInfo(7000, 0));
        ActivityController<SpeakPhotoActivty> speak = Robolectric.buildActivity(SpeakPhotoActivty.class, request).setup();
        Activity screen = speak.get();
        Ui.settle(100);
        // 7000 ms of registered media shows as 00:00:07 in hours, minutes and seconds.
        assertEquals("00:00:07", Ui.text(screen, R.id.tv_time));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_delete_net).getVisibility());

        // Deleting a saved say removes it from the server by its baby_saying_id, and the screen
        // then returns to the empty record label.
        screen.findViewById(R.id.img_delete_net).performClick();
        assertTrue(Ui.waitFor(() -> server.store.find("sayings", "baby_saying_id", 4002) == null));
        assertTrue(Ui.waitFor(() -> Ui.text(screen, R.id.tv_voice).equals("长按录音")));
        // Back after a delete finishes the screen with RESULT_OK for the pager.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A say the server no longer has is not shown as deleted: its delete control stays. */
    @Test
    public void aRefusedDeleteKeepsTheDeleteControl() throws Exception {
        JsonObject say = BabyImagePagerTest.addSay(4002, "2", "0123456789abcdef.amr");
        ActivityController<BabyImagePagerActivity> pager = BabyImagePagerTest.openFirstPhoto();
        Intent request = BabyImagePagerTest.openSay(pager, R.id.btn_voice, SpeakPhotoActivty.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(voiceDir(), "4002.aac").getPath()), new ShadowMediaPlayer.MediaInfo(7000, 0));
        ActivityController<SpeakPhotoActivty> speak = Robolectric.buildActivity(SpeakPhotoActivty.class, request).setup();
        Activity screen = speak.get();
        Ui.settle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_delete_net).getVisibility());

        // The say is removed from the store behind the open screen, so the delete request finds
        // nothing to remove.
        server.store.list("sayings").remove(say);
        screen.findViewById(R.id.img_delete_net).performClick();
        // A settle of a second gives the refused request time to return before the control is
        // checked.
        Ui.settle(1000);
        assertEquals("the delete control stays", View.VISIBLE, screen.findViewById(R.id.img_delete_net).getVisibility());
    }
}
