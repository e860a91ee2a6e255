/*
 * Binds roll-call rows, one per CheckrollsBean, each showing the student's avatar, name, memo and
 * a CheckView whose state comes from the bean's status string. Row interactions go out through one
 * static CheckrollTodayListener shared by every instance, so setListener must be called before
 * rows bind or no handlers get attached. Check changes and memo taps are reported back by
 * position, while an avatar tap opens CheckrollHistoryActivity directly for that student. The
 * adapter keeps the caller's list reference rather than a copy.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.TodayCheckRoll;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CheckView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TodayCheckRollAdapter extends RecyclerView.Adapter<TodayCheckRollAdapter.ViewHolder> implements View.OnClickListener {
    private List<TodayCheckRoll.CheckrollsBean> checkrolls;
    private Context context;

    /**
     * Static, so one listener serves all adapter instances; it is read at bind time, so setting it
     * only affects rows bound afterwards.
     */
    public static CheckrollTodayListener checkrollTodayListener;

    public static void setListener(CheckrollTodayListener checkrollTodayListener) {
        TodayCheckRollAdapter.checkrollTodayListener = checkrollTodayListener;
    }

    private LayoutInflater inflater;

    public TodayCheckRollAdapter(Context context, List<TodayCheckRoll.CheckrollsBean> checkrolls) {
        this.context = context;
        this.checkrolls = checkrolls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_today_check, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TodayCheckRoll.CheckrollsBean bean = checkrolls.get(position);
        holder.mTvName.setText(bean.getStudent().getDisplay_name());
        String smallPic = Upyun.getSmallPic(bean.getStudent().getAvatar());
        // A recycled holder may still have a Picasso load pending from its previous row;
        // cancelling it before setting the default stops that load from overwriting the default
        // later.
        if (!TextUtils.isEmpty(smallPic)) {
            Picasso.with(context).load(smallPic).placeholder(R.mipmap.icon_default_touxiang).into(holder.mImgUserPic);
        } else {
            Picasso.with(context).cancelRequest(holder.mImgUserPic);
            holder.mImgUserPic.setImageResource(R.mipmap.chat_default_user_avatar);
        }
        // Empty text is set explicitly in the else branch so a recycled row does not keep the
        // previous student's memo.
        if (bean.getMemo() != null && bean.getMemo().length() > 0) {
            holder.mTvNotice.setText(bean.getMemo());
        } else {
            holder.mTvNotice.setText("");
        }

        // Status must be a numeric string, because Integer.valueOf throws NumberFormatException
        // otherwise.
        holder.mCheckview.setChecked(Integer.valueOf(bean.getStatus()));
        //对于已经点过名的  不允许再次点名  但是在缓存数据中，直接给设置该状态
        if (!bean.getStatus().equals("0")) {
            holder.mCheckview.setUnChecked();
            Log.e("Adapter", "点过名了");
        } else {
            holder.mCheckview.setGoChecked();
        }

        if (checkrollTodayListener != null) {

            // Position tags are refreshed on every bind because holders are reused for other
            // positions; the memo handler reads its position back from the tag, whereas check
            // changes use the index supplied by CheckView.
            holder.mCheckview.setTag(position);
            holder.mCheckview.setOnCheckChangedListener((checkIndex, status) -> {
                checkrollTodayListener.onCheckViewClick(checkIndex, status);
            });

            holder.mTvNotice.setTag(position);
            holder.mTvNotice.setOnClickListener(v -> checkrollTodayListener.onMemoClick((Integer) v.getTag()));

            holder.mImgUserPic.setTag(position);
            // The lambda captures this bind's bean, so the history screen opens for the student
            // now shown; student_ids carries that one id and account_id is fixed at 0.
            holder.mImgUserPic.setOnClickListener(v -> {
                //跳转历史页面
                Intent intent = new Intent(context, CheckrollHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("student_ids", bean.getStudent_id());
                bundle.putString(Constant.PREF_NAME, bean.getStudent().getDisplay_name());
                bundle.putInt("account_id", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

        }

    }


    @Override
    public int getItemCount() {
        return checkrolls.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's child views once per inflation so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlayoutCheckroolTodayContent;
        private LinearLayout mLlayoutLeft;
        private ImageView mImgUserPic;
        private TextView mTvName;
        private TextView mTvNotice;
        private CheckView mCheckview;
        private View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mRlayoutCheckroolTodayContent = (RelativeLayout) itemView.findViewById(R.id.rlayout_checkrool_today_content);
            mLlayoutLeft = (LinearLayout) itemView.findViewById(R.id.llayout_left);
            mImgUserPic = (ImageView) itemView.findViewById(R.id.img_user_pic);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNotice = (TextView) itemView.findViewById(R.id.tv_notice);
            mCheckview = (CheckView) itemView.findViewById(R.id.checkview);
            mLine = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Callbacks for row interactions, keyed by adapter position as of the last bind.
     */
    public interface CheckrollTodayListener {

        void onCheckViewClick(int position, int status);

        void onMemoClick(int position);

        void onAvatarClick(int position);

    }


}
