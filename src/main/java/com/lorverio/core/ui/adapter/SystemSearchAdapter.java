/*
 * Shows each SystemQuery.QueriesBean as a tag view in a FlowLayout, inflating item_send_target and
 * putting the bean's label in lable_tv. Item ids are list positions, while the id-to-index lookup
 * returns 0 for any id.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.system.SystemQuery;
import com.lorverio.library.widget.flowtags.FlowLayout;
import com.lorverio.library.widget.flowtags.TagAdapter;

import java.util.List;

public class SystemSearchAdapter extends TagAdapter<SystemQuery.QueriesBean> {

    private Context mContext;
    public SystemSearchAdapter(Context context, List<SystemQuery.QueriesBean> listData) {
        super(listData);
        mContext = context;
    }
    @Override
    public View getView(FlowLayout parent, int position, SystemQuery.QueriesBean data) {
        // Passing parent with attachToRoot false gives the item the parent's layout params without
        // adding it; the caller adds the returned view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_send_target, parent,false);
        TextView lableTv = (TextView) v.findViewById(R.id.lable_tv);
        lableTv.setText(data.getLabel());
        return v;
    }

    @Override
    public int getItemIndexById(int itemId) {
        return 0;
    }

    @Override
    public int getItemId(int position) {
        return position;
    }

}
