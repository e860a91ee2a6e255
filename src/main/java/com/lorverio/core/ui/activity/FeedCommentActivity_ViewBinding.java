/*
 * Binds FeedCommentActivity's annotated fields to views found in source and sends clicks on the
 * text field and emoji button to the activity's onClick. Those two views are kept in private
 * fields so unbind can remove their listeners after nulling every bound field; target is cleared
 * last, so a second unbind throws IllegalStateException.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;

public class FeedCommentActivity_ViewBinding<T extends FeedCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Text field view, saved so unbind can remove its listener.
   */
  private View view2131624176;

  /**
   * Emoji button view, saved for the same purpose.
   */
  private View view2131624178;

  public FeedCommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.feedback_edittext, "field 'mEditText' and method 'onClick'");
    // castView checks that the found view is a LimitEditTextView before assigning it to the field.
    target.mEditText = finder.castView(view, R.id.feedback_edittext, "field 'mEditText'", LimitEditTextView.class);
    view2131624176 = view;
    // The debounced listener passes the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback_emoj, "field 'mFeedbackEmoj' and method 'onClick'");
    target.mFeedbackEmoj = finder.castView(view, R.id.btn_feedback_emoj, "field 'mFeedbackEmoj'", ImageView.class);
    view2131624178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutFeedback = finder.findRequiredViewAsType(source, R.id.layout_feedback, "field 'mLayoutFeedback'", RelativeLayout.class);
    target.mLayoutExpression = finder.findRequiredViewAsType(source, R.id.layout_expression, "field 'mLayoutExpression'", ExpressionLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditText = null;
    target.mFeedbackEmoj = null;
    target.mLayoutFeedback = null;
    target.mLayoutExpression = null;

    // Detaches the listeners through the saved views, because the target fields were nulled just
    // above.
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624178.setOnClickListener(null);
    view2131624178 = null;

    this.target = null;
  }
}
