/*
 * Renders each StudentGroup as a tag view in a FlowLayout, inflating item_send_target and showing
 * the group name. Item ids equal positions, and getItemIndexById answers 0 for any id.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.StudentGroup;
import com.lorverio.library.widget.flowtags.FlowLayout;
import com.lorverio.library.widget.flowtags.TagAdapter;

import java.util.List;

public class TargetGroupAdapter extends TagAdapter<StudentGroup> {

    private Context mContext;
    public TargetGroupAdapter(Context context, List<StudentGroup> listData) {
        super(listData);
        mContext = context;
    }
    @Override
    public View getView(FlowLayout parent, int position, StudentGroup data) {
        // Each call inflates a fresh view; the cast assumes lable_tv in item_send_target is a
        // TextView and throws otherwise.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_send_target, parent,false);
        TextView lableTv = (TextView) v.findViewById(R.id.lable_tv);
        lableTv.setText(data.getName());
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
