/*
 * RecyclerView adapter for relative accounts, where each row shows an avatar, display name, phone
 * and a colored badge for whether the account is disabled. Clicks on a row's "more" icon go to one
 * static SetMoreView callback, set through setSetMoreView and shared by every instance. Avatars
 * load through Picasso from a small-size URI built by Upyun, and a default picture is used when
 * the avatar is empty.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.RelativeUser;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.RoundColorTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 模块名称：亲属账号 Adapter
 */
public class RelativeUserAdapter extends RecyclerView.Adapter<RelativeUserAdapter.ViewHolder> {

    private Context context;
    private List<RelativeUser.AccountsBean> accounts;
    private LayoutInflater inflater;

    /**
     * Because the field is static, the last callback set applies to every list using this adapter
     * and outlives any one adapter instance.
     */
    public static SetMoreView setMoreView = null;

    public static void setSetMoreView(SetMoreView setMoreView) {
        RelativeUserAdapter.setMoreView = setMoreView;
    }

    public interface SetMoreView {
        void setMoreView(int position,RelativeUser.AccountsBean accountsBean);
    }

    public RelativeUserAdapter(Context context, List<RelativeUser.AccountsBean> accounts) {
        this.context = context;
        this.accounts = accounts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_realtive_account,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RelativeUser.AccountsBean accountsBean = accounts.get(position);
        if(TextUtils.isEmpty(accountsBean.getUser().getAvatar())){
            // Cancelling first stops a load started for an earlier binding of this reused holder
            // from later replacing the default picture.
            Picasso.with(context).cancelRequest(holder.headView);
            holder.headView.setImageResource(R.mipmap.icon_default_touxiang);
        }else{
            Picasso.with(context).load(Upyun.getPicRealUri(
                    accountsBean.getUser().getAvatar(), Upyun.PicSizeType.SMALL))
                    .into(holder.headView);
        }
        holder.nameTextView.setText(accountsBean.getDisplay_name());
        holder.phoneTextView.setText(accountsBean.getUser().getPhone());

        // The listener captures position and bean as they are at bind time, and the callback
        // receives those values when the icon is clicked.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setMoreView !=null){
                    setMoreView.setMoreView(position,accountsBean);
                }
            }
        });
        // is_disabled is parsed as an integer: 1 means disabled and 0 in use. Any other number
        // leaves the badge as its last binding set it, and a non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        switch(Integer.valueOf(accountsBean.getIs_disabled())){

            case 1:
                holder.statusTextView.setText("停用");
                holder.statusTextView.setmColor(Color.parseColor("#ababab"));
                // Converts dp to pixels rounded to nearest: at density 2.0, 8dp gives
                // 8*2+0.5=16.5, cast down to 16px.
                int paddingLeft1 = (int) (8.0f * context.getResources().getDisplayMetrics().density + 0.5f);
                int paddingBottom1 = (int) (1.0f * context.getResources().getDisplayMetrics().density + 0.5f);
                holder.statusTextView.setPadding(paddingLeft1,paddingBottom1,paddingLeft1,paddingBottom1);
                break;
            case 0:
                holder.statusTextView.setText("使用中");
                holder.statusTextView.setmColor(Color.parseColor("#ffa900"));
                // The same conversion with a narrower 2dp horizontal padding; at density 3.0 that
                // is 2*3+0.5=6.5, so 6px.
                int paddingLeft = (int) (2.0f * context.getResources().getDisplayMetrics().density + 0.5f);
                int paddingBottom = (int) (1.0f * context.getResources().getDisplayMetrics().density + 0.5f);
                holder.statusTextView.setPadding(paddingLeft,paddingBottom,paddingLeft,paddingBottom);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView headView;
        ImageView moreView;
        TextView nameTextView;
        TextView phoneTextView;
        RoundColorTextView statusTextView;
        View view;

        /**
         * All child views are looked up once per holder, so binding only has to set values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.item_relative_account_img);
            moreView = (ImageView) itemView.findViewById(R.id.item_relative_account_more);
            nameTextView = (TextView) itemView.findViewById(R.id.item_relative_account_nickname);
            phoneTextView = (TextView)itemView.findViewById(R.id.item_relative_account_phone);
            statusTextView = (RoundColorTextView) itemView.findViewById(R.id.item_relative_account_use_state);
            view = itemView.findViewById(R.id.view);
        }
    }
}
