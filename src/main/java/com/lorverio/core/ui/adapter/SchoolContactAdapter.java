/*
 * Shows school contacts through the CommonAdapter convert hook: avatar, display name and phone,
 * plus a phone icon that opens the dialer. Avatars load with Picasso using the context held by
 * DeviceConfig rather than the adapter's own.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CustomViewHolder;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

public class SchoolContactAdapter extends CommonAdapter<UserAccount> {

    public SchoolContactAdapter(Context mContext, List<UserAccount> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, final UserAccount item) {
        ImageView headView = holder.getImageView(R.id.item_school_contact_head);
        if (TextUtils.isEmpty(item.getAvatar())) {
            // Cancelling a pending load stops an earlier request for this reused ImageView from
            // overwriting the default avatar.
            Picasso.with(DeviceConfig.context).cancelRequest(headView);
            headView.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            // The default avatar serves as the placeholder until the small image arrives.
            Picasso.with(DeviceConfig.context).load(Upyun.getSmallPic(item.getAvatar()))
                    .placeholder(R.mipmap.icon_default_touxiang).into(headView);
        }
        holder.setText(R.id.item_school_contact_name, item.getDisplay_name());
        holder.setText(R.id.item_school_contact_phone, item.getPhone());
        holder.getImageView(R.id.item_school_contact_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // item is final, so the listener reads the contact it was bound with.
                Intent phone = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + item.getPhone()));
                mContext.startActivity(phone);
            }
        });
    }
}
