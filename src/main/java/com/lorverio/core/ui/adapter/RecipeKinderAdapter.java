/*
 * Recycler adapter over RecipWeeksList items. Its convert binds nothing, so each row shows its
 * layout exactly as inflated.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.model.recipe.RecipWeeksList;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

public class RecipeKinderAdapter extends BaseRecyclerAdapter<RecipWeeksList> {
    public RecipeKinderAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, RecipWeeksList item) {
    }

}
