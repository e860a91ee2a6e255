/*
 * Shows grow-file students in a RecyclerView, each with an avatar and display name. Avatars with a
 * path load the small Upyun size through Picasso; others show a default image. Tapping an avatar
 * starts TeacherGrowFileActivity with the student's account id in the extras under key. The
 * adapter keeps the list passed to the constructor, so removeAll empties the caller's list as
 * well.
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
import com.lorverio.core.model.user.StudentsGrowFile;
import com.lorverio.core.mvp.ui.growup.TeacherGrowFileActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BabyListAdapter extends RecyclerView.Adapter<com.lorverio.core.ui.adapter.BabyListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<StudentsGrowFile.StudentsBean> student;


    public BabyListAdapter(Context context, List<StudentsGrowFile.StudentsBean> student) {
        this.context = context;
        this.student = student;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the shared list in place and redraws, leaving the adapter with zero items.
     */
    public void removeAll() {
        student.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are read.
        View view = inflater.inflate(R.layout.item_baby, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final StudentsGrowFile.StudentsBean stu = student.get(position);
        // Null and empty paths both take the default branch. There, any pending Picasso load for
        // this recycled view is cancelled so it cannot overwrite the default image.
        if (stu.getUser().getAvatar() != null && stu.getUser().getAvatar().length() > 0) {
            Picasso.with(context).load(Upyun.getPicRealUri(stu.getUser().getAvatar(), Upyun.PicSizeType.SMALL)).placeholder(R.mipmap.chat_default_user_avatar).into(holder.mItemBabyImg);
        } else {
            Picasso.with(context).cancelRequest(holder.mItemBabyImg);
            holder.mItemBabyImg.setImageResource(R.mipmap.icon_default_touxiang);
        }
        holder.mItemBabyName.setText(stu.getDisplay_name());

        // The listener is replaced on each bind so it captures the student now at this position,
        // not one from an earlier use of the holder.
        holder.mItemBabyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherGrowFileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", stu.getAccount_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return student.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView mItemBabyImg;
        private ImageView mItemBabySelect;
        private TextView mItemBabyName;

        public ViewHolder(View view) {
            super(view);
            mItemBabyImg = (SquareImageView) view.findViewById(R.id.item_baby_img);
            mItemBabyName = (TextView) view.findViewById(R.id.item_baby_name);
            mItemBabySelect = (ImageView) view.findViewById(R.id.item_baby_select);
        }
    }


}
