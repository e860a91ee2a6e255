/*
 * Signs in, opens the homepage screen for account 102, and reads the feed list inside its
 * pull-to-refresh wrapper. It then checks that the list holds only that account's single post. The
 * @After hook gives the looper time before the next test starts.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorverio.core.R;
import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A person's homepage lists that person's posts. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends ServerTest {

    /** Lets ButterKnife's click debouncing (shared by all screens) re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        Ui.settle(50);
    }

    @Test
    public void homepageShowsOnlyThatPersonsPosts() {
        SignIn.as("13800000001");
        // The intent names account 102 as the owner whose posts are listed, and the expected
        // creator and count below depend on it.
        Intent open = new Intent().setClassName("com.lorverio.core", HomePageActivity.class.getName())
                .putExtra("account_id", 102L).putExtra("key_dispaly_name", "李老师").putExtra("key_avatar", "");
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, open).setup().get();
        RecyclerView list = ((PullRecyclerView) page.findViewById(R.id.recyclerView_feed)).mRecyclerView;
        // The adapter is attached and filled only after the feed request answers, so the test
        // waits for at least one item before casting it and reading from it.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // Exactly one post, feed 1001 by account 102, is expected, so any other account's post
        // reaching this list would raise the count and fail here.
        assertEquals(1, adapter.getDataSize());
        Feed feed = adapter.getItem(0);
        assertEquals(102L, (long) feed.getCreator().getAccount_id());
        assertEquals(1001L, (long) feed.getFeed_id());
    }
}
