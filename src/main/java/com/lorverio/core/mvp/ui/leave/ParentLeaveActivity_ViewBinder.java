/*
 * ButterKnife calls this for a ParentLeaveActivity. bind returns a new binding that performs the
 * lookups and later serves as the Unbinder.
 */
package com.lorverio.core.mvp.ui.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentLeaveActivity_ViewBinder implements ViewBinder<ParentLeaveActivity> {
  @Override public Unbinder bind(Finder finder, ParentLeaveActivity target, Object source) {
    return new ParentLeaveActivity_ViewBinding<>(target, finder, source);
  }
}
