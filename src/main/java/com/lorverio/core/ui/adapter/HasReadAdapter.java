/*
 * Binds a list of strings into rows of the given layout through the library's recycler base
 * adapter; every row's time field gets the same fixed text, and the item is not read.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

public class HasReadAdapter extends BaseRecyclerAdapter<String> {

    public HasReadAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        helper.setText(R.id.tv_time, "1212");
    }
}
