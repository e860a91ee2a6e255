/*
 * Covers a parent's family account screens against the stub server, mostly signed in as the seeded
 * parent 13800000003, whose relatives are the accounts with master_account_id 103. Helpers build
 * the list screen and wait for an expected row count, lay the RecyclerView out so its rows exist,
 * open a row's menu dialog, and read users and accounts straight from server.store. Contacts
 * answers contact queries with three fixed phone rows once it is registered. The edit test resets
 * account 301 at its end, since the blank-salutation test reads that account's salutation.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Contact;
import com.lorverio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent's family accounts: list, add (by hand or from the contacts), edit, remove. */
@RunWith(RobolectricTestRunner.class)
public class RelativeUserActivityTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        Ui.settle(50);
    }

    /** The phone's address book, as the contacts provider answers it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, so every row has the width of whatever the
            // query asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // There are three phone rows: one number written with spaces, and two numbers under
            // the same name and contact id 13.
            for (String[] row : new String[][]{{"外婆", "139 0000 0002", "12"}, {"舅舅", "13900000003", "13"}, {"舅舅", "13900000004", "13"}}) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Known columns get the row's name, number or parsed id, and any other column
                    // gets 0.
                    if (projection[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) values[i] = row[0];
                    else if (projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) values[i] = row[1];
                    else if (projection[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) values[i] = Long.parseLong(row[2]);
                    else values[i] = 0L;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Only query does work; the other operations return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static RelativeUserActivity relatives(int expectedRows) {
        RelativeUserActivity screen = Robolectric.buildActivity(RelativeUserActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The count is waited for and then asserted, so a timeout fails here with both counts
        // shown.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == expectedRows);
        assertEquals(expectedRows, list.getAdapter().getItemCount());
        return screen;
    }

    /** The texts of a row of the list, after laying it out. */
    private static View row(RelativeUserActivity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Measuring and laying out at an exact 720 by 1280 makes the RecyclerView create its child
        // views; getChildAt then matches adapter positions only for rows on the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void rowMenu(RelativeUserActivity screen, int position, int item) {
        // The row's more button opens a dialog, and the item id picks edit or remove in it.
        row(screen, position).findViewById(R.id.item_relative_account_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    private static JsonObject relativeAccount(String phone) {
        JsonObject user = server.store.find("users", "username", phone);
        // Returns null when no user has that phone or the user has no accounts; otherwise it
        // returns the user's first account.
        return user == null || user.getAsJsonArray("account_ids").size() == 0 ? null
                : server.store.find("accounts", "account_id", user.getAsJsonArray("account_ids").get(0).getAsLong());
    }

    /** How many family accounts the seeded parent (account 103) has on the server now. */
    private static int familySize() {
        int size = 0;
        for (com.google.gson.JsonElement account : server.store.list("accounts")) {
            JsonObject item = account.getAsJsonObject();
            // Accounts without master_account_id, such as the parent's own, are not counted.
            if (item.has("master_account_id") && item.get("master_account_id").getAsLong() == 103) size++;
        }
        return size;
    }

    private static RelativeNewUserActivity newRelativeForm(Intent open) {
        assertEquals(RelativeNewUserActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(RelativeNewUserActivity.class, open).setup().get();
    }

    @Test
    public void parentSeesTheFamilyAccounts() {
        SignIn.as("13800000003");
        // The expected row count comes from the store, so accounts added or removed by other tests
        // do not break this one.
        RelativeUserActivity screen = relatives(familySize());
        View row = row(screen, 0);
        // Row 0 is account 301 with phone 13800000301, shown as in use.
        assertEquals("13800000301", text(row, R.id.item_relative_account_phone));
        assertEquals("使用中", text(row, R.id.item_relative_account_use_state));
    }

    @Test
    public void addedByHandTheRelativeIsListedAndCanLogIn() {
        SignIn.as("13800000003");
        int before = familySize();
        RelativeUserActivity screen = relatives(before);
        SignIn.tapAction(screen, R.id.action_add_relative);
        Intent select = Ui.next(screen);
        assertEquals(SelectRelativeActivity.class.getName(), select.getComponent().getClassName());
        SelectRelativeActivity contacts = Robolectric.buildActivity(SelectRelativeActivity.class, select).setup().get();
        SignIn.tapAction(contacts, R.id.action_select_relative);
        // The select screen's own action opens the form empty, without a contact.
        RelativeNewUserActivity form = newRelativeForm(Ui.next(contacts));
        ((EditText) form.findViewById(R.id.new_relative_call)).setText("姑姑");
        ((EditText) form.findViewById(R.id.new_relative_phone)).setText("13900000001");
        SignIn.tapAction(form, R.id.action_save);
        Ui.waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new user's first account must hold the salutation and the parent's student 201.
        JsonObject account = relativeAccount("13900000001");
        assertEquals("姑姑", account.get("salutation").getAsString());
        assertEquals(201, account.get("student_id").getAsLong());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // The relative signs in with 000001, the password the test expects the new user to have,
        // and must get a non-master account with the new salutation.
        SignIn.as("13900000001", "000001");
        assertEquals("0", UserManager.getInstance().getCurrentAccount().getIs_master());
        assertEquals("姑姑", UserManager.getInstance().getCurrentAccount().getSalutation());
    }

    @Test
    public void aContactsNumberFillsTheForm() {
        // Registers Contacts under ContactsContract.AUTHORITY so that the picker's queries reach
        // it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        SignIn.as("13800000003");
        SelectRelativeActivity contacts = Robolectric.buildActivity(SelectRelativeActivity.class).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.listview_contacts_phone);
        // The three provider rows must turn into two entries in the picker.
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        int grandma = -1;
        // The test does not rely on entry order; it searches for the grandmother's index.
        for (int i = 0; i < 2; i++) {
            if (((Contact) list.getAdapter().getItem(i)).getName().equals("外婆")) grandma = i;
        }
        shadowOf(list).performItemClick(grandma);
        RelativeNewUserActivity form = newRelativeForm(Ui.next(contacts));
        // The form keeps the number as the contact wrote it, spaces included.
        assertEquals("139 0000 0002", ((EditText) form.findViewById(R.id.new_relative_phone)).getText().toString());
        ((EditText) form.findViewById(R.id.new_relative_call)).setText("外婆");
        SignIn.tapAction(form, R.id.action_save);
        Ui.waitFor(form::isFinishing);
        // The account is found under 13900000002, so the spaces are gone by the time the user is
        // created.
        assertEquals("外婆", relativeAccount("13900000002").get("salutation").getAsString());
    }

    @Test
    public void editedSalutationAndDisabledLoginAreSaved() {
        SignIn.as("13800000003");
        RelativeUserActivity screen = relatives(familySize());
        // Setting is_disabled to "0" first makes the toggle start checked, whatever earlier tests
        // left.
        server.store.find("accounts", "account_id", 301).addProperty("is_disabled", "0");
        rowMenu(screen, 0, R.id.relative_edit_tv);
        // The editor is started for a result, so its intent is peeked from the for-result queue.
        Intent open = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(RelativeEditUserActivity.class.getName(), open.getComponent().getClassName());
        RelativeEditUserActivity editor = Robolectric.buildActivity(RelativeEditUserActivity.class, open).setup().get();
        assertEquals("13800000301", ((TextView) editor.findViewById(R.id.relative_edit_text)).getText().toString());
        ToggleButton allowed = (ToggleButton) editor.findViewById(R.id.slip_btn);
        assertTrue(allowed.isChecked());
        ((EditText) editor.findViewById(R.id.relative_edit_edit)).setText("外婆");
        // Unchecking the toggle should store is_disabled as "1".
        allowed.performClick();
        SignIn.tapAction(editor, R.id.action_sure);
        Ui.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject account = server.store.find("accounts", "account_id", 301);
        assertEquals("外婆", account.get("salutation").getAsString());
        assertEquals("1", account.get("is_disabled").getAsString());
        // Passing RESULT_OK back to the list makes it show the new state, which is polled for
        // below.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, null);
        Ui.waitFor(() -> "停用".equals(text(row(screen, 0), R.id.item_relative_account_use_state)));
        assertEquals("停用", text(row(screen, 0), R.id.item_relative_account_use_state));
        // Restores the seed values; emptySalutationIsNotSent expects "奶奶" on account 301.
        account.addProperty("is_disabled", "0");
        account.addProperty("salutation", "奶奶");
    }

    @Test
    public void emptySalutationIsNotSent() {
        SignIn.as("13800000003");
        // Opens the editor directly with the extras it reads, and setClassName gives the intent
        // its component.
        Intent open = new Intent().putExtra("salutation", "奶奶").putExtra("phone_number", "13800000301").putExtra("account_id", 301).putExtra("status", 0);
        RelativeEditUserActivity editor = Robolectric.buildActivity(RelativeEditUserActivity.class, open.setClassName("com.lorverio.core", RelativeEditUserActivity.class.getName())).setup().get();
        ((EditText) editor.findViewById(R.id.relative_edit_edit)).setText("  ");
        SignIn.tapAction(editor, R.id.action_sure);
        // A fixed pause is used because nothing should happen: the screen must stay open and the
        // store must keep "奶奶".
        Ui.settle(300);
        assertFalse(editor.isFinishing());
        assertEquals("奶奶", server.store.find("accounts", "account_id", 301).get("salutation").getAsString());
    }

    @Test
    public void removedRelativeLeavesTheListAndTheUsersAccounts() {
        SignIn.as("13800000003");
        // Account 399 and its user are added under master 103, so the removal touches none of the
        // seeded relatives.
        server.store.list("accounts").add(StubServer.GSON.fromJson("{\"account_id\": 399, \"user_id\": 399, \"role\": 31, \"display_name\": \"张小明\", \"salutation\": \"小姨\", \"org_id\": 1, \"dept_id\": 11, \"student_id\": 201, \"is_master\": \"0\", \"is_disabled\": \"0\", \"master_account_id\": 103}", JsonObject.class));
        server.store.list("users").add(StubServer.GSON.fromJson("{\"user_id\": 399, \"username\": \"13900000399\", \"password\": \"123456\", \"nickname\": \"小姨\", \"avatar\": \"\", \"phone\": \"13900000399\", \"account_ids\": [399]}", JsonObject.class));
        RelativeUserActivity screen = relatives(familySize());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        int rows = list.getAdapter().getItemCount();
        // The added account is expected in the last row.
        rowMenu(screen, rows - 1, R.id.relative_remove_tv);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == rows - 1);
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertNull(server.store.find("accounts", "account_id", 399));
        // The user record stays, but with no account ids left.
        assertEquals(0, server.store.find("users", "user_id", 399).getAsJsonArray("account_ids").size());
    }

    @Test
    public void aRelativeCannotAddFamilyAccounts() {
        // Account 301 is a relative, not the master, so saving is refused with a toast, the form
        // stays open, and no user is created.
        SignIn.as("13800000301");
        RelativeNewUserActivity form = Robolectric.buildActivity(RelativeNewUserActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.new_relative_call)).setText("叔叔");
        ((EditText) form.findViewById(R.id.new_relative_phone)).setText("13900000009");
        SignIn.tapAction(form, R.id.action_save);
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("只有家长主账号可以管理亲友账号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(server.store.find("users", "username", "13900000009"));
    }
}
