/*
 * Shows growth-help feed items as cards in a RecyclerView, each with a date, a title and a
 * picture, and opens the item's share URL in a web view when its card is tapped. The adapter reads
 * the caller's list directly on every bind and count, so the rows follow whatever that list holds
 * when the view asks. Each holder is inflated once, and then the RecyclerView rebinds it to
 * whichever position it recycles it for.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.BbyHelp;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *
 * 宝宝成长助手适配器
 *
 */
public class BbyHelpAdapter extends RecyclerView.Adapter<BbyHelpAdapter.ViewHoler> {

    /**
     * Used both for Picasso requests and to start the web view activity.
     */
    private Context context;
    /**
     * Holds the caller's list without copying it, so the caller must notify the adapter after
     * changing it.
     */
    private List<BbyHelp.FeedsBean> feeds;
    private LayoutInflater inflater;

    public BbyHelpAdapter(List<BbyHelp.FeedsBean> feeds, Context context) {
        this.feeds = feeds;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BbyHelpAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bby_help,parent,false);
        BbyHelpAdapter.ViewHoler holer = new BbyHelpAdapter.ViewHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(BbyHelpAdapter.ViewHoler holer, int position) {
        final BbyHelp.FeedsBean feedsBean =  feeds.get(position);
        // Keeps only the first ten characters of created_at, which is the yyyy-MM-dd part of a
        // timestamp in that form; a value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holer.mTvDate.setText(feedsBean.getCreated_at().substring(0,10));
        holer.mTvTitle.setText(feedsBean.getShare_title());
        // share_pic must not be null. When it is empty no load is started, any pending load for
        // the holder is cancelled and the default image is shown.
        if(feedsBean.getShare_pic().length()>0){
            // The same default icon is shown while the image loads and again if the load fails.
            Picasso.with(context).load(Upyun.getPicRealUri(feedsBean.getShare_pic(), Upyun.PicSizeType.LARGER))
                    .placeholder(R.mipmap.icon_default_tupian)
                    .error(R.mipmap.icon_default_tupian)
                    .into(holer.mImagePic);
        } else {
            Picasso.with(context).cancelRequest(holer.mImagePic);
            holer.mImagePic.setImageResource(R.mipmap.icon_default_tupian);
        }
        // A new listener is set on every bind and replaces the one from the holder's earlier
        // position; it captures the final feedsBean, so a click opens this row's item and not a
        // recycled one.
        holer.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putString(Constant.KEY_URL,feedsBean.getShare_url());
                bundle.putString(Constant.KEY_TITLE,feedsBean.getShare_title());
                // The intent is started from the adapter's context without FLAG_ACTIVITY_NEW_TASK,
                // so that context needs to be one that can start activities this way, such as an
                // Activity.
                Intent intent =new Intent(context, BaseWebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size; a null list given to the constructor fails here.
        return feeds.size();
    }

    /**
     * Caches the views of one item_bby_help row so that each bind avoids findViewById.
     */
    public class ViewHoler extends RecyclerView.ViewHolder{
        private CardView cardview;

        private CircleImageView mCircleimageview;

        private TextView mTvDate;

        private TextView mTvTitle;

        private ImageView mImagePic;

        public ViewHoler(View itemView) {
            super(itemView);
            cardview = (CardView) itemView.findViewById(R.id.cardview);
            mCircleimageview = (CircleImageView) itemView.findViewById(R.id.circleimageview);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mImagePic = (ImageView) itemView.findViewById(R.id.image_pic);
        }
    }
}
