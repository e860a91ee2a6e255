/*
 * Binds a feed's media paths into a grid, where tapping a cell opens either a video player or an
 * image pager. Callers set the full path list with setImageInfo, and the video flag and path with
 * setVideoInfo. The click listener reads this state, so both calls should come before any cell is
 * tapped. When video is on, entry 0 of mData is the video and the images start at entry 1. The
 * type value decides whether the ninth cell can show the total picture count.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeedGridAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Starts at 9 and becomes mData's size after setImageInfo. Above 9, the ninth cell (position
     * 8) shows the total.
     */
    private int count = 9;
    private String mPath;
    private ArrayList<String> mData;
    /**
     * Reused across taps: it is cleared and refilled each time before being sent as the archive.
     */
    private ArrayList<String> mDataVideo = new ArrayList<>();
    private boolean video;
    private Context mContext;
    private int type;



    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // convert sets this tag to the cell's position.
            int index = (Integer) view.getTag();
            ArrayList<String> temp;
            // Only a tap at index 0, with video on and a non-empty path, opens the player. Every
            // other tap goes to the image pager.
            if (video && index == 0 && !Utils.isEmpty(mPath)) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("video", mPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                int i = 0;
                if (video) {
                    i = 1;
                    // Moves the index past the video entry so it points into the image-only list.
                    // For example, with video on, tapping position 3 opens image 2, which is mData
                    // entry 3.
                    index--;
                }
                temp = new ArrayList<>();
                for (; i < mData.size(); i++) {
                    temp.add(Upyun.geDefaultPic(mData.get(i)));
                }
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image", temp);
                // With video on, the archive drops entry 0 so it lines up with the image list.
                // Without video, all of mData is sent.
                if (video) {
                    mDataVideo.clear();
                    for (int j = 1; j < mData.size(); j++) {
                        mDataVideo.add(mData.get(j));
                    }
                    intent.putExtra("archive", mDataVideo);
                } else {
                    intent.putExtra("archive", mData);
                }
                intent.putExtra("index", index);
                intent.putExtra("mode", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    };


    public FeedGridAdapter(Context context, int layouId, List<String> datas) {
        super(context, layouId, datas);
        mContext = context;
    }

    public FeedGridAdapter(Context context, int layouId, List<String> datas, int type) {
        super(context, layouId, datas);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String path) {
        // The cell position is read from the convert view's tag, so binding needs that tag to hold
        // an Integer.
        int position = (Integer) helper.getConvertView().getTag();
        ImageView imageView = helper.getImageView(R.id.item_feed_grid_item);
        imageView.setTag(position);
        imageView.setOnClickListener(mOnClickListener);
        if (!TextUtils.isEmpty(path)) {
            String pic = Upyun.getPicRealUri(path, Upyun.PicSizeType.FEEDPIC);
            Picasso.with(context).load(pic).placeholder(R.mipmap.icon_default_tupian).into(imageView);
        } else {
            // For an empty path, any pending Picasso request for this view is cancelled, so a late
            // load cannot overwrite the placeholder.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.mipmap.icon_default_tupian);
        }
        TextView text = (TextView) helper.getView(R.id.item_feed_more_image_count);
        // Type 1 shows only the video badge on cell 0 and never the picture count.
        if (type == 1) {
            if (video && position == 0) {
                text.setVisibility(View.VISIBLE);
                text.setBackgroundResource(R.mipmap.icon_video);
            } else {
                text.setVisibility(View.GONE);
            }
        } else {
            // The count check comes first. For example, with 12 paths, cell 8 shows "共12张".
            if (count > 9 && position == 8) {
                text.setVisibility(View.VISIBLE);
                text.setText("共" + count + "张");
            } else if (video && position == 0) {
                text.setVisibility(View.VISIBLE);
                text.setBackgroundResource(R.mipmap.icon_video);
            } else {
                text.setVisibility(View.GONE);
            }
        }

    }

    public void setImageInfo(ArrayList<String> data) {
        mData = data;
        count = mData.size();
    }

    public void setVideoInfo(boolean video, String path) {
        this.video = video;
        mPath = path;
    }
}
