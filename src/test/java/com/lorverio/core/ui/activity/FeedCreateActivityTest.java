/*
 * Drives publishing against the test server of ServerTest. create logs in and reaches the create
 * screen through the main screen's floating button, pick and pickPictures answer the media pickers
 * with file paths, and send types text and taps the send action. Each test then reads what reached
 * server.store and server.files(), or the local draft database, or the feed stream another account
 * loads. Screens a test builds through opened are destroyed by the @After method, which empties
 * the static list. bigPhoto and smallFile write input files into the app's cache directory.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.mainmedia.SystemImageActivity;
import com.lorverio.core.mainmedia.SystemVideoActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.core.widget.TimePickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a feed with text, photos and a video from the main screen's floating menu. */
@RunWith(RobolectricTestRunner.class)
public class FeedCreateActivityTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(50);
        closeAll();
    }

    /**
     * Static so that the static helpers can register screens; closeAll empties it after every
     * test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Keeps a screen to destroy after the test: screens listen on the shared EventBus until destroyed. */
    static <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        opened.add(screen);
        return screen;
    }

    /** Closes a screen that finished, as the system would. */
    static void close(ActivityController<?> screen) {
        // remove returns false for a screen that is not in the list, so a second close, or a
        // screen never registered, is left as it is.
        if (opened.remove(screen)) screen.pause().stop().destroy();
    }

    static void closeAll() {
        // Each screen goes through pause, stop and destroy in the order an activity leaves;
        // clearing afterwards leaves the list empty for the next test.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        opened.clear();
    }

    /** Logs in, opens the main screen and its "动态" floating button. */
    static ActivityController<FeedCreateActivity> create(String phone) {
        // Stored before logging in, so login and the main screen find the flag already set.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        ActivityController<LoginActivity> login = Ui.login(phone);
        // The main screen is built from the intent that login started, not opened directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Ui.next(login.get())).setup().get();
        main.findViewById(R.id.fab_one).performClick();
        Intent open = Ui.next(main);
        // Fails here if the floating button started anything other than the create screen.
        assertEquals(FeedCreateActivity.class.getName(), open.getComponent().getClassName());
        // Registered so that the cleanup after the test destroys it.
        return opened(Robolectric.buildActivity(FeedCreateActivity.class, open).setup());
    }

    /** Taps a button of the screen and answers the screen it opens for a result. */
    static void pick(Activity screen, int button, Class<?> opened, Intent answer) {
        Ui.settle(50); // ButterKnife takes one click at a time, re-enabled through a posted message
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult started;
        do {
            // earlier screens' starts are listed too: skip to the one this tap made
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started != null && !opened.getName().equals(started.intent.getComponent().getClassName()));
        // The loop ends at null when no started screen matched, which this assertion reports with
        // the expected class name.
        assertNotNull(opened.getName() + " not started", started);
        // Hands RESULT_OK and the answer to the screen as if the picker had returned them.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    static void pickPictures(Activity screen, String... paths) {
        // The picker's answer is an "image" extra that holds the paths as an ArrayList, in the
        // order given.
        pick(screen, R.id.btn_record_pic, SystemImageActivity.class, new Intent().putExtra("image", new ArrayList<>(Arrays.asList(paths))));
    }

    static void send(Activity screen, String text) {
        ((LimitEditTextView) screen.findViewById(R.id.record_edittext)).setText(text);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
    }

    /**
     * Linear scan for the first stored feed with exactly this content; null when there is none,
     * which tests use to show that a feed was not stored.
     */
    static JsonObject feed(String content) {
        for (JsonElement feed : server.store.list("feeds")) {
            if (feed.getAsJsonObject().get("content").getAsString().equals(content)) return feed.getAsJsonObject();
        }
        return null;
    }

    /** A photo as a camera makes it: a noisy JPEG well above the 300 KB compression level. */
    static File bigPhoto(String name) throws IOException {
        // 900 x 900 pixels of random colour from fixed seed 7: noise compresses poorly as JPEG, so
        // the file ends up above 300 KB, which the test checks before relying on it.
        BufferedImage image = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 900; x++) for (int y = 0; y < 900; y++) image.setRGB(x, y, random.nextInt());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static File smallFile(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeded with the name's hash, so one name always gives the same bytes; the bytes are
        // random, not a real image or video, which is enough where a file is uploaded unchanged.
        new Random(name.hashCode()).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    static byte[] fetch(String url) throws IOException {
        // Fails at once unless the server answers 200, then reads the whole body in 8 KB chunks
        // until read returns -1.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void teacherPublishesTextPhotosAndAVideoToHerClass() throws IOException {
        File big = bigPhoto("big.jpg");
        assertTrue(big.length() > 300 * 1024);
        File small = smallFile("small.jpg", 20_000);
        File video = smallFile("clip.mp4", 50_000);
        // What the device's decoder would find in the video: its size, length and a frame for the thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame time is in microseconds: 1,000,000 is one second into the 2000 ms clip
        // described above.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1_000_000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ActivityController<FeedCreateActivity> create = create("13800000002");
        // Picked in the order big, small, which is the order of pic_urls checked below.
        pickPictures(create.get(), big.getAbsolutePath(), small.getAbsolutePath());
        pick(create.get(), R.id.btn_record_video, SystemVideoActivity.class, new Intent().putExtra("video", video.getAbsolutePath()));

        send(create.get(), "今天的手工课");
        // The screen finishes once publishing is done; the wait's result is asserted, so an upload
        // that never ends fails here.
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));

        JsonObject feed = feed("今天的手工课");
        assertNotNull(feed);
        // The feed records the logged-in account, 102, as its creator and "11" as its dept ids.
        assertEquals(102, feed.get("creator_id").getAsLong());
        assertEquals("11", feed.get("dept_ids").getAsString());
        // pic_urls is one comma-separated string, for example "a.jpg,b.jpg", which splits into two
        // names.
        List<String> pictures = Arrays.asList(feed.get("pic_urls").getAsString().split(","));
        assertEquals(2, pictures.size());
        // The large photo was compressed before it was sent, the small one went as it was.
        byte[] first = server.files().get(Upyun.getDir(pictures.get(0), "image/") + pictures.get(0));
        byte[] second = server.files().get(Upyun.getDir(pictures.get(1), "image/") + pictures.get(1));
        assertTrue(first.length < big.length());
        assertArrayEquals(Files.readAllBytes(small.toPath()), second);
        // video_urls holds two names joined by a colon: the thumbnail, stored under "image/", then
        // the mp4, stored under "video/".
        String[] media = feed.get("video_urls").getAsString().split(":");
        assertTrue(media[1].endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.files().get(Upyun.getDir(media[1], "video/") + media[1]));
        assertNotNull(server.files().get(Upyun.getDir(media[0], "image/") + media[0]));
        // The photos load from what was uploaded.
        assertArrayEquals(second, fetch(Upyun.geDefaultPic(pictures.get(1))));
    }

    @Test
    public void theFeedReachesTheParentsOfTheClass() {
        ActivityController<FeedCreateActivity> create = create("13800000002");
        send(create.get(), "明天带水杯");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        assertNotNull(feed("明天带水杯"));

        // Logs in as a different account, so the stream below is loaded for a reader, not for the
        // author.
        FeedActivityTest.login("13800000003");
        FeedActivity stream = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedActivity.class).setup()).get();
        // Passes only once the reader's stream lists the new content.
        assertTrue(Ui.waitFor(() -> FeedActivityTest.contents(FeedActivityTest.adapter(stream)).contains("明天带水杯")));
    }

    @Test
    public void aPhotoThatCannotBeUploadedKeepsTheFeedAsADraft() throws IOException {
        File gone = smallFile("gone.jpg", 1000);
        ActivityController<FeedCreateActivity> create = create("13800000002");
        pickPictures(create.get(), gone.getAbsolutePath());
        // Deleted after picking but before sending, so the screen holds a path whose file is gone
        // when the upload tries to read it.
        assertTrue(gone.delete());
        // Counted after the pick, so the later comparison shows that the failed send stored no
        // feed at all.
        int feeds = server.store.list("feeds").size();

        send(create.get(), "上传不了的照片");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        assertEquals("上传失败，已保存到草稿箱！", ShadowToast.getTextOfLatestToast());
        assertEquals(feeds, server.store.list("feeds").size());
        assertNull(feed("上传不了的照片"));
        // Drafts live in the app's local database; the single draft keeps the text and, as
        // pic_urls, the local path instead of an uploaded name.
        List<Feed> drafts = BaseApplication.getDaoSession(RuntimeEnvironment.getApplication()).getFeedDao().loadAll();
        assertEquals(1, drafts.size());
        assertEquals("上传不了的照片", drafts.get(0).getContent());
        assertEquals(gone.getAbsolutePath(), drafts.get(0).getPic_urls());
    }

    @Test
    public void aParentsFeedWithASensitiveWordIsHeldBack() {
        // A parent account posts here; the stored feed is marked blocked and carries the id of the
        // matched keyword.
        ActivityController<FeedCreateActivity> create = create("13800000003");
        send(create.get(), "有人要代购奶粉吗");
        assertTrue(Ui.waitFor(() -> create.get().isFinishing()));
        JsonObject feed = feed("有人要代购奶粉吗");
        assertTrue(feed.get("blocked").getAsBoolean());
        assertEquals(702, feed.get("keyword_id").getAsLong());

        FeedActivityTest.login("13800000002");
        FeedActivity stream = FeedCreateActivityTest.opened(Robolectric.buildActivity(FeedActivity.class).setup()).get();
        // Waiting for a non-empty stream first keeps the absence check from passing on a list that
        // has not loaded yet.
        assertTrue(Ui.waitFor(() -> FeedActivityTest.adapter(stream).getDataSize() > 0));
        assertFalse(FeedActivityTest.contents(FeedActivityTest.adapter(stream)).contains("有人要代购奶粉吗"));
    }

    @Test
    public void theStreamsButtonOpensTheCreateScreenToo() {
        FeedActivityTest.login("13800000001");
        FeedActivity stream = opened(Robolectric.buildActivity(FeedActivity.class).setup()).get();
        // Settles so that ButterKnife accepts the floating button's click.
        Ui.settle(50);
        stream.findViewById(R.id.fab).performClick();
        Intent next;
        // The same skipping as in pick: starts made earlier are listed too, so the loop walks to
        // the create screen's intent or runs out at null.
        do {
            next = shadowOf(stream).getNextStartedActivity();
        } while (next != null && !FeedCreateActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        FeedCreateActivity create = opened(Robolectric.buildActivity(FeedCreateActivity.class, next).setup()).get();
        send(create, "全园的动态");
        assertTrue(Ui.waitFor(create::isFinishing));
        // The feed sent from this screen is checked for org_ids, here "1", instead of dept ids.
        assertEquals("1", feed("全园的动态").get("org_ids").getAsString());
    }

    /** A send time in the past is refused on the screen, and the feed is not sent with it either. */
    @Test
    public void aRefusedPastSendTimeIsNotSent() {
        ActivityController<FeedCreateActivity> create = create("13800000002");
        Ui.settle(50);
        create.get().findViewById(R.id.btn_record_time).performClick();
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.SECOND, 0); // the picker's wheels stop at minutes
        picker.setTime(yesterday.getTime());
        // The confirm button has no id here, so it is reached by position: the content's first
        // child, that view's first child, then its second child.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick(); // 确定
        assertEquals("不可以选择过去时间哦~", ShadowToast.getTextOfLatestToast());

        // The sent feed as the screen hands it to the feed stream once it is created.
        Feed[] sent = new Feed[1];
        // setOnclick is static, so the listener is set back to null once the feed has been caught,
        // and it does not fire in later tests.
        FeedCreateActivity.setOnclick(feed -> sent[0] = feed);
        send(create.get(), "昨天的时间");
        assertTrue(Ui.waitFor(() -> sent[0] != null));
        FeedCreateActivity.setOnclick(null);
        assertNotNull(feed("昨天的时间"));
        // The refused time is not what the feed carries: its send_time differs from yesterday as
        // formatted by Utils.getTime.
        assertNotEquals(Utils.getTime(yesterday.getTime()), sent[0].getSend_time());
    }
}
