/*
 * Shows a list of strings, one per row, in the tv_name view of item_txt. The caller's list is kept
 * by reference, so its size drives getItemCount directly.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorverio.core.R;

import java.util.List;

public class WishesBoxAdapter extends RecyclerView.Adapter<WishesBoxAdapter.ViewHoloder> {
    private Context context;

    private LayoutInflater inflater;
    private List<String> list;

    public WishesBoxAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHoloder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_txt, parent, false);
        return new ViewHoloder(v);
    }

    @Override
    public void onBindViewHolder(ViewHoloder holder, int position) {
        // Any exception while reading or setting the text is only printed, leaving the row with
        // whatever text the reused view had before.
        try {
            String s = list.get(position);
            holder.tv_name.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHoloder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHoloder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
