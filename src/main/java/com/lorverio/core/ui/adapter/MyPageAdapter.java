/*
 * Lists balance entries, each row showing a memo, a time and a signed amount, with the surplus
 * field always hidden. updateData swaps in a new list and asks the list to redraw. getView reuses
 * rows through a ViewHolder kept in the row's tag.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mvp.model.MypageEntity;

import java.util.List;

public class MyPageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MypageEntity.DetailsBean> details;

    public MyPageAdapter(Context context, List<MypageEntity.DetailsBean> details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference, not its contents; later changes to the old list no longer
     * affect the adapter.
     */
    public void updateData(List<MypageEntity.DetailsBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_page, parent, false);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mTvBuyTime = (TextView) convertView.findViewById(R.id.tv_buy_time);
            viewHolder.mTvConsume = (TextView) convertView.findViewById(R.id.tv_consume);
            viewHolder.mTvSurplus = (TextView) convertView.findViewById(R.id.tv_surplus);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MypageEntity.DetailsBean DetailsBean = details.get(position);
        viewHolder.mTvTitle.setText(DetailsBean.getMemo());
        viewHolder.mTvBuyTime.setText(DetailsBean.getFlow_at());
        // The amount arrives as a String and is parsed to decide the sign; a non-numeric value
        // throws NumberFormatException.
        int amount = Integer.valueOf(DetailsBean.getAmount());
        // Only positive amounts get a "+" prefix, so "50" shows "+50" while "-20" and "0" are
        // shown unchanged.
        if (amount > 0) {
            viewHolder.mTvConsume.setText("+" + DetailsBean.getAmount());
        } else {
            viewHolder.mTvConsume.setText(DetailsBean.getAmount());
        }
        // Hidden on every bind, so the surplus view never appears in these rows.
        viewHolder.mTvSurplus.setVisibility(View.GONE);


        return convertView;
    }

    public static class ViewHolder {
        TextView mTvTitle;
        TextView mTvBuyTime;
        TextView mTvConsume;
        TextView mTvSurplus;
    }
}
