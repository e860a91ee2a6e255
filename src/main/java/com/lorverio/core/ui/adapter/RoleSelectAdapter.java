/*
 * Fills each role row through the CommonAdapter convert hook with the account's display name and
 * its organization and department names.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.widget.CustomViewHolder;

import java.util.List;

public class RoleSelectAdapter extends CommonAdapter<Account>{

    public RoleSelectAdapter(Context mContext, List<Account> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, Account item) {
        holder.setText(R.id.item_role_select_name,item.getDisplay_name());
        // The names are joined with no separator, so "School" and "Class1" show as "SchoolClass1".
        holder.setText(R.id.item_role_select_msg,item.getOrg_name()+item.getDept_name());
    }
}
