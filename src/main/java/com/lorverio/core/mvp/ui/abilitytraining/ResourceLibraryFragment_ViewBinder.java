/*
 * Gives ButterKnife a factory that builds a ResourceLibraryFragment_ViewBinding for the fragment
 * and its view source.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResourceLibraryFragment_ViewBinder implements ViewBinder<ResourceLibraryFragment> {
  @Override
  public Unbinder bind(Finder finder, ResourceLibraryFragment target, Object source) {
    return new ResourceLibraryFragment_ViewBinding<>(target, finder, source);
  }
}
