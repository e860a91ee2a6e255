/*
 * Exercises the student profile screen against the test server. The screen is reached from the
 * class's parents list or opened directly with a student_id extra, filled from the server, and
 * switched to editing with the toolbar's edit action. Each edit goes through a separate editor
 * screen, whose result is handed back by hand. The tests then read the server's stored JSON
 * records to see the change arrive. Tests that change stored records put the seeded values back in
 * finally blocks.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.widget.LimitEditTextView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher views a student's profile and parents, dials a parent and edits the student. */
@RunWith(RobolectricTestRunner.class)
public class StudentDetailActivityTest extends ServerTest {

    @After
    public void idle() {
        // Runs whatever work is still queued on the main looper once each test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's current text. A wrong id fails with a cast or null error rather than
     * returning an empty string.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in as the teacher, opens student 201 and switches it to editing once the given field shows. */
    private static StudentDetailActivity teacherEdits(int loaded) {
        SignIn.as("13800000002");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentDetailActivity.class).putExtra("student_id", 201L);
        StudentDetailActivity screen = Robolectric.buildActivity(StudentDetailActivity.class, open).setup().get();
        // The given field becoming non-empty is the sign that the profile has loaded before
        // editing is switched on.
        Ui.waitFor(() -> text(screen, loaded).length() > 0);
        SignIn.tapAction(screen, R.id.action_edit);
        return screen;
    }

    /** Taps a row, types the value into the editor it opens, saves and hands the result back. */
    private static void enter(StudentDetailActivity screen, int row, String value) {
        screen.findViewById(row).performClick();
        // Peeking leaves the intent queued. The same intent is later passed to receiveResult so
        // that the profile can match it to the request it made.
        Intent edit = shadowOf(screen).peekNextStartedActivityForResult().intent;
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((LimitEditTextView) editor.findViewById(R.id.feedback_edittext)).setText(value);
        SignIn.tapAction(editor, R.id.action_save);
        assertTrue(editor.isFinishing());
        // The editor and the profile are built separately, so the editor's result code and data
        // are delivered to the profile by hand, as onActivityResult would receive them.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Opens the parents list through the teacher's services menu and taps the first parent. It
     * then checks the profile of student 201 that this leads to, including the one extra relative
     * and that relative's dial intent.
     */
    @Test
    public void teacherOpensAStudentFromTheParentsListAndDialsAParent() {
        Intent manager = Services.open(server, "13800000002", "学生管理");
        StudentManagerActivity list = Robolectric.buildActivity(StudentManagerActivity.class, manager).setup().get();
        ListView parents = (ListView) list.findViewById(R.id.listView);
        Ui.waitFor(() -> parents.getAdapter() != null && parents.getAdapter().getCount() > 0);
        shadowOf(parents).performItemClick(0);
        Intent open = Ui.next(list);
        assertEquals(StudentDetailActivity.class.getName(), open.getComponent().getClassName());
        // The extra is compared as a boxed long, so the list has to put it as a long and not as an
        // int.
        assertEquals(201L, open.getExtras().get("student_id"));

        StudentDetailActivity screen = Robolectric.buildActivity(StudentDetailActivity.class, open).setup().get();
        Ui.waitFor(() -> text(screen, R.id.baby_name).length() > 0);
        assertEquals("张小明", text(screen, R.id.baby_name));
        assertEquals("男", text(screen, R.id.baby_gender));
        assertEquals("2019-05-01", text(screen, R.id.baby_birthday));
        assertEquals("爸爸", text(screen, R.id.baby_parent_name));
        assertEquals("13800000003", text(screen, R.id.baby_parent_phone));
        LinearLayout others = (LinearLayout) screen.findViewById(R.id.other_layout);
        // The other-relatives block is visible with exactly one row, for the relative whose role
        // reads 奶奶.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.baby_parent_other_layout).getVisibility());
        assertEquals(1, others.getChildCount());
        assertEquals("奶奶", ((TextView) others.getChildAt(0).findViewById(R.id.other_parent_role)).getText().toString());

        others.getChildAt(0).findViewById(R.id.other_parent_phone).performClick();
        // Tapping a relative's number starts a dial intent whose tel: URI carries that relative's
        // number.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000301", dial.getDataString());
    }

    @Test
    public void aStudentOfAnotherClassIsRefused() {
        SignIn.as("13800000002");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentDetailActivity.class).putExtra("student_id", 202L);
        StudentDetailActivity screen = Robolectric.buildActivity(StudentDetailActivity.class, open).setup().get();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.baby_name));
    }

    @Test
    public void teacherRenamesTheStudentAndChangesTheGender() {
        // The store records are fetched up front. The assertions then read the same objects the
        // server updates, and the finally block can restore them.
        JsonObject student = server.store.find("accounts", "account_id", 201);
        JsonObject parent = server.store.find("accounts", "account_id", 103);
        JsonObject child = server.store.find("users", "user_id", 5);
        try {
            StudentDetailActivity screen = teacherEdits(R.id.baby_name);
            enter(screen, R.id.rl_name, "张晓明");
            // Renaming the student also renames the main parent's account 103, while that
            // account's salutation stays as seeded.
            Ui.waitFor(() -> student.get("display_name").getAsString().equals("张晓明"));
            assertEquals("张晓明", student.get("display_name").getAsString());
            assertEquals("张晓明", parent.get("display_name").getAsString());
            assertEquals("爸爸", parent.get("salutation").getAsString());

            screen.findViewById(R.id.rl_sexy).performClick();
            AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
            // Item 1 of the gender dialog shows 女 on the profile at once. The test waits for user
            // 5 to store gender 0, with the birthday untouched, only after the edit action is
            // tapped a second time.
            shadowOf(genders.getListView()).performItemClick(1);
            assertEquals("女", text(screen, R.id.baby_gender));
            SignIn.tapAction(screen, R.id.action_edit);
            Ui.waitFor(() -> child.get("gender").getAsLong() == 0);
            assertEquals(0, child.get("gender").getAsLong());
            assertEquals("2019-05-01", child.get("birthday").getAsString());
        } finally {
            // the other tests of this class share the server and read the seeded student
            for (JsonObject account : new JsonObject[]{student, parent, server.store.find("accounts", "account_id", 301)}) {
                account.addProperty("display_name", "张小明");
            }
            child.addProperty("gender", 1);
        }
    }

    /** A teacher's new number for the student's main parent reaches the server. */
    @Test
    public void teacherChangesTheMainParentsPhone() {
        JsonObject father = server.store.find("users", "user_id", 3);
        try {
            // The main parent's phone field marks the profile as loaded. After the edit, the
            // profile's field is checked at once, while the server's user 3 record is checked
            // through a wait.
            StudentDetailActivity screen = teacherEdits(R.id.baby_parent_phone);
            enter(screen, R.id.rl_main_phone, "13900000003");
            assertEquals("13900000003", text(screen, R.id.baby_parent_phone));
            Ui.waitFor(() -> father.get("phone").getAsString().equals("13900000003"));
        } finally {
            // Restores the number that the first test's main-parent assertion reads.
            father.addProperty("phone", "13800000003");
        }
    }
}
