/*
 * Binds discovery categories into recycler rows, each showing the category name and an image
 * loaded through Picasso. A static size provider supplies width and height, and these choose
 * between the small and default image variants from Upyun. The provider lives in a static field,
 * so it is shared by every instance of this adapter and should be set before rows are bound.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.discover.FirstClassify;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DiscoverAdapter extends BaseRecyclerAdapter<FirstClassify.ListBean> {
    /**
     * Shared by all instances of this adapter. While it is null, convert loads no image at all and
     * leaves the ImageView as it was.
     */
    public static SetOnclick setOnclick = null;

    public DiscoverAdapter(Context context, int layouId, List<FirstClassify.ListBean> datas) {
        super(context, layouId, datas);
    }

    public static void SetOnclick(SetOnclick pSetOnclick) {
        DiscoverAdapter.setOnclick = pSetOnclick;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FirstClassify.ListBean feed) {
        TextView tv_find = helper.getTextView(R.id.tv_find);
        ImageView imageView = helper.getImageView(R.id.image_find);
        if (setOnclick != null) {
            // Both sizes must be under 1080 by 1920 for the small variant. For example, 720 by
            // 1280 gets the small image, while 1080 by 1920 or 720 by 2000 gets the default one.
            if (setOnclick.getWidths() < 1080 && setOnclick.getHeights() < 1920) {
                Picasso.with(context).load(Upyun.getSmallPic(feed.getUrl())).placeholder(R.mipmap.icon_default_tupian).into(imageView);
            } else {
                Picasso.with(context).load(Upyun.geDefaultPic(feed.getUrl())).placeholder(R.mipmap.icon_default_tupian).into(imageView);
            }
        }
        tv_find.setText(feed.getClassName());
    }

    /**
     * Reports the size that picks the image variant, read on each bind.
     */
    public interface SetOnclick {
        int getWidths();

        int getHeights();
    }
}
