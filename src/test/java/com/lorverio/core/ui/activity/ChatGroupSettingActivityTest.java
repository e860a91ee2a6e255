/*
 * Tests the group chat settings screen against the stub server's user groups. open signs in by
 * phone and starts the screen with the group id in the student_group_ids extra. edit drives the
 * text editor that a settings row starts and hands its result back. The tests check the shown
 * fields, the stored group after an edit, the member list passed on, the avatar upload, and what
 * someone outside the group gets.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mainmedia.AvatarImageActivity;
import com.lorverio.core.model.user.Group;
import com.lorverio.core.widget.LimitEditTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group chat's settings (name, avatar, my group card) and its members. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupSettingActivityTest extends ServerTest {

    @After
    public void idle() {
        // Runs all queued main-thread work after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user opens the settings of a group, as the chat screen would with the group's id. */
    private static ChatGroupSettingActivity open(String phone, int groupId) {
        SignIn.as(phone);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatGroupSettingActivity.class);
        intent.putExtra("student_group_ids", groupId);
        return Robolectric.buildActivity(ChatGroupSettingActivity.class, intent).setup().get();
    }

    private static JsonObject group(long id) {
        return server.store.find("user_groups", "user_group_id", id);
    }

    /**
     * Clicks the given settings row, opens the EditActivity it started for a result, types the
     * value, taps save and delivers the editor's result back to the settings screen. The save must
     * finish the editor at once, because the check comes right after the tap.
     */
    private static void edit(ChatGroupSettingActivity screen, int row, String value) {
        Ui.settle(50);
        screen.findViewById(row).performClick();
        // Peeking leaves the intent in the queue; only its target and extras are needed here.
        Intent open = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        ((LimitEditTextView) editor.findViewById(R.id.feedback_edittext)).setText(value);
        SignIn.tapAction(editor, R.id.action_save);
        assertTrue(editor.isFinishing());
        shadowOf(screen).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void memberRenamesTheGroupAndSetsHerCard() {
        ChatGroupSettingActivity screen = open("13800000002", 71);
        // A non-empty member count means the group has loaded.
        Ui.waitFor(() -> Ui.text(screen, R.id.group_setting_member).length() > 0);
        assertEquals("大一班家长群", Ui.text(screen, R.id.group_setting_name));
        assertEquals("3人", Ui.text(screen, R.id.group_setting_member));
        assertEquals("李老师", Ui.text(screen, R.id.group_setting_my_card));

        edit(screen, R.id.group_setting_name, "家长交流群");
        // The store is updated first; the screen's name field and the toast follow once the
        // response is handled.
        Ui.waitFor(() -> group(71).get("name").getAsString().equals("家长交流群"));
        assertEquals("家长交流群", group(71).get("name").getAsString());
        Ui.waitFor(() -> Ui.text(screen, R.id.group_setting_name).equals("家长交流群"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        edit(screen, R.id.group_setting_my_card, "李老师班主任");
        Ui.waitFor(() -> Ui.text(screen, R.id.group_setting_my_card).equals("李老师班主任"));
        // Stays empty when no member has user_id 2, so the assertion below then fails.
        String card = "";
        for (JsonElement member : group(71).getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("user_id").getAsLong() == 2) card = member.getAsJsonObject().get("nickname").getAsString();
        }
        assertEquals("李老师班主任", card);
    }

    @Test
    public void membersAreShownFromTheLoadedGroup() {
        ChatGroupSettingActivity screen = open("13800000003", 71);
        Ui.waitFor(() -> Ui.text(screen, R.id.group_setting_member).length() > 0);
        // Settles after the load so that the tap opens the member screen.
        Ui.settle(50);
        screen.findViewById(R.id.group_setting_member).performClick();
        Intent members = Ui.next(screen);
        assertEquals(ChatGroupMemberActivity.class.getName(), members.getComponent().getClassName());
        // The member screen receives the loaded group as a serialized Group; its three members
        // match the three-person count shown earlier.
        assertEquals(3, ((Group) members.getSerializableExtra("key_account")).getMembers().size());
        ChatGroupMemberActivity grid = Robolectric.buildActivity(ChatGroupMemberActivity.class, members).setup().get();
        GridView view = (GridView) grid.findViewById(R.id.gridview_group_member);
        StringBuilder names = new StringBuilder();
        // Builds every cell from the adapter and joins the names, each followed by '|', so the
        // contains checks match whole names.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View cell = view.getAdapter().getView(i, null, view);
            names.append(((TextView) cell.findViewById(R.id.item_baby_name)).getText()).append('|');
        }
        // A member without a group card is shown by the name of the account in use.
        assertTrue(names.toString(), names.toString().contains("张小明爸爸|") && names.toString().contains("张小明奶奶|"));
    }

    @Test
    public void newAvatarIsUploadedAndStored() throws IOException {
        ChatGroupSettingActivity screen = open("13800000002", 71);
        Ui.waitFor(() -> Ui.text(screen, R.id.group_setting_member).length() > 0);
        Ui.settle(50);
        screen.findViewById(R.id.group_setting_head).performClick();
        Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(AvatarImageActivity.class.getName(), pick.getComponent().getClassName());
        // A small temporary file serves as the picked picture.
        File picture = File.createTempFile("group", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // Replies as the avatar picker would: RESULT_OK with the picture's path in the image_path
        // extra.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", picture.getPath()));
        Ui.waitFor(() -> !group(71).get("avatar").getAsString().isEmpty());
        String avatar = group(71).get("avatar").getAsString();
        // The stored avatar is the last path segment of a file the server received, so some
        // uploaded key ends with it.
        assertTrue(server.files().keySet().stream().anyMatch(key -> key.endsWith("/" + avatar)));
        // The avatar alone was sent: the name stays.
        assertFalse(group(71).get("name").getAsString().isEmpty());
    }

    @Test
    public void someoneOutsideTheGroupGetsNothing() {
        // User 13800000003 is outside group 72.
        ChatGroupSettingActivity screen = open("13800000003", 72);
        // Gives the load time to finish; the fields stay empty because nothing is returned.
        Ui.settle(500);
        assertEquals("", Ui.text(screen, R.id.group_setting_name));
        assertEquals("", Ui.text(screen, R.id.group_setting_member));
    }

    /** Someone outside the group taps the group name: nothing opens, instead of the app crashing. */
    @Test
    public void someoneOutsideTheGroupCannotOpenTheNameEditor() {
        ChatGroupSettingActivity screen = open("13800000003", 72);
        Ui.settle(500);
        screen.findViewById(R.id.group_setting_name).performClick();
        Ui.settle(50);
        // Nothing was started, so the queue of started activities is empty.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
