/*
 * Fills in the teacher's leave form without a server. A dialog picks the leave type, a wheel
 * dialog picks the start time and refuses one in the past, a text field caps the reason, and the
 * toolbar's save action finishes the screen. Dialogs are taken from ShadowDialog and searched view
 * by view for the control to press.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher's own leave form (no screen opens it, and it sends nothing: saving only confirms). */
@RunWith(RobolectricTestRunner.class)
public class TeacherAskLeaveTest {

    /**
     * Walks the view tree depth first, root included, and adds every view of the given type to
     * into. So the first WheelView of a dialog is the first one in layout order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    private static void confirm(Dialog dialog) {
        // Presses every TextView that reads 确定, not just the first one, going through the views
        // rather than through dialog button ids.
        for (TextView text : find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.getText().toString().equals("确定")) text.performClick();
        }
        Ui.settle(100); // ButterKnife lets the next tap through only after the looper has run

    }

    @Test
    public void theFormTakesATypeAFutureStartAndAShortReason() {
        ActivityController<TeacherAskLeaveActivity> form = Robolectric.buildActivity(TeacherAskLeaveActivity.class).setup();
        TeacherAskLeaveActivity screen = form.get();

        screen.findViewById(R.id.layout_type).performClick();
        confirm(ShadowDialog.getLatestDialog());
        // Confirming the type dialog without moving it selects 病假.
        assertEquals("病假", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());

        TextView start = (TextView) screen.findViewById(R.id.tv_start_time);
        CharSequence before = start.getText();
        screen.findViewById(R.id.layout_start).performClick();
        // Confirming the start picker at its initial position counts as a past time. A toast
        // appears and the start field keeps its earlier text.
        confirm(ShadowDialog.getLatestDialog());
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不可以选择过去时间哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(before.toString(), start.getText().toString());
        screen.findViewById(R.id.layout_start).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel in the picker is taken to be the year. Moving it one step on and
        // confirming makes the start begin with the current year plus one.
        WheelView year = find(picker.getWindow().getDecorView(), WheelView.class, new ArrayList<>()).get(0);
        year.setCurrentItem(year.getCurrentItem() + 1);
        confirm(picker);
        assertTrue(start.getText().toString(), start.getText().toString().startsWith(String.valueOf(LocalDate.now().getYear() + 1)));

        StringBuilder reason = new StringBuilder();
        // Ten characters repeated six times give 60, ten over the limit, so the field keeps 50 and
        // the counter reads 50/50.
        for (int i = 0; i < 6; i++) reason.append("家里有事需要请假一天");
        ((EditText) screen.findViewById(R.id.edit_kwords)).setText(reason);
        assertEquals(50, ((EditText) screen.findViewById(R.id.edit_kwords)).getText().length());
        assertEquals("50/50", ((TextView) screen.findViewById(R.id.tv_limit_num)).getText().toString());

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        Ui.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
