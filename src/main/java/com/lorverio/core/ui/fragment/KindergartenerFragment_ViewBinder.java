package com.lorverio.core.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns a new KindergartenerFragment_ViewBinding for the target and view source, as the Unbinder
 * that later clears it.
 */
public final class KindergartenerFragment_ViewBinder implements ViewBinder<KindergartenerFragment> {
  @Override
  public Unbinder bind(Finder finder, KindergartenerFragment target, Object source) {
    return new KindergartenerFragment_ViewBinding<>(target, finder, source);
  }
}
