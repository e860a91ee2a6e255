/*
 * Implements ButterKnife's `ViewBinder` factory for the teacher target screen by returning a new
 * `FeedSendTargetTeacherActivity_ViewBinding`, which the caller later unbinds.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedSendTargetTeacherActivity_ViewBinder implements ViewBinder<FeedSendTargetTeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedSendTargetTeacherActivity target, Object source) {
    return new FeedSendTargetTeacherActivity_ViewBinding<>(target, finder, source);
  }
}
