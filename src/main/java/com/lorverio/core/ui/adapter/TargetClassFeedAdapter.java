/*
 * Binds Dept names into FlowLayout tags the same way the other department tag adapter does, but
 * inflates item_send_class_target instead; that layout must contain a TextView with id lable_tv.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Dept;
import com.lorverio.library.widget.flowtags.FlowLayout;
import com.lorverio.library.widget.flowtags.TagAdapter;

import java.util.List;

public class TargetClassFeedAdapter extends TagAdapter<Dept> {

    private Context mContext;
    public TargetClassFeedAdapter(Context context, List<Dept> listData) {
        super(listData);
        mContext = context;
    }
    @Override
    public View getView(FlowLayout parent, int position, Dept data) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_send_class_target, parent,false);
        TextView lableTv = (TextView) v.findViewById(R.id.lable_tv);
        lableTv.setText(data.getName());
        return v;
    }

    @Override
    public int getItemIndexById(int itemId) {
        return 0;
    }

    /**
     * The id equals the position, so an item's id shifts when items are inserted or removed ahead
     * of it.
     */
    @Override
    public int getItemId(int position) {
        return position;
    }

}
