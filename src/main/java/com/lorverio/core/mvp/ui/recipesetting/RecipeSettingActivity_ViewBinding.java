/*
 * Wires RecipeSettingActivity's views from source by id. The constructor assigns each bound field
 * and gives the three count buttons a DebouncingOnClickListener that forwards to target.onClick;
 * unbind reverses both. The button views are also kept in fields of this class, so unbind can
 * remove their listeners after the target's own fields have been nulled.
 */
package com.lorverio.core.mvp.ui.recipesetting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class RecipeSettingActivity_ViewBinding<T extends RecipeSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvFive so unbind can still reach the view to detach its listener after
   * nulling the target's field.
   */
  private View viewTvFive;

  private View viewTvFour;

  private View viewTvThree;

  public RecipeSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Looked up and cast in two steps because the one view backs both a field and the onClick
    // method; the description names both for the failure message.
    view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onClick'");
    target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
    viewTvFive = view;
    // The debouncing listener ignores further clicks on debounced views until a posted task
    // enables clicks again, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can pick the count from its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onClick'");
    target.tvFour = finder.castView(view, R.id.tv_four, "field 'tvFour'", TextView.class);
    viewTvFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onClick'");
    target.tvThree = finder.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    viewTvThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlayoutRecipeCount = finder.findRequiredViewAsType(source, R.id.rlayout_recipe_count, "field 'rlayoutRecipeCount'", RelativeLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.split = finder.findRequiredView(source, R.id.split, "field 'split'");
    target.editOne = finder.findRequiredViewAsType(source, R.id.edit_one, "field 'editOne'", EditText.class);
    target.rlayoutFirstRecipe = finder.findRequiredViewAsType(source, R.id.rlayout_first_recipe, "field 'rlayoutFirstRecipe'", RelativeLayout.class);
    target.editTwo = finder.findRequiredViewAsType(source, R.id.edit_two, "field 'editTwo'", EditText.class);
    target.rlayoutSecondRecipe = finder.findRequiredViewAsType(source, R.id.rlayout_second_recipe, "field 'rlayoutSecondRecipe'", RelativeLayout.class);
    target.editThree = finder.findRequiredViewAsType(source, R.id.edit_three, "field 'editThree'", EditText.class);
    target.rlayoutThirdRecipe = finder.findRequiredViewAsType(source, R.id.rlayout_third_recipe, "field 'rlayoutThirdRecipe'", RelativeLayout.class);
    target.editFour = finder.findRequiredViewAsType(source, R.id.edit_four, "field 'editFour'", EditText.class);
    target.rlayoutForthRecipe = finder.findRequiredViewAsType(source, R.id.rlayout_forth_recipe, "field 'rlayoutForthRecipe'", RelativeLayout.class);
    target.editFive = finder.findRequiredViewAsType(source, R.id.edit_five, "field 'editFive'", EditText.class);
    target.rlayoutFifthRecipe = finder.findRequiredViewAsType(source, R.id.rlayout_fifth_recipe, "field 'rlayoutFifthRecipe'", RelativeLayout.class);
    target.sfresh = finder.findRequiredViewAsType(source, R.id.sfresh, "field 'sfresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvFive = null;
    target.tvFour = null;
    target.tvThree = null;
    target.rlayoutRecipeCount = null;
    target.split = null;
    target.editOne = null;
    target.rlayoutFirstRecipe = null;
    target.editTwo = null;
    target.rlayoutSecondRecipe = null;
    target.editThree = null;
    target.rlayoutThirdRecipe = null;
    target.editFour = null;
    target.rlayoutForthRecipe = null;
    target.editFive = null;
    target.rlayoutFifthRecipe = null;
    target.sfresh = null;

    // The listeners refer to target, so removing them stops the button views from keeping the
    // activity reachable.
    viewTvFive.setOnClickListener(null);
    viewTvFive = null;
    viewTvFour.setOnClickListener(null);
    viewTvFour = null;
    viewTvThree.setOnClickListener(null);
    viewTvThree = null;

    // Nulled last so that any later unbind call hits the guard above.
    this.target = null;
  }
}
