/*
 * Tests the principal's ranking screen, which holds a download-rate list and an activity list in
 * two fragments. list finds a fragment by its type and returns its list. row renders one row and
 * joins the texts of its numbered text views. The second test raises one class's stored download
 * rate and expects that class to move to the top, then restores the rate.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.fragment.DownLoadRateAllFragment;
import com.lorverio.core.ui.fragment.VitalityAllFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The principal's download and activity rankings of the kindergarten's classes. */
@RunWith(RobolectricTestRunner.class)
public class CloudRateActivityTest extends ServerTest {

    @After
    public void idle() {
        // Runs all queued main-thread work after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the screen's support fragments for the first one of the given type; an
     * AssertionError names the type when no such fragment is attached.
     */
    private static ListView list(CloudRateActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (ListView) fragment.getView().findViewById(R.id.listview);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String row(ListView list, int position) {
        // Renders the row fresh with no view to reuse, so the texts come straight from the
        // adapter's data.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3}) {
            TextView view = (TextView) row.findViewById(id);
            // Text views missing from the layout are skipped, so activity rows give two fields and
            // download rows give three, each followed by '|'.
            if (view != null) text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void rankingsOrderTheClassesByTodaysFigures() {
        Intent intent = Services.open(server, "13800000001", "风云榜");
        assertEquals(CloudRateActivity.class.getName(), intent.getComponent().getClassName());
        CloudRateActivity screen = Robolectric.buildActivity(CloudRateActivity.class, intent).setup().get();
        ListView downloads = list(screen, DownLoadRateAllFragment.class);
        ListView activity = list(screen, VitalityAllFragment.class);
        // Both lists are filled from the server, so the test waits until each holds the two
        // classes.
        Ui.waitFor(() -> downloads.getAdapter().getCount() == 2 && activity.getAdapter().getCount() == 2);
        // Rank, class name and rate as a percentage with one decimal; the second class's stored
        // 0.75 is shown as 75.0%.
        assertEquals("1|大一班|92.0%|", row(downloads, 0));
        assertEquals("2|中二班|75.0%|", row(downloads, 1));
        assertEquals("1|中二班|", row(activity, 0));
        assertEquals("2|大一班|", row(activity, 1));

        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tab_fenyun);
        assertEquals("活跃度榜", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void aChangedFigureChangesTheRanking() {
        // Department 12 is the class shown second above; a rate of 0.95 (95.0%) puts it ahead of
        // the 92.0% class.
        server.store.find("class_stats", "dept_id", 12).addProperty("download_rate", "0.95");
        try {
            Intent intent = Services.open(server, "13800000001", "风云榜");
            CloudRateActivity screen = Robolectric.buildActivity(CloudRateActivity.class, intent).setup().get();
            ListView downloads = list(screen, DownLoadRateAllFragment.class);
            Ui.waitFor(() -> downloads.getAdapter().getCount() == 2);
            assertEquals("1|中二班|95.0%|", row(downloads, 0));
        } finally {
            // Restores 0.75, the value the first test shows as 75.0%.
            server.store.find("class_stats", "dept_id", 12).addProperty("download_rate", "0.75");
        }
    }
}
