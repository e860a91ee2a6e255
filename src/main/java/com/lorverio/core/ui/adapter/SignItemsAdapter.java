/*
 * Editable list of sign items, where each row shows a key, content text and a star bar the user
 * sets, with a label that follows the chosen stars. Every bind resets the row to zero stars and
 * the bad label, then installs a new listener tied to that row's position. Each rating change goes
 * with its position to one static SetOnclick callback shared by all instances, which must be set
 * through setSetOnclick before any rating changes.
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
import com.lorverio.core.mvp.model.SignItems;

import java.util.List;

public class SignItemsAdapter extends BaseAdapter {
    private List<SignItems>     list;
    private LayoutInflater      layoutInflater;
    private Context             context;
    /**
     * Because the field is static, the last callback registered serves every instance of this
     * adapter.
     */
    public static SetOnclick    setOnclick;
    public void update(List<SignItems> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SignItemsAdapter(Context context, List<SignItems> videoLiveBeen) {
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
        ViewHolder mHolder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mark, parent, false);
            mHolder.mTvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            mHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            mHolder.mTvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        SignItems signItems = list.get(position);
        mHolder.mTvLetter.setText(signItems.getKey());
        mHolder.mTvTitle.setText(signItems.getContent());
        // The reset is needed because the row may be reused from another position and would
        // otherwise show that item's stars.
        mHolder.mRatingBar.setRating(0);
        mHolder.mTvState.setText(context.getString(R.string.tv_bad));
        final ViewHolder finalViewHolder = mHolder;
        // A new listener replaces the previous one on each bind, so a reused row reports the
        // position it shows now.
        mHolder.mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is compared as a float for exact equality. 3.0 sets the good label,
                // while 0 or a fractional value such as 2.5 leaves the label unchanged but is
                // still forwarded below.
                if (rating == 1)
                    finalViewHolder.mTvState.setText(context.getString(R.string.tv_bad));
                else if (rating == 2)
                    finalViewHolder.mTvState.setText(context.getString(R.string.tv_general));
                else if (rating == 3)
                    finalViewHolder.mTvState.setText(context.getString(R.string.tv_good));
                else if (rating == 4)
                    finalViewHolder.mTvState.setText(context.getString(R.string.tv_very_well));
                else if (rating == 5)
                    finalViewHolder.mTvState.setText(context.getString(R.string.tv_very_good));

                // Forwards the raw rating and position, so three stars on the row at position 4
                // calls setOnclick(3.0, 4).
                setOnclick.setOnclick(rating,position);
            }
        });

        return convertView;
    }

    public interface SetOnclick {
        void setOnclick(float rating,int position);
    }

    public static void setSetOnclick(SetOnclick setOnclick) {
        SignItemsAdapter.setOnclick = setOnclick;
    }

    public static class ViewHolder {
        public TextView  mTvLetter;
        public TextView  mTvTitle;
        public RatingBar mRatingBar;
        public TextView  mTvState;
    }
}
