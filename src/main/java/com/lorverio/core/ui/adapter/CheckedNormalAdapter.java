/*
 * Shows students recorded as present (已到) in a RecyclerView, each row with an avatar and a name,
 * and opens the student's attendance history when the avatar is tapped. update replaces the held
 * list reference, and removeAll clears that list in place, so it also empties the list the caller
 * passed in. Both then ask the view to rebind every row.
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
import com.lorverio.library.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *
 * 已到适配器
 *
 */
public class CheckedNormalAdapter  extends RecyclerView.Adapter<CheckedNormalAdapter.ViewHolder>{
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is held without a copy; binds and counts read it directly.
     */
    private List<CheckRollRecord.CheckrollsBean.NormalBean> normal;

    /**
     * 构造
     * @param context
     * @param normal
     */
    public CheckedNormalAdapter(Context context, List<CheckRollRecord.CheckrollsBean.NormalBean> normal) {
        this.context=context;
        this.normal=normal;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Unlike CasuaAdapter.removeAll, there is no null check here, so the list must not be null.
     */
    public void removeAll(){
        normal.clear();
        this.notifyDataSetChanged();
    }


    /**
     * Swaps the reference and redraws; the old list is left unchanged.
     */
    public void update(List<CheckRollRecord.CheckrollsBean.NormalBean> normal) {
        this.normal=normal;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_baby, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CheckRollRecord.CheckrollsBean.NormalBean normalBean = normal.get(position);
        // The avatar is read through toString(), and an avatar that is null or empty falls back to
        // the chat default avatar, which is also the placeholder while a load runs; getStudent()
        // must not be null.
        if (normalBean.getStudent().getAvatar()!=null&&normalBean.getStudent().getAvatar().toString().length() > 0) {
            Picasso.with(context)
                    .load(Upyun.getPicRealUri(normalBean.getStudent().getAvatar().toString(), Upyun.PicSizeType.SMALL))
                    .placeholder(R.mipmap.chat_default_user_avatar)
                    .into(holder.mItemBabyImg);
        } else {
            holder.mItemBabyImg.setImageResource(R.mipmap.chat_default_user_avatar);
        }
        holder.mItemBabyName.setText(normalBean.getStudent().getDisplay_name());
        // A listener is set on every bind and captures this row's normalBean.
        holder.mItemBabyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckrollHistoryActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("student_ids",normalBean.getStudent_id());
                // account_id 0 marks a student history request, the same value CasuaAdapter sends.
                bundle.putInt("account_id", 0);
                bundle.putString(Constant.PREF_NAME,normalBean.getStudent().getDisplay_name());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return normal.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private SquareImageView mItemBabyImg;

        private TextView mItemBabyName;

        private ImageView mItemBabySelect;

        public ViewHolder(View v) {
            super(v);
            // The item_baby_img view in item_baby must be a SquareImageView, or this cast throws.
            mItemBabyImg = (SquareImageView) v.findViewById(R.id.item_baby_img);
            mItemBabyName = (TextView) v.findViewById(R.id.item_baby_name);
            mItemBabySelect = (ImageView) v.findViewById(R.id.item_baby_select);
        }
    }
}
