/*
 * Binds a CreateEmailActivity's views to its fields and routes clicks to its onClick method, then
 * undoes both in unbind. The constructor looks up each required view by id through the Finder and
 * assigns it to the matching field. Only three views get a click listener: the emoji button, the
 * picture button and the edit container. Each of these is also kept in a private field so its
 * listener can be removed later. unbind may run once per binding; a second call throws because the
 * target has already been cleared.
 */
package com.lorverio.core.mvp.ui.createemail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;

public class CreateEmailActivity_ViewBinding<T extends CreateEmailActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the views that were given click listeners, so unbind can detach the
   * listeners again.
   */
  private View view2131624898;

  private View view2131624900;

  private View view2131624113;

  public CreateEmailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This is a scratch variable, reused for each view that needs both a field assignment and a
    // listener.
    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.eidtContent = finder.findRequiredViewAsType(source, R.id.eidt_content, "field 'eidtContent'", LimitEditTextView.class);
    // The view is found and cast in two separate steps so the raw View can also be stored and
    // given a listener; if the id is missing, the description string names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.btn_record_emoj, "field 'btnRecordEmoj' and method 'onClick'");
    target.btnRecordEmoj = finder.castView(view, R.id.btn_record_emoj, "field 'btnRecordEmoj'", ImageView.class);
    view2131624898 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // doClick, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnAddTag = finder.findRequiredViewAsType(source, R.id.btn_add_tag, "field 'btnAddTag'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_record_pic, "field 'btnRecordPic' and method 'onClick'");
    target.btnRecordPic = finder.castView(view, R.id.btn_record_pic, "field 'btnRecordPic'", ImageView.class);
    view2131624900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnRecordVideo = finder.findRequiredViewAsType(source, R.id.btn_record_video, "field 'btnRecordVideo'", ImageView.class);
    target.horizontalLinear = finder.findRequiredViewAsType(source, R.id.horizontal_linear, "field 'horizontalLinear'", LinearLayout.class);
    target.toggbtn = finder.findRequiredViewAsType(source, R.id.toggbtn, "field 'toggbtn'", ToggleButton.class);
    target.layoutExpression = finder.findRequiredViewAsType(source, R.id.layout_expression, "field 'layoutExpression'", ExpressionLayout.class);
    view = finder.findRequiredView(source, R.id.llayout_eidt, "field 'llayoutEidt' and method 'onClick'");
    target.llayoutEidt = finder.castView(view, R.id.llayout_eidt, "field 'llayoutEidt'", LinearLayout.class);
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first; a null target means unbind already ran, so a second
    // call throws IllegalStateException instead of failing partway through.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.eidtContent = null;
    target.btnRecordEmoj = null;
    target.btnAddTag = null;
    target.btnRecordPic = null;
    target.btnRecordVideo = null;
    target.horizontalLinear = null;
    target.toggbtn = null;
    target.layoutExpression = null;
    target.llayoutEidt = null;

    // The listeners are anonymous classes that capture target, so they are removed before the
    // references are dropped; otherwise the views would keep the activity reachable.
    view2131624898.setOnClickListener(null);
    view2131624898 = null;
    view2131624900.setOnClickListener(null);
    view2131624900 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;

    // Clearing target last is what makes a later unbind call fail the check at the top.
    this.target = null;
  }
}
