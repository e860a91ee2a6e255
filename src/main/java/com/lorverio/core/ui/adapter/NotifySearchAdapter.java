/*
 * Shows notification feeds found by a search. Each row shows creator, content with the search
 * keyword in red, relative time, avatar, read and unread counts, and a grid of picture and video
 * covers. Taps on a row go to the static SetOnclick callback with the position and feed. It is one
 * field shared by every instance, so the screen that registered last receives all taps. Read-count
 * controls show only for the current account's own feeds. The role check then decides the
 * read-mark button's final visibility.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 通知的适配器
 */

public class NotifySearchAdapter extends CommonAdapter<Feed> {
    /**
     * Fixed for the life of the adapter; a new search needs a new adapter to change the highlight.
     */
    private String keyWord;
    public NotifySearchAdapter(Context context, List<Feed> datas, int layoutId, String keyWord) {
        super(context, datas, layoutId);
        this.keyWord = keyWord;
    }

    @Override
    public void convert(CustomViewHolder holder, final int position, final Feed item) {
        holder.setOnClickListener(R.id.llayout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a callback registered after binding still receives taps.
                if (setOnclick != null) {
                    setOnclick.setOnclick(position, item);
                }
            }
        });
        holder.setText(R.id.tv_name, item.getCreator().getDisplay_name());
        TextView tvContent = holder.getTextView(R.id.tv_content);
        SpannableString spanString = EmotionHelper.replaceWithScale(mContext, item.getContent());
        tvContent.setText(setSearchText(item.getContent(),keyWord,spanString,0));
        // created_at is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown relative to now at
        // minute resolution, such as "5 minutes ago".
        holder.setText(R.id.tv_time, String.valueOf(DateUtils.getRelativeTimeSpanString
                (FeedUtils.timeString2Long(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS)));
        CircleImageView headImg = (CircleImageView) holder.getImageView(R.id.imageView_noti);

        if (Utils.isEmpty(item.getCreator().getAvatar())) {
            // Any pending Picasso load on a recycled view is cancelled, so an older avatar cannot
            // arrive after the default image is set.
            Picasso.with(mContext).cancelRequest(headImg);
            headImg.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            Picasso.with(mContext).load(Upyun.getSmallPic(item.getCreator().getAvatar())).placeholder(R.mipmap.icon_default_touxiang).into(headImg);
        }

        // 三个控件
        TextView tvEye  = holder.getTextView(R.id.eye);
        TextView tvPeople = holder.getTextView(R.id.people);
        final Button buttonNor = (Button) holder.getView(R.id.button);

        RelativeLayout mLlItemNotify = (RelativeLayout) holder.getView(R.id.ll_item_notify);
        View view = (View) holder.getView(R.id.line);
        tvEye.setText(String.valueOf(item.getAccounts_has_read_num()));
        tvPeople.setText(String.valueOf(item.getAccounts_not_read_num()));

        int curRole = UserManager.getInstance().getCurrentRole();
        // Read counts, divider and button show only when the current account created the feed.
        if (item.getCreator().getAccount_id() != UserManager.getInstance().getCurrentAccoutId()) {
            mLlItemNotify.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            buttonNor.setVisibility(View.GONE);

        } else {
            mLlItemNotify.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            buttonNor.setVisibility(View.VISIBLE);
        }
        // 角色 23、31 显示已读标记按钮，角色 21 隐藏
        if (curRole == Constant.ROLE_ORG_TEACHER || curRole == Constant.ROLE_PARENTS){
            buttonNor.setVisibility(View.VISIBLE);
            if (item.isHas_read()){
                buttonNor.setSelected(true);
            } else {
                buttonNor.setSelected(false);
            }
        } else if (curRole == Constant.ROLE_ORG_ADMIN){
            buttonNor.setVisibility(View.GONE);
        }

        // 内容的图片
        String picUrlString = item.getPic_urls();
        // pic_vedio becomes true as soon as any video entry exists; mRealPC keeps the real path of
        // the last video whose entry splits into two parts.
        boolean pic_vedio = false;
        String mRealPC = "";
        String vedioUrlString = item.getVideo_urls();
        RecyclerView mGridView = (RecyclerView) holder.getView(R.id.item_feed_grid);
        if (Utils.isEmpty(picUrlString) && Utils.isEmpty(vedioUrlString)) {
            //  数据为空
            mGridView.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.VISIBLE);
            ArrayList<String> imgList = new ArrayList<>();
            /**添加图片集合**/
            if (!Utils.isEmpty(picUrlString)) {
                // Picture URLs are added first in their original order.
                imgList.addAll(FeedUtils.toList(picUrlString.split(",")));
            }
            /**添加视频集合**/
            if (!Utils.isEmpty(vedioUrlString)) {
                // Each video entry is "cover:path"; its cover is inserted at index 0, so covers
                // come before pictures. Entries without exactly one colon add nothing to the grid.
                List<String> videoList = FeedUtils.toList(vedioUrlString.split(","));
                for (int i = 0; i < videoList.size(); i++) {
                    String[] split = videoList.get(i).split(":");
                    if (split.length == 2) {

                        imgList.add(0, split[0]); // 封面图片url
                        mRealPC = Upyun.getVideoRealPath(split[1]);
                    }
                    pic_vedio = true;
                }
            }
            // The grid shows at most 9 cells, while the full list still goes to setImageInfo; with
            // 12 images, 9 are shown and all 12 are known to the grid adapter.
            int min = Math.min(9, imgList.size());
            // The layout manager and grid adapter are created once per row view; recycled rows
            // reuse the existing adapter and only swap its data.
            if (mGridView.getAdapter() == null) {
                mGridView.setLayoutManager(new FullyGridLayoutManager(mContext, 3));

                FeedGridAdapter mGridAdapter = new FeedGridAdapter(mContext,
                        R.layout.item_feed_grid, imgList.subList(0, min));
                mGridAdapter.setImageInfo(imgList);
                mGridAdapter.setVideoInfo(pic_vedio, mRealPC);
                mGridView.setAdapter(mGridAdapter);
            } else {
                FeedGridAdapter mGridAdapter = (FeedGridAdapter) mGridView.getAdapter();
                mGridAdapter.setImageInfo(imgList);
                mGridAdapter.setVideoInfo(pic_vedio, mRealPC);
                mGridAdapter.replaceAll(imgList.subList(0,min));
            }
        }

    }

    /**
     * 将 oldString 中所有关键字标红，preIndex 为 oldString 在整段文字中的起始位置
     */
    private SpannableString setSearchText(String oldString, String keyWord,
                                          SpannableString spanString, int preIndex) {
        // Colours each occurrence of keyWord in red, then recurses on the rest of the string after
        // the match. preIndex keeps spans in whole-text offsets. For "abcab" with "ab", spans go
        // on 0–2, then on "cab" at offset 2 the match gives 3–5, and "" ends the recursion. A null
        // or empty keyword returns the span string unchanged.
        if (keyWord == null || keyWord.isEmpty() || !oldString.contains(keyWord)){
            return spanString;
        } else {
            int k = oldString.indexOf(keyWord);
            spanString.setSpan(new ForegroundColorSpan(Color.RED), preIndex + k, preIndex + k
                    + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setSearchText(oldString.substring(k + keyWord.length(),oldString.length()), keyWord,
                    spanString,preIndex +  k + keyWord.length());

        }
        return spanString;
    }

    /**
     * Stores the callback in a static field, so it replaces the one for every NotifySearchAdapter
     * instance and outlives them; null stops delivery.
     */
    public static void  setOnclick(SetOnclick mSetOnclick){
        setOnclick = mSetOnclick;
    }

    public static SetOnclick setOnclick = null;

    public interface SetOnclick{
        public void setOnclick(int position,Feed feed);
    }
}
