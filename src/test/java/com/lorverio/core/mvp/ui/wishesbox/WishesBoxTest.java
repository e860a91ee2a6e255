/*
 * Logs in with different accounts and opens the wishes box, checking its class tabs, total count
 * and listed children against the server's growth_profile_wishes store. open logs in and builds
 * the box only after the login has started its next screen, so the box loads as that account.
 * Tests change the store before calling open so the box sees the change when it loads.
 */
package com.lorverio.core.mvp.ui.wishesbox;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.growup.GrowFootTest;
import com.lorverio.core.ui.activity.LoginActivity;

import com.lorverio.core.mvp.ui.growup.GrowTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The wishes box, the children whose parents want a growth profile, by class. */
@RunWith(RobolectricTestRunner.class)
public class WishesBoxTest extends GrowTestBase {

    /**
     * Fails early if the login did not start another screen; only then is the box built.
     */
    private static ActivityController<WishesBoxActivity> open(String phone) {
        ActivityController<LoginActivity> login = Ui.login(phone);
        assertNotNull(Ui.next(login.get()));
        return Robolectric.buildActivity(WishesBoxActivity.class).setup();
    }

    @Test
    public void principalSeesEveryClass() {
        ActivityController<WishesBoxActivity> box = open("13800000001");
        TabLayout tabs = (TabLayout) box.get().findViewById(R.id.tabs);
        // The principal's account gets one tab per class, two here, once the tabs are filled.
        assertTrue(Ui.waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("大一班", tabs.getTabAt(0).getText().toString());
        assertEquals("中二班", tabs.getTabAt(1).getText().toString());
        assertEquals("共2人", ((TextView) box.get().findViewById(R.id.tv_all_students)).getText().toString());
        // Each check calls GrowFootTest.layout() before reading the screen's text for the child's
        // name.
        assertTrue(Ui.waitFor(() -> {
            GrowFootTest.layout();
            return Ui.screenText(box.get()).contains("王小虎");
        }));
    }

    @Test
    public void teacherSeesTheOwnClassWithANewWish() {
        // Adds one more wish, for student 201, before the box opens; the teacher's single tab then
        // lists both children.
        JsonObject wish = new JsonObject();
        wish.addProperty("student_id", 201);
        wish.addProperty("account_id", 103);
        wish.addProperty("created_at", "2026-12-16 09:00:00");
        server.store.list("growth_profile_wishes").add(wish);
        ActivityController<WishesBoxActivity> box = open("13800000002");
        TabLayout tabs = (TabLayout) box.get().findViewById(R.id.tabs);
        assertTrue(Ui.waitFor(() -> tabs.getTabCount() == 1));
        assertEquals("大一班", tabs.getTabAt(0).getText().toString());
        assertEquals("共2人", ((TextView) box.get().findViewById(R.id.tv_all_students)).getText().toString());
        assertTrue(Ui.waitFor(() -> {
            GrowFootTest.layout();
            String screen = Ui.screenText(box.get());
            return screen.contains("王小虎") && screen.contains("张小明");
        }));
    }

    @Test
    public void anEmptyBoxShowsNoClasses() {
        // Removing the first wish leaves the box with nothing to show here, so the root layout is
        // set to GONE and no tabs are made.
        server.store.list("growth_profile_wishes").remove(0);
        ActivityController<WishesBoxActivity> box = open("13800000002");
        assertTrue(Ui.waitFor(() -> box.get().findViewById(R.id.llayout_root).getVisibility() == View.GONE));
        assertEquals(0, ((TabLayout) box.get().findViewById(R.id.tabs)).getTabCount());
    }
}
