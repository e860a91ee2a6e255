/*
 * Shows grow-file advertisement pictures in a RecyclerView with a random height for each item.
 * update replaces the list, draws the heights and refreshes the view. onBindViewHolder reads those
 * heights, so update has to run before the first bind, because the constructor stores the list but
 * leaves mHeights null. Tapping a picture opens the entry's own URL in BaseWebViewActivity.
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

import com.lorverio.core.R;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.GrowFileAD;
import com.lorverio.core.upyun.Upyun;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GrowFileTwoAdapter extends RecyclerView.Adapter<GrowFileTwoAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<GrowFileAD.ListBean> growlist;
    private Context context;


    public GrowFileTwoAdapter(Context context, List<GrowFileAD.ListBean> growlist) {
        this.context = context;
        this.growlist = growlist;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds one height per list entry, in the same order as growlist, and is filled only by
     * update.
     */
    public List<Integer> mHeights;

    public void update(List<GrowFileAD.ListBean> growlist) {
        this.growlist = growlist;
        mHeights = new ArrayList<>();
        for (int i = 0; i < growlist.size(); i++) {
            // Heights fall between 400 and 699 pixels: a Math.random() of 0.5 gives 400 + 150 =
            // 550, and the int cast drops any fraction.
            mHeights.add((int) (400 + Math.random() * 300));
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grow_two_file, parent, false);
        ViewHolder viewHoder = new ViewHolder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.imagePic.getLayoutParams();
        // The position indexes mHeights, so its size must match growlist; update keeps the two in
        // step by building them together.
        layoutParams.height = mHeights.get(position);
        holder.imagePic.setLayoutParams(layoutParams);
        final GrowFileAD.ListBean listBean = growlist.get(position);
        // A null or empty picture URL skips loading; otherwise the path is resolved at default
        // size first.
        if (listBean.getPic_url() != null && listBean.getPic_url().length() > 0) {
            Picasso.with(context).load(Upyun.getPicRealUri(listBean.getPic_url(), Upyun.PicSizeType.DEFALT)).into(holder.imagePic);
        } else {
            // Cancelling and clearing keep a recycled holder from showing the previous entry's
            // picture.
            Picasso.with(context).cancelRequest(holder.imagePic);
            holder.imagePic.setImageDrawable(null);
        }
        holder.imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                Bundle mBundle = new Bundle();
                // The target page comes straight from the entry's url field, with no path built
                // around it.
                mBundle.putString(Constant.KEY_URL, listBean.getUrl());
                mBundle.putString(Constant.KEY_TITLE, "成长档案");
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return growlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imagePic;

        public ViewHolder(View itemView) {
            super(itemView);
            imagePic = (ImageView) itemView.findViewById(R.id.image_pic);
        }
    }

}
