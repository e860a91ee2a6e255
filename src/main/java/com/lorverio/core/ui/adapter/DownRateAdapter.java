/*
 * Binds ranked department rows, each showing a rank number, the department name, a down rate
 * formatted as a percentage with one decimal, and a trend arrow. The first three positions get
 * special rank badges. Every other row gets back the badge view's original background and text
 * colours, which are captured once from the first row bound. mFormat is recomputed on each convert
 * call and read only inside that call.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.system.DownRate;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CustomViewHolder;

import java.util.List;

public class DownRateAdapter extends CommonAdapter<DownRate.ListsBean> {

    /**
     * Formatted rate of the row being bound, overwritten on every bind.
     */
    private String mFormat;

    /**
     * Rank text colours and background of a freshly inflated row, restored for rows below rank three.
     */
    private ColorStateList mRankTextColors;
    private Drawable.ConstantState mRankBackground;
    /**
     * Becomes true after the first bind, so the defaults are read from a view no rank background
     * has touched yet.
     */
    private boolean mRankDefaultsSaved;

    public DownRateAdapter(Context context, List<DownRate.ListsBean> datas, int item) {
        super(context, datas, item);

    }

    @Override
    public void convert(CustomViewHolder holder, int position, DownRate.ListsBean item) {
        // An empty or null rate shows as zero percent. A non-numeric string makes parseDouble
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getDown_rate())) {
            mFormat = Utils.getPercentFormat((Double.parseDouble(item.getDown_rate())), 1);
        } else {
            mFormat = Utils.getPercentFormat((Double.parseDouble("0.0")), 1);
        }
        TextView tv_1 = holder.getTextView(R.id.tv_1);
        TextView tv_2 = holder.getTextView(R.id.tv_2);
        TextView tv_3 = holder.getTextView(R.id.tv_3);
        ImageView iv_4 = holder.getImageView(R.id.iv_4);
        if (!mRankDefaultsSaved) {
            mRankTextColors = tv_1.getTextColors();
            Drawable background = tv_1.getBackground();
            // The constant state is kept instead of the Drawable, so each restore builds a new
            // instance through newDrawable rather than sharing one drawable between views.
            mRankBackground = background == null ? null : background.getConstantState();
            mRankDefaultsSaved = true;
        }
        tv_1.setText(String.valueOf(item.getRank()));
        tv_2.setText(item.getDept_name());
        tv_3.setText(mFormat);
        // Positions 0 to 2 get the three rank backgrounds with white text. Other positions get the
        // layout's original background and text colours back.
        if (position == 0) {
            tv_1.setBackgroundResource(R.drawable.bg_tv_rank_one);
            tv_1.setTextColor(Color.WHITE);
        } else if (position == 1) {
            tv_1.setBackgroundResource(R.drawable.bg_tv_rank_two);
            tv_1.setTextColor(Color.WHITE);
        } else if (position == 2) {
            tv_1.setBackgroundResource(R.drawable.bg_tv_rank_three);
            tv_1.setTextColor(Color.WHITE);
        } else {
            tv_1.setBackground(mRankBackground == null ? null : mRankBackground.newDrawable());
            tv_1.setTextColor(mRankTextColors);
        }

        // A trend of -1 shows the down arrow, 0 the level mark and 1 the up arrow. Any other value
        // sets no image here.
        if (item.getTrend() == -1) {
            iv_4.setImageResource(R.mipmap.xiangxia);
        } else if (item.getTrend() == 0) {
            iv_4.setImageResource(R.mipmap.chiping);
        } else if (item.getTrend() == 1) {
            iv_4.setImageResource(R.mipmap.xiangshang);
        }
    }
}
