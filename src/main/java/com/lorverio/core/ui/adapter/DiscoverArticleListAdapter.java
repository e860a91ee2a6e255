/*
 * Binds discovery article entries into recycler rows, each with a title, a thumbnail, a view count
 * next to an eye icon and a publish time. Thumbnails use Upyun's small variant through Picasso,
 * and the default picture is used when an entry has no URL. A header section is shown only in the
 * row at adapter position 0.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.discover.DiscoverArticleList;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DiscoverArticleListAdapter extends BaseRecyclerAdapter<DiscoverArticleList.ListBean> {
    public DiscoverArticleListAdapter(Context context, int layoutId, List<DiscoverArticleList.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, DiscoverArticleList.ListBean feed) {
        TextView tv_title = helper.getTextView(R.id.tv_title);
        ImageView img_icon = helper.getImageView(R.id.img_icon);
        // An empty or null URL sets the placeholder image directly, so no request is made for that
        // row.
        if (TextUtils.isEmpty(feed.getPic_url())) {
            img_icon.setImageResource(R.mipmap.icon_default_tupian);
        } else {
            Picasso.with(context).load(Upyun.getSmallPic(feed.getPic_url())).placeholder(R.mipmap.icon_default_tupian).into(img_icon);
        }
        tv_title.setText(feed.getTitle());
        ImageView iv_zan = helper.getImageView(R.id.iv_zan);
        TextView tv_zan = helper.getTextView(R.id.tv_zan);
        // The like icon and count slots are reused here to show views, so both are made visible
        // and the icon is switched to the eye.
        iv_zan.setVisibility(View.VISIBLE);
        tv_zan.setVisibility(View.VISIBLE);
        iv_zan.setImageResource(R.mipmap.icon_eye);
        tv_zan.setText(feed.getSkim());
        helper.setText(R.id.tv_date, feed.getPublish_time());
        LinearLayout view = (LinearLayout) helper.getView(R.id.ll_discover);
        // Only position 0 shows ll_discover, so the section appears once at the top. Both branches
        // set visibility because a recycled row may carry the other state.
        if (helper.getAdapterPosition() != 0) {
            view.setVisibility(View.GONE);
        } else
            view.setVisibility(View.VISIBLE);
    }
}
