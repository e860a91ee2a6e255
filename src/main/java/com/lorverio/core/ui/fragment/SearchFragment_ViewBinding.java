/*
 * Assigns each @BindView field of SearchFragment by looking up its id in the source and casting
 * the view to the field's type, and clears those fields again on unbind. The constructor does all
 * lookups at once. unbind may run only once, since it nulls target and a second call throws.
 */
package com.lorverio.core.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CustomListView;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  public SearchFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A lookup fails if the id is absent or the view has another type, and the quoted field name
    // is used in the error message.
    target.listviewNotify = finder.findRequiredViewAsType(source, R.id.listview_notify, "field 'listviewNotify'", CustomListView.class);
    target.listviewFeed = finder.findRequiredViewAsType(source, R.id.listview_feed, "field 'listviewFeed'", CustomListView.class);
    target.listviewArchive = finder.findRequiredViewAsType(source, R.id.listview_archive, "field 'listviewArchive'", CustomListView.class);
    target.tvFeedMore = finder.findRequiredViewAsType(source, R.id.tv_feed_more, "field 'tvFeedMore'", TextView.class);
    target.tvFootMore = finder.findRequiredViewAsType(source, R.id.tv_foot_more, "field 'tvFootMore'", TextView.class);
    target.tvNotifyMore = finder.findRequiredViewAsType(source, R.id.tv_notify_more, "field 'tvNotifyMore'", TextView.class);
    target.tvFoot = finder.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listviewNotify = null;
    target.listviewFeed = null;
    target.listviewArchive = null;
    target.tvFeedMore = null;
    target.tvFootMore = null;
    target.tvNotifyMore = null;
    target.tvFoot = null;
    target.llSearch = null;

    // With target nulled, any later unbind call reaches the IllegalStateException above.
    this.target = null;
  }
}
