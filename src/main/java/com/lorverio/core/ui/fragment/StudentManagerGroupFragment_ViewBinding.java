/*
 * Assigns the fragment's button, layout and list fields by id, and nulls them on unbind. Each
 * lookup is required and typed, so a missing or wrongly typed view fails at construction. A second
 * unbind throws IllegalStateException because the first one clears target at its end.
 */
package com.lorverio.core.ui.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class StudentManagerGroupFragment_ViewBinding<T extends StudentManagerGroupFragment> implements Unbinder {
  protected T target;

  public StudentManagerGroupFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textviewCreateGroup = finder.findRequiredViewAsType(source, R.id.textview_create_group, "field 'textviewCreateGroup'", Button.class);
    target.textviewCreateGroupLay = finder.findRequiredViewAsType(source, R.id.textview_create_group_lay, "field 'textviewCreateGroupLay'", LinearLayout.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listview_manager_group, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textviewCreateGroup = null;
    target.textviewCreateGroupLay = null;
    target.mListView = null;

    this.target = null;
  }
}
