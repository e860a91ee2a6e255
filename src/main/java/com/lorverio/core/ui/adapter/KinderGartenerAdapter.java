/*
 * Shows one row per string in data through the library's recycler base adapter, setting every
 * row's label to the same fixed text without reading the item.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

public class KinderGartenerAdapter extends BaseRecyclerAdapter<String> {
    private Context mContext;

    public KinderGartenerAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        helper.setText(R.id.tv, "活动标签");
    }
}
