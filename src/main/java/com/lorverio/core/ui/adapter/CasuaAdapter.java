/*
 * Lists students recorded as absent (未到). Each row shows the student's avatar, name and memo, plus
 * the recorder's name with the month and day the record was created, and tapping the avatar opens
 * that student's attendance history. update swaps in a new list and removeAll empties the held
 * one, and both ask the view to rebind every row. removeAll clears the list object the adapter
 * holds, which is the caller's own list from the constructor or from the last update call, so the
 * caller sees it emptied too.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.CheckRollRecord;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.upyun.Upyun;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 未到适配器
 * 
 */
public class CasuaAdapter extends RecyclerView.Adapter<CasuaAdapter.ViewHolder> {
    /**
     * The backing list is read directly on each bind and count, with no copy.
     */
    private List<CheckRollRecord.CheckrollsBean.CasualBean> casual;
    private Context context;
    private LayoutInflater inflater;

    /**
     * 构造
     * @param context
     * @param casual
     */
    public CasuaAdapter(Context context,List<CheckRollRecord.CheckrollsBean.CasualBean> casual) {
        this.context=context;
        this.casual=casual;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears only a non-null, non-empty list, but notifies in every case, so on an empty list the
     * call only triggers a redraw; a null list gets past this check but fails later in
     * getItemCount.
     */
    public void removeAll(){
        if (casual != null && casual.size() > 0) {
            casual.clear();
        }
        this.notifyDataSetChanged();
    }


    /**
     * Replaces the reference instead of copying the items, so later edits to the passed list show
     * up only after another notify.
     */
    public void update(List<CheckRollRecord.CheckrollsBean.CasualBean> casual) {
        this.casual=casual;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_unchecked, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CheckRollRecord.CheckrollsBean.CasualBean casualBean= casual.get(position);
        String date = casualBean.getCreated_at();
        // A null or empty avatar falls back to the chat default avatar; getStudent() must not be
        // null. While a load runs, the placeholder is a different default icon, and no error image
        // is set.
        if (casualBean.getStudent().getAvatar()!=null&&casualBean.getStudent().getAvatar().length() > 0) {
            Picasso.with(context)
                    .load(Upyun.getPicRealUri(casualBean.getStudent().getAvatar(), Upyun.PicSizeType.DEFALT))
                    .placeholder(R.mipmap.icon_default_touxiang)
                    .into(holder.mImgUserPic);
        } else {
            holder.mImgUserPic.setImageResource(R.mipmap.chat_default_user_avatar);
        }
        holder.mTvName.setText(casualBean.getStudent().getDisplay_name());
        holder.mTvContent.setText(casualBean.getMemo());
        // substring(5, 10) takes characters 5 to 9, which is the MM-dd part of a created_at in
        // yyyy-MM-dd... form, and shows it after the creator's name; a shorter string throws.
        holder.mTvInfo.setText(casualBean.getCreator().getDisplay_name()+" "+date.substring(5, 10));
        // The listener is replaced on every bind and captures this row's casualBean.
        holder.mImgUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckrollHistoryActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("student_ids",casualBean.getStudent_id());
                // Student rows send account_id 0, while CheckRollTeacherAdapter sends 1 for staff.
                // Both send the id under the "student_ids" key.
                bundle.putInt("account_id",0);
                bundle.putString(Constant.PREF_NAME,casualBean.getStudent().getDisplay_name());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return casual.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgUserPic;

        private TextView mTvName;

        private TextView mTvInfo;

        private TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgUserPic = (ImageView) itemView.findViewById(R.id.img_user_pic);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
