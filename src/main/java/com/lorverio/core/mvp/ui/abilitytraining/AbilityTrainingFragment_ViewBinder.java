/*
 * Binds an AbilityTrainingFragment by building its view binding, whose returned Unbinder is later
 * used to clear those bindings.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbilityTrainingFragment_ViewBinder implements ViewBinder<AbilityTrainingFragment> {
  @Override
  public Unbinder bind(Finder finder, AbilityTrainingFragment target, Object source) {
    return new AbilityTrainingFragment_ViewBinding<>(target, finder, source);
  }
}
