/*
 * Lists the accounts that have not read a notice, each row showing an avatar, a name and a phone
 * icon that opens the dialer. Rows are bound through CommonAdapter's convert. Only the first row
 * shows the "not read" header.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;

import java.util.List;

public class NoticeReadDetailAdapter extends CommonAdapter<UserAccount> {

    public NoticeReadDetailAdapter(Context context, List<UserAccount> datas, int layoutId) {
        super(context, datas, layoutId);
        // Assigns the context field inherited from CommonAdapter, which the dial handler uses to
        // start the activity.
        this.mContext = context;
    }

    @Override
    public void convert(CustomViewHolder holder, int position, final UserAccount item) {
        TextView tvNoRead = holder.getTextView(R.id.tv_no_read);
        // The header is set in both branches because recycled rows may come from either position.
        if (position != 0) {
            tvNoRead.setVisibility(View.GONE);
        } else {
            tvNoRead.setVisibility(View.VISIBLE);
        }
        CircleImageView avatar = (CircleImageView) holder.getImageView(R.id.circleimage);
        if (Utils.isEmpty(item.getAvatar())) {
            avatar.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            ImageLoaderFactory.getLoader().displayImage(avatar, Upyun.getSmallPic(item.getAvatar()), FeedUtils.getAvatarDisplayOption());
        }

        holder.setText(R.id.tv_name, item.getDisplay_name());
        // A new listener is attached on each bind and captures this row's item, so a recycled row
        // dials the phone of the account it now shows.
        holder.getImageView(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri
                        .parse("tel:" + item.getPhone()));
                mContext.startActivity(intent);
            }
        });
    }
}
