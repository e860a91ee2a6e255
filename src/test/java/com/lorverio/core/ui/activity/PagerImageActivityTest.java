/*
 * Runs PagerImageActivity directly from a hand-built intent carrying an image list, a start index
 * and a mode. The pictures helper always starts at index 1, so a fresh screen shows the second
 * picture. In mode 2 the left button downloads the shown picture from the stub server, puts the
 * saved path in a toast and broadcasts a media scan. The tests compare the saved bytes with the
 * server's file, expect a failure toast for a missing picture, and expect no toast in mode 1.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.upyun.Upyun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The twin picture pager nothing opens: pages over "image" from "index", and in mode 2 saves the shown picture. */
@RunWith(RobolectricTestRunner.class)
public class PagerImageActivityTest extends ServerTest {

    @After
    public void idle() {
        // Lets pending work from the last click run before the test ends.
        Ui.settle(100);
    }

    private static Intent pictures(int mode, String... names) {
        ArrayList<String> images = new ArrayList<>();
        // Each name passes through Upyun.geDefaultPic before going into the image list.
        for (String name : names) images.add(Upyun.geDefaultPic(name));
        return new Intent(RuntimeEnvironment.getApplication(), PagerImageActivity.class)
                .putExtra("image", images).putExtra("index", 1).putExtra("mode", mode);
    }

    @Test
    public void pagesFromTheIndexAndSavesTheShownPicture() throws Exception {
        PagerImageActivity pager = Robolectric.buildActivity(PagerImageActivity.class,
                pictures(2, "abcdefghij0001.jpg", "abcdefghij0002.jpg")).setup().get();
        TextView title = (TextView) pager.findViewById(R.id.title_tv);
        // The title is the position plus one over the count: index 1 of two gives "2/2", and page
        // 0 gives "1/2".
        assertEquals("2/2", title.getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());

        pager.findViewById(R.id.left).performClick();
        assertTrue(Ui.waitFor(() -> ShadowToast.getLatestToast() != null));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("文件已保存到相册("));
        // The saved path is the toast text between the prefix and its closing parenthesis.
        File saved = new File(toast.substring("文件已保存到相册(".length(), toast.length() - 1));
        // The stub holds abcdefghij0001.jpg under image/ab/cd/ef/gh/ij/, its first ten characters
        // split into pairs; page 0 is the one shown, so the saved bytes must equal that file's.
        assertArrayEquals(server.files().get("image/ab/cd/ef/gh/ij/abcdefghij0001.jpg"), Files.readAllBytes(saved.toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must ask the media scanner to index the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());

        pager.findViewById(R.id.mid).performClick();
        assertEquals("hehe", ShadowToast.getTextOfLatestToast());
        pager.findViewById(R.id.right).performClick();
        assertEquals("haha", ShadowToast.getTextOfLatestToast());

        pager.findViewById(R.id.left_btn).performClick();
        // The left_btn button closes the screen.
        assertTrue(pager.isFinishing());
    }

    @Test
    public void aPictureTheServerLacksIsNotSavedAndOtherModesSaveNothing() {
        PagerImageActivity pager = Robolectric.buildActivity(PagerImageActivity.class,
                pictures(2, "abcdefghij0001.jpg", "abcdefghij0099.jpg")).setup().get();
        pager.findViewById(R.id.left).performClick();
        assertTrue(Ui.waitFor(() -> ShadowToast.getLatestToast() != null));
        // The shown picture is abcdefghij0099.jpg, which the server lacks, so saving ends in this
        // failure toast.
        assertEquals("保存失败请重试!", ShadowToast.getTextOfLatestToast());

        // Clears the failure toast so that the null check below sees only what mode 1 does.
        ShadowToast.reset();
        PagerImageActivity viewer = Robolectric.buildActivity(PagerImageActivity.class,
                pictures(1, "abcdefghij0001.jpg", "abcdefghij0002.jpg")).setup().get();
        viewer.findViewById(R.id.left).performClick();
        // A fixed pause is used because nothing should happen; mode 1 must show no toast.
        Ui.settle(300);
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
