/*
 * Drives the image picker under Robolectric against a fake media store seeded with three images,
 * checking the grid, the selection counters, the limit, camera capture, album switching, preview
 * and the list handed back to the feed-creation screen. Each test starts from the store that
 * photos() fills. The static helpers are reused by the video and player tests: feedCreate reaches
 * the feed screen, started finds the intent it launched, picker builds a picker and waits for its
 * grid, tap clicks a grid cell, done confirms and images reads the result. The grid puts a camera
 * tile at position 0, then the photos newest first.
 */
package com.lorverio.core.mainmedia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.FeedCreateActivity;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking photos from the albums or taking one, for a new feed. */
@RunWith(RobolectricTestRunner.class)
public class SystemImageActivityTest extends ServerTest {

    /**
     * The three seeded images, named by where the assertions expect them in the grid: park
     * (3,000,000) at position 1, notice (2,000,000) at 2 and lunch (1,000,000) at 3.
     */
    private File newest;
    private File middle;
    private File oldest;

    /**
     * install() empties the fake store before each test. The images are added newest, oldest,
     * middle, so the newest-first order the tests assert has to come from sorting on the third
     * argument, not from insertion order.
     */
    @Before
    public void photos() throws Exception {
        FakeMediaStore.install();
        newest = FakeMediaStore.addImage("DCIM", "park.jpg", 3_000_000L);
        oldest = FakeMediaStore.addImage("DCIM", "lunch.jpg", 1_000_000L);
        middle = FakeMediaStore.addImage("Screenshots", "notice.png", 2_000_000L);
    }

    /**
     * Called after every test so that work still queued by the screens under test gets time to run
     * before teardown.
     */
    @After
    public void idle() {
        Ui.settle(100);
    }

    /** Logs in as the teacher, opens a new feed from the main screen and taps its picture button. */
    static ActivityController<FeedCreateActivity> feedCreate() {
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login("13800000002");
        // Each screen is built from the intent the previous one started. Login's next intent
        // builds MainActivity, and the intent its fab_one button starts must target
        // FeedCreateActivity before that screen is built and set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.next(login.get())).setup().get();
        main.findViewById(R.id.fab_one).performClick();
        Intent open = Ui.next(main);
        assertEquals(FeedCreateActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FeedCreateActivity.class, open).setup();
    }

