package com.lorverio.core.mvp.ui.abilitytraining;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;
import com.lorverio.stub.StubServer;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Iterator;

import static org.junit.Assert.assertEquals;

/** Steps the habit, resource and wallet tests share: this month's theme and records, and opening the habit screen as the parent. */
public final class Habit {

    /** The seeded parent's account (13800000003). */
    public static final long PARENT = 103;

    private Habit() {
    }

    /** Puts this area's seeded state back, so each test starts from the seed data. */
    public static void reset(StubServer server) {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String list : new String[]{"habit_themes", "habit_records", "habit_signs", "stories", "story_unlocks",
                "habit_posts", "wallet_flows", "vip_cards", "alipay_orders"}) {
            server.store.root.add(list, seed.get(list));
        }
        server.store.find("accounts", "account_id", PARENT).remove("vip_until");
    }

    public static String month() {
        return LocalDate.now().toString().substring(0, 7);
    }

    /** This month's theme, added when the seed has none for the month the clock shows (three sign items A, B, C). */
    public static JsonObject theme(StubServer server) {
        JsonObject theme = server.store.find("habit_themes", "for_month", month());
        if (theme != null) return theme;
        theme = new JsonObject();
        theme.addProperty("theme_id", 900);
        theme.addProperty("for_month", month());
        theme.addProperty("title", "坚持运动");
        theme.addProperty("theme_img", "abcdefghij0001.jpg");
        theme.addProperty("purpose", "每天户外活动\r\n学会跳绳");
        theme.addProperty("sign_days", 20);
        JsonObject items = new JsonObject();
        items.addProperty("A", "户外活动");
        items.addProperty("B", "跳绳");
        items.addProperty("C", "早睡早起");
        theme.add("sign_items", items);
        theme.addProperty("summary", "运动让宝宝更健康。");
        server.store.list("habit_themes").add(theme);
        return theme;
    }

    /** Removes this month's theme, so the month has none. */
    public static void noTheme(StubServer server) {
        for (Iterator<JsonElement> it = server.store.list("habit_themes").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("for_month").getAsString().equals(month())) it.remove();
        }
    }

    /** The parent has started this month's task. */
    public static void started(StubServer server) {
        JsonObject record = new JsonObject();
        record.addProperty("record_id", 690);
        record.addProperty("account_id", PARENT);
        record.add("theme_id", theme(server).get("theme_id"));
        record.addProperty("summary_unlocked", false);
        server.store.list("habit_records").add(record);
    }

    /** Logs in as the parent and opens the habit screen; returns it once its first tab is shown. */
    public static AbilityTrainingActivity open() {
        Steps.login("13800000003");
        AbilityTrainingActivity activity = Robolectric.buildActivity(AbilityTrainingActivity.class).setup().get();
        Ui.waitFor(() -> fragment(activity, AbilityTrainingFragment.class) != null);
        return activity;
    }

    /** Opens the habit screen, taps one of its entries and opens the screen that entry starts. */
    public static <T extends Activity> T openEntry(int entry, Class<T> screen) {
        AbilityTrainingActivity habit = open();
        Ui.settle(200);
        fragment(habit, AbilityTrainingFragment.class).getView().findViewById(entry).performClick();
        Intent intent = Ui.next(habit);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        if (activity.getSupportFragmentManager().getFragments() == null) return null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return (T) fragment;
        }
        return null;
    }
}
