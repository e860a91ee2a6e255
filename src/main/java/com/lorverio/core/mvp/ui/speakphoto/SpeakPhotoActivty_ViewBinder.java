/*
 * Creates a SpeakPhotoActivty_ViewBinding for the given target and view source.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeakPhotoActivty_ViewBinder implements ViewBinder<SpeakPhotoActivty> {
  @Override public Unbinder bind(Finder finder, SpeakPhotoActivty target, Object source) {
    return new SpeakPhotoActivty_ViewBinding<>(target, finder, source);
  }
}
