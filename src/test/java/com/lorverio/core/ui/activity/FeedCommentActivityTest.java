/*
 * Checks the comment form on its own, built straight from an intent that carries a fresh Feed and
 * a receiver, with no screen before it. The test sends once with nothing typed, toggles the
 * expression panel, then fills the field past its limit and sends again.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.widget.LimitEditTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The comment form nothing opens (its feed as "key"): an empty comment is refused, the expression panel toggles. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentActivityTest {

    @After
    public void idle() {
        Ui.settle(100);
    }

    @Test
    public void refusesAnEmptyCommentAndTogglesTheExpressions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedCommentActivity.class)
                .putExtra("key", new Feed()).putExtra("key_receiver_id", 23L).putExtra("key_receiver_name", "王老师");
        FeedCommentActivity screen = Robolectric.buildActivity(FeedCommentActivity.class, intent).setup().get();
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertEquals("请输入您的评论", ShadowToast.getTextOfLatestToast());

        View panel = screen.findViewById(R.id.layout_expression);
        // Without this pause the click would be dropped, since ButterKnife takes one click at a
        // time and re-enables clicks through a posted message.
        Ui.settle(50);
        screen.findViewById(R.id.btn_feedback_emoj).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        Ui.settle(50);
        screen.findViewById(R.id.feedback_edittext).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        LimitEditTextView text = (LimitEditTextView) screen.findViewById(R.id.feedback_edittext);
        StringBuilder comment = new StringBuilder();
        // Eight characters repeated 13 times give 104, four more than the field keeps, so the
        // check below sees the text cut to 100.
        for (int i = 0; i < 13; i++) comment.append("宝宝今天表现很好");
        text.getEditText().setText(comment);
        assertEquals(100, text.getString().length());
        // Clearing the toasts lets the null check prove that this send showed none; otherwise the
        // earlier refusal would still be the latest toast.
        ShadowToast.reset();
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
