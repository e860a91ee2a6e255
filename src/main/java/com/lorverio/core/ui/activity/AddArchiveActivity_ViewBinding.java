/*
 * Looks up each view an AddArchiveActivity needs by resource id, casts it and stores it in the
 * activity's fields, and sends clicks on the emoji button to the activity's onClick. The
 * constructor does all the binding. unbind reverses it by clearing the fields and the click
 * listener, and it may run only once per instance.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;

public class AddArchiveActivity_ViewBinding<T extends AddArchiveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener; the activity's btnRecordEmoj field is nulled
   * before that step and so cannot be used for it.
   */
  private View btnRecordEmojView;

  public AddArchiveActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.eidt_content, "field 'mEditText'", LimitEditTextView.class);
    View view;
    // Found as a plain View first because it is used twice: it is cast into the field and it is
    // given the click listener.
    view = finder.findRequiredView(source, R.id.btn_record_emoj, "field 'btnRecordEmoj' and method 'onClick'");
    target.btnRecordEmoj = finder.castView(view, R.id.btn_record_emoj, "field 'btnRecordEmoj'", ImageView.class);
    btnRecordEmojView = view;
    // The debouncing listener collapses rapid repeat taps, so onClick does not run several times
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.btnAddTag = finder.findRequiredViewAsType(source, R.id.btn_add_tag, "field 'btnAddTag'", ImageView.class);
    target.btnRecordPic = finder.findRequiredViewAsType(source, R.id.btn_record_pic, "field 'btnRecordPic'", ImageView.class);
    target.btnRecordVideo = finder.findRequiredViewAsType(source, R.id.btn_record_video, "field 'btnRecordVideo'", ImageView.class);
    target.mLayoutExpression = finder.findRequiredViewAsType(source, R.id.layout_expression, "field 'mLayoutExpression'", ExpressionLayout.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image_archive, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing here keeps a second call from reaching the
    // already nulled btnRecordEmojView.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.toolbar = null;
    target.mEditText = null;
    target.btnRecordEmoj = null;
    target.btnAddTag = null;
    target.btnRecordPic = null;
    target.btnRecordVideo = null;
    target.mLayoutExpression = null;
    target.image = null;

    btnRecordEmojView.setOnClickListener(null);
    btnRecordEmojView = null;

    this.target = null;
  }
}
