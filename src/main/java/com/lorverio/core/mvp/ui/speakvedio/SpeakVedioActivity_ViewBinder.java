/*
 * Creates the ButterKnife binding for SpeakVedioActivity, passing the finder and source on to
 * SpeakVedioActivity_ViewBinding, which does every lookup and sets every listener.
 */
package com.lorverio.core.mvp.ui.speakvedio;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeakVedioActivity_ViewBinder implements ViewBinder<SpeakVedioActivity> {
  @Override
  public Unbinder bind(Finder finder, SpeakVedioActivity target, Object source) {
    return new SpeakVedioActivity_ViewBinding<>(target, finder, source);
  }
}
