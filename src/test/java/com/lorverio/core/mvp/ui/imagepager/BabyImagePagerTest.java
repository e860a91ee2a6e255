/*
 * Robolectric tests of the photo pager opened from an entry, the says attached to its photos, and
 * the editor that writes a text say. The class config installs ShadowLegacyStorageRequest, so that
 * the pager can download a voice say into its own external folder. The helpers chain:
 * openFirstPhoto reaches the pager from the parent's footprints, page finds a pager child by
 * position, and addSay seeds a say on the entry's second photo. write runs EditActivity on the
 * request the pager started and returns its result. The result is handed back through
 * receiveResult, and the tests then check the server's sayings list and the rebuilt page.
 */
package com.lorverio.core.mvp.ui.imagepager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.growup.BabyListTest;
import com.lorverio.core.mvp.ui.growup.GrowFootTest;
import com.lorverio.core.mvp.ui.growup.TeacherGrowFileActivity;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.widget.LimitEditTextView;

import com.lorverio.core.mvp.ui.growup.GrowTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An entry's photos with their says, and writing a text say. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLegacyStorageRequest.class)
public class BabyImagePagerTest extends GrowTestBase {

    /** From the parent's footprints, taps the first photo of the newest entry and opens the pager. */
    public static ActivityController<BabyImagePagerActivity> openFirstPhoto() {
        // Starts from the parent's footprints (three rows), and taps the first image in the grid
        // of row 0, the newest entry.
        ActivityController<MainActivity> main = GrowFootTest.openFootprints("13800000003", 3);
        ListView list = (ListView) main.get().findViewById(R.id.lv_date);
        ViewGroup grid = (ViewGroup) list.getChildAt(0).findViewById(R.id.gridview_img);
        grid.getChildAt(0).findViewById(R.id.item_feed_grid_img).performClick();
        Intent intent = Ui.next(main.get());
        assertEquals(BabyImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        // The pager receives feed_id as a string and student_id as a long.
        assertEquals("3001", intent.getStringExtra("feed_id"));
        assertEquals(201L, intent.getLongExtra("student_id", 0));
        ActivityController<BabyImagePagerActivity> pager = Robolectric.buildActivity(BabyImagePagerActivity.class, intent).setup();
        // The adapter is set only after the pager has loaded the entry, and the layout pass that
        // follows gives the pager its page views.
        assertTrue(Ui.waitFor(() -> pager.get().pager.getAdapter() != null));
        GrowFootTest.layout();
        return pager;
    }

    /** The page of the pager at that position. */
    public static View page(ActivityController<BabyImagePagerActivity> pager, int position) {
        // Pages are matched by a view id equal to their position, so only pages the pager
        // currently holds as children are found; for any other position the result is null.
        for (int i = 0; i < pager.get().pager.getChildCount(); i++) {
            if (pager.get().pager.getChildAt(i).getId() == position) return pager.get().pager.getChildAt(i);
        }
        return null;
    }

    /** Adds a say (type "2" voice, "3" video) to the second photo of the child's newest entry. */
    public static JsonObject addSay(long id, String type, String content) {
        // The say belongs to entry 3001 of student 201 and is tied to the photo file
        // abcdefghij0002.jpg, the entry's second photo.
        JsonObject say = new JsonObject();
        say.addProperty("baby_saying_id", id);
        say.addProperty("feed_id", 3001);
        say.addProperty("student_id", 201);
        say.addProperty("photo_url", "abcdefghij0002.jpg");
        say.addProperty("type", type);
        say.addProperty("content", content);
        server.store.list("sayings").add(say);
        return say;
    }

    /** Shows the second photo, taps one of its say icons and returns the request for the screen that icon opens. */
    public static Intent openSay(ActivityController<BabyImagePagerActivity> pager, int icon, Class<? extends Activity> screen) {
        // The second page is attached only after this layout pass, so page(pager, 1) cannot be
        // looked up before it.
        pager.get().pager.setCurrentItem(1);
        GrowFootTest.layout();
        page(pager, 1).findViewById(icon).performClick();
        Intent request = Ui.next(pager.get());
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return request;
    }

    @Test
    public void thePhotosShowTheirSays() {
        // The voice say is stored before the pager opens, so it is part of the pager's first load.
        addSay(4002, "2", "0123456789abcdef.amr");

        ActivityController<BabyImagePagerActivity> pager = openFirstPhoto();
        // The title is position over count: 1/2 on the first photo, 2/2 after moving to the
        // second.
        assertEquals("1/2", ((TextView) pager.get().findViewById(R.id.title_tv)).getText().toString());
        TextView say = (TextView) page(pager, 0).findViewById(R.id.tv_content);
        assertEquals(View.VISIBLE, say.getVisibility());
        assertEquals("我会自己穿鞋啦！", say.getText().toString());

        pager.get().pager.setCurrentItem(1);
        GrowFootTest.layout();
        assertEquals("2/2", ((TextView) pager.get().findViewById(R.id.title_tv)).getText().toString());
        // With a voice say the text view stays hidden and the file name appears in tv_voice_path.
        assertEquals(View.GONE, page(pager, 1).findViewById(R.id.tv_content).getVisibility());
        assertEquals("0123456789abcdef.amr", ((TextView) page(pager, 1).findViewById(R.id.tv_voice_path)).getText().toString());
        DownloadManager downloads = (DownloadManager) pager.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued. Its path is built from the file name's first ten
        // characters in pairs: 0123456789abcdef.amr gives /01/23/45/67/89/.
        assertEquals("the voice say is fetched for playing", 1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString()
                .endsWith("/upyun/video/01/23/45/67/89/0123456789abcdef.amr"));
    }

    @Test
    public void editingTheTextSayChangesIt() {
        ActivityController<BabyImagePagerActivity> pager = openFirstPhoto();
        // The pencil icon opens the editor with the current text as key_hint.
        page(pager, 0).findViewById(R.id.img_pan).performClick();
        Intent request = Ui.next(pager.get());
        assertEquals(EditActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("我会自己穿鞋啦！", request.getStringExtra("key_hint"));

        String result = write(request, "我会自己系鞋带啦！");
        // The editor's msg is handed back as if the pager's startActivityForResult had returned.
        shadowOf(pager.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("msg", result));
        assertTrue(Ui.waitFor(() -> server.store.find("sayings", "baby_saying_id", 4001).get("content").getAsString().equals("我会自己系鞋带啦！")));
        // Each poll runs a layout pass, because the page is rebuilt after saving and may be
        // missing in between.
        assertTrue(Ui.waitFor(() -> {
            GrowFootTest.layout();
            View page = page(pager, 0);
            return page != null && ((TextView) page.findViewById(R.id.tv_content)).getText().toString().equals("我会自己系鞋带啦！");
        }));
        // Still one say: the edit changed record 4001 in place and did not add a new one.
        assertEquals(1, server.store.list("sayings").size());
    }

    @Test
    public void aPhotoWithoutASayGetsANewOne() {
        ActivityController<BabyImagePagerActivity> pager = openFirstPhoto();
        pager.get().pager.setCurrentItem(1);
        GrowFootTest.layout();
        page(pager, 1).findViewById(R.id.img_pan).performClick();
        Intent request = Ui.next(pager.get());
        // The second photo has no say, so the request carries an empty bby_id, and saving adds a
        // record rather than changing one.
        assertEquals("", request.getStringExtra("bby_id"));
        String result = write(request, "这是我的新鞋");
        shadowOf(pager.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("msg", result));
        // The new say is appended after the seeded one, so it sits at index 1 with type "1", a
        // text say.
        assertTrue(Ui.waitFor(() -> server.store.list("sayings").size() == 2));
        JsonObject say = server.store.list("sayings").get(1).getAsJsonObject();
        assertEquals("abcdefghij0002.jpg", say.get("photo_url").getAsString());
        assertEquals("1", say.get("type").getAsString());
        assertEquals("这是我的新鞋", say.get("content").getAsString());
    }

    @Test
    public void aTeacherSeesAndWritesTheSaysOfAStudentsPhotos() {
        // Logs in as the teacher account; no main screen is needed, because the teacher's file is
        // opened directly for student "201".
        BabyListTest.main("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherGrowFileActivity.class).putExtra("key", "201");
        ActivityController<TeacherGrowFileActivity> file = Robolectric.buildActivity(TeacherGrowFileActivity.class, intent).setup();
        ListView list = (ListView) file.get().findViewById(R.id.lv_date);
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 3));
        GrowFootTest.layout();
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.gridview_img)).getChildAt(0).findViewById(R.id.item_feed_grid_img).performClick();
        Intent photo = Ui.next(file.get());
        ActivityController<BabyImagePagerActivity> pager = Robolectric.buildActivity(BabyImagePagerActivity.class, photo).setup();
        // The pager opened from the teacher's file shows the same seeded say as the parent's
        // pager.
        assertTrue(Ui.waitFor(() -> {
            GrowFootTest.layout();
            View page = page(pager, 0);
            return page != null && ((TextView) page.findViewById(R.id.tv_content)).getText().toString().equals("我会自己穿鞋啦！");
        }));

