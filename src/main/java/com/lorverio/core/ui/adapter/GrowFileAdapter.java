/*
 * Lists grow-file orders in a RecyclerView, one row per entry showing its name and a picture
 * resized to 150 by 150. Tapping a picture opens BaseWebViewActivity on a page addressed by the
 * entry's account id. The list passed to the constructor is kept by reference, so later changes to
 * it show once the owner notifies the adapter.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.GrowFileOrders;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GrowFileAdapter extends RecyclerView.Adapter<GrowFileAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<GrowFileOrders.ListBean> ordersLists;

    private Context context;

    public GrowFileAdapter(Context context, List<GrowFileOrders.ListBean> ordersLists) {
        this.context = context;
        this.ordersLists = ordersLists;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without attaching it twice.
        View view = inflater.inflate(R.layout.item_grow_file, parent, false);
        ViewHolder viewHoder = new ViewHolder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            final GrowFileOrders.ListBean listBean = ordersLists.get(position);
            holder.tvTitle.setText(listBean.getName());
            // A null or empty picture URL skips loading altogether.
            if (listBean.getPic_url() != null && listBean.getPic_url().length() > 0) {
                Picasso.with(context).load(listBean.getPic_url()).resize(150, 150).into(holder.imagePic);
            } else {
                // Cancelling the pending request and clearing the drawable keep a recycled holder
                // from showing, or later receiving, the previous entry's picture.
                Picasso.with(context).cancelRequest(holder.imagePic);
                holder.imagePic.setImageDrawable(null);
            }
            holder.imagePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BaseWebViewActivity.class);
                    Bundle mBundle = new Bundle();
                    // The page address is the group head path and the group list path from URLS,
                    // followed by the entry's account id.
                    mBundle.putString(Constant.KEY_URL, URLS.group_head + URLS.groupListurl + listBean.getAccount_id());
                    mBundle.putString(Constant.KEY_TITLE, "成长档案");
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only logged, and the holder keeps whatever was set
            // before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return ordersLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView imagePic;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            imagePic = (ImageView) itemView.findViewById(R.id.image_pic);

        }

    }

}
