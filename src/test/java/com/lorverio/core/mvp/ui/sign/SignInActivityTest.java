/*
 * Drives the habit screen's sign-in end to end against the test server. openSignIn taps the
 * sign-in button and builds SignInActivity from the intent the habit screen started, and rateAll
 * sets every item's rating. Each test then commits and reads the server's habit_signs and
 * wallet_flows stores through signOf and remains. While opening, the habit screen's request intent
 * is only peeked, so a test can later take it with getNextStartedActivityForResult and hand the
 * sign-in's result back; that order is what brings up the award dialog and the month result.
 */
package com.lorverio.core.mvp.ui.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.abilitytraining.AbilityTrainingActivity;
import com.lorverio.core.mvp.ui.abilitytraining.AbilityTrainingFragment;
import com.lorverio.core.mvp.ui.abilitytraining.Habit;
import com.lorverio.core.mvp.ui.abilitytraining.HabitTestBase;
import com.lorverio.core.mvp.ui.abilitytraining.ResourceLibraryFragment;
import com.lorverio.core.mainmedia.SystemImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's sign-in from the habit screen: rate the items, write what was learnt, add a photo, get shells. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends HabitTestBase {

    /**
     * Runs before each test so the habit screen opened in every test finds a theme and a started
     * habit on the server; the tests later read sign_items from Habit.theme(server) to know how
     * many items to expect.
     */
    @Before
    public void theme() {
        Habit.theme(server);
        Habit.started(server);
    }

    /** Opens the habit screen, taps 签到 once it is enabled and opens the sign-in screen it asks for. */
    private static SignInActivity openSignIn(AbilityTrainingActivity habit) {
        View view = Habit.fragment(habit, AbilityTrainingFragment.class).getView();
        // The click waits for the button to become enabled; a tap made earlier could reach the
        // button before the fragment enables it.
        Ui.waitFor(() -> view.findViewById(R.id.btn_attendance).isEnabled());
        Ui.settle(100);
        view.findViewById(R.id.btn_attendance).performClick();
        // peek leaves the started intent queued on the habit activity, so tests that deliver the
        // result can still take it later with getNextStartedActivityForResult.
        Ui.waitFor(() -> shadowOf(habit).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(habit).peekNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        // The msg extra must be today's date in LocalDate's ISO text, the same form signOf later
        // matches against the saved record's date.
        assertEquals(LocalDate.now().toString(), intent.getStringExtra("msg"));
        // The sign-in screen is built from the very intent the habit screen sent and taken through
        // its lifecycle up to visible by setup().
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ListView items = (ListView) signIn.findViewById(R.id.list);
        // Rows load after the screen starts, so the helper returns only once the list has at least
        // one item to rate.
        Ui.waitFor(() -> items.getAdapter().getCount() > 0);
        return signIn;
    }

    /**
     * Sets every sign item's RatingBar to the given stars. It walks the adapter's count and asks
     * for each row with no recycled view, so all items are rated whether or not the list has laid
     * out their rows; with three items and 4 stars, each of the three gets 4.
     */
    private static void rateAll(SignInActivity signIn, int stars) {
        ListView items = (ListView) signIn.findViewById(R.id.list);
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, items);
            ((RatingBar) row.findViewById(R.id.ratingBar)).setRating(stars);
        }
    }

    @Test
    public void signingInTodaySavesItAwardsShellsAndShowsTheAward() throws IOException {
        AbilityTrainingActivity habit = Habit.open();
        SignInActivity signIn = openSignIn(habit);
        // The list shows one row per entry of the theme's sign_items object; with three keys the
        // adapter must report three rows.
        int count = ((ListView) signIn.findViewById(R.id.list)).getAdapter().getCount();
        assertEquals(Habit.theme(server).getAsJsonObject("sign_items").entrySet().size(), count);

        rateAll(signIn, 4);
        ((EditText) signIn.findViewById(R.id.eidt)).setText("学会了自己跳绳。");
        // A small temporary .jpg is written so the picker result can name a real file with content
        // to upload.
        File photo = File.createTempFile("sign", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8});
        Ui.settle(100);
        // Tapping add-picture starts the image picker for result; the test answers it directly
        // with an image extra holding the one file path.
        signIn.findViewById(R.id.img_add_pic).performClick();
        Intent picker = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(SystemImageActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image", chosen));
        Ui.settle(100);
        signIn.findViewById(R.id.btn_commit).performClick();
        // The server stores are read only after the screen is finishing, which the test takes as
        // the end of the commit.
        Ui.waitFor(signIn::isFinishing);

        JsonObject sign = signOf(LocalDate.now().toString());
        assertNotNull(sign);
        StringBuilder score = new StringBuilder();
        // The expected score is each sign item's key with :4, joined by commas in the theme's key
        // order, e.g. keys a, b, c give a:4,b:4,c:4; the screen must send items in that same order
        // for the match to hold.
        for (java.util.Map.Entry<String, JsonElement> item : Habit.theme(server).getAsJsonObject("sign_items").entrySet()) score.append(score.length() == 0 ? "" : ",").append(item.getKey()).append(":4");
        assertEquals(score.toString(), sign.get("score").getAsString());
        assertEquals("学会了自己跳绳。", sign.get("learn").getAsString());
        // Only the picture's file name is saved with the sign; the upload is found by a server
        // file key ending in that name, since the key may carry a prefix.
        String name = sign.get("sign_img").getAsString();
        assertTrue(name.endsWith(".jpg"));
        assertTrue(server.files().keySet().stream().anyMatch(key -> key.endsWith(name)));
        // The parent's flows total 150 when nothing is saved, as the no-ratings test shows, so 160
        // means one award of 10 shells, the number the award dialog states.
        assertEquals(160, remains());

        // Hands the sign-in's result intent back to the habit screen through the request intent
        // still queued from openSignIn; the award dialog appears only after this.
        shadowOf(habit).receiveResult(shadowOf(habit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(signIn).getResultIntent());
        Dialog award = ShadowDialog.getLatestDialog();
        assertEquals("恭喜签到成功", ((TextView) award.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("您已获得10枚贝壳", ((TextView) award.findViewById(R.id.tv_two)).getText().toString());
        // Confirming the award switches the habit screen from the training fragment to the
        // resource library fragment.
        award.findViewById(R.id.btn_ok).performClick();
        Ui.settle(100);
        assertTrue(Habit.fragment(habit, AbilityTrainingFragment.class).isHidden());
        assertTrue(!Habit.fragment(habit, ResourceLibraryFragment.class).isHidden());
    }

    @Test
    public void signInThatCompletesTheMonthShowsTheMonthsScores() throws IOException {
        // The theme's sign_days is changed before the habit screen opens, so the screen loads that
        // value; this is the setup under which the sign-in completes the month.
        Habit.theme(server).addProperty("sign_days", 1);
        AbilityTrainingActivity habit = Habit.open();
        SignInActivity signIn = openSignIn(habit);
        rateAll(signIn, 5);
        File photo = File.createTempFile("sign", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 9, 9});
        Ui.settle(100);
        signIn.findViewById(R.id.img_add_pic).performClick();
        Intent picker = shadowOf(signIn).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image", chosen));
        Ui.settle(100);
        signIn.findViewById(R.id.btn_commit).performClick();
        Ui.waitFor(signIn::isFinishing);

        shadowOf(habit).receiveResult(shadowOf(habit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(signIn).getResultIntent());
        Dialog month = ShadowDialog.getLatestDialog();
        // The month case still shows the 10-shell award in the latest dialog.
        assertEquals("您已获得10枚贝壳", ((TextView) month.findViewById(R.id.tv_two)).getText().toString());
        View view = Habit.fragment(habit, AbilityTrainingFragment.class).getView();
        ListView scores = (ListView) view.findViewById(R.id.list_evaluate);
        int items = Habit.theme(server).getAsJsonObject("sign_items").entrySet().size();
        // The test waits until the month scores list has exactly one row per sign item, and only
        // then checks the month result block is visible.
        Ui.waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getCount() == items);
        assertEquals(View.VISIBLE, view.findViewById(R.id.llayout_month_result).getVisibility());
    }

    @Test
    public void signingInWithRatingsButNoPhotoSavesItWithoutPictures() {
        SignInActivity signIn = openSignIn(Habit.open());
        rateAll(signIn, 3);
        ((EditText) signIn.findViewById(R.id.eidt)).setText("自己穿好了鞋。");
        Ui.settle(100);
        signIn.findViewById(R.id.btn_commit).performClick();
        Ui.waitFor(signIn::isFinishing);

        JsonObject sign = signOf(LocalDate.now().toString());
        // The regex requires every comma-separated part to be a key with :3, and the part count
        // must equal the number of sign items, so a missing or extra item fails; two items give
        // k1:3,k2:3.
        assertTrue(sign.get("score").getAsString().matches("\\w+:3(,\\w+:3)*"));
        assertEquals(Habit.theme(server).getAsJsonObject("sign_items").entrySet().size(), sign.get("score").getAsString().split(",").length);
        assertEquals("自己穿好了鞋。", sign.get("learn").getAsString());
        // With no photo chosen, sign_img is stored as an empty string rather than left out;
        // getAsString on a missing field would throw a NullPointerException here.
        assertEquals("", sign.get("sign_img").getAsString());
    }

    @Test
    public void signingInWithoutRatingsOrPhotosSendsNothing() {
        SignInActivity signIn = openSignIn(Habit.open());
        ((EditText) signIn.findViewById(R.id.eidt)).setText("没有评分");
        Ui.settle(100);
        signIn.findViewById(R.id.btn_commit).performClick();
        // No item is rated, so the commit is refused with a parameter error toast, nothing is
        // saved for today and the parent's shells stay at 150.
        Ui.settle(300);
        assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
        assertNull(signOf(LocalDate.now().toString()));
        assertEquals(150, remains());
    }

    @Test
    public void aSignInRefusedByTheServerIsShownAndTheScreenStays() {
        SignInActivity signIn = openSignIn(Habit.open());
        // Meanwhile today's sign-in is saved from another phone.
        JsonObject other = new JsonObject();
        // The screen is opened first and today's sign is then added straight to the server's
        // habit_signs store, so only the server can refuse the commit.
        other.addProperty("account_id", Habit.PARENT);
        other.addProperty("date", LocalDate.now().toString());
        server.store.list("habit_signs").add(other);
        rateAll(signIn, 3);
        Ui.settle(100);
        signIn.findViewById(R.id.btn_commit).performClick();
        // The refusal's message arrives as a toast and the screen must stay open rather than
        // finish.
        Ui.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signIn.isFinishing());
    }

    /**
     * Returns the first habit_signs record of the test parent for the given date, or null when
     * there is none; matching is by exact date text.
     */
    private static JsonObject signOf(String date) {
        for (JsonElement element : server.store.list("habit_signs")) {
            JsonObject sign = element.getAsJsonObject();
            if (sign.get("account_id").getAsLong() == Habit.PARENT && sign.get("date").getAsString().equals(date)) return sign;
        }
        return null;
    }

    /**
     * Sums the amount of every wallet flow of the test parent, giving the shell balance the store
     * records; for flows of 150 and 10 it returns 160.
     */
    private static int remains() {
        int remains = 0;
        for (JsonElement element : server.store.list("wallet_flows")) {
            if (element.getAsJsonObject().get("account_id").getAsLong() == Habit.PARENT) remains += element.getAsJsonObject().get("amount").getAsInt();
        }
        return remains;
    }
}
