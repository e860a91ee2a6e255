/*
 * Binds Feed notices into reused rows with the creator name, emoji content, a relative time, the
 * avatar, read and unread counts, and a grid of image and video thumbnails. There is no button,
 * click listener or link interception. Avatars load through ImageLoaderFactory's loader. The
 * grid's FeedGridAdapter is created on a row's first bind and refilled on later binds.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NotifysTeacherSendAdapter extends BaseRecyclerAdapter<Feed> {


  private Context mContext;

  public NotifysTeacherSendAdapter(Context context, int layoutResId, List<Feed> datas) {
    super(context, layoutResId, datas);
    this.mContext = context;
  }

  @Override
  protected void convert(BaseAdapterHelper helper, Feed item) {

    helper.setText(R.id.tv_name, item.getCreator().getDisplay_name());
    final CommentText tvContent = (CommentText) helper.getTextView(R.id.tv_content);
    final String text = item.getContent();
    tvContent.setText(EmotionHelper.replaceWithScale(mContext, text));
    // Runs appenMoreAtEnd once the text has been laid out. Removing the listener first keeps later
    // layout changes from running it again.
    tvContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        tvContent.removeOnLayoutChangeListener(this);
        FeedUtils.appenMoreAtEnd(tvContent);

      }
    });
    // Created_at is parsed with the given pattern, and the span is shown at one-minute resolution.
    helper.setText(R.id.tv_time, String.valueOf(DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), 60000)));
    CircleImageView listView = (CircleImageView) helper.getImageView(R.id.imageView_noti);
    if (Utils.isEmpty(item.getCreator().getAvatar())) {
      listView.setImageResource(R.mipmap.icon_default_touxiang);
    } else {
      // The small variant of the avatar URL is loaded with the shared avatar display option.
      ImageLoaderFactory.getLoader().displayImage(listView, Upyun.getSmallPic(item.getCreator().getAvatar()), FeedUtils.getAvatarDisplayOption());
    }

    TextView eyereadCount = helper.getTextView(R.id.eye);
    TextView peopleReadCount = helper.getTextView(R.id.people);
    // Both counts are shown on every row, whoever the creator is.
    eyereadCount.setText(String.valueOf(item.getAccounts_has_read_num()));
    peopleReadCount.setText(String.valueOf(item.getAccounts_not_read_num()));

    String pic_urls = item.getPic_urls();
    String video_urls = item.getVideo_urls();
    RecyclerView gridView = (RecyclerView) helper.getView(R.id.item_feed_grid);

    // The grid is hidden only when both URL strings are empty.
    if (Utils.isEmpty(pic_urls) && Utils.isEmpty(video_urls)) {
      gridView.setVisibility(View.GONE);
    } else {
      gridView.setVisibility(View.VISIBLE);
      ArrayList<String> imageUrls = new ArrayList<>();
      boolean hasVideo = false;
      String videoCoverUrl = "";
      if (!Utils.isEmpty(pic_urls)) {
        imageUrls.addAll(FeedUtils.toList(pic_urls.split(",")));
      }
      // Example: pic_urls "a.jpg,b.jpg" and video_urls "c.png:v.mp4" give [c.png, a.jpg, b.jpg],
      // with hasVideo true and videoCoverUrl from v.mp4.
      if (!Utils.isEmpty(video_urls)) {
        List<String> videoList = FeedUtils.toList(video_urls.split(","));
        for (int count = 0; count < videoList.size(); count++) {
          //用逗号拆分 再用冒号拆分
          String temp = videoList.get(count);
          String[] split = temp.split(":");

          //形如：backgroundImg.png:video.mp4
          if (split.length == 2) {
            //封面图片放第一张
            imageUrls.add(0, split[0]);
            // When there are several videos, the last one's path wins and its cover ends up first.
            // Entries that are not two colon-separated parts still set hasVideo.
            videoCoverUrl = Upyun.getVideoRealPath(split[1]);
          }
          hasVideo = true;
        }
      }
      // The grid holds at most nine cells, while setImageInfo still receives every URL.
      int maxImageSize = Math.min(9, imageUrls.size());

      // A reused row keeps its adapter and three-column layout, and only the data is replaced.
      if (gridView.getAdapter() == null) {
        gridView.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        FeedGridAdapter adapter = new FeedGridAdapter(mContext, R.layout.item_feed_grid, imageUrls.subList(0, maxImageSize));

        adapter.setImageInfo(imageUrls);
        adapter.setVideoInfo(hasVideo, videoCoverUrl);
        gridView.setAdapter(adapter);
      } else {
        FeedGridAdapter age = (FeedGridAdapter) gridView.getAdapter();
        age.setImageInfo(imageUrls);
        age.setVideoInfo(hasVideo, videoCoverUrl);
        age.replaceAll(imageUrls.subList(0, maxImageSize));
      }
    }
  }
}