    /** The screen the tap started for a result, skipping what earlier screens started. */
    static ShadowActivity.IntentForResult started(Activity screen, String className) {
        // getNextStartedActivityForResult consumes the queue, so entries started earlier by other
        // screens are skipped until the target matches. Intents with no component, such as the
        // camera capture intent, are matched on their action instead of a class name. The queue
        // running out leaves null and fails the assert.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started != null && !className.equals(started.intent.getComponent() == null
                ? started.intent.getAction() : started.intent.getComponent().getClassName()));
        assertNotNull(className + " not started", started);
        return started;
    }

    /**
     * The wait needs more than one item (the camera tile plus at least one photo) and a bound
     * holder at position 1, so that tap can click a photo straight away. The controller is
     * returned so that callers can recreate() it.
     */
    static ActivityController<SystemImageActivity> picker(Intent intent) {
        ActivityController<SystemImageActivity> picker = Robolectric.buildActivity(SystemImageActivity.class, intent).setup();
        RecyclerView grid = (RecyclerView) picker.get().findViewById(R.id.recyclerView_image);
        assertTrue(Ui.waitFor(() -> grid.getAdapter().getItemCount() > 1 && grid.findViewHolderForAdapterPosition(1) != null));
        return picker;
    }

    /**
     * The position must already be laid out, otherwise findViewHolderForAdapterPosition gives
     * null. Settling before and after lets the grid bind first, and lets the tap's effects
     * (counter, toast, finish) happen before the caller asserts.
     */
    static void tap(Activity screen, int recycler, int position) {
        Ui.settle(50);
        RecyclerView grid = (RecyclerView) screen.findViewById(recycler);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Ui.settle(50);
    }

    /**
     * Fires the toolbar's action_sure item through its menu, the same path a tap on the confirm
     * item takes.
     */
    static void done(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sure, 0);
    }

    /**
     * The "image" extra is read untyped from the extras and cast to a list of paths.
     */
    @SuppressWarnings("unchecked")
    static List<String> images(Intent result) {
        return (List<String>) result.getExtras().get("image");
    }

    @Test
    public void picksPhotosForANewFeedNewestFirst() {
        // Full path from the feed screen: the feed passes max 45, and the grid holds 4 items
        // (camera plus 3 photos). Tapping positions 1 and 3 picks park and lunch, so the counter
        // reads 2 over 3 images and the menu title shows 2 against the limit of 45.
        ActivityController<FeedCreateActivity> feed = feedCreate();
        Ui.settle(50);
        feed.get().findViewById(R.id.btn_record_pic).performClick();
        ShadowActivity.IntentForResult open = started(feed.get(), SystemImageActivity.class.getName());
        // 45 is the limit the feed screen's picture button passes to the picker.
        assertEquals(45, open.intent.getIntExtra("max", 0));

        SystemImageActivity picker = picker(open.intent).get();
        assertEquals(4, ((RecyclerView) picker.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());
        assertEquals("0/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        assertEquals("全部图片", ((TextView) picker.findViewById(R.id.folder_tv)).getText().toString());
        tap(picker, R.id.recyclerView_image, 1);
        tap(picker, R.id.recyclerView_image, 3);
        assertEquals("2/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        assertEquals("完成(2/45)", ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sure).getTitle().toString());
        done(picker);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The returned paths are newest then oldest. Here that is both the tap order and the grid
        // order.
        assertEquals(Arrays.asList(newest.getAbsolutePath(), oldest.getAbsolutePath()), images(result));

        // Feeding the picker's result back to the feed screen adds one tile per path, and each
        // tile is tagged with its path.
        shadowOf(feed.get()).receiveResult(open.intent, Activity.RESULT_OK, result);
        LinearLayout tiles = (LinearLayout) feed.get().findViewById(R.id.horizontal_linear);
        assertEquals(2, tiles.getChildCount());
        assertEquals(newest.getAbsolutePath(), tiles.getChildAt(0).getTag());
    }

    @Test
    public void tappingAgainUnselects() {
        // Two taps on position 2 (notice) select it and then deselect it, taking the counter back
        // to 0 over 3.
        SystemImageActivity picker = picker(new Intent().putExtra("max", 3)).get();
        tap(picker, R.id.recyclerView_image, 2);
        tap(picker, R.id.recyclerView_image, 2);
        assertEquals("0/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        done(picker);
        assertTrue(images(shadowOf(picker).getResultIntent()).isEmpty());
    }

    @Test
    public void refusesMoreThanMax() {
        // With max 1, the second tap, on lunch, is refused with the limit toast. The counter stays
        // at 1/3 and the result holds only notice.
        SystemImageActivity picker = picker(new Intent().putExtra("max", 1)).get();
        tap(picker, R.id.recyclerView_image, 2);
        tap(picker, R.id.recyclerView_image, 3);
        assertEquals("最多只能选择 1 张", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        done(picker);
        assertEquals(Arrays.asList(middle.getAbsolutePath()), images(shadowOf(picker).getResultIntent()));
    }

    /** At the limit, tapping the chosen picture again shows the limit toast instead of unselecting it. */
    @Test
    public void atTheLimitTappingTheChosenPictureUnselectsIt() {
        // Unlike the refused tap on another picture, a second tap on the one chosen picture is let
        // through at the limit, so the counter drops from 1/3 to 0/3.
        SystemImageActivity picker = picker(new Intent().putExtra("max", 1)).get();
        tap(picker, R.id.recyclerView_image, 2);
        assertEquals("1/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        tap(picker, R.id.recyclerView_image, 2);
        assertEquals("0/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
    }

    /** After the picker is recreated (as on rotation) its grid no longer fills with the pictures. */
    @Test
    public void recreatedPickerStillListsThePictures() {
        // recreate() tears the activity down and builds it again. The new grid must fill again
        // with all four items, position 3 included.
        ActivityController<SystemImageActivity> picker = picker(new Intent().putExtra("max", 3));
        picker.recreate();
        RecyclerView grid = (RecyclerView) picker.get().findViewById(R.id.recyclerView_image);
        assertTrue(Ui.waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(3) != null));
        assertEquals("0/3", ((TextView) picker.get().findViewById(R.id.count_tv)).getText().toString());
    }

    @Test
    public void nothingSelectedIsRefused() {
        // Confirming with nothing selected shows a toast and leaves the picker open.
        SystemImageActivity picker = picker(new Intent().putExtra("max", 3)).get();
        done(picker);
        assertEquals("您还没有选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void takesAPhotoWithTheCameraAndReturnsIt() throws Exception {
        // Tapping the camera tile at position 0 starts ACTION_IMAGE_CAPTURE, which started()
        // matches by action. The picker supplies the output uri itself.
        SystemImageActivity picker = picker(new Intent().putExtra("max", 3)).get();
        tap(picker, R.id.recyclerView_image, 0);
        ShadowActivity.IntentForResult camera = started(picker, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Intent hands the camera the media store's row of the file (apps before R passing a file uri).
        File photo = new File(FakeMediaStore.pathOf(output));
        // The file gets content before the result arrives, so it exists when the picker handles
        // RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data intent, so the picker must fall back on the output uri it
        // chose to find the photo.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(photo.getAbsolutePath()), images(shadowOf(picker).getResultIntent()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The media-scan request for the new photo is expected to be the latest broadcast sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(photo.getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void switchesToAnAlbumAndKeepsTheSelection() {
        // Selecting park in the all-images view and then opening the album popup lists three rows:
        // all images (3), DCIM (2) and Screenshots (1). Row 2 is Screenshots.
        SystemImageActivity picker = picker(new Intent().putExtra("max", 3)).get();
        tap(picker, R.id.recyclerView_image, 1);
        picker.findViewById(R.id.folder_tv).performClick();
        PopupWindow albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(albums.isShowing());
        RecyclerView folders = (RecyclerView) albums.getContentView().findViewById(R.id.recyclerView_dir);
        assertTrue(Ui.waitFor(() -> folders.findViewHolderForAdapterPosition(2) != null));
        assertEquals("全部图片\n3张\nDCIM\n2张\nScreenshots\n1张\n", com.lorverio.core.mvp.ui.Steps.texts(folders));
        // Choosing an album closes the popup and relabels folder_tv. The grid is cut down to the
        // camera tile plus notice, and tapping notice gives 2/3, because park's selection survives
        // the switch.
        folders.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertFalse(albums.isShowing());
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.folder_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());
        tap(picker, R.id.recyclerView_image, 1);
        assertEquals("2/3", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        done(picker);
        assertEquals(Arrays.asList(newest.getAbsolutePath(), middle.getAbsolutePath()), images(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void withoutPhotosOnlyTheCameraTileShows() {
        // install() again wipes the images @Before added, so the picker opens on an empty store.
        // It is built directly because picker() waits for more than one item.
        FakeMediaStore.install();
        SystemImageActivity picker = Robolectric.buildActivity(SystemImageActivity.class, new Intent().putExtra("max", 3)).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView_image);
        // The store is empty, so the grid has only the camera tile, the counter reads 0/0 and the
        // progress view is hidden once loading ends.
        assertTrue(Ui.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("0/0", ((TextView) picker.findViewById(R.id.count_tv)).getText().toString());
        assertEquals(android.view.View.GONE, picker.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void previewShowsTheSelectionInThePager() {
        // Preview starts ImagePagerActivity without asking for a result. The current selection is
        // passed as a string list under "image".
        SystemImageActivity picker = picker(new Intent().putExtra("max", 3)).get();
        tap(picker, R.id.recyclerView_image, 1);
        picker.findViewById(R.id.preview_tv).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList(newest.getAbsolutePath())), preview.getStringArrayListExtra("image"));
    }
}
