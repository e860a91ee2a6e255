/*
 * Fills FindFragment's view fields and wires its four text entries to the fragment's onClick. The
 * constructor looks up each required view, casts it, assigns it to the target and, for clickable
 * ones, keeps the view so unbind can remove the listener later. unbind reverses this, and after it
 * runs a second call fails.
 */
package com.lorverio.core.ui.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view2131624590;

  private View view2131624591;

  private View view2131624592;

  private View view2131624593;

  public FindFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the source lacks this id, and the message names both the field
    // and the method that depend on it.
    view = finder.findRequiredView(source, R.id.textview_grow, "field 'mTextviewGrow' and method 'onClick'");
    target.mTextviewGrow = finder.castView(view, R.id.textview_grow, "field 'mTextviewGrow'", TextView.class);
    view2131624590 = view;
    // Every click goes through ButterKnife's DebouncingOnClickListener to the single onClick,
    // which tells the four entries apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_news, "field 'mTextviewNews' and method 'onClick'");
    target.mTextviewNews = finder.castView(view, R.id.textview_news, "field 'mTextviewNews'", TextView.class);
    view2131624591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_tag, "field 'mTextviewTag' and method 'onClick'");
    target.mTextviewTag = finder.castView(view, R.id.textview_tag, "field 'mTextviewTag'", TextView.class);
    view2131624592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_info, "field 'mTextviewInfo' and method 'onClick'");
    target.mTextviewInfo = finder.castView(view, R.id.textview_info, "field 'mTextviewInfo'", TextView.class);
    view2131624593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two layout views get no listener, so they are looked up and cast in a single call and
    // are not kept in fields here.
    target.mLayout = finder.findRequiredViewAsType(source, R.id.find_layout_main, "field 'mLayout'", LinearLayout.class);
    target.cardview = finder.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already cleared, so unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextviewGrow = null;
    target.mTextviewNews = null;
    target.mTextviewTag = null;
    target.mTextviewInfo = null;
    target.mLayout = null;
    target.cardview = null;

    // Detaching the listeners releases the anonymous classes that capture target; the stored views
    // are then dropped.
    view2131624590.setOnClickListener(null);
    view2131624590 = null;
    view2131624591.setOnClickListener(null);
    view2131624591 = null;
    view2131624592.setOnClickListener(null);
    view2131624592 = null;
    view2131624593.setOnClickListener(null);
    view2131624593 = null;

    this.target = null;
  }
}
