/*
 * A list-adapter version of the feed media grid: each cell loads a small image variant, and a tap
 * opens the video player or an image pager. setImageInfo and setVideoInfo fill the state the click
 * listener reads, so they should run before any tap. When video is on, mData's entry 0 is the
 * video. replaceAll changes the displayed paths without touching mData, so the two lists can
 * differ.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CustomViewHolder;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class FeedGridViewAdapter extends CommonAdapter<String> {

    private int count = 9;
    private String mPath;
    private ArrayList<String> mData;
    private boolean video;




    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // convert sets this tag to the cell's position.
            int index = (Integer) view.getTag();
            ArrayList<String> temp;
            // Only a tap at index 0, with video on and a non-empty path, opens the player. All
            // other taps open the image pager.
            if (video && index == 0 && !Utils.isEmpty(mPath)) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("video", mPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                int i = 0;
                if (video) {
                    i = 1;
                    // Moves the index past the video entry. For example, with video on, tapping
                    // position 2 gives index 1, which is mData entry 2 in the image list.
                    index--;
                }
                temp = new ArrayList<>();
                ArrayList<String> archive = new ArrayList<>();
                // Both lists are filled in the same loop, so entry i of the image list and entry i
                // of archive come from the same mData entry.
                for (; i < mData.size(); i++) {
                    temp.add(Upyun.geDefaultPic(mData.get(i)));
                    archive.add(mData.get(i));
                }
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image", temp);
                // "archive" gets the same entries of mData as "image", so it skips the video too.
                intent.putExtra("archive", archive);
                intent.putExtra("index", index);
                intent.putExtra("mode", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    };


    public FeedGridViewAdapter(Context context, List<String> datas, int item) {
        super(context, datas, item);

    }

    @Override
    public void convert(CustomViewHolder holder, int position, String path) {
        ImageView imageView = holder.getImageView(R.id.item_feed_grid_item);
        imageView.setTag(position);
        imageView.setOnClickListener(mOnClickListener);
        // Images load through DeviceConfig's static context, not the adapter's own context.
        Picasso.with(DeviceConfig.context).load(Upyun.getSmallPic(path)).placeholder(R.mipmap.icon_default_tupian).into(imageView);
        TextView text = (TextView) holder.getView(R.id.item_feed_more_image_count);
        // With more than nine paths set, cell 8 shows "共N张", for example "共12张" for 12 paths. The
        // video badge can only appear on cell 0.
        if (count > 9 && position == 8) {
            text.setVisibility(View.VISIBLE);
            text.setText("共" + count + "张");
        } else if (video && position == 0) {
            text.setVisibility(View.VISIBLE);
            text.setBackgroundResource(R.mipmap.icon_video);
        } else
            text.setVisibility(View.GONE);
    }

    public void setImageInfo(ArrayList<String> data) {
        mData = data;
        count = mData.size();
    }

    public void setVideoInfo(boolean video, String path) {
        this.video = video;
        mPath = path;
    }

    /**
     * Replaces mDatas in place and refreshes the view. count and mData stay as setImageInfo left
     * them, so the badge and the taps still follow that list.
     */
    public void replaceAll(List<String> elem) {
        mDatas.clear();
        mDatas.addAll(elem);
        notifyDataSetChanged();
    }
}
