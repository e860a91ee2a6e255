/*
 * Tests the ability-training screen's fragment against records in the test server's store. It
 * covers the month's theme and start card before the month is started, today's sign-in once
 * started, the no-task view without a theme, the start flow with its record and feed share, and
 * the growth-map link. Each test sets up the server through Habit before Habit.open(). Views are
 * read from the AbilityTrainingFragment's root, and Ui.waitFor polls until the fetched data shows.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.ui.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** This month's theme and sign-in calendar, starting the month's task and sharing it, the growth map. */
@RunWith(RobolectricTestRunner.class)
public class AbilityTrainingTest extends HabitTestBase {

    /**
     * The root view of the AbilityTrainingFragment hosted by the activity. All lookups go through
     * it.
     */
    private static View view(AbilityTrainingActivity activity) {
        return Habit.fragment(activity, AbilityTrainingFragment.class).getView();
    }

    @Test
    public void monthNotStartedShowsItsThemeAndTheStartCard() {
        JsonObject theme = Habit.theme(server);
        View view = view(Habit.open());
        TextView title = (TextView) view.findViewById(R.id.tv_this_month_theme);
        Ui.waitFor(() -> title.getText().length() > 0);
        assertEquals(theme.get("title").getAsString(), title.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cardview_start_task).getVisibility());
        assertEquals(theme.get("purpose").getAsString().split("\r\n").length,
                ((android.widget.ListView) view.findViewById(R.id.list_purpose)).getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.cardview_no_task).getVisibility());
    }

    @Test
    public void startedMonthShowsTodaysSignIn() {
        Habit.theme(server);
        Habit.started(server);
        // The sign-in row is written straight into habit_signs for today's date. Its score
        // "A:5,B:3" has two comma-separated entries, which the test expects as two rows in
        // list_result.
        JsonObject sign = new JsonObject();
        sign.addProperty("sign_id", 791);
        sign.addProperty("account_id", Habit.PARENT);
        sign.add("theme_id", Habit.theme(server).get("theme_id"));
        sign.addProperty("date", LocalDate.now().toString());
        sign.addProperty("score", "A:5,B:3");
        sign.addProperty("learn", "今天跳绳跳了二十下。");
        sign.addProperty("sign_img", "");
        server.store.list("habit_signs").add(sign);

        View view = view(Habit.open());
        TextView comment = (TextView) view.findViewById(R.id.tv_comment);
        Ui.waitFor(() -> comment.getText().length() > 0);
        assertEquals("今天跳绳跳了二十下。", comment.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.cardview_start_task).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cardview_month).getVisibility());
        assertEquals(2, ((android.widget.ListView) view.findViewById(R.id.list_result)).getAdapter().getCount());
        // With today's sign-in present, the attendance button must be disabled.
        assertFalse(view.findViewById(R.id.btn_attendance).isEnabled());
    }

    @Test
    public void monthWithoutThemeShowsTheNoTaskView() {
        Habit.noTheme(server);
        View view = view(Habit.open());
        Ui.waitFor(() -> view.findViewById(R.id.cardview_no_task).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.cardview_no_task).getVisibility());
        // With no theme, the no-task card shows and the theme title stays empty.
        assertEquals("", ((TextView) view.findViewById(R.id.tv_this_month_theme)).getText().toString());
    }

    @Test
    public void startingTheTaskRecordsItAndSharesItToMyFeed() {
        JsonObject theme = Habit.theme(server);
        View view = view(Habit.open());
        Ui.waitFor(() -> view.findViewById(R.id.cardview_start_task).getVisibility() == View.VISIBLE);
        // The settle lets the start card finish binding before the click.
        Ui.settle(100);
        view.findViewById(R.id.btn_start_task).performClick();
        // Starting the task is followed by a dialog. Once it shows, the server must hold a record
        // for the parent and this theme, and the start card must be gone.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(recordOf(theme));
        assertEquals(View.GONE, view.findViewById(R.id.cardview_start_task).getVisibility());

        Dialog started = ShadowDialog.getLatestDialog();
        assertEquals("本月主题任务", ((TextView) started.findViewById(R.id.tv_two)).getText().toString());
        // Confirming the first dialog opens the share dialog. Choosing my-feed posts a feed, which
        // is then found by the theme title in its content.
        started.findViewById(R.id.btn_ok).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.rlayout_my_dynamic).performClick();
        Ui.waitFor(() -> feedWith(theme.get("title").getAsString()) != null);
        JsonObject feed = feedWith(theme.get("title").getAsString());
        assertEquals(Habit.PARENT, feed.get("creator_id").getAsLong());
        assertTrue(feed.get("content").getAsString().startsWith("张小明宝宝开启了本月"));
    }

    @Test
    public void growthMapOpensTheMapPage() {
        Habit.theme(server);
        AbilityTrainingActivity activity = Habit.open();
        Ui.settle(200);
        view(activity).findViewById(R.id.rl_go_map).performClick();
        android.content.Intent next = Ui.next(activity);
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The map page is opened in BaseWebViewActivity, with a URL built from the test server's
        // address and an account_id query.
        assertEquals(server.url() + "/page/habit_map?account_id=103", next.getStringExtra(Constant.KEY_URL));
    }

    /**
     * Scans every habit record for one whose account is Habit.PARENT and whose theme_id equals the
     * theme's. JsonElement equality compares values, so a number read from JSON still matches.
     */
    private boolean recordOf(JsonObject theme) {
        for (JsonElement element : server.store.list("habit_records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("account_id").getAsLong() == Habit.PARENT && record.get("theme_id").equals(theme.get("theme_id"))) return true;
        }
        return false;
    }

    /**
     * Returns the first feed whose content contains the text, or null if there is none. Feeds
     * without a content field are skipped.
     */
    private JsonObject feedWith(String text) {
        for (JsonElement element : server.store.list("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            if (feed.has("content") && feed.get("content").getAsString().contains(text)) return feed;
        }
        return null;
    }
}
