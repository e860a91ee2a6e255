/*
 * Shows campus menu entries in a RecyclerView. Each row loads the entry's icon with Picasso, or
 * falls back to a default image when the URL is empty. A tap on the row passes that entry to the
 * listener held in the static setOnclick field.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorverio.core.R;
import com.lorverio.core.model.user.AppMenus;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 校园菜单适配器
 */
public class KinderGartenAdapter extends RecyclerView.Adapter<KinderGartenAdapter.ViewHoder> {
    private LayoutInflater inflater;
    private Context context;
    List<AppMenus.MenusBean> menus;

    public KinderGartenAdapter(Context context, List<AppMenus.MenusBean> menus) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kindergartener, parent, false);
        ViewHoder viewHoder = new ViewHoder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        AppMenus.MenusBean menusBean = menus.get(position);
        if (!TextUtils.isEmpty(menusBean.getIcon_url())) {
            Picasso.with(context)
                    .load(menusBean.getIcon_url())
                    .into(holder.mImgMenuBg);
        } else {
            // Cancelling first stops a pending load from an earlier binding of this recycled view
            // from later replacing the default image.
            Picasso.with(context).cancelRequest(holder.mImgMenuBg);
            holder.mImgMenuBg.setImageResource(R.mipmap.icon_default_touxiang);
        }

        // 设置菜单item点击事件
        holder.rlayout_root.setOnClickListener(view -> {
            if (setOnclick != null) {
                setOnclick.setOnclck(menusBean);
            }
        });
    }

    public interface SetOnclick {
        void setOnclck(AppMenus.MenusBean item);
    }

    /**
     * Static, so one listener is shared by every instance; SetOnclick replaces it for all of them.
     */
    public static SetOnclick setOnclick;

    public static void SetOnclick(SetOnclick onclick) {
        setOnclick = onclick;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView mImgMenuBg;
        private RelativeLayout rlayout_root;

        public ViewHoder(View itemView) {
            super(itemView);
            rlayout_root = (RelativeLayout) itemView.findViewById(R.id.rlayout_root);
            mImgMenuBg = (ImageView) itemView.findViewById(R.id.img_menu_bg);
        }
    }
}
