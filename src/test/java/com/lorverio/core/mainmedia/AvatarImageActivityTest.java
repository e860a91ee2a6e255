/*
 * Drives the avatar flow against a fake media store holding two small pictures: the grid, the
 * camera capture, the square cropper and the upload the server records. Results are handed by hand
 * with receiveResult from each screen to the one that started it, so each step reads the previous
 * step's result intent. The grid holds a camera tile at position 0, then one tile per picture.
 */
package com.lorverio.core.mainmedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mainmedia.clip.ClipImageActivity;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.core.ui.activity.AccountInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a picture or taking one, and cropping a square avatar out of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarImageActivityTest extends ServerTest {

    private File photo;

    @Before
    public void photos() throws Exception {
        // Replaces the media store for this test, so the grid lists only the pictures added here.
        FakeMediaStore.install();
        // Both pictures are 40x30 JPEGs of one fill colour; me.jpg gets the later last-modified
        // time, 2,000,000 against 1,000,000 ms.
        photo = FakeMediaStore.addImage("DCIM", "me.jpg", 2_000_000L);
        FakeMediaStore.addImage("DCIM", "old.jpg", 1_000_000L);
    }

    @After
    public void idle() {
        Ui.settle(100);
    }

    private static AvatarImageActivity avatar(Intent intent) {
        AvatarImageActivity avatar = Robolectric.buildActivity(AvatarImageActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) avatar.findViewById(R.id.recyclerView_image);
        // Three items are the camera tile plus the two pictures; waiting for the holder at
        // position 2 makes sure every tile exists before a test taps one.
        assertTrue(Ui.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null));
        return avatar;
    }

    /** Crops with the frame where it starts and returns the cropper's result. */
    private static ClipImageActivity clip(Intent intent) {
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        Ui.settle(50);
        SystemImageActivityTest.done(clip);
        return clip;
    }

    private static Bitmap picture(String path) throws java.io.IOException {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void cropsASquareAvatarAndTheAccountSavesIt() throws Exception {
        Steps.login("13800000002");
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Ui.settle(100);
        account.findViewById(R.id.layout_my_head).performClick();
        // Tapping the head layout must start the avatar picker for a result; open keeps that
        // request so its result can be handed back later.
        ShadowActivity.IntentForResult open = SystemImageActivityTest.started(account, AvatarImageActivity.class.getName());

        AvatarImageActivity avatar = avatar(open.intent);
        // Tile 1 is the first picture after the camera tile, and the assertion below expects it to
        // be me.jpg.
        SystemImageActivityTest.tap(avatar, R.id.recyclerView_image, 1);
        ShadowActivity.IntentForResult crop = SystemImageActivityTest.started(avatar, ClipImageActivity.class.getName());
        assertEquals(photo.getAbsolutePath(), crop.intent.getStringExtra("image_path"));

        ClipImageActivity clip = clip(crop.intent);
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        String cropped = shadowOf(clip).getResultIntent().getStringExtra("image_path");
        // The crop is written as a .jpg under a LorverioIcon folder.
        assertTrue(cropped, cropped.contains("/LorverioIcon/") && cropped.endsWith(".jpg"));
        Bitmap square = picture(cropped);
        assertTrue(square.getWidth() > 0);
        // The 40x30 source is cut to a square, so width and height must match.
        assertEquals(square.getWidth(), square.getHeight());
        int centre = square.getPixel(square.getWidth() / 2, square.getHeight() / 2);
        // The centre must keep the fill colour 0xff3366cc from FakeMediaStore.addImage: red within
        // 8 of 0x33 and blue within 8 of 0xcc, leaving a margin for JPEG encoding shifting
        // colours.
        assertTrue(Integer.toHexString(centre), Math.abs(((centre >> 16) & 0xff) - 0x33) < 8 && Math.abs((centre & 0xff) - 0xcc) < 8);

        // The picker gets the cropper's result and must finish, returning the cropped path
        // unchanged.
        shadowOf(avatar).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(avatar.isFinishing());
        assertEquals(cropped, shadowOf(avatar).getResultIntent().getStringExtra("image_path"));

        shadowOf(account).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(avatar).getResultIntent());
        // The upload follows the result, so the test waits until the users row with user_id 2 has
        // a non-empty avatar, then checks that a stored file's key ends with that name.
        assertTrue(Ui.waitFor(() -> !server.store.find("users", "user_id", 2).get("avatar").getAsString().isEmpty()));
        String saved = server.store.find("users", "user_id", 2).get("avatar").getAsString();
        assertTrue(server.files().keySet().stream().anyMatch(key -> key.endsWith("/" + saved)));
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheCropper() throws Exception {
        AvatarImageActivity avatar = avatar(new Intent());
        SystemImageActivityTest.tap(avatar, R.id.recyclerView_image, 0);
        ShadowActivity.IntentForResult camera = SystemImageActivityTest.started(avatar, MediaStore.ACTION_IMAGE_CAPTURE);
        // The picker hands the camera a content uri in EXTRA_OUTPUT; resolving it through the fake
        // store gives the file to fill.
        File taken = new File(FakeMediaStore.pathOf((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Bitmap shot = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(taken)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera writes into the given file, so the result carries no data intent.
        shadowOf(avatar).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = SystemImageActivityTest.started(avatar, ClipImageActivity.class.getName());
        assertEquals(taken.getAbsolutePath(), crop.intent.getStringExtra("image_path"));
        ClipImageActivity clip = clip(crop.intent);
        Bitmap square = picture(shadowOf(clip).getResultIntent().getStringExtra("image_path"));
        // A 30x60 portrait shot is cropped to a square as well.
        assertEquals(square.getWidth(), square.getHeight());
    }

    @Test
    public void aCancelledCropLeavesTheGridOpen() {
        AvatarImageActivity avatar = avatar(new Intent());
        SystemImageActivityTest.tap(avatar, R.id.recyclerView_image, 2);
        ShadowActivity.IntentForResult crop = SystemImageActivityTest.started(avatar, ClipImageActivity.class.getName());
        shadowOf(avatar).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertFalse(avatar.isFinishing());
    }

    /** On a device without photos the grid stays empty, so there is no camera tile to take one. */
    @Test
    public void withoutPhotosTheCameraTileStillShows() {
        // Installing again gives an empty store, so the grid ends up with the camera tile alone.
        FakeMediaStore.install();
        AvatarImageActivity avatar = Robolectric.buildActivity(AvatarImageActivity.class, new Intent()).setup().get();
        RecyclerView grid = (RecyclerView) avatar.findViewById(R.id.recyclerView_image);
        // With no picture tiles to wait for, the test waits for the progress view to hide before
        // counting items.
        assertTrue(Ui.waitFor(() -> avatar.findViewById(R.id.progress).getVisibility() == android.view.View.GONE));
        assertEquals(1, grid.getAdapter().getItemCount());
        SystemImageActivityTest.tap(avatar, R.id.recyclerView_image, 0);
        SystemImageActivityTest.started(avatar, MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Test
    public void aFileThatIsNoPictureCannotBeCropped() throws Exception {
        // createTempFile leaves an empty file, which cannot be decoded as a picture.
        File broken = File.createTempFile("broken", ".jpg");
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                new Intent().putExtra("image_path", broken.getAbsolutePath())).setup().get();
        assertEquals("无法打开图片", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.isFinishing());
        // The cropper gives up at once, with an error toast and RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
    }
}
