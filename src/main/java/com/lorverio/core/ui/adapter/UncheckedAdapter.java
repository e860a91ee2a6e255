/*
 * Lists SickBean records, showing each student's avatar, name and memo plus the creator's name and
 * a short date. The list can be emptied in place with removeAll or replaced with update, and both
 * refresh the whole RecyclerView. Tapping an avatar opens CheckrollHistoryActivity for that
 * student.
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

public class UncheckedAdapter extends RecyclerView.Adapter<UncheckedAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    List<CheckRollRecord.CheckrollsBean.SickBean> sick;

    public UncheckedAdapter(Context context, List<CheckRollRecord.CheckrollsBean.SickBean> sick) {
        this.context = context;
        this.sick = sick;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the current list in place, which also empties the caller's list when it is the same
     * object, then notifies even when there was nothing to clear so the view still redraws.
     */
    public void  removeAll(){
        if(sick!=null && sick.size()>0){
            sick.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list reference without copying; getItemCount then reads the new list's
     * size.
     */
    public void update(List<CheckRollRecord.CheckrollsBean.SickBean> list) {
        this.sick = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_unchecked, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CheckRollRecord.CheckrollsBean.SickBean sickBean = sick.get(position);
        String created_at = sickBean.getCreated_at();
        // A null or empty avatar path falls back to the bundled default image; otherwise the
        // DEFALT size is requested through Upyun.
        if (sickBean.getStudent().getAvatar() == null || sickBean.getStudent().getAvatar().length() <= 0) {
            holder.mImgUserPic.setImageResource(R.mipmap.chat_default_user_avatar);
        } else {
            Picasso.with(context).load(Upyun.getPicRealUri(sickBean.getStudent().getAvatar(), Upyun.PicSizeType.DEFALT)).placeholder(R.mipmap.icon_default_touxiang).into(holder.mImgUserPic);
        }
        holder.mTvName.setText(sickBean.getStudent().getDisplay_name());
        holder.mTvContent.setText(sickBean.getMemo());
        // substring(5, 10) needs created_at to be at least ten characters, or it throws
        // StringIndexOutOfBoundsException; for a value shaped like YYYY-MM-DD hh:mm it yields
        // MM-DD.
        holder.mTvInfo.setText(sickBean.getCreator().getDisplay_name() + " " + created_at.substring(5, 10));
        // A new listener is set on each bind so the captured sickBean matches the row now shown.
        holder.mImgUserPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转历史页面
                Intent intent = new Intent(context, CheckrollHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("student_ids", sickBean.getStudent_id());
                bundle.putInt("account_id", 0);
                bundle.putString(Constant.PREF_NAME, sickBean.getStudent().getDisplay_name());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return sick.size();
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
            mTvInfo  = (TextView) itemView.findViewById(R.id.tv_info);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
