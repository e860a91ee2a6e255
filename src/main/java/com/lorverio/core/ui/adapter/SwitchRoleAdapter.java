/*
 * Lists the user's accounts for switching roles, where each row shows the role name, an
 * organization label and a selection mark. The mark is selected only on the row whose account id
 * matches the current account id from UserManager. Rows are inflated once and their child views
 * cached in a ViewHolder kept as the view's tag.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;

import java.util.List;

/**
 * 模块名称：切换角色
 * 模块功能：切换角色Adapter
 */
public class SwitchRoleAdapter extends BaseAdapter{

    private List<Account> mListRole;
    private Context mContext;

    public SwitchRoleAdapter(List<Account>listRole,Context context) {
        this.mListRole = listRole;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mListRole.size();
    }

    @Override
    public Object getItem(int position) {
        return mListRole.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_switch_role,null);
            holder.headView = (ImageView)convertView.findViewById(R.id.item_switch_role_img);
            holder.mSelect = (ImageView)convertView.findViewById(R.id.item_switch_role_select);
            holder.tvRoleName = (TextView)convertView.findViewById(R.id.item_switch_role_role_name);
            holder.tvOrg_Dept = (TextView)convertView.findViewById(R.id.item_switch_role_org_dept_name);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvRoleName.setText(mListRole.get(position).getDisplay_name());

        // Organization and department are joined with a hyphen, so "School" and "Grade1" give
        // "School-Grade1". An empty or null department leaves just "School".
        String org_name = mListRole.get(position).getOrg_name();
        String org_dept_name;
        if(!TextUtils.isEmpty(mListRole.get(position).getDept_name())){
            org_dept_name = mListRole.get(position).getOrg_name()+"-"+mListRole.get(position).getDept_name();
        }else{
            org_dept_name = org_name;
        }
        holder.tvOrg_Dept.setText(org_dept_name);

        // Both branches set the state, so a reused row never keeps the mark from another account.
        if(mListRole.get(position).getAccount_id()==UserManager.getInstance().getCurrentAccoutId()){
            holder.mSelect.setSelected(true);
        }else{
            holder.mSelect.setSelected(false);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    static class ViewHolder {
        ImageView headView;
        ImageView mSelect;
        TextView tvRoleName;
        TextView tvOrg_Dept;
        View view;
    }
}
