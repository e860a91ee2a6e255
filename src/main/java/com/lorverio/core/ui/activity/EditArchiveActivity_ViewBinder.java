/*
 * Creates the view binding for an EditArchiveActivity; the returned Unbinder later clears its
 * toolbar, edit box, layout and grid fields.
 */
package com.lorverio.core.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditArchiveActivity_ViewBinder implements ViewBinder<EditArchiveActivity> {
  @Override
  public Unbinder bind(Finder finder, EditArchiveActivity target, Object source) {
    return new EditArchiveActivity_ViewBinding<>(target, finder, source);
  }
}
