/*
 * Binds saved feed drafts into recycler rows: the message text with emoticons rendered, an
 * optional local thumbnail, and retry and failure labels. A status of 9 switches a row to its
 * failed look. The thumbnail comes from local paths: a video entry is shown first, and a picture
 * path, if present, then replaces it.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DraftAdapter extends BaseRecyclerAdapter<Feed> {

    private Context mContext;

    public DraftAdapter(Context context, int layouId, List<Feed> datas) {
        super(context, layouId, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Feed feed) {
        // Status 9 shrinks the message to one line and shows the retry and failed labels. Any
        // other status restores multi-line text and hides them, which recycled rows need.
        if (feed.getStatus() == 9) {
            helper.getTextView(R.id.msg_tv).setSingleLine();
            helper.getTextView(R.id.retry_tv).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.failed_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getTextView(R.id.msg_tv).setSingleLine(false);
            helper.getTextView(R.id.retry_tv).setVisibility(View.GONE);
            helper.getTextView(R.id.failed_tv).setVisibility(View.GONE);
        }
        String video_urls = feed.getVideo_urls();
        if(!TextUtils.isEmpty(video_urls)){
            // Only the part before the first colon is used as the path. For example,
            // "/sdcard/a.mp4:x" loads "/sdcard/a.mp4".
            String[] split = video_urls.split(":");
            Uri parse = Uri.parse("file://" + split[0]);
            helper.getImageView(R.id.headImv).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(parse + "", helper.getImageView(R.id.headImv));
        }else{
            helper.getImageView(R.id.headImv).setVisibility(View.GONE);
        }
        // This block runs after the video block, so it decides headImv in the end. With no
        // pictures, a video thumbnail set above stays shown.
        String pic_urls = feed.getPic_urls();
        // An empty or null value becomes an empty array, so split is never called on null.
        String[] s = TextUtils.isEmpty(pic_urls) ? new String[0] : pic_urls.split(",");
        if (!TextUtils.isEmpty(pic_urls) && s.length == 1) {
            // With a single entry, the whole pic_urls string is used as the path.
            Uri parse = Uri.parse("file://" + pic_urls);
            helper.getImageView(R.id.headImv).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(parse + "", helper.getImageView(R.id.headImv));
        }else if(!TextUtils.isEmpty(pic_urls) && s.length > 1){
            // With several comma-separated pictures, only the first one becomes the thumbnail.
            Uri parse = Uri.parse("file://" + s[0]);
            helper.getImageView(R.id.headImv).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(parse + "", helper.getImageView(R.id.headImv));
        }else if (TextUtils.isEmpty(video_urls)) {
            helper.getImageView(R.id.headImv).setVisibility(View.GONE);
        }
        String content = feed.getContent();
        TextView msg_tv = helper.getTextView(R.id.msg_tv);
        // The span is built before the emptiness check, so replaceWithScale also receives null or
        // empty content.
        SpannableString spanString = EmotionHelper.replaceWithScale(mContext, content);
        // Empty content hides the message view, so a recycled row shows no stale text.
        if(TextUtils.isEmpty(content)){
            msg_tv.setVisibility(View.GONE);
        }else{
            msg_tv.setVisibility(View.VISIBLE);
            msg_tv.setText(spanString);
        }
    }
}
