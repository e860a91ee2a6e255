/*
 * Checks the habit screen's resource library tab against the server. It covers stories that are
 * locked until shells are paid from the wallet, the story detail screen with its text and audio,
 * and articles opened in a web view. openResource clicks the second segment and waits for the
 * library's child fragment of the wanted type to have a view. list then waits for that fragment's
 * list to fill. remains sums the wallet_flows of Habit.PARENT, giving the shell balance that the
 * unlock tests check.
 */
package com.lorverio.core.mvp.ui.resource;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.StoryList;
import com.lorverio.core.mvp.ui.abilitytraining.AbilityTrainingActivity;
import com.lorverio.core.mvp.ui.abilitytraining.Habit;
import com.lorverio.core.mvp.ui.abilitytraining.HabitTestBase;
import com.lorverio.core.mvp.ui.abilitytraining.ResourceLibraryFragment;
import com.lorverio.core.upyun.Upyun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stories unlocked with shells, and parenting articles, in the habit screen's 资源库 tab. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLibraryTest extends HabitTestBase {

    @Before
    public void theme() {
        Habit.theme(server);
    }

    /** Logs in as the parent, opens the habit screen and taps its 资源库 segment; returns the shown child fragment of the given type. */
    private static <T extends Fragment> T openResource(AbilityTrainingActivity activity, Class<T> type) {
        // Settles 100 ms before the click, then waits on the child fragment rather than on the
        // click itself.
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.segTablayout);
        Ui.settle(100);
        tabs.getChildAt(1).performClick();
        ResourceLibraryFragment library = Habit.fragment(activity, ResourceLibraryFragment.class);
        Ui.waitFor(() -> child(library, type) != null);
        return child(library, type);
    }

    /**
     * Returns null while the library is absent, while its child manager has no fragments, or while
     * the matching fragment has no view yet; openResource polls on that. The isInstance check
     * backs the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(ResourceLibraryFragment library, Class<T> type) {
        if (library == null || library.getChildFragmentManager().getFragments() == null) return null;
        for (Fragment fragment : library.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return (T) fragment;
        }
        return null;
    }

    /**
     * Waits until the adapter holds at least one row. The fragment's view must contain listView.
     */
    private static ListView list(Fragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Unlocking costs 50 shells and leaves 100, so the parent starts with 150. Of the two story
     * rows, the first ends with story 504, which is locked. Once unlocked, the same tap opens
     * StoryDetailsActivity for 504, which shows its text and duration and plays its audio.
     */
    @Test
    public void lockedStoryIsUnlockedWithShellsAndThenOpens() throws java.io.IOException {
        AbilityTrainingActivity activity = Habit.open();
        ListView stories = list(openResource(activity, StoryFragment.class));
        assertEquals(2, stories.getAdapter().getCount());
        StoryList.ListsBean newest = (StoryList.ListsBean) stories.getAdapter().getItem(0);
        assertEquals("504", newest.getLast().getContent_id());
        assertFalse(newest.getLast().isUnlock_status());

        // getView builds a fresh row for item 0, so its item_two can be clicked without the list
        // having laid it out.
        stories.getAdapter().getView(0, null, stories).findViewById(R.id.item_two).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("您可以花费50贝壳解锁哦!", ((TextView) pay.findViewById(R.id.tv_two)).getText().toString());
        pay.findViewById(R.id.btn_activate).performClick();
        // The wait is on the adapter's bean turning to unlocked after the payment.
        Ui.waitFor(() -> ((StoryList.ListsBean) stories.getAdapter().getItem(0)).getLast().isUnlock_status());
        assertEquals(100, remains());
        assertFalse(pay.isShowing());

        Ui.settle(100);
        stories.getAdapter().getView(0, null, stories).findViewById(R.id.item_two).performClick();
        Intent intent = Ui.next(activity);
        assertEquals(StoryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("504", intent.getStringExtra("Content_id"));
        // Set before the detail screen is built, so its player gets a 60 000 ms duration, shown as
        // "01:00", and the test captures the source it plays.
        AtomicReference<DataSource> played = new AtomicReference<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.set(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        StoryDetailsActivity details = Robolectric.buildActivity(StoryDetailsActivity.class, intent).setup().get();
        TextView text = (TextView) details.findViewById(R.id.tv);
        Ui.waitFor(() -> text.getText().length() > 0);
        assertEquals("猪妈妈有三个孩子……", text.getText().toString());
        assertEquals("01:00", ((TextView) details.findViewById(R.id.tv_right)).getText().toString());
        // Upyun derives the audio address from the stored file name. The test then fetches that
        // address to check it is served with status 200 as audio/mpeg.
        String audio = Upyun.getVideoRealPath("abcdefghij0504.mp3");
        assertEquals(DataSource.toDataSource(audio), played.get());
        HttpURLConnection file = (HttpURLConnection) new URL(audio).openConnection();
        assertEquals(200, file.getResponseCode());
        assertEquals("audio/mpeg", file.getContentType());
        details.onBackPressed();
    }

    @Test
    public void tooFewShellsLeaveTheStoryLocked() {
        // A flow of -120 lowers the balance from 150 to 30, short of the 50 the unlock costs.
        JsonObject spent = new JsonObject();
        spent.addProperty("account_id", Habit.PARENT);
        spent.addProperty("amount", -120);
        spent.addProperty("flow_at", "2026-11-20 10:00:00");
        spent.addProperty("memo", "解锁故事");
        server.store.list("wallet_flows").add(spent);

        ListView stories = list(openResource(Habit.open(), StoryFragment.class));
        stories.getAdapter().getView(0, null, stories).findViewById(R.id.item_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_activate).performClick();
        // Waits for the dialog to close, then idles 300 ms so the refused request has finished
        // before the balance, the unlock records and the row status are checked.
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Ui.settle(300);
        assertEquals(30, remains());
        assertEquals(0, server.store.list("story_unlocks").size());
        assertFalse(((StoryList.ListsBean) stories.getAdapter().getItem(0)).getLast().isUnlock_status());
    }

    /**
     * Opens the detail screen directly on story 504 without unlocking it. After 500 ms the text
     * must still be empty.
     */
    @Test
    public void lockedStoryIsNotServedToAnOpenedDetailScreen() {
        Habit.open();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent intent = new Intent().putExtra("Content_id", "504").putExtra("title", "三只小猪");
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), StoryDetailsActivity.class.getName());
        StoryDetailsActivity details = Robolectric.buildActivity(StoryDetailsActivity.class, intent).setup().get();
        Ui.settle(500);
        assertEquals("", ((TextView) details.findViewById(R.id.tv)).getText().toString());
        details.onBackPressed();
    }

    @Test
    public void articleOpensItsPageForMyAccount() {
        AbilityTrainingActivity activity = Habit.open();
        ListView articles = list(openResource(activity, ArticleFragment.class));
        assertEquals(2, articles.getAdapter().getCount());
        shadowOf(articles).performItemClick(0);
        Intent intent = Ui.next(activity);
        assertEquals(BaseWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL is the server's base URL plus the habit_post path for post 801, with
        // account_id 103.
        assertEquals(server.url() + "/page/habit_post/801?account_id=103", intent.getStringExtra(Constant.KEY_URL));
    }

    /**
     * Adds every amount in wallet_flows whose account_id equals Habit.PARENT and ignores other
     * accounts. An empty list gives 0.
     */
    private static int remains() {
        int remains = 0;
        for (JsonElement element : server.store.list("wallet_flows")) {
            if (element.getAsJsonObject().get("account_id").getAsLong() == Habit.PARENT) remains += element.getAsJsonObject().get("amount").getAsInt();
        }
        return remains;
    }
}
