/*
 * ButterKnife calls this for a LeaveActivity. bind returns a new binding that performs the lookups
 * and later serves as the Unbinder.
 */
package com.lorverio.core.mvp.ui.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveActivity_ViewBinder implements ViewBinder<LeaveActivity> {
  @Override public Unbinder bind(Finder finder, LeaveActivity target, Object source) {
    return new LeaveActivity_ViewBinding<>(target, finder, source);
  }
}
