/*
 * Factory that ButterKnife uses to create the view binding for LeaderEmailBoxActivity from a
 * finder and its source.
 */
package com.lorverio.core.mvp.ui.kendergartenleaderemail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaderEmailBoxActivity_ViewBinder implements ViewBinder<LeaderEmailBoxActivity> {
  @Override public Unbinder bind(Finder finder, LeaderEmailBoxActivity target, Object source) {
    return new LeaderEmailBoxActivity_ViewBinding<>(target, finder, source);
  }
}
