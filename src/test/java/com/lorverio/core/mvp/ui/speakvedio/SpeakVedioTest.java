/*
 * Checks the video say screen: tests open the first photo in the pager, tap its video button and
 * build SpeakVedioActivity from the intent the pager started. The record control starts
 * SystemVideoActivity for a result, and the test answers with a file path. Playback starts
 * VideoPlayActivity with the local path or, for a saved say, the server's upyun URL; saves and
 * deletes are checked against the sayings store and uploaded files.
 */
package com.lorverio.core.mvp.ui.speakvedio;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mainmedia.SystemVideoActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.mvp.ui.growup.GrowFootTest;
import com.lorverio.core.mvp.ui.imagepager.BabyImagePagerActivity;
import com.lorverio.core.mvp.ui.imagepager.BabyImagePagerTest;
import com.lorverio.core.mvp.ui.imagepager.ShadowLegacyStorageRequest;

import com.lorverio.core.mvp.ui.growup.GrowTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a video say to a photo and deleting it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLegacyStorageRequest.class)
public class SpeakVedioTest extends GrowTestBase {

    @Test
    public void aChosenVideoIsUploadedAsTheSay() throws Exception {
        ActivityController<BabyImagePagerActivity> pager = BabyImagePagerTest.openFirstPhoto();
        Intent request = BabyImagePagerTest.openSay(pager, R.id.btn_video, SpeakVedioActivity.class);
        ActivityController<SpeakVedioActivity> speak = Robolectric.buildActivity(SpeakVedioActivity.class, request).setup();
        Activity screen = speak.get();
        assertEquals("按住录像", Ui.text(screen, R.id.tv_voice));

        // Tapping the record control starts the system video picker; Ui.next gives the intent it
        // started so the test can answer it.
        screen.findViewById(R.id.ima).performClick();
        Intent pick = Ui.next(screen);
        assertEquals(SystemVideoActivity.class.getName(), pick.getComponent().getClassName());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "party.mp4");
        byte[] bytes = "video of the party".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        // The picker's answer carries the chosen path in the video extra; the screen then shows
        // save and the play label.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("video", video.getPath()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_save).getVisibility());
        assertEquals("播放视频", Ui.text(screen, R.id.tv_voice));

        Ui.settle(50);
        // Before saving, play opens the video player on the local file path.
        screen.findViewById(R.id.imag_play).performClick();
        Intent play = Ui.next(screen);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("video"));

        Ui.settle(50);
        screen.findViewById(R.id.img_save).performClick();
        assertTrue(Ui.waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject say = null;
        for (JsonElement element : server.store.list("sayings")) {
            // Type 3 is the video type in these tests; the last such say in the store is kept.
            if (element.getAsJsonObject().get("type").getAsString().equals("3")) say = element.getAsJsonObject();
        }
        assertNotNull(say);
        assertEquals("abcdefghij0002.jpg", say.get("photo_url").getAsString());
        String name = say.get("content").getAsString();
        // The name is 32 hex digits plus .mp4, stored under the same sharded video/ key as voice
        // says: a name starting 0123456789 goes under video/01/23/45/67/89/.
        assertTrue(name, name.matches("[0-9a-f]{32}\\.mp4"));
        String key = "video/" + name.substring(0, 2) + "/" + name.substring(2, 4) + "/" + name.substring(4, 6) + "/"
                + name.substring(6, 8) + "/" + name.substring(8, 10) + "/" + name;
        assertArrayEquals(bytes, server.files().get(key));

        shadowOf(pager.get()).receiveResult(request, Activity.RESULT_OK, null);
        // After the pager gets the save result, each check re-runs GrowFootTest.layout() before
        // reading page 1, whose video path must show the new name.
        assertTrue(Ui.waitFor(() -> {
            GrowFootTest.layout();
            View page = BabyImagePagerTest.page(pager, 1);
            return page != null && ((TextView) page.findViewById(R.id.tv_video_path)).getText().toString().equals(name);
        }));
    }

    @Test
    public void aSavedVideoSayIsPlayedAndDeleted() {
        // Seeds a saved video say with id 4003, which the pager passes on as the bby_id extra.
        BabyImagePagerTest.addSay(4003, "3", "0123456789abcdef.mp4");
        Intent request = BabyImagePagerTest.openSay(BabyImagePagerTest.openFirstPhoto(), R.id.btn_video, SpeakVedioActivity.class);
        assertEquals("4003", request.getStringExtra("bby_id"));
        ActivityController<SpeakVedioActivity> speak = Robolectric.buildActivity(SpeakVedioActivity.class, request).setup();
        Activity screen = speak.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_delete_net).getVisibility());

        screen.findViewById(R.id.imag_play).performClick();
        Intent play = Ui.next(screen);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // A saved say plays from the server under /upyun/ with the sharded key, so
        // 0123456789abcdef.mp4 becomes video/01/23/45/67/89/0123456789abcdef.mp4.
        assertEquals(server.url() + "/upyun/video/01/23/45/67/89/0123456789abcdef.mp4", play.getStringExtra("video"));

        Ui.settle(50);
        // Deleting the saved say clears it from the store and puts the screen back to the record
        // label and control.
        screen.findViewById(R.id.img_delete_net).performClick();
        assertTrue(Ui.waitFor(() -> Ui.text(screen, R.id.tv_voice).equals(screen.getString(R.string.txt_record_video))));
        assertEquals(null, server.store.find("sayings", "baby_saying_id", 4003));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ima).getVisibility());
        // Back then finishes the screen with RESULT_OK.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void deletingASayThatIsGoneKeepsTheScreen() {
        JsonObject say = BabyImagePagerTest.addSay(4003, "3", "0123456789abcdef.mp4");
        Intent request = BabyImagePagerTest.openSay(BabyImagePagerTest.openFirstPhoto(), R.id.btn_video, SpeakVedioActivity.class);
        ActivityController<SpeakVedioActivity> speak = Robolectric.buildActivity(SpeakVedioActivity.class, request).setup();
        Activity screen = speak.get();
        // The say disappears from the store after the screen opened, so the server refuses the
        // delete; the screen must keep its delete control and its play label.
        server.store.list("sayings").remove(say);
        screen.findViewById(R.id.img_delete_net).performClick();
        Ui.settle(500);
        assertEquals("a refused delete leaves the video in place", View.VISIBLE, screen.findViewById(R.id.img_delete_net).getVisibility());
        assertEquals(screen.getString(R.string.txt_play_video), Ui.text(screen, R.id.tv_voice));
    }
}
