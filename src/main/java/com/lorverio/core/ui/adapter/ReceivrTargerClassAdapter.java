/*
 * Shows one row per receiver class, putting the class's name into the row's label.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.core.model.feed.ReceiverTarget;
import com.lorverio.core.widget.CustomViewHolder;

import java.util.List;

/**
 * Receiver classes of a feed, one label per class name.
 */
public class ReceivrTargerClassAdapter extends CommonAdapter<ReceiverTarget> {

    public ReceivrTargerClassAdapter(Context context, List<ReceiverTarget> datas) {
        super(context, datas, R.layout.item_send_target);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, ReceiverTarget item) {
        // Rows are reused by CommonAdapter, so the text is set on every call to overwrite the
        // previous item's name.
        holder.setText(R.id.lable_tv, item.getName());
    }
}
