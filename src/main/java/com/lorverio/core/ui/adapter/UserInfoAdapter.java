package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.widget.CustomViewHolder;

import java.util.List;

/**
 * Contact rows of the call dialog: the account's name followed by its phone number.
 */
public class UserInfoAdapter extends CommonAdapter<Account> {

    public UserInfoAdapter(Context context, List<Account> datas) {
        super(context, datas, R.layout.item_pop_menu);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, Account item) {
        holder.setText(R.id.name_tv, item.getDisplay_name() + "  " + item.getPhone_model());
    }
}
