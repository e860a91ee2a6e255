/*
 * Lists story entries, with each row showing a date, the titles of the entry's first and last
 * stories, cover images and a lock or open icon for the last story's unlock status. A date equal
 * to today's yyyy-MM-dd string is shown as "今天". Clicks go to one optional View.OnClickListener,
 * and the two story areas carry the entry as their tag so the listener can tell which entry was
 * clicked. removeAll and replaceAll change the list the adapter was built with, then redraw.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.StoryList;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<StoryList.ListsBean> mList;
    /**
     * This listener must be set before rows are bound, since getView attaches it only when it is
     * non-null.
     */
    private View.OnClickListener  mOnClickListener;
    public StoryAdapter( Context context,List<StoryList.ListsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_story, parent, false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            holder.img_one = (ImageView) convertView.findViewById(R.id.img_one);
            holder.img_two = (ImageView) convertView.findViewById(R.id.img_two);
            holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
            holder.item_one = (RelativeLayout) convertView.findViewById(R.id.item_one);
            holder.item_two = (RelativeLayout) convertView.findViewById(R.id.item_two);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoryList.ListsBean listsBean = mList.get(position);
        // getTime runs for every row. The match works only when show_at uses the same yyyy-MM-dd
        // form; otherwise the raw string is shown.
        if (getTime().equals(listsBean.getShow_at())) {
            holder.tv_date.setText("今天");
        } else {
            holder.tv_date.setText(listsBean.getShow_at());
        }
        holder.tv_one.setText(listsBean.getFirst().getTitle());
        holder.tv_two.setText(listsBean.getLast().getTitle());
        // Both images show the same small cover, and when the cover is empty nothing is loaded
        // into either.
        if (!Utils.isEmpty(listsBean.getCover())) {
            ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(listsBean.getCover(), Upyun.PicSizeType.SMALL), holder.img_one);
        }

        if (!Utils.isEmpty(listsBean.getCover())) {
            ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(listsBean.getCover(), Upyun.PicSizeType.SMALL), holder.img_two);
        }

        if (listsBean.getLast().isUnlock_status()) {
            holder.img_state.setImageResource(R.mipmap.open);
        } else {
            holder.img_state.setImageResource(R.mipmap.lock);
        }

        // For the teacher role the second story area is hidden.
        if (UserManager.getInstance().getCurrentRole()==Constant.ROLE_ORG_TEACHER){
            holder.item_two.setVisibility(View.GONE);
        }


        if(mOnClickListener != null) {
            // The entry is set as the tag on the two areas only; img_state shares the listener but
            // gets no entry tag here.
            holder.item_one.setTag(listsBean);
            holder.item_two.setTag(listsBean);
            holder.img_state.setOnClickListener(mOnClickListener);
            holder.item_one.setOnClickListener(mOnClickListener);
            holder.item_two.setOnClickListener(mOnClickListener);
        }
        return convertView;
    }


    /**
     * Skips the clear and the redraw when the list is already empty.
     */
    public void removeAll() {
        if(mList.size() > 0) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the constructor's list in place, so the caller's list changes too. storyLists must be
     * a different list object, since clearing first would leave nothing to add back.
     */
    public void replaceAll(List<StoryList.ListsBean> storyLists) {
        mList.clear();
        mList.addAll(storyLists);
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener OnClickListener){
        this.mOnClickListener = OnClickListener ;
    }

    static class ViewHolder {
        TextView tv_date, tv_one, tv_two;
        ImageView  img_one, img_two, img_state;
        RelativeLayout item_one,item_two;
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default locale and time zone, the form that
     * getView compares with show_at.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date(System.currentTimeMillis()));
        return time;
    }
}
