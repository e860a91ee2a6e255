/*
 * Shows a list of unread entries in a RecyclerView, one row per String item. convert writes the
 * same fixed text into every row's time view, so the item's own value is never displayed.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

/**
 * 未读的列表
 */
public class NoReadAdapter extends BaseRecyclerAdapter<String> {

    public NoReadAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        helper.setText(R.id.tv_time, "2017-1-1");
    }
}
