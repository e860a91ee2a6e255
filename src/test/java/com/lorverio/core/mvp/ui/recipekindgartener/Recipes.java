package com.lorverio.core.mvp.ui.recipekindgartener;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps the recipe tests share: logging in, opening the recipes, finding and tapping what a screen shows. */
public final class Recipes {

    private Recipes() {
    }

    public static void login(String phone) {
        ActivityController<LoginActivity> login = Ui.login(phone);
        assertEquals(MainActivity.class.getName(), Ui.next(login.get()).getComponent().getClassName());
    }

    /** Opens the recipes screen (as the principal's home button does) and waits for its week tabs. */
    public static ActivityController<RecipeKindergartenerActivity> open(int tabs) {
        ActivityController<RecipeKindergartenerActivity> recipes = Robolectric.buildActivity(RecipeKindergartenerActivity.class).setup();
        TabLayout tabLayout = (TabLayout) recipes.get().findViewById(R.id.tabs);
        Ui.waitFor(() -> tabLayout.getTabCount() == tabs);
        assertEquals(tabs, tabLayout.getTabCount());
        return recipes;
    }

    /** Starts the screen that an activity asked for. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = Ui.next(from);
        assertNotNull("a screen is started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The shown text view with this text under the view, or null. */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the text under the view and taps it (letting ButterKnife's tap guard reset afterwards). */
    public static void tap(View root, String text) {
        Ui.waitFor(() -> find(root, text) != null);
        TextView view = find(root, text);
        assertNotNull(text + " is shown", view);
        view.performClick();
        settle();
    }

    /** Taps a view and lets the main looper run. */
    public static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Taps an item of a toolbar's menu. */
    public static void menu(Toolbar toolbar, int id) {
        Ui.waitFor(() -> toolbar.getMenu().findItem(id) != null);
        toolbar.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    public static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Stores a week's recipe on the server, as a save would: days maps "1".."7" to [{meal_name, dish_ids[]}]. */
    public static void week(StubServer server, LocalDate begin, String classTypes, String days) {
        server.store.list("recipes").add(new JsonParser().parse("{\"org_id\": 1, \"begin\": \"" + begin + "\", \"class_types\": \""
                + classTypes + "\", \"days\": " + days + "}"));
    }

    /** Forgets every week's recipe on the server. */
    public static void clear(StubServer server) {
        while (server.store.list("recipes").size() > 0) server.store.list("recipes").remove(0);
    }

    /** The Monday of the week that is weeks away from this one. */
    public static LocalDate monday(int weeks) {
        return LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(weeks);
    }
}
