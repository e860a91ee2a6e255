/*
 * Lists principal-mailbox messages in a RecyclerView. Each row shows the message with emotion
 * images, a date, and a replied or unhandled state. The layout depends on whether the current
 * user's role is ROLE_ORG_ADMIN. onCreateViewHolder installs the adapter itself as every row's
 * click handler. onBindViewHolder stores the bound item in the row's tag, and onClick reads that
 * tag to pass the item to the static setOnclick listener.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.LeaderEmailBox;

import java.util.List;

public class LeaderEmailBoxAdapter extends RecyclerView.Adapter<LeaderEmailBoxAdapter.ViewHoder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private List<LeaderEmailBox.ListsBean> lists;

    public interface SetOnclick {
        void setOnClick(LeaderEmailBox.ListsBean item);
    }

    /**
     * Static, so one listener serves every instance; the latest SetOnclick call wins.
     */
    public static SetOnclick setOnclick;

    public static void SetOnclick(SetOnclick setOnclick) {
        LeaderEmailBoxAdapter.setOnclick = setOnclick;
    }

    public LeaderEmailBoxAdapter(Context context, List<LeaderEmailBox.ListsBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    // 清空列表
    public void removeAll() {
        // Assumes a non-null list and skips the redraw when it is already empty; it clears the
        // same list passed to the constructor.
        if (lists.size() > 0) {
            lists.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kindergarten_email, parent, false);
        ViewHoder viewHoder = new ViewHoder(view);
        // 设置item点击事件
        view.setOnClickListener(this);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {

        LeaderEmailBox.ListsBean item = lists.get(position);
        // Must be refreshed on every bind, because a recycled view keeps its handler while its
        // item changes.
        holder.itemView.setTag(item);
        // Admins see the leader section with the date and creator name. Other roles get that
        // section hidden and the date shown in tv_date_parent.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
            holder.rlayout_leader.setVisibility(View.VISIBLE);
            // First ten characters of created_at, e.g. just the date part of a value starting
            // yyyy-MM-dd. Shorter values throw.
            holder.mTvDate.setText(item.getCreated_at().substring(0, 10));
            holder.mTvParentName.setText(item.getCreator_name());
        } else {
            holder.rlayout_leader.setVisibility(View.GONE);
            holder.tv_date_parent.setText(item.getCreated_at().substring(0, 10));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 20 left and right, 30 top, 0 bottom. The content view gets
            // new layout params on each non-admin bind.
            layoutParams.setMargins(20, 30, 20, 0);
            holder.mTvContent.setLayoutParams(layoutParams);
        }

        SpannableString spannableString = EmotionHelper.replaceWithScale(context, item.getMessage());
        holder.mTvContent.setText(spannableString);

        // Only 1 counts as replied (grey text); any other value shows unhandled in red.
        if (item.getIs_responded() == 1) {
            holder.mTvState.setText("已回复");
            holder.mTvState.setTextColor(context.getResources().getColor(R.color.textcolor_grey));
        } else {
            holder.mTvState.setText("未处理");
            holder.mTvState.setTextColor(context.getResources().getColor(R.color.red_accent));
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is registered are ignored.
        if (setOnclick != null) {
            setOnclick.setOnClick((LeaderEmailBox.ListsBean) v.getTag());
        }
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView tv_date_parent;
        private TextView mTvContent;
        private TextView mTvParentName;
        private TextView mTvDate;
        private TextView mTvState;
        private RelativeLayout rlayout_leader;

        public ViewHoder(View itemView) {
            super(itemView);
            tv_date_parent = (TextView) itemView.findViewById(R.id.tv_date_parent);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvParentName = (TextView) itemView.findViewById(R.id.tv_parent_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            rlayout_leader = (RelativeLayout) itemView.findViewById(R.id.rlayout_leader);
        }
    }
}
