/*
 * Fills each row of an account picker with an avatar, the account's display name, and a text
 * colour marking the account that UserManager reports as current; CommonAdapter calls convert once
 * per row with a CustomViewHolder.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CustomViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TypeSelectPopuAdapter extends CommonAdapter<Account> {

    public TypeSelectPopuAdapter(Context mContext, List<Account> mList, int mLayoutId) {
        super(mContext, mList, mLayoutId);
    }

    @Override
    public void convert(CustomViewHolder helper, int position, Account item) {
        CircleImageView imageView = (CircleImageView) helper.getImageView(R.id.circleimage);
        // The picture comes from the user held by UserManager, not from the Account item, so every
        // row shows the same avatar.
        String imagePath = UserManager.getInstance().getUser().getAvatar();
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            Picasso.with(mContext).load(Upyun.getSmallPic(imagePath)).placeholder(R.mipmap.icon_default_touxiang).into(imageView);
        }
        helper.setText(R.id.tv_content, item.getDisplay_name());

        //如果是当前的account显示不同的颜色
        TextView textView = helper.getTextView(R.id.tv_content);
        // The colour is set in both branches so a reused row does not keep the highlight of the
        // account it showed before.
        if (item.getAccount_id() == UserManager.getInstance().getCurrentAccoutId()) {
            int color = mContext.getResources().getColor(R.color.colorPrimary);
            textView.setTextColor(color);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.textcolor_content));
        }
    }
}
