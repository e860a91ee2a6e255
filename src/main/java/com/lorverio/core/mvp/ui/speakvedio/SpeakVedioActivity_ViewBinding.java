/*
 * Binds SpeakVedioActivity's views and click handlers through ButterKnife's Finder. The
 * constructor looks up each field by id and fails if a required view is missing or has the wrong
 * type. It routes clicks on the five buttons to the activity's onClick. Those five views are kept
 * here so unbind can detach their listeners; unbind then nulls every field and may run only once.
 */
package com.lorverio.core.mvp.ui.speakvedio;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CustomRelativeLayout;

public class SpeakVedioActivity_ViewBinding<T extends SpeakVedioActivity> implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this listener; the four fields below serve the same purpose.
   */
  private View imaClickView;

  private View imagPlayClickView;

  private View imgDeleteClickView;

  private View imgDeleteNetClickView;

  private View imgSaveClickView;

  public SpeakVedioActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is absent or has a
    // different type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgContent = finder.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // object receives the listener.
    view = finder.findRequiredView(source, R.id.ima, "field 'ima' and method 'onClick'");
    target.ima = finder.castView(view, R.id.ima, "field 'ima'", ImageView.class);
    imaClickView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imag_play, "field 'imagPlay' and method 'onClick'");
    target.imagPlay = finder.castView(view, R.id.imag_play, "field 'imagPlay'", ImageView.class);
    imagPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imaPlayState = finder.findRequiredViewAsType(source, R.id.ima_play_state, "field 'imaPlayState'", ImageView.class);
    target.rlType = finder.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", CustomRelativeLayout.class);
    target.tvVoice = finder.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete_net, "field 'imgDeleteNet' and method 'onClick'");
    target.imgDeleteNet = finder.castView(view, R.id.img_delete_net, "field 'imgDeleteNet'", ImageView.class);
    imgDeleteNetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_save, "field 'imgSave' and method 'onClick'");
    target.imgSave = finder.castView(view, R.id.img_save, "field 'imgSave'", ImageView.class);
    imgSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imgContent = null;
    target.ima = null;
    target.imagPlay = null;
    target.imaPlayState = null;
    target.rlType = null;
    target.tvVoice = null;
    target.imgDelete = null;
    target.imgDeleteNet = null;
    target.imgSave = null;
    target.rlRoot = null;

    // Removing the listeners drops their reference back to the activity.
    imaClickView.setOnClickListener(null);
    imaClickView = null;
    imagPlayClickView.setOnClickListener(null);
    imagPlayClickView = null;
    imgDeleteClickView.setOnClickListener(null);
    imgDeleteClickView = null;
    imgDeleteNetClickView.setOnClickListener(null);
    imgDeleteNetClickView = null;
    imgSaveClickView.setOnClickListener(null);
    imgSaveClickView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
