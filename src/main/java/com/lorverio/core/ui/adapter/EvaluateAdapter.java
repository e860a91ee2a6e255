/*
 * Feeds a ListView with average scores, one row per entry showing the item title and a star
 * rating. Rows are inflated from item_evaluate and keep a ViewHolder in the view's tag, so
 * findViewById runs only when a row is first inflated. The constructor keeps the given list
 * itself, not a copy, and count, items and binding all read it.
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
import com.lorverio.core.mvp.model.HistoryThemeDetail;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<HistoryThemeDetail.ThemeInfoBean.AvgScoreBean> avgScoreBeen;
    private LayoutInflater inflater;

    public EvaluateAdapter(Context context, List<HistoryThemeDetail.ThemeInfoBean.AvgScoreBean> avgScoreBeen) {
        this.context = context;
        this.avgScoreBeen = avgScoreBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return avgScoreBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return avgScoreBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is used only when a row is inflated. On reuse it is replaced by the
        // holder stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evaluate, parent,
                    false);

            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // The else branch reads this tag back when the view is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so reused rows always get this position's title and rating.
        HistoryThemeDetail.ThemeInfoBean.AvgScoreBean avgScoreBean = avgScoreBeen.get(position);
        holder.mTvTitle.setText(avgScoreBean.getItem());
        // Marks 1 to 5 set the same number of stars. Any other mark clears the bar to zero
        // stars.
        if (avgScoreBean.getMark() == 1) {
            holder.mRatingBar.setRating(1f);
        } else if (avgScoreBean.getMark() == 2) {
            holder.mRatingBar.setRating(2f);
        } else if (avgScoreBean.getMark() == 3) {
            holder.mRatingBar.setRating(3f);
        } else if (avgScoreBean.getMark() == 4) {
            holder.mRatingBar.setRating(4f);
        } else if (avgScoreBean.getMark() == 5) {
            holder.mRatingBar.setRating(5f);
        } else {
            holder.mRatingBar.setRating(0f);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView mTvTitle;
        public RatingBar mRatingBar;
    }
}
