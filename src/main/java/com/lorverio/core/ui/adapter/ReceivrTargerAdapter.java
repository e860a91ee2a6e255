package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.feed.ReceiverTarget;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;

import java.util.List;

/**
 * Receiver rows of a feed (teachers, students): avatar and name.
 */
public class ReceivrTargerAdapter extends CommonAdapter<ReceiverTarget> {

    public ReceivrTargerAdapter(Context context, List<ReceiverTarget> datas) {
        super(context, datas, R.layout.item_baby);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, ReceiverTarget item) {
        // The row layout is shared with the baby picker; its selection mark is not used here.
        holder.getView(R.id.item_baby_select).setVisibility(View.GONE);
        ImageView avatar = holder.getImageView(R.id.item_baby_img);
        if (Utils.isEmpty(item.getAvatar())) {
            avatar.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            ImageLoaderFactory.getLoader().displayImage(avatar, Upyun.getSmallPic(item.getAvatar()), FeedUtils.getAvatarDisplayOption());
        }
        holder.setText(R.id.item_baby_name, item.getName());
    }
}
