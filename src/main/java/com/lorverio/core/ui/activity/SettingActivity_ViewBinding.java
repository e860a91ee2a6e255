/*
 * Binds the settings screen's views onto a SettingActivity and wires its click handling, then
 * undoes both on unbind. The constructor looks up each view by id in source through the Finder and
 * stores it in the target's fields. For nine of those views it also keeps the view privately and
 * attaches a debouncing listener that forwards to target.onClick. unbind is the only teardown: it
 * clears the target's fields, detaches those nine listeners and drops the target, and it can
 * succeed only once per binding.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * The type parameter lets a subclass of SettingActivity be bound with the same field assignments.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and unbind uses that to reject a second call.
   */
  protected T target;

  /**
   * Each private View field holds a view that received a click listener, so unbind can remove the
   * listener without another lookup; views bound without a listener (toolbar, voice toggle, clear
   * text) are not kept here.
   */
  private View voiceNotiView;

  private View changePwdView;

  private View cachesizeView;

  private View localCacheView;

  private View feedBackView;

  private View aboutView;

  private View updateView;

  private View hotlineView;

  private View logoutView;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a Toolbar;
    // the quoted string names the field in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.slipBtnVoice = finder.findRequiredViewAsType(source, R.id.slip_btn_voice, "field 'slipBtnVoice'", ToggleButton.class);
    // A view that is both a field and a click target is found once as a raw View, then cast for
    // the field and reused for the listener, so the lookup is not repeated.
    view = finder.findRequiredView(source, R.id.layout_voice_noti, "field 'layoutVoiceNoti' and method 'onClick'");
    target.layoutVoiceNoti = finder.castView(view, R.id.layout_voice_noti, "field 'layoutVoiceNoti'", RelativeLayout.class);
    voiceNotiView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted reset runs, so
    // a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onClick and passes the clicked
        // view, which is the activity's only way to tell the nine apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_change_pwd, "field 'layoutChangePwd' and method 'onClick'");
    target.layoutChangePwd = finder.castView(view, R.id.layout_change_pwd, "field 'layoutChangePwd'", TextView.class);
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cache-size text view is itself clickable, unlike the plain fields bound with
    // findRequiredViewAsType.
    view = finder.findRequiredView(source, R.id.textview_cachesize, "field 'textviewCachesize' and method 'onClick'");
    target.textviewCachesize = finder.castView(view, R.id.textview_cachesize, "field 'textviewCachesize'", TextView.class);
    cachesizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_local_cache, "field 'layoutLocalCache' and method 'onClick'");
    target.layoutLocalCache = finder.castView(view, R.id.layout_local_cache, "field 'layoutLocalCache'", RelativeLayout.class);
    localCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feed_back, "field 'layoutFeedBack' and method 'onClick'");
    target.layoutFeedBack = finder.castView(view, R.id.layout_feed_back, "field 'layoutFeedBack'", TextView.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = finder.castView(view, R.id.layout_about, "field 'layoutAbout'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update, "field 'layoutUpdate' and method 'onClick'");
    target.layoutUpdate = finder.castView(view, R.id.layout_update, "field 'layoutUpdate'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hotline, "field 'layoutHotline' and method 'onClick'");
    target.layoutHotline = finder.castView(view, R.id.layout_hotline, "field 'layoutHotline'", RelativeLayout.class);
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout Button goes through the same onClick as the setting rows.
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textviewClear is bound last and gets no listener, so unbind only nulls it.
    target.textviewClear = finder.findRequiredViewAsType(source, R.id.textview_clear, "field 'textviewClear'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, instead of calling setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to views of the layout being torn down.
    target.mToolbar = null;
    target.slipBtnVoice = null;
    target.layoutVoiceNoti = null;
    target.layoutChangePwd = null;
    target.textviewCachesize = null;
    target.layoutLocalCache = null;
    target.layoutFeedBack = null;
    target.layoutAbout = null;
    target.layoutUpdate = null;
    target.layoutHotline = null;
    target.logout = null;
    target.textviewClear = null;

    // Listener removal uses the privately kept views, because the target's matching fields were
    // nulled above; each kept view is then dropped too.
    voiceNotiView.setOnClickListener(null);
    voiceNotiView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    cachesizeView.setOnClickListener(null);
    cachesizeView = null;
    localCacheView.setOnClickListener(null);
    localCacheView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
