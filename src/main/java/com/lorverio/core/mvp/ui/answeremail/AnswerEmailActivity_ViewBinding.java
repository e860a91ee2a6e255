/*
 * Looks up each of the activity's view fields by id in source and sends clicks on the three
 * thumbnails to the activity's onClick. unbind undoes all of this. Every lookup is required, so
 * the constructor must run once the layout holds all these ids. The three thumbnail views are also
 * kept in fields of their own. That lets unbind detach their listeners after the activity's fields
 * are nulled.
 */
package com.lorverio.core.mvp.ui.answeremail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class AnswerEmailActivity_ViewBinding<T extends AnswerEmailActivity> implements Unbinder {
    /**
     * Held until unbind, which sets it to null and uses that null to detect a second call.
     */
    protected T target;

    /**
     * The img_1 view, kept so unbind can remove its click listener.
     */
    private View view2131624129;

    /**
     * The img_2 view, kept for the same reason.
     */
    private View view2131624130;

    /**
     * The img_3 view, kept for the same reason.
     */
    private View view2131624131;

    public AnswerEmailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvParentName = finder.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llayoutContent = finder.findRequiredViewAsType(source, R.id.llayout_content, "field 'llayoutContent'", LinearLayout.class);
        // Looked up first as a plain View so that one object can both receive the listener and be
        // cast into the field. The description names both the field and the method for the error
        // reported when the id is missing.
        view = finder.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onClick'");
        target.img1 = finder.castView(view, R.id.img_1, "field 'img1'", ImageView.class);
        view2131624129 = view;
        // Uses a debouncing listener, so repeated rapid taps are filtered before the activity's
        // onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onClick'");
        target.img2 = finder.castView(view, R.id.img_2, "field 'img2'", ImageView.class);
        view2131624130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onClick'");
        target.img3 = finder.castView(view, R.id.img_3, "field 'img3'", ImageView.class);
        view2131624131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining plain views are bound by type, with no listeners attached.
        target.llayoutImag = finder.findRequiredViewAsType(source, R.id.llayout_imag, "field 'llayoutImag'", LinearLayout.class);
        target.tvAnswer = finder.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.llayoutAnswer = finder.findRequiredViewAsType(source, R.id.llayout_answer, "field 'llayoutAnswer'", LinearLayout.class);
        target.editAnswer = finder.findRequiredViewAsType(source, R.id.edit_answer, "field 'editAnswer'", EditText.class);
        target.llayoutBottom = finder.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'llayoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvParentName = null;
        target.tvDate = null;
        target.tvContent = null;
        target.llayoutContent = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.llayoutImag = null;
        target.tvAnswer = null;
        target.llayoutAnswer = null;
        target.editAnswer = null;
        target.llayoutBottom = null;

        // Removing the listeners drops the anonymous callbacks, which still refer to the activity.
        view2131624129.setOnClickListener(null);
        view2131624129 = null;
        view2131624130.setOnClickListener(null);
        view2131624130 = null;
        view2131624131.setOnClickListener(null);
        view2131624131 = null;

        // Marks the binding as cleared.
        this.target = null;
    }
}
