/*
 * Bridges the binding framework's bind call for CheckRollRecordFragment to
 * CheckRollRecordFragment_ViewBinding, which assigns the fragment's calendar and tab views.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckRollRecordFragment_ViewBinder implements ViewBinder<CheckRollRecordFragment> {
  @Override public Unbinder bind(Finder finder, CheckRollRecordFragment target, Object source) {
    return new CheckRollRecordFragment_ViewBinding<>(target, finder, source);
  }
}
