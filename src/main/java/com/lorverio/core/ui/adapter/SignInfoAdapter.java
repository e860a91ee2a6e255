/*
 * Read-only list of scored sign items, where each row shows a symbol, a title, a star rating and a
 * text label for the mark. Rows are reused through a ViewHolder kept as the view's tag, and update
 * swaps in a new list and redraws. Marks "1" to "5" map to one to five stars and to labels from
 * bad to very good.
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
import com.lorverio.core.mvp.model.Score;

import java.util.List;

public class SignInfoAdapter extends BaseAdapter {
    private List<Score>      list;
    private LayoutInflater   layoutInflater;
    private Context          context;

    /**
     * Replaces the held list reference, not its contents, then notifies so the list view asks for
     * the count again and rebinds the visible rows.
     */
    public void update(List<Score> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SignInfoAdapter(Context context, List<Score> videoLiveBeen) {
        this.context = context;
        this.list = videoLiveBeen;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is made on every call, but on reuse it is replaced by the one saved in the tag,
        // so only new rows keep it.
        ViewHolder mHolder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sign_info, parent, false);
            mHolder.mTvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            mHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            mHolder.mTvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Score signItems = list.get(position);
        mHolder.mTvLetter.setText(signItems.getSymbol());
        mHolder.mTvTitle.setText(signItems.getItem());

        // The mark is compared as a string, so "1" matches but "01" does not. A mark outside "1"
        // to "5" leaves the stars and label as the row's earlier binding left them.
        if (signItems.getMark().equals("1")) {
            mHolder.mTvState.setText(context.getString(R.string.tv_bad));
            mHolder.mRatingBar.setRating(1);
        } else if (signItems.getMark().equals("2")) {
            mHolder.mTvState.setText(context.getString(R.string.tv_general));
            mHolder.mRatingBar.setRating(2);
        } else if (signItems.getMark().equals("3")) {
            mHolder.mTvState.setText(context.getString(R.string.tv_good));
            mHolder.mRatingBar.setRating(3);
        } else if (signItems.getMark().equals("4")) {
            mHolder.mTvState.setText(context.getString(R.string.tv_very_well));
            mHolder.mRatingBar.setRating(4);
        } else if (signItems.getMark().equals("5")) {
            mHolder.mRatingBar.setRating(5);
            mHolder.mTvState.setText(context.getString(R.string.tv_very_good));
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView  mTvLetter;
        public TextView  mTvTitle;
        public RatingBar mRatingBar;
        public TextView  mTvState;
    }
}