        page(pager, 0).findViewById(R.id.img_pan).performClick();
        Intent request = Ui.next(pager.get());
        shadowOf(pager.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("msg", write(request, "老师：穿得真快！")));
        assertTrue(Ui.waitFor(() -> server.store.find("sayings", "baby_saying_id", 4001).get("content").getAsString().equals("老师：穿得真快！")));
        // The say the teacher writes stays attached to the student, student_id 201.
        assertEquals(201, server.store.find("sayings", "baby_saying_id", 4001).get("student_id").getAsLong());
    }

    @Test
    public void theServerKeepsTheSayRules() throws Exception {
        BabyListTest.main("13800000003");
        // baby_saying_id is left empty, so every request asks for a new say; each then appends its
        // own parameters.
        String base = "/saying/save?feed_id=3001&student_id=201&baby_saying_id=";
        // A refusal answers with code 1. The first request names a photo of another entry,
        // abcdefghij0003.jpg.
        assertTrue("a photo of another entry", send(base + "&photo_url=abcdefghij0003.jpg&type=1&content=hi").contains("\"code\":1,"));
        StringBuilder tooLong = new StringBuilder();
        // 201 characters, one more than the limit of 200 that the assertion message names.
        for (int i = 0; i < 201; i++) tooLong.append('字');
        assertTrue("more than 200 characters", send(base + "&photo_url=abcdefghij0001.jpg&type=1&content=" + tooLong).contains("\"code\":1,"));
        assertTrue("a voice nobody uploaded", send(base + "&photo_url=abcdefghij0001.jpg&type=2&content=0123456789abcdef.amr").contains("\"code\":1,"));
        // Showing the says of another family's entry 3004 gives 403.
        assertTrue("another family's entry", send("/saying/show?feed_id=3004&student_id=202").contains("\"code\":403"));
        // None of the refused requests changed the store: there is still one say, with its seeded
        // text.
        assertEquals(1, server.store.list("sayings").size());
        assertEquals("我会自己穿鞋啦！", server.store.find("sayings", "baby_saying_id", 4001).get("content").getAsString());
    }

    /** A request in the app's session (its cookie). */
    private static String send(String path) throws Exception {
        // A GET through the app's own OkHttp client, so the session cookie goes with it; the body
        // is returned as text.
        return com.lorverio.core.okhttp.OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new okhttp3.Request.Builder().url(server.url() + path).build()).execute().body().string();
    }

    /** Types the text into the editor the pager opened and saves; returns what the editor hands back. */
    private static String write(Intent request, String text) {
        // The editor is built from the intent the pager started, so it receives the same extras
        // that the pager sent.
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, request).setup();
        ((LimitEditTextView) edit.get().findViewById(R.id.feedback_edittext)).setText(text);
        // The save item is clicked through onMenuItemClick, without any toolbar.
        edit.get().onMenuItemClick(new RoboMenuItem(R.id.action_save));
        // Saving must set RESULT_OK, finish the editor and put a msg extra in its result intent;
        // that msg is what the pager receives.
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());
        assertTrue(edit.get().isFinishing());
        Intent data = shadowOf(edit.get()).getResultIntent();
        assertNotNull(data);
        return data.getStringExtra("msg");
    }
}
