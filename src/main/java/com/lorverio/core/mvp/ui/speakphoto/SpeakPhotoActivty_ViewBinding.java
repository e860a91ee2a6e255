/*
 * Connects SpeakPhotoActivty's view fields to the layout, sends clicks on five views to its
 * onClick, and undoes all of this in unbind. The constructor looks up each id in source through
 * Finder, which fails if a required view is missing. It keeps the clickable views in its own
 * fields so unbind can detach their listeners later. unbind nulls every bound field on the
 * activity and clears the stored views. It can run only once, because a second call finds target
 * null and throws.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CustomRelativeLayout;

public class SpeakPhotoActivty_ViewBinding<T extends SpeakPhotoActivty> implements Unbinder {
  /**
   * Null after unbind; a repeated unbind checks this to detect that the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View imagPlayView;

  private View imaPlayStateView;

  private View imgDeleteView;

  private View imgDeleteNetView;

  private View imgSaveView;

  public SpeakPhotoActivty_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each clickable view is found once, cast into its field, stored and given a listener, all
    // through this one local variable.
    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgContent = finder.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ima = finder.findRequiredViewAsType(source, R.id.ima, "field 'ima'", ImageView.class);
    view = finder.findRequiredView(source, R.id.imag_play, "field 'imagPlay' and method 'onClick'");
    target.imagPlay = finder.castView(view, R.id.imag_play, "field 'imagPlay'", ImageView.class);
    imagPlayView = view;
    // Forwards the click to target.onClick, which switches on the view id. The debouncing listener
    // drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ima_play_state, "field 'imaPlayState' and method 'onClick'");
    target.imaPlayState = finder.castView(view, R.id.ima_play_state, "field 'imaPlayState'", ImageView.class);
    imaPlayStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rlType must be a CustomRelativeLayout, because the activity calls its ripple methods.
    target.rlType = finder.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", CustomRelativeLayout.class);
    target.tvVoice = finder.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete_net, "field 'imgDeleteNet' and method 'onClick'");
    target.imgDeleteNet = finder.castView(view, R.id.img_delete_net, "field 'imgDeleteNet'", ImageView.class);
    imgDeleteNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_save, "field 'imgSave' and method 'onClick'");
    target.imgSave = finder.castView(view, R.id.img_save, "field 'imgSave'", ImageView.class);
    imgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imgContent = null;
    target.tvTime = null;
    target.progressBar = null;
    target.ima = null;
    target.imagPlay = null;
    target.imaPlayState = null;
    target.rlType = null;
    target.tvVoice = null;
    target.imgDelete = null;
    target.imgDeleteNet = null;
    target.imgSave = null;
    target.rlRoot = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    imagPlayView.setOnClickListener(null);
    imagPlayView = null;

    imaPlayStateView.setOnClickListener(null);
    imaPlayStateView = null;

    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;

    imgDeleteNetView.setOnClickListener(null);
    imgDeleteNetView = null;

    imgSaveView.setOnClickListener(null);
    imgSaveView = null;


    // Marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
