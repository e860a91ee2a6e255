/*
 * Binds the parent-target screen's toolbar, two check labels and two clickable layouts from
 * `source` into the activity's fields, and routes clicks on both layouts to `target.onClick(View)`
 * through debouncing listeners. The constructor does all binding and `unbind` undoes it: it clears
 * the fields, detaches the listeners, and may run only once.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class FeedSendTargetParentActivity_ViewBinding<T extends FeedSendTargetParentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because `unbind` must remove the click listener after `target.mPublicLay` has
   * already been nulled.
   */
  private View publicAllLayView;

  private View publicPrivateLayView;

  public FeedSendTargetParentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPublicCheckTv = finder.findRequiredViewAsType(source, R.id.check_public_tv, "field 'mPublicCheckTv'", TextView.class);
    // The description string only feeds the error thrown when the view is absent. Lookup and cast
    // are split so that the same view can also get a listener.
    view = finder.findRequiredView(source, R.id.public_all_lay, "field 'mPublicLay' and method 'onClick'");
    target.mPublicLay = finder.castView(view, R.id.public_all_lay, "field 'mPublicLay'", RelativeLayout.class);
    publicAllLayView = view;
    // Both layouts share one `onClick(View)` on the target, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivateCheckTv = finder.findRequiredViewAsType(source, R.id.check_privae_tv, "field 'mPrivateCheckTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.public_private_lay, "field 'mPrivateLay' and method 'onClick'");
    target.mPrivateLay = finder.castView(view, R.id.public_private_lay, "field 'mPrivateLay'", RelativeLayout.class);
    publicPrivateLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind`, or one after `target` was cleared, fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPublicCheckTv = null;
    target.mPublicLay = null;
    target.mPrivateCheckTv = null;
    target.mPrivateLay = null;

    // The listener is detached before the reference is dropped so that the view no longer calls
    // back into the activity.
    publicAllLayView.setOnClickListener(null);
    publicAllLayView = null;

    publicPrivateLayView.setOnClickListener(null);
    publicPrivateLayView = null;

    this.target = null;
  }
}
