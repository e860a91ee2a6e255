/*
 * Exercises a teacher's student groups. groupsTab opens 学生管理 for 13800000002 through Services.open
 * and switches to its second tab, whose StudentManagerGroupFragment lists the groups. Creating and
 * editing go through GroupCreateUpdateActivity, started with KEY_TYPE 1 or 2, where students are
 * toggled in a grid and the name is typed before the save action. The stored rows in
 * student_groups are then checked, and the list reloads when the result is replayed into the
 * manager screen. Deleting goes through the row's operation dialog and then a confirm dialog.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.common.Constant;
import com.lorverio.core.ui.fragment.StudentManagerGroupFragment;
import com.lorverio.core.widget.LimitTextEditView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's student groups, listed, created, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateUpdateActivityTest extends ServerTest {

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The teacher opens 学生管理 and its 小组管理 tab. */
    private static StudentManagerActivity groupsTab() {
        Intent intent = Services.open(server, "13800000002", "学生管理");
        StudentManagerActivity screen = Robolectric.buildActivity(StudentManagerActivity.class, intent).setup().get();
        ((ViewGroup) screen.findViewById(R.id.st)).getChildAt(1).performClick();
        Ui.settle(100);
        return screen;
    }

    /**
     * Searches the support fragments for the group tab and fails the test if none is attached.
     */
    private static StudentManagerGroupFragment fragment(StudentManagerActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudentManagerGroupFragment) return (StudentManagerGroupFragment) fragment;
        }
        throw new AssertionError("no group tab");
    }

    private static ListView groups(StudentManagerActivity screen) {
        return (ListView) fragment(screen).getView().findViewById(R.id.listview_manager_group);
    }

    /**
     * Joins every row's group name followed by '|', e.g. 午睡组|户外组|, so callers can test contains or
     * endsWith, or count the rows before a name.
     */
    private static String names(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_group_name)).getText()).append('|');
        }
        return text.toString();
    }

    private static GridView students(GroupCreateUpdateActivity editor) {
        GridView grid = (GridView) editor.findViewById(R.id.gridview_group_create);
        // Waits until the class's students are in the grid; the result is not asserted, so an
        // empty grid surfaces as tapStudent's error.
        Ui.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    /**
     * Builds each cell afresh with getView and clicks the select view of the first cell whose name
     * matches; tapping a student already chosen deselects them, as the edit test relies on.
     */
    private static void tapStudent(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.item_baby_name)).getText())) {
                cell.findViewById(R.id.item_baby_select).performClick();
                return;
            }
        }
        throw new AssertionError("no student " + name);
    }

    private static JsonObject group(String name) {
        return server.store.find("student_groups", "name", name);
    }

    @Test
    public void teacherCreatesAGroupOfChosenStudents() {
        StudentManagerActivity screen = groupsTab();
        ListView list = groups(screen);
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        int before = list.getAdapter().getCount();
        assertFalse(names(list).contains("户外组"));

        fragment(screen).getView().findViewById(R.id.textview_create_group).performClick();
        Intent create = Ui.next(screen);
        assertEquals(GroupCreateUpdateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(1, create.getIntExtra(Constant.KEY_TYPE, 0));
        GroupCreateUpdateActivity editor = Robolectric.buildActivity(GroupCreateUpdateActivity.class, create).setup().get();
        GridView grid = students(editor);
        tapStudent(grid, "王小虎");
        tapStudent(grid, "陈小雨");
        ((LimitTextEditView) editor.findViewById(R.id.edittext_group_create)).setText("户外组");
        SignIn.tapAction(editor, R.id.action_save);
        Ui.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // 王小虎 and 陈小雨 are 211 and 212, and the group is stored under the teacher's class, dept 11.
        assertEquals("211,212", group("户外组").get("student_ids").getAsString());
        assertEquals(11, group("户外组").get("dept_id").getAsLong());

        // Replaying RESULT_OK with no data makes the tab reload, and the new group is expected
        // last.
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, null);
        Ui.waitFor(() -> list.getAdapter().getCount() == before + 1);
        assertTrue(names(list).endsWith("户外组|"));
    }

    @Test
    public void aGroupNeedsStudentsAndAName() {
        StudentManagerActivity screen = groupsTab();
        fragment(screen).getView().findViewById(R.id.textview_create_group).performClick();
        GroupCreateUpdateActivity editor = Robolectric.buildActivity(GroupCreateUpdateActivity.class, Ui.next(screen)).setup().get();
        GridView grid = students(editor);
        ((LimitTextEditView) editor.findViewById(R.id.edittext_group_create)).setText("空组");
        // With a name but no student, the unselect-student toast shows; with a student but an
        // empty name, the name toast shows. Nothing is saved in either case.
        SignIn.tapAction(editor, R.id.action_save);
        assertEquals(editor.getString(R.string.toast_unselect_student), ShadowToast.getTextOfLatestToast());

        tapStudent(grid, "张小明");
        ((LimitTextEditView) editor.findViewById(R.id.edittext_group_create)).setText("");
        SignIn.tapAction(editor, R.id.action_save);
        assertEquals(editor.getString(R.string.toast_groupname_null), ShadowToast.getTextOfLatestToast());
        Ui.settle(300);
        assertFalse(editor.isFinishing());
        assertNull(group("空组"));
    }

    @Test
    public void aNameTakenInTheClassIsRefused() {
        // Group 58 already holds the name 兴趣组 in class 11, so saving another group of that name
        // must leave the editor open and the store with one such name.
        JsonObject taken = new JsonObject();
        taken.addProperty("student_group_id", 58);
        taken.addProperty("dept_id", 11);
        taken.addProperty("name", "兴趣组");
        taken.addProperty("student_ids", "201");
        server.store.list("student_groups").add(taken);
        StudentManagerActivity screen = groupsTab();
        fragment(screen).getView().findViewById(R.id.textview_create_group).performClick();
        GroupCreateUpdateActivity editor = Robolectric.buildActivity(GroupCreateUpdateActivity.class, Ui.next(screen)).setup().get();
        tapStudent(students(editor), "陈小雨");
        ((LimitTextEditView) editor.findViewById(R.id.edittext_group_create)).setText("兴趣组");
        SignIn.tapAction(editor, R.id.action_save);
        Ui.settle(500);
        assertFalse(editor.isFinishing());
        int named = 0;
        for (com.google.gson.JsonElement group : server.store.list("student_groups")) {
            if (group.getAsJsonObject().get("name").getAsString().equals("兴趣组")) named++;
        }
        assertEquals(1, named);
    }

    /** Opens the operation menu of the group row and taps edit (0) or delete (1). */
    private static void operate(StudentManagerActivity screen, ListView list, String name, int item) {
        // Counts the '|' marks before the name to find its row: in 午睡组|临时组|, the prefix 午睡组|
        // splits into two parts, giving row 1, and a name at the start gives row 0. The -1 limit
        // keeps the trailing empty part.
        int row = names(list).substring(0, names(list).indexOf(name)).split("\\|", -1).length - 1;
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(R.id.item_group_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu dialog's list holds edit at 0 and delete at 1.
        ListView items = (ListView) menu.findViewById(R.id.listview_operation);
        shadowOf(items).performItemClick(item);
    }

    @Test
    public void teacherEditsAGroupsNameAndStudents() {
        StudentManagerActivity screen = groupsTab();
        ListView list = groups(screen);
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        operate(screen, list, "午睡组", 0);
        Intent edit = Ui.next(screen);
        // Edit mode passes KEY_TYPE 2 and the current name.
        assertEquals(2, edit.getIntExtra(Constant.KEY_TYPE, 0));
        assertEquals("午睡组", edit.getStringExtra("name"));
        GroupCreateUpdateActivity editor = Robolectric.buildActivity(GroupCreateUpdateActivity.class, edit).setup().get();
        GridView grid = students(editor);
        // 张小明 (201) and 王小虎 (211) are in the group already; 王小虎 leaves, 陈小雨 (212) joins.
        tapStudent(grid, "王小虎");
        tapStudent(grid, "陈小雨");
        ((LimitTextEditView) editor.findViewById(R.id.edittext_group_create)).setText("午休组");
        // Saving renames the group, so 午睡组 is gone and 午休组 holds 201 and 212.
        SignIn.tapAction(editor, R.id.action_save);
        Ui.waitFor(editor::isFinishing);
        assertNull(group("午睡组"));
        assertEquals("201,212", group("午休组").get("student_ids").getAsString());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        Ui.waitFor(() -> names(list).contains("午休组"));
        assertTrue(names(list).contains("午休组|"));
    }

    @Test
    public void teacherDeletesAGroupAfterConfirming() {
        JsonObject doomed = new JsonObject();
        // Group 59 is added only for this test, so the seeded groups are not touched by the
        // delete.
        doomed.addProperty("student_group_id", 59);
        doomed.addProperty("dept_id", 11);
        doomed.addProperty("name", "临时组");
        doomed.addProperty("student_ids", "212");
        server.store.list("student_groups").add(doomed);
        StudentManagerActivity screen = groupsTab();
        ListView list = groups(screen);
        Ui.waitFor(() -> names(list).contains("临时组"));
        operate(screen, list, "临时组", 1);
        // Delete asks first; only btn_sure removes the row from both the list and the store and
        // shows 删除成功.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(() -> !names(list).contains("临时组"));
        assertNull(group("临时组"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
