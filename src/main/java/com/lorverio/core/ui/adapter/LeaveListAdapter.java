/*
 * Binds leave requests into recycler rows. Each row shows the student's avatar, name, memo and
 * relative creation time, a sick or casual tag chosen by status, and the attendance date with the
 * leave period. A button's selected state reflects whether the request was answered. If a listener
 * is registered before binding, the button forwards taps with the row's view, and its tag carries
 * the leave item.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.user.LeaveList;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 请假列表适配器
 */
public class LeaveListAdapter extends BaseRecyclerAdapter<LeaveList.LeavesBean> {
    private LeaveListAdapter.OnAdapterClickListener mListener;

    public void setOnAdapterClickListener(LeaveListAdapter.OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(View caller, View convertView);
    }

    public LeaveListAdapter(Context context, int layoutResId, List<LeaveList.LeavesBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, LeaveList.LeavesBean leave) {
        ImageView img = helper.getImageView(R.id.item_leave_head);
        final Button btn = (Button) helper.getView(R.id.button);
        // Selected means answered (is_responded equals 1); the drawable state lets the button
        // style differ.
        if (leave.getIs_responded() == 1) {
            btn.setSelected(true);
        } else {
            btn.setSelected(false);
        }
        // The handler is attached only when a listener already exists at bind time; rows bound
        // earlier stay without one until rebound.
        if (mListener != null) {
            btn.setTag(leave);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the button and the whole row view, so the caller can read the leave
                    // from the button's tag.
                    mListener.onClick(view, helper.getConvertView());
                }
            });
        }

        // An empty avatar cancels any pending Picasso load for this recycled view before showing
        // the default image, so a late load cannot replace it.
        if (TextUtils.isEmpty(leave.getStudent().getAvatar())) {
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            Picasso.with(context)
                    .load(Upyun.getSmallPic(leave.getStudent().getAvatar()))
                    .placeholder(R.mipmap.icon_default_touxiang)
                    .into(img);
        }
        helper.setText(R.id.item_leave_name, leave.getStudent().getDisplay_name());
        helper.setText(R.id.item_leave_memo, leave.getMemo());
        // created_at is parsed with the yyyy-MM-dd pattern. DateUtils then formats it against the
        // current time with minute resolution, giving text such as "2 days ago".
        long timespan = FeedUtils.timeString2Long(leave.getCreated_at(), "yyyy-MM-dd");// 创建时间
        helper.setText(R.id.item_create_time, String.valueOf(DateUtils.getRelativeTimeSpanString(timespan,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS)));
        TextView tv_leave = helper.getTextView(R.id.item_leave_type);
        // status must be a numeric string, or parseInt throws. 2 gives the sick label and
        // background, 3 the casual one, and any other value leaves the view's text and background
        // unchanged.
        if (Integer.parseInt(leave.getStatus()) == 2) {
            tv_leave.setText(context.getResources().getString(R.string.sick));
            tv_leave.setBackgroundResource(R.drawable.btn_round_rect_attend_sick);
        } else if (Integer.parseInt(leave.getStatus()) == 3) {
            tv_leave.setText(context.getResources().getString(R.string.casual));
            tv_leave.setBackgroundResource(R.drawable.btn_round_rect_attend_casual);
        }

        // When leave_period is empty, item_leave_time is not set in this binding.
        if (!TextUtils.isEmpty(leave.getLeave_period())) {
            String strTestLeaveTime = leave.getLeave_period();
            // Period 1 means all day, 2 morning and 3 afternoon. Any other number leaves the
            // suffix empty, so only the attendance date and two spaces are shown.
            int LeaveTime = Integer.parseInt(strTestLeaveTime);
            String str = "";
            if (LeaveTime == 1) {
                str = context.getResources().getString(R.string.leave_allday);
            } else if (LeaveTime == 2) {
                str = context.getResources().getString(R.string.leave_morning);
            } else if (LeaveTime == 3) {
                str = context.getResources().getString(R.string.leave_afternoon);
            }
            helper.setText(R.id.item_leave_time, leave.getAttendance_date() + "  " + str);
        }
    }
}
