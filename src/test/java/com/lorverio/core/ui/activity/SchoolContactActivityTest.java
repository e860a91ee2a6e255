/*
 * Drives the school contacts screen in Robolectric against the stub server. A user is logged in
 * and the contacts item of the home grid is opened through Services.open. The tests wait for the
 * list to load, then read its rows back as one string of names joined by bars to check which staff
 * are listed. The first test also taps a row's call control and checks the dial intent it starts.
 * The second test checks the list seen by the account whose phone the first test finds on the
 * principal's row.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling a colleague from the school's contacts. */
@RunWith(RobolectricTestRunner.class)
public class SchoolContactActivityTest extends ServerTest {

    @After
    public void idle() {
        // Runs every task still queued on the main looper, so callbacks posted during a test run
        // before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds each row from the adapter with no recycled view and joins the name texts, each
     * followed by a bar: rows A and B give "A|B|". The trailing bar lets a check match a whole
     * name rather than only a prefix of a longer one.
     */
    private static String names(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.item_school_contact_name)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void teacherSeesTheOtherStaffAndDialsOne() {
        Intent intent = Services.open(server, "13800000002", "通讯录");
        assertEquals(SchoolContactActivity.class.getName(), intent.getComponent().getClassName());
        SchoolContactActivity screen = Robolectric.buildActivity(SchoolContactActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The list is filled asynchronously, so wait until the adapter exists and has at least one
        // row before reading names.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The school's staff but herself, and no parents.
        assertTrue(names(list).contains("王园长|") && names(list).contains("赵老师|"));
        assertFalse(names(list).contains("李老师|") || names(list).contains("张小明|"));
        // Finds the principal's row index by counting the bars before its name. Splitting with
        // limit -1 keeps the trailing empty part, so a prefix "A|" gives two parts and index 1,
        // while an empty prefix gives one part and index 0.
        View principal = list.getAdapter().getView(names(list).substring(0, names(list).indexOf("王园长")).split("\\|", -1).length - 1, null, list);
        assertEquals("13800000001", ((TextView) principal.findViewById(R.id.item_school_contact_phone)).getText().toString());
        // Tapping the call control is expected to start a dial intent, not a direct call, carrying
        // the phone shown in that row.
        principal.findViewById(R.id.item_school_contact_tel).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void principalSeesTheTeachers() {
        Intent intent = Services.open(server, "13800000001", "通讯录");
        SchoolContactActivity screen = Robolectric.buildActivity(SchoolContactActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(names(list).contains("李老师|") && names(list).contains("赵老师|"));
        // As in the first test, the signed-in user's own name is left out of the list.
        assertFalse(names(list).contains("王园长|"));
    }
}
