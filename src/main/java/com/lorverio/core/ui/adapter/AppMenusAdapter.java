/*
 * Binds one app-center menu cell: the title text and an icon that Picasso loads from the item's
 * URL. A default image serves as the placeholder and as the fallback when the URL is null.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.AppMenus;
import com.lorverio.core.widget.CustomViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 应用中心
 */

public class AppMenusAdapter extends CommonAdapter<AppMenus.MenusBean> {
    public AppMenusAdapter(Context context, List<AppMenus.MenusBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, AppMenus.MenusBean item) {
        TextView tv_menu_name = holder.getTextView(R.id.tv_menu_name);
        ImageView imag_menus_icon = holder.getImageView(R.id.imag_menus_icon);
        holder.getImageView(R.id.image_circle);

        tv_menu_name.setText(item.getTitle());

        // A null icon URL cancels any pending load and shows the placeholder. Otherwise the
        // placeholder shows until the icon arrives.
        if (item.getIcon_url() != null)
            Picasso.with(mContext).load(item.getIcon_url()).placeholder(R.mipmap.icon_default_tupian).into(imag_menus_icon);
        else {
            // Cancelling matters for recycled views: a load still running for the cell's previous
            // item would otherwise finish later and replace the default image.
            Picasso.with(mContext).cancelRequest(imag_menus_icon);
            imag_menus_icon.setImageResource(R.mipmap.icon_default_tupian);
        }
    }
}
