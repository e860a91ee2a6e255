/*
 * Checks three fragments through the activity that hosts each one. Every check finds the first
 * RecyclerView in the window, checks its row count and one row's text, then clicks rows and reads
 * from Robolectric's shadow of the host which activity the click started. The read and unread
 * lists share one check, rowsOpenTheNotice, and differ only in the time text expected on their
 * first row. The entry grid check also confirms that one of its cells opens no activity.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.ui.activity.ActiveTagActivity;
import com.lorverio.core.ui.activity.NotifysDetailActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The placeholder lists nothing shows: the read / unread rows of a notice, and the principal's entry grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ReadFragmentsTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    /**
     * Searches depth-first in child order and returns the view itself if it is a RecyclerView,
     * otherwise the first match among its children. Returns null when the tree has none, so with
     * several lists the first in layout order wins.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the row bound at this adapter position and returns the class name of the next
     * activity the host was asked to start, or null if the click started none. A position with no
     * bound holder makes the click throw. getNextStartedActivity removes the intent it returns, so
     * each tap sees only its own start.
     */
    private static String tap(FragmentActivity host, int position) {
        RecyclerView rows = list(host.getWindow().getDecorView());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Ui.settle(50);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void rowsOpenTheNotice(Fragment fragment, String shown) {
        FragmentActivity host = FindFragmentTest.host(fragment);
        RecyclerView rows = list(host.getWindow().getDecorView());
        // Each list is expected to hold twenty rows.
        assertEquals(20, rows.getAdapter().getItemCount());
        TextView time = (TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time);
        assertEquals(shown, time.getText().toString());
        // Position 3 also needs a laid-out holder, and the class's 2000dp-tall screen leaves room
        // for rows below the first.
        assertEquals(NotifysDetailActivity.class.getName(), tap(host, 3));
    }

    @Test
    public void theReadListsShowTwentyRowsThatOpenTheNotice() {
        rowsOpenTheNotice(new HasReadFragment(), "1212");
        // The unread list differs only in the time shown on its first row.
        rowsOpenTheNotice(new NoReadFragment(), "2017-1-1");
    }

    @Test
    public void theEntryGridOpensTheMailboxAndTheTags() {
        FragmentActivity host = FindFragmentTest.host(new KindergartenerFragment());
        RecyclerView grid = list(host.getWindow().getDecorView());
        assertEquals(10, grid.getAdapter().getItemCount());
        // The first cell's label.
        assertEquals("活动标签", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv)).getText().toString());
        assertEquals(LeaderEmailBoxActivity.class.getName(), tap(host, 0));
        assertEquals(ActiveTagActivity.class.getName(), tap(host, 1));
        // Cells 0 and 1 open the mailbox and the tags, while cell 2's click starts no activity.
        assertNull(tap(host, 2));
    }
}
