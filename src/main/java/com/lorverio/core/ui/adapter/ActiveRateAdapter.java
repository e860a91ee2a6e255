/*
 * Binds ranking rows: rank number, department name and a trend arrow. The first three list
 * positions are drawn as highlighted badges with white text.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.system.ActiveRate;
import com.lorverio.core.widget.CustomViewHolder;

import java.util.List;

/**
 * 活跃度
 */

public class ActiveRateAdapter extends CommonAdapter<ActiveRate.ListsBean> {
    public ActiveRateAdapter(Context context, List<ActiveRate.ListsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CustomViewHolder holder, int position, ActiveRate.ListsBean item) {
        TextView tv_1 = holder.getTextView(R.id.tv_1);
        TextView tv_2 = holder.getTextView(R.id.tv_2);
        ImageView iv_3 = holder.getImageView(R.id.iv_3);

        tv_1.setText(String.valueOf(item.getRank()));
        tv_2.setText(item.getDept_name());
        // On a view's first bind, its own text colors and background are saved as tags keyed by
        // the two view ids. Rows from the fourth on can then restore them after the view was
        // recycled from a top-three row; for example, a view shown at position 1 and rebound at
        // position 7 gets its original look back.
        if (tv_1.getTag(R.id.tv_1) == null) {
            tv_1.setTag(R.id.tv_1, tv_1.getTextColors());
            tv_1.setTag(R.id.tv_2, tv_1.getBackground());
        }
        // Styling follows list position, not item.getRank().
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
            tv_1.setBackgroundDrawable((Drawable) tv_1.getTag(R.id.tv_2));
            tv_1.setTextColor((ColorStateList) tv_1.getTag(R.id.tv_1));
        }

        // Trend -1, 0 and 1 pick the down, flat and up icons; any other value sets no image.
        if (item.getTrend() == -1) {
            iv_3.setImageResource(R.mipmap.xiangxia);
        } else if (item.getTrend() == 0) {
            iv_3.setImageResource(R.mipmap.chiping);
        } else if (item.getTrend() == 1) {
            iv_3.setImageResource(R.mipmap.xiangshang);
        }

    }
}
