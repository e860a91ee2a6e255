/*
 * Binds timed jobs to recycler rows: the job content goes through EmotionHelper.replaceWithScale
 * into a CommentText, the execute time into time_tv, and pic_urls picks the head image. The
 * context given to the constructor is kept for that emotion scaling.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.feed.TimedFeed;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

public class TimeJobAdapter extends BaseRecyclerAdapter<TimedFeed.TimedJobsBean> {
    private List<TimedFeed.TimedJobsBean> mData;
    private Context mContext;

    public TimeJobAdapter(Context context, int layoutId, List<TimedFeed.TimedJobsBean> datas) {
        super(context, layoutId);
        mContext = context;
        mData = datas;

    }

    /**
     * msg_tv in the row layout must be a CommentText, or the cast throws.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, TimedFeed.TimedJobsBean item) {
        ((CommentText) helper.getTextView(R.id.msg_tv)).setEmotionText(EmotionHelper.replaceWithScale(mContext, item.getData().getContent()));
        helper.setText(R.id.time_tv, item.getExecute_time());
        String avatar = item.getData().getPic_urls();
        ImageView headImv = helper.getImageView(R.id.headImv);
        // When Utils.isEmpty reports pic_urls empty, the row shows the default avatar drawable;
        // otherwise the image loader fetches the small variant from Upyun.getSmallPic with the
        // avatar display options.
        if (Utils.isEmpty(avatar)) {
            headImv.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            ImageLoaderFactory.getLoader().displayImage(headImv,
                    Upyun.getSmallPic(avatar),
                    FeedUtils.getAvatarDisplayOption());
        }
    }
}
