/*
 * Robolectric tests of the account information screen against the stub server. Each test signs in
 * with a seeded phone, opens the screen and waits for its own name to load, then changes a value
 * through the one-line editor, the region dialog, the date and gender pickers or the avatar
 * picker. It then polls the server's in-memory store until the saved value appears. The tests
 * share the static server store, the region table seeded before each test and ButterKnife's click
 * debouncing, which is settled after each test and before each row tap.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.mainmedia.AvatarImageActivity;
import com.lorverio.core.model.system.Region;
import com.lorverio.core.model.system.RegionDao;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.core.widget.MenuRegionDialog;
import com.lorverio.core.widget.TimePickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account information, avatar, nickname, city, display name and my child's profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        // ButterKnife re-enables clicks in a task posted to the main looper; letting 50 ms run
        // executes it, so clicks are not left off for the next test.
        Ui.settle(50);
    }

    /** The province/city table MainActivity downloads at start. */
    @Before
    public void regions() {
        // The table is emptied first so rows from earlier tests are not duplicated. It then holds
        // one province, whose parent is -1, and two of its cities, which is enough to turn ids
        // into names and to fill the region dialog.
        RegionDao dao = BaseApplication.getDaoSession(RuntimeEnvironment.getApplication()).getRegionDao();
        dao.deleteAll();
        dao.insert(new Region(null, 330000, -1, "浙江省"));
        dao.insert(new Region(null, 330100, 330000, "杭州市"));
        dao.insert(new Region(null, 330200, 330000, "宁波市"));
    }

    /**
     * The name appears only after the server's answer has been shown, so it serves as the loaded
     * signal. The assert after waitFor makes a timeout fail with the text actually shown.
     */
    private static AccountInfoActivity open(String phone, String expectedName) {
        SignIn.as(phone);
        AccountInfoActivity screen = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(screen, R.id.my_name).equals(expectedName));
        assertEquals(expectedName, Ui.text(screen, R.id.my_name));
        return screen;
    }

    /** Taps a row that opens the one-line editor, types the text, saves, and hands the result back. */
    private static void edit(AccountInfoActivity screen, int row, String value) {
        tap(screen, row);
        // The screen starts the editor for a result. The same intent is later passed to
        // receiveResult so that the result is matched to that request.
        Intent open = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        ((LimitEditTextView) editor.findViewById(R.id.feedback_edittext)).setText(value);
        SignIn.tapAction(editor, R.id.action_save);
        // The save action must close the editor before its result code and intent are read.
        assertTrue(editor.isFinishing());
        // Delivers the editor's result to the screen as onActivityResult would, standing in for
        // the system returning from the editor.
        shadowOf(screen).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Taps a row once earlier taps' click debouncing has ended. */
    private static void tap(Activity screen, int row) {
        // Without this settle, a click soon after an earlier one would be dropped by the
        // debouncing.
        Ui.settle(50);
        screen.findViewById(row).performClick();
    }

    private static JsonObject user(long id) {
        return server.store.find("users", "user_id", id);
    }

    private static JsonObject account(long id) {
        return server.store.find("accounts", "account_id", id);
    }

    /**
     * The stub server changes the stored JsonObject in place when the request arrives, so polling
     * the same object sees the save.
     */
    private static void waitForSave(String field, JsonObject item, String value) {
        Ui.waitFor(() -> item.get(field).getAsString().equals(value));
        assertEquals(value, item.get(field).getAsString());
    }

    private static File picture() throws IOException {
        // The content starts with the JPEG marker bytes 0xFF 0xD8; the last byte comes from
        // System.nanoTime, so separate calls usually write different contents.
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) System.nanoTime()});
        }
        return file;
    }

    private static TextView button(Dialog dialog, String label) {
        // Searches the dialog's whole window, since its buttons are plain text views found by
        // label.
        return find(dialog.getWindow().getDecorView(), label);
    }

    /**
     * A depth-first search that returns the first text view whose text equals the label. It does
     * not check visibility, so hidden views can match.
     */
    private static TextView find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void parentSeesOwnAndChildDetailsWithRegionNames() {
        // Set before the screen opens so it loads them. 330000 and 330200 resolve through the
        // region table to "浙江省" and "宁波市", joined with a space.
        user(3).addProperty("province_id", "330000");
        user(3).addProperty("city_id", "330200");
        AccountInfoActivity screen = open("13800000003", "张爸爸");
        assertEquals("浙江省 宁波市", Ui.text(screen, R.id.my_city));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.parent_baby_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.teacher_kindergarten_layout).getVisibility());
        assertEquals("张小明", Ui.text(screen, R.id.parent_baby_name));
        assertEquals("爸爸", Ui.text(screen, R.id.parent_baby_salutation));
        assertEquals("2019-05-01", Ui.text(screen, R.id.parent_baby_birthday));
        assertEquals(screen.getString(R.string.male), Ui.text(screen, R.id.parent_baby_gender));
    }

    @Test
    public void teacherSeesTheClassAndChangesTheDisplayName() {
        AccountInfoActivity screen = open("13800000002", "李老师");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.teacher_kindergarten_layout).getVisibility());
        assertEquals("大一班", Ui.text(screen, R.id.teacher_kindergarten_class_name));
        assertEquals("阳光幼儿园", Ui.text(screen, R.id.teacher_kindergarten_garten_name));
        edit(screen, R.id.layout_teacher_kindergarten_name, "李明老师");
        waitForSave("display_name", account(102), "李明老师");
        // Changing the display name leaves the salutation as seeded.
        assertEquals("老师", account(102).get("salutation").getAsString());
        Ui.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李明老师", Ui.text(screen, R.id.teacher_kindergarten_name));
    }

    @Test
    public void principalChangesNicknameAndCity() {
        AccountInfoActivity screen = open("13800000001", "王园长");
        // A principal's account has no salutation row.
        assertEquals(View.GONE, screen.findViewById(R.id.view_teacher_kindergarten_salutation).getVisibility());
        edit(screen, R.id.layout_my_name, "王校长");
        waitForSave("nickname", user(1), "王校长");

        tap(screen, R.id.layout_my_city);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MenuRegionDialog);
        // Confirming without scrolling saves the dialog's initial choice, which the following
        // asserts expect to be province 330000 and city 330100.
        dialog.findViewById(R.id.dialog_sure).performClick();
        waitForSave("city_id", user(1), "330100");
        assertEquals("330000", user(1).get("province_id").getAsString());
        Ui.waitFor(() -> Ui.text(screen, R.id.my_city).equals("浙江省 杭州市"));
        assertEquals("浙江省 杭州市", Ui.text(screen, R.id.my_city));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws IOException {
        AccountInfoActivity screen = open("13800000002", "李老师");
        tap(screen, R.id.layout_my_head);
        Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(AvatarImageActivity.class.getName(), pick.getComponent().getClassName());
        File picture = picture();
        // Stands in for the avatar screen's answer: only the image_path extra is given, and the
        // screen uploads that file.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", picture.getPath()));
        Ui.waitFor(() -> !user(2).get("avatar").getAsString().isEmpty());
        String avatar = user(2).get("avatar").getAsString();
        assertTrue(avatar.endsWith(".jpg"));
        // The server keeps uploads under a path ending in "/" plus the saved file name.
        assertTrue(server.files().keySet().stream().anyMatch(key -> key.endsWith("/" + avatar)));
    }

    @Test
    public void parentEditsTheChildsProfileAndOwnSalutation() throws IOException {
        AccountInfoActivity screen = open("13800000003", "张爸爸");
        edit(screen, R.id.layout_parent_baby_name, "张晓明");
        waitForSave("display_name", account(201), "张晓明");
        // The child's new name also becomes the parent's account display name.
        assertEquals("张晓明", account(103).get("display_name").getAsString());
        edit(screen, R.id.layout_parent_baby_salutation, "老爸");
        waitForSave("salutation", account(103), "老爸");

        tap(screen, R.id.layout_parent_baby_birthday);
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so the picker is handed midnight of 2 June 2019.
        day.clear();
        day.set(2019, Calendar.JUNE, 2);
        picker.setTime(day.getTime());
        button(picker, "确定").performClick();
        waitForSave("birthday", user(5), "2019-06-02");

        tap(screen, R.id.layout_parent_baby_gender);
        Dialog genders = ShadowDialog.getLatestDialog();
        // Confirming without a change stores gender "0", shown as female in place of the seeded
        // male.
        button(genders, "确定").performClick();
        waitForSave("gender", user(5), "0");
        assertEquals(screen.getString(R.string.female), Ui.text(screen, R.id.parent_baby_gender));

        tap(screen, R.id.layout_parent_baby_head);
        Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", picture().getPath()));
        Ui.waitFor(() -> !user(5).get("avatar").getAsString().isEmpty());
        assertTrue(user(5).get("avatar").getAsString().endsWith(".jpg"));
        // The parent's own avatar stays empty, so the upload changed only the child's user.
        assertEquals("", user(3).get("avatar").getAsString());
    }

    @Test
    public void aRelativesAccountCannotChangeTheChild() {
        AccountInfoActivity screen = open("13800000301", "张奶奶");
        assertEquals("奶奶", Ui.text(screen, R.id.parent_baby_salutation));
        // If the dialog seen before the tap is still the latest afterwards, the tap opened no date
        // picker for this account.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen, R.id.layout_parent_baby_birthday);
        assertSame(before, ShadowDialog.getLatestDialog());

        String name = account(201).get("display_name").getAsString();
        edit(screen, R.id.layout_parent_baby_name, "改名");
        // Gives any request 500 ms to reach the server before checking that the child's name did
        // not change.
        Ui.settle(500);
        assertEquals(name, account(201).get("display_name").getAsString());

        long gender = user(5).get("gender").getAsLong();
        tap(screen, R.id.layout_parent_baby_gender);
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        Ui.settle(500);
        assertEquals(gender, user(5).get("gender").getAsLong());
        // The relative's own salutation is still set after these refused edits.
        assertNotEquals("", account(301).get("salutation").getAsString());
    }
}
