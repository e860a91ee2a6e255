/*
 * Gives ButterKnife a binder for CreateEmailActivity; bind returns the matching ViewBinding over
 * the given target and source.
 */
package com.lorverio.core.mvp.ui.createemail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateEmailActivity_ViewBinder implements ViewBinder<CreateEmailActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateEmailActivity target, Object source) {
    return new CreateEmailActivity_ViewBinding<>(target, finder, source);
  }
}
