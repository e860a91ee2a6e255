/*
 * Shows the monthly average score items, each row with an item title and a 0–5 star rating. The
 * rows come straight from the list given to the constructor. getView reuses rows through a
 * ViewHolder stored in the row's tag. The list is never replaced after construction, so the row
 * count follows whatever the caller does to that same list.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mvp.model.SignSuccess;

import java.util.List;

/**
 * 月度评价
 */

public class MonthEvaluateAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; getCount and getView read it live on each call.
     */
    private List<SignSuccess.AvgScoreBean> avg_score;

    public MonthEvaluateAdapter(Context context, List<SignSuccess.AvgScoreBean> avg_score) {
        this.context = context;
        this.avg_score = avg_score;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return avg_score.size();
    }

    @Override
    public Object getItem(int position) {
        return avg_score.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is always allocated, but on the reuse path it is replaced by the one stored
        // in the recycled row's tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evaluate, parent, false);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SignSuccess.AvgScoreBean avgScoreBean = avg_score.get(position);
        viewHolder.mTvTitle.setText(avgScoreBean.getItem());
        // Marks 0 to 5 map to the same number of stars; any other mark leaves the rating the
        // reused bar already shows.
        if (avgScoreBean.getMark() == 1) {
            viewHolder.mRatingBar.setRating(1);
        } else if (avgScoreBean.getMark() == 2) {
            viewHolder.mRatingBar.setRating(2);
        } else if (avgScoreBean.getMark() == 3) {
            viewHolder.mRatingBar.setRating(3);
        } else if (avgScoreBean.getMark() == 4) {
            viewHolder.mRatingBar.setRating(4);
        } else if (avgScoreBean.getMark() == 5) {
            viewHolder.mRatingBar.setRating(5);
        } else if (avgScoreBean.getMark() == 0) {
            viewHolder.mRatingBar.setRating(0);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView mTvTitle;
        public RatingBar mRatingBar;
    }

}
