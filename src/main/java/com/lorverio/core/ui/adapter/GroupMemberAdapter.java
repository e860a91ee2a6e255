/*
 * Binds one group member per list row through CommonAdapter, showing the member's avatar and
 * nickname.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.user.GroupMember;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;

import java.util.List;

public class GroupMemberAdapter extends CommonAdapter<GroupMember> {

    public GroupMemberAdapter(Context context, List<GroupMember> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CustomViewHolder viewHolder, int position, GroupMember member) {
        ImageView item_baby_img = viewHolder.getImageView(R.id.item_baby_img);
        // An empty avatar path shows the default avatar resource; otherwise the small-size URL
        // loads with the shared avatar display options. Setting the resource in the empty case
        // also replaces any avatar a recycled row still shows.
        if (Utils.isEmpty(member.getAvatar())) item_baby_img.setImageResource(R.mipmap.icon_default_touxiang);
        else {
            ImageLoaderFactory.getLoader().displayImage(item_baby_img, Upyun.getSmallPic(member.getAvatar()), FeedUtils.getAvatarDisplayOption());
        }
        viewHolder.setText(R.id.item_baby_name, member.getNickname());
    }
}
