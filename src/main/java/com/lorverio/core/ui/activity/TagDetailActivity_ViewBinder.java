/*
 * Creates the view binding for a TagDetailActivity and returns it as the Unbinder that later
 * clears those bindings.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagDetailActivity_ViewBinder implements ViewBinder<TagDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TagDetailActivity target, Object source) {
    return new TagDetailActivity_ViewBinding<>(target, finder, source);
  }
}
