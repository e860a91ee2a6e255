/*
 * Binds notification messages into a RecyclerView: sender name, time, avatar and message text with
 * emotion codes turned into images. On the right it shows either a thumbnail of the referenced
 * post or that post's text. Binding goes through BaseRecyclerAdapter's convert callback, one call
 * per item.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.model.system.Msg;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.StringUtils;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 消息
 */

public class MsgAdapter extends BaseRecyclerAdapter<Msg.MsgsBean> {
    public MsgAdapter(Context context, int layoutId, List<Msg.MsgsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Msg.MsgsBean item) {
        TextView textView = (TextView) helper.getView(R.id.item_noti_content);
        // Emotion codes in the message are replaced with scaled image spans before the text is
        // set.
        textView.setText(EmotionHelper.replaceWithScale(context, item.getContent()));
        helper.setText(R.id.item_noti_name, item.getSender().getDisplay_name());
        helper.setText(R.id.item_noti_time, item.getCreated_at());
        ImageView head = helper.getImageView(R.id.item_noti_avatar);
        // An empty avatar shows the default head image; otherwise Picasso loads the small version,
        // with the same image as placeholder.
        if (TextUtils.isEmpty(item.getSender().getAvatar())) {
            head.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            Picasso.with(context).load(Upyun.getSmallPic(item.getSender().getAvatar())).placeholder(R.mipmap.icon_default_touxiang).into(head);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.item_noti_right_img);
        TextView rightTv = (TextView) helper.getView(R.id.item_noti_right_text);
        // pic_urls is a comma-separated list; only the first entry is shown, so "a.jpg,b.jpg"
        // shows the small version of a.jpg.
        String string = item.getRef_info().getPic_urls();
        // With no picture, the image view is hidden and the referenced content text is shown in
        // its place, so exactly one of the two is visible.
        if (StringUtils.isEmpty(string)) {
            imageView.setVisibility(View.GONE);
            rightTv.setVisibility(View.VISIBLE);
            string = item.getRef_info().getContent();
            rightTv.setText(EmotionHelper.replaceWithScale(context, string));
        } else {
            // 显示图片
            String[] array = string.split(",");
            String urlItem = array[0];
            imageView.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.GONE);
            Picasso.with(context).load(Upyun.getSmallPic(urlItem)).placeholder(R.mipmap.icon_default_tupian).into(imageView);
        }

    }
}
