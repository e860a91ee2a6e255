package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

import com.lorverio.core.R;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.model.user.Group;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds one Group per conversation row. Every view is set on each bind, so a recycled row keeps
 * nothing from the row it showed before.
 */
public class ConverAdapter extends BaseRecyclerAdapter<Group> {
    public ConverAdapter(Context context, int layouId, List<Group> datas) {
        super(context, layouId, datas);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Group group) {
        helper.getTextView(R.id.item_conversation_msg).setText(EmotionHelper.replace(context, group.getMsg()));
        // The unread count is read from the chat cache on every bind, keyed by the group's
        // leancloud id.
        int count = LCIMConversationItemCache.getInstance().getUnreadCount(group.getLeancloud_id());
        TextView txtCount = helper.getTextView(R.id.item_conversation_count);
        // A count of zero or less hides the badge.
        if (count > 0) {
            txtCount.setVisibility(View.VISIBLE);
            txtCount.setText(count + "");
        } else {
            txtCount.setVisibility(View.GONE);
        }
        String url = group.getAvatar();
        ImageView imageView = helper.getImageView(R.id.item_conversation_img);
        // An empty avatar URL shows the default image instead of starting a load.
        if (Utils.isEmpty(url)) {
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.mipmap.icon_default_touxiang);
        } else
            Picasso.with(context).load(Upyun.getSmallPic(url)).into(imageView);
        helper.setText(R.id.item_conversation_name, group.getName());
        helper.setText(R.id.item_conversation_sender, group.getSender());
    }
}
