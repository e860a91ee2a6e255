/*
 * Binds an AbilityTrainingActivity by building its view binding, whose returned Unbinder is later
 * used to clear those bindings.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbilityTrainingActivity_ViewBinder implements ViewBinder<AbilityTrainingActivity> {
  @Override
  public Unbinder bind(Finder finder, AbilityTrainingActivity target, Object source) {
    return new AbilityTrainingActivity_ViewBinding<>(target, finder, source);
  }
}
