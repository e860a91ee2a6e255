/*
 * Assigns each view field of NotifysPushDetailActivity from the source when constructed, and sets
 * them all back to null in unbind. The button is bound only as a field.
 * NotifysPushDetailActivity.setRead attaches its click listener at runtime, so there is no
 * listener here to clear.
 */
package com.lorverio.core.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.widget.CircleImageView;

public class NotifysPushDetailActivity_ViewBinding<T extends NotifysPushDetailActivity> implements Unbinder {
  protected T target;

  public NotifysPushDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time, naming the field in its message, if the layout
    // lacks that id or the view is not the requested type. line is looked up as a plain View, with
    // no cast.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", CommentText.class);
    target.relativelayout = finder.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.button = finder.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.eye = finder.findRequiredViewAsType(source, R.id.eye, "field 'eye'", TextView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
    target.imageView = null;
    target.tvName = null;
    target.mTvTime = null;
    target.tvContent = null;
    target.relativelayout = null;
    target.button = null;
    target.mListView = null;
    target.eye = null;
    target.people = null;
    // Clearing every field stops the activity from holding its views after unbinding. The next
    // line makes any further unbind call fail.
    target.line = null;

    this.target = null;
  }
}
