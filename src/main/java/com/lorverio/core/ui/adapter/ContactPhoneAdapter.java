/*
 * Binds phone contacts into list rows through CommonAdapter's convert hook, each with a name, up
 * to two numbers, a photo and an alphabetical section header. The header shows on the first row
 * and on any row whose sort key differs from the row before it, so mDatas must be ordered by sort
 * key for each header to appear only once.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Contact;
import com.lorverio.core.widget.CustomViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *Description 通讯录适配器
 */
public class ContactPhoneAdapter extends CommonAdapter<Contact> {
    /**
     * Description 构造函数
     * @param context
     * @param list
     * @param layoutId
     */
    public ContactPhoneAdapter(Context context, List<Contact> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(CustomViewHolder holder,int position, final Contact contact) {
        holder.setText(R.id.item_contact_phone_name,contact.getName()); //设置名字
        List<String> numberList=contact.getNumber();//获取号码
        TextView number_2=(TextView) holder.getView(R.id.item_contact_phone_number_2);
        // A non-null list must hold at least one number, since get(0) runs without a size check.
        // The second number view shows only with two or more numbers, and a null list hides it but
        // leaves the first number view as it was.
        if(null!= numberList){
            holder.setText(R.id.item_contact_phone_number,numberList.get(0));//设置第一个号码
            if(numberList.size() > 1){
                number_2.setVisibility(View.VISIBLE);
                holder.setText(R.id.item_contact_phone_number_2,numberList.get(1)); //设置第二个号码
            }else {
                number_2.setVisibility(View.GONE);
            }
        }else {
            number_2.setVisibility(View.GONE);
        }

        ImageView head_imv=(ImageView) holder.getView(R.id.item_contact_phone_head_imv); //设置头像
        // A non-null photo URI is loaded by Universal Image Loader from its string form; otherwise
        // the default avatar icon is set.
        if(null!=contact.getPhotoUri()){
            ImageLoader.getInstance().displayImage(contact.getPhotoUri().toString(), head_imv);
        }else {
            head_imv.setImageResource(R.mipmap.icon_default_touxiang);
        }

        TextView first_spelling_tv=(TextView) holder.getView(R.id.item_contact_phone_first_spelling);
        //设置首字母
        String sort_key=contact.getSortKey();
        first_spelling_tv.setText(sort_key);
        //设置sort key头是否可见
        if(0==position){
            first_spelling_tv.setVisibility(View.VISIBLE);
        }else {
            String pre_sort_key=mDatas.get(position-1).getSortKey();
            if(sort_key.equals(pre_sort_key)){
                first_spelling_tv.setVisibility(View.GONE);
            }else {
                first_spelling_tv.setVisibility(View.VISIBLE);
            }
        }
    }
}
