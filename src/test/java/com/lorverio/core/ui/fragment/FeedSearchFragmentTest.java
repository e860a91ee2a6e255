/*
 * Hosts the feed search fragment by itself in a plain activity, with its keyword and optional feed
 * type passed as arguments, and reads the whole screen text once results show. With type "2" the
 * search returns the matching notice and leaves out class-feed posts; with no type it returns the
 * class-feed post and leaves out the notice.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorverio.core.ServerTest;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feed list nothing shows that searches one kind of feed ("type") for "key_keyword". */
@RunWith(RobolectricTestRunner.class)
public class FeedSearchFragmentTest extends ServerTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    /**
     * Waits until the keyword appears somewhere on screen and then returns all visible text; the
     * wait passes as soon as any text containing the keyword is shown.
     */
    private static String search(String keyword, String type) {
        FeedSearchFragment fragment = new FeedSearchFragment();
        Bundle args = new Bundle();
        args.putString("key_keyword", keyword);
        // A null type leaves the "type" key out of the arguments entirely rather than storing
        // null.
        if (type != null) args.putString("type", type);
        fragment.setArguments(args);
        FragmentActivity host = FindFragmentTest.host(fragment);
        Ui.waitFor(() -> Ui.screenText(host).contains(keyword));
        return Ui.screenText(host);
    }

    @Test
    public void findsTheNoticesWithTheKeyword() {
        Steps.login("13800000001");
        String shown = search("家长", "2");
        // The same keyword 家长 matches several posts, so the test checks both what is shown and
        // what must stay out for the chosen type.
        assertTrue(shown, shown.contains("本周五下午三点召开全园家长会，请各位家长准时参加。"));
        assertFalse(shown, shown.contains("明天请给孩子带一盒水彩笔。"));
        assertFalse(shown, shown.contains("欢迎各位家长参加本周五的开放日。"));
    }

    @Test
    public void withoutATypeItSearchesTheClassFeed() {
        Steps.login("13800000001");
        String shown = search("家长", null);
        assertTrue(shown, shown.contains("欢迎各位家长参加本周五的开放日。"));
        assertFalse(shown, shown.contains("本周五下午三点召开全园家长会，请各位家长准时参加。"));
    }
}
