/*
 * Opens the full-screen picture pager as its callers do and checks paging titles, deleting from a
 * selection, saving to the gallery and the archive actions for another logged-in account. Intents
 * passed between screens go through delivered, a parcel round trip, so the pager and the feed
 * screen each work on their own copies of the extras. Pictures come either from files written to
 * the cache directory or from the fake server's files, addressed through Upyun.geDefaultPic. The
 * title reads position/count, counted from one.
 */
package com.lorverio.core.mainmedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.ui.activity.AddArchiveActivity;
import com.lorverio.core.ui.activity.FeedCreateActivity;
import com.lorverio.core.upyun.Upyun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing pictures full screen, deleting from one's own selection, saving to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagerActivityTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes form no picture; the deletion tests only pass the paths between screens.
            out.write(new byte[]{1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    /** The intent as another screen receives it: a copy, as it crosses processes on a device. */
    static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so rewinding to 0 lets createFromParcel read
            // from the start.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Done in finally, so the parcel is released even if reading fails.
            parcel.recycle();
        }
    }

    private static String title(Activity pager) {
        return ((TextView) pager.findViewById(R.id.title_tv)).getText().toString();
    }

    /** As a feed's picture grid opens the pager (FeedGridAdapter): full-size addresses, the names as "archive". */
    private static Intent fromFeed(String... names) {
        ArrayList<String> images = new ArrayList<>();
        for (String name : names) images.add(Upyun.geDefaultPic(name));
        // Index 0 opens on the first picture; "archive" holds the bare names in the same order as
        // the addresses in "image".
        return new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("image", images).putExtra("archive", new ArrayList<>(Arrays.asList(names)))
                .putExtra("index", 0).putExtra("mode", 2);
    }

    @Test
    public void deletesAPictureFromTheNewFeedsSelection() throws Exception {
        FeedCreateActivity feed = SystemImageActivityTest.feedCreate().get();
        Ui.settle(50);
        feed.findViewById(R.id.btn_record_pic).performClick();
        ShadowActivity.IntentForResult pick = SystemImageActivityTest.started(feed, SystemImageActivity.class.getName());
        List<String> chosen = Arrays.asList(file("one.jpg"), file("two.jpg"), file("three.jpg"));
        // Three local files come back as the picker's result, as the feed screen receives a chosen
        // selection.
        shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image", new ArrayList<>(chosen)));

        Ui.settle(50);
        ((LinearLayout) feed.findViewById(R.id.horizontal_linear)).getChildAt(1).performClick();
        // The click on child 1, the second of three thumbnails, opened the pager, so it starts at
        // 2/3.
        ShadowActivity.IntentForResult open = SystemImageActivityTest.started(feed, ImagePagerActivity.class.getName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, delivered(open.intent)).setup().get();
        assertEquals("2/3", title(pager));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.right_btn).getVisibility());

        // Deleting the second picture leaves two; the third moves into its place, so the pager
        // stays at item 1 and reads 2/2.
        pager.findViewById(R.id.right_btn).performClick();
        assertEquals("2/2", title(pager));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // left_btn finishes the pager and returns what is left of the selection.
        pager.findViewById(R.id.left_btn).performClick();

        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        Intent result = shadowOf(pager).getResultIntent();
        assertEquals(Arrays.asList(chosen.get(0), chosen.get(2)), result.getStringArrayListExtra("image"));
        // Once the feed gets the shortened list back, its row shows two thumbnails.
        shadowOf(feed).receiveResult(open.intent, Activity.RESULT_OK, delivered(result));
        assertEquals(2, ((LinearLayout) feed.findViewById(R.id.horizontal_linear)).getChildCount());
    }

    @Test
    public void deletingTheLastPictureStepsBackAndDeletingAllCloses() throws Exception {
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(file("a.jpg"), file("b.jpg")));
        // Mode 3 with index 1 opens on the last of two pictures.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
                .putExtra("mode", 3).putExtra("image", chosen).putExtra("index", 1)).setup().get();
        pager.findViewById(R.id.right_btn).performClick();
        // Deleting the last picture steps back to the one before it, 1/1.
        assertEquals("1/1", title(pager));
        pager.findViewById(R.id.right_btn).performClick();
        assertTrue(pager.isFinishing());
        // Deleting the only picture left closes the pager with an empty list.
        assertTrue(shadowOf(pager).getResultIntent().getStringArrayListExtra("image").isEmpty());
    }

    @Test
    public void showsAFeedsPicturesFromTheServerAndSavesOneToTheGallery() throws Exception {
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                fromFeed("abcdefghij0001.jpg", "abcdefghij0002.jpg")).setup().get();
        assertEquals("1/2", title(pager));
        // The served file sits under a key made of the name's first ten characters in pairs,
        // ab/cd/ef/gh/ij, then the full name.
        byte[] served = server.files().get("image/ab/cd/ef/gh/ij/abcdefghij0001.jpg");
        int width = ImageIO.read(new ByteArrayInputStream(served)).getWidth();
        ImageView shown = (ImageView) ((ViewPager) pager.findViewById(R.id.pager)).findViewById(0).findViewById(R.id.image);
        // Waiting for a bitmap of the served width shows the pager displays the picture at its
        // full size.
        assertTrue(Ui.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == width));

        ImageView save = (ImageView) pager.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertTrue(Ui.waitFor(() -> ShadowToast.getLatestToast() != null));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("文件已保存到相册("));
        // The toast holds the prefix, the saved path and a closing bracket; cutting the prefix and
        // the last character leaves the path.
        File saved = new File(toast.substring("文件已保存到相册(".length(), toast.length() - 1));
        assertTrue(saved.getPath(), saved.getPath().contains("/LorverioSave/"));
        // The saved file must match the served bytes exactly.
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        // The last broadcast asks the media scanner to index the saved file, so the gallery lists
        // it.
        assertEquals(saved.getPath(), broadcasts.get(broadcasts.size() - 1).getData().getPath());
    }

    @Test
    public void aPictureTheServerLacksIsNotSaved() {
        // No file of this name is on the server, so saving must report failure.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, fromFeed("abcdefghij0099.jpg")).setup().get();
        pager.findViewById(R.id.right_btn).performClick();
        assertTrue(Ui.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("保存失败请重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParentSavesOrAddsThePictureToTheArchive() {
        Steps.login("13800000003");
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                fromFeed("abcdefghij0001.jpg", "abcdefghij0002.jpg")).setup().get();
        // For this account the pager shows the jiazhang panel instead of right_btn.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.jiazhang).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.right_btn).getVisibility());

        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", title(pager));
        // jiaru starts AddArchiveActivity with the current page's "archive" entry, the second
        // name, as "key".
        pager.findViewById(R.id.jiaru).performClick();
        Intent archive = shadowOf(pager).getNextStartedActivity();
        assertEquals(AddArchiveActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("abcdefghij0002.jpg", archive.getStringExtra("key"));

        pager.findViewById(R.id.baocun).performClick();
        assertTrue(Ui.waitFor(() -> ShadowToast.getLatestToast() != null));
        // baocun saves the shown picture with the same toast as right_btn.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件已保存到相册("));
    }
}
