/*
 * Fills the activity's annotated view fields and later clears them. The constructor looks up each
 * id in the source with ButterKnife's required lookup, which throws if the view is absent or of
 * another type, and stores the result in the matching field. unbind sets those fields back to null
 * and drops the target, so the activity no longer holds the views.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.FlowTagsLayout;
import com.lorverio.core.widget.MyRadioGroup;

public class SetInfoMonitorActivity_ViewBinding<T extends SetInfoMonitorActivity> implements Unbinder {
  protected T target;

  public SetInfoMonitorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The quoted name is used in the exception message when the view cannot be found.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radiobtnNo = finder.findRequiredViewAsType(source, R.id.radiobtn_no, "field 'radiobtnNo'", RadioButton.class);
    target.radiobtnParaent = finder.findRequiredViewAsType(source, R.id.radiobtn_paraent, "field 'radiobtnParaent'", RadioButton.class);
    target.radiobtnParaentAndteacher = finder.findRequiredViewAsType(source, R.id.radiobtn_paraentAndteacher, "field 'radiobtnParaentAndteacher'", RadioButton.class);
    target.radiogroup = finder.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", MyRadioGroup.class);
    target.imagAddKword = finder.findRequiredViewAsType(source, R.id.imag_add_kword, "field 'imagAddKword'", ImageView.class);
    target.imgEdit = finder.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.tvOk = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.flowTags = finder.findRequiredViewAsType(source, R.id.flow_tags, "field 'flowTags'", FlowTagsLayout.class);
  }

  /**
   * Works only once: the first call nulls the target reference, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.radiobtnNo = null;
    target.radiobtnParaent = null;
    target.radiobtnParaentAndteacher = null;
    target.radiogroup = null;
    target.imagAddKword = null;
    target.imgEdit = null;
    target.tvOk = null;
    target.flowTags = null;

    this.target = null;
  }
}
