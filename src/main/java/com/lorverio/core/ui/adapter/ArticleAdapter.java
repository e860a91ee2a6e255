package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.mvp.model.ArticleList;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CustomViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Parenting article rows: cover picture and title, in the discover article row layout (its
 * discover header, date and counter are hidden).
 */
public class ArticleAdapter extends CommonAdapter<ArticleList.ListsBean> {

    public ArticleAdapter(Context context, List<ArticleList.ListsBean> datas) {
        super(context, datas, R.layout.item_discover_article);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, ArticleList.ListsBean item) {
        holder.getView(R.id.ll_discover).setVisibility(View.GONE);
        holder.getView(R.id.tv_date).setVisibility(View.GONE);
        holder.getView(R.id.iv_zan).setVisibility(View.GONE);
        holder.getView(R.id.tv_zan).setVisibility(View.GONE);
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView cover = holder.getImageView(R.id.img_icon);
        // Picasso rejects an empty path, so a missing cover shows the placeholder directly.
        if (TextUtils.isEmpty(item.getCover())) {
            cover.setImageResource(R.mipmap.icon_default_tupian);
        } else {
            Picasso.with(mContext).load(Upyun.getSmallPic(item.getCover())).placeholder(R.mipmap.icon_default_tupian).into(cover);
        }
    }

    /**
     * Shows exactly the given articles.
     */
    public void replaceAll(List<ArticleList.ListsBean> list) {
        if (list != mDatas) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
