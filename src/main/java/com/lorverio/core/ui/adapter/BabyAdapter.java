/*
 * Binds student rows with an avatar, the display name and, when both selection drawables are
 * given, a tap-to-toggle select icon. Selections are kept as account ids in mSelectId, so they
 * survive scrolling and recycling; convert redraws each icon from that list. getSelectId returns
 * the live list, and setSelectId adds to it and redraws.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;

import java.util.LinkedList;
import java.util.List;

public class BabyAdapter extends CommonAdapter<Student> {

    /**
     * Account ids of selected students, in the order they were picked.
     */
    private List<Long> mSelectId;
    private int normalRes;
    private int focusRes;

    public BabyAdapter(Context context, List<Student> datas, int layoutId,int normalRes,int focusRes) {
        super(context, datas, layoutId);
        this.normalRes = normalRes;
        this.focusRes = focusRes;
        mSelectId = new LinkedList<>();
    }

    /**
     * Built this way, normalRes and focusRes stay 0, so convert hides the select icon.
     */
    public BabyAdapter(Context context, List<Student> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, Student item) {
        ImageView imageView = holder.getImageView(R.id.item_baby_img);
        // Students without an avatar show the default image; others load the small size from
        // Upyun.
        if (Utils.isEmpty(item.getAvatar())) {
            imageView.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            ImageLoaderFactory.getLoader().displayImage(imageView, Upyun.getSmallPic(item.getAvatar()),
                    FeedUtils.getAvatarDisplayOption());
        }
        holder.setText(R.id.item_baby_name, item.getDisplay_name());
        final ImageView selectView = (ImageView) holder.getView(R.id.item_baby_select);
        if(normalRes == 0 && focusRes == 0){
            selectView.setVisibility(View.GONE);
        }else {
            selectView.setVisibility(View.VISIBLE);
            final Long id = item.getAccount_id();
            if (mSelectId.contains(id)) {
                selectView.setImageResource(focusRes);
            } else {
                selectView.setImageResource(normalRes);
            }
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectId.contains(id)) {
                        selectView.setImageResource(normalRes);
                        // id is a Long, so this calls remove(Object) and drops the matching id,
                        // not the element at an index.
                        mSelectId.remove(id);
                    } else {
                        selectView.setImageResource(focusRes);
                        mSelectId.add(id);
                    }
                }
            });
        }
    }

    public List<Long> getSelectId() {
        return mSelectId;
    }

    /**
     * Appends to the current selection without clearing it, then rebinds so the icons match.
     */
    public void setSelectId(List<Long> ids){
        this.mSelectId.addAll(ids);
        notifyDataSetChanged();
    }
}
