/*
 * Binds Feed notices into reused rows for received notices: creator name, emoji content with link
 * spans, a relative time, the avatar, read and unread counts, a read-state button and a thumbnail
 * grid. The button's visibility comes from three passes that run in a fixed order, and the last
 * pass wins. interceptHyperLink runs right after the content text is set. The button's click goes
 * to the registered listener with the row's root view.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.CustomUrlSpan;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NotifysReceiveAdapter extends BaseRecyclerAdapter<Feed> {
  private Context mContext;
  /**
   * Checked only while a row is bound, so a listener set later reaches only rows that are bound
   * again.
   */
  private onAdapterClickListener mListener;

  public void setonAdapterClickListener(onAdapterClickListener listener) {
    this.mListener = listener;
  }

  public NotifysReceiveAdapter(Context context, int layoutResId, List<Feed> datas) {
    super(context, layoutResId, datas);
    this.mContext = context;
  }

  /**
   * Gets the tapped button, whose tag carries the Feed, and the row's root view.
   */
  public interface onAdapterClickListener {
    void onClick(View view, View mainHeaderView);
  }

  @Override
  protected void convert(BaseAdapterHelper helper, Feed item) {

    helper.setText(R.id.tv_name, item.getCreator().getDisplay_name());
    final CommentText tvContent = (CommentText) helper.getTextView(R.id.tv_content);
    final String text = item.getContent();
    tvContent.setText(EmotionHelper.replaceWithScale(mContext, text));
    interceptHyperLink(tvContent);
    // Runs appenMoreAtEnd once, after the text is laid out. The listener removes itself before
    // doing so, so later relayouts of a recycled view do not run it again.
    tvContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        tvContent.removeOnLayoutChangeListener(this);
        FeedUtils.appenMoreAtEnd(tvContent);

      }
    });
    // The one-minute resolution turns anything under a minute into zero minutes.
    helper.setText(R.id.tv_time, String.valueOf(DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), 60000)));
    CircleImageView listView = (CircleImageView) helper.getImageView(R.id.imageView_noti);
    if (Utils.isEmpty(item.getCreator().getAvatar())) {
      // Cancelling stops a pending Picasso load from a previous bind of this view from replacing
      // the default avatar.
      Picasso.with(mContext).cancelRequest(listView);
      listView.setImageResource(R.mipmap.icon_default_touxiang);
    } else {
      Picasso
          .with(mContext)
          .load(Upyun.getSmallPic(item.getCreator().getAvatar()))
          .placeholder(R.mipmap.icon_default_touxiang)
          .into(listView);
    }

    TextView eyereadCount = helper.getTextView(R.id.eye);
    TextView peopleReadCount = helper.getTextView(R.id.people);
    Button item_read_btn = (Button) helper.getView(R.id.button);
    RelativeLayout ll_item_notify = (RelativeLayout) helper.getView(R.id.ll_item_notify);
    View line = helper.getView(R.id.line);
    eyereadCount.setText(String.valueOf(item.getAccounts_has_read_num()));
    peopleReadCount.setText(String.valueOf(item.getAccounts_not_read_num()));
    // Three visibility passes follow, and the last one alone decides the button. It hides the
    // button for a teacher viewing another teacher's notice and shows it in every other case,
    // including for an admin whose button the role pass just hid. The earlier passes still decide
    // the counts row and the divider, which show only on the viewer's own notices.
    final int currentRole = UserManager.getInstance().getCurrentRole();

    if (item.getCreator().getAccount_id() != UserManager.getInstance().getCurrentAccoutId()) {
      ll_item_notify.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
      item_read_btn.setVisibility(View.GONE);
    } else {
      ll_item_notify.setVisibility(View.VISIBLE);
      line.setVisibility(View.VISIBLE);
      item_read_btn.setVisibility(View.VISIBLE);
    }
    //角色 23、31 显示按钮并标记已读状态，角色 21 隐藏按钮
    if (currentRole == Constant.ROLE_ORG_TEACHER || currentRole == Constant.ROLE_PARENTS) {
      item_read_btn.setVisibility(View.VISIBLE);
      // Only teachers and parents get the selected state set, so for other roles a reused button
      // keeps its previous state.
      item_read_btn.setSelected(item.isHas_read());
    } else if (currentRole == Constant.ROLE_ORG_ADMIN) {
      item_read_btn.setVisibility(View.GONE);
    }

    //当前角色与创建人角色都是 23 且创建人不是自己时隐藏按钮，其余情况显示
    if (currentRole == Constant.ROLE_ORG_TEACHER && item.getCreator().getRole() == Constant.ROLE_ORG_TEACHER && item.getCreator().getAccount_id() != UserManager.getInstance().getCurrentAccoutId()) {
      item_read_btn.setVisibility(View.GONE);
    } else {
      item_read_btn.setVisibility(View.VISIBLE);
    }

    if (mListener != null) {
      // The tag carries the Feed, so the listener knows which notice was tapped.
      item_read_btn.setTag(item);
      item_read_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mListener.onClick(v, helper.getConvertView());
        }
      });
    }

    String pic_urls = item.getPic_urls();
    String video_urls = item.getVideo_urls();
    RecyclerView gridView = (RecyclerView) helper.getView(R.id.item_feed_grid);

    if (Utils.isEmpty(pic_urls) && Utils.isEmpty(video_urls)) {
      gridView.setVisibility(View.GONE);
    } else {
      gridView.setVisibility(View.VISIBLE);
      ArrayList<String> imageUrls = new ArrayList<>();
      boolean hasVideo = false;
      String videoCoverUrl = "";
      // Example: pic_urls "a.jpg" with video_urls "c.png:v.mp4,d.png:w.mp4" gives [d.png, c.png,
      // a.jpg], because each cover is put at index 0. videoCoverUrl comes from w.mp4, the last
      // video.
      if (!Utils.isEmpty(pic_urls)) {
        imageUrls.addAll(FeedUtils.toList(pic_urls.split(",")));
      }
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
            // A value with a colon in the cover or video part splits into more than two pieces, so
            // that entry adds no cover. It still sets hasVideo below.
            videoCoverUrl = Upyun.getVideoRealPath(split[1]);
          }
          hasVideo = true;
        }
      }
      // Only the first nine URLs become grid cells. setImageInfo gets the full list, so with 11
      // URLs there are 9 cells and 11 known images.
      int maxImageSize = Math.min(9, imageUrls.size());

      // The adapter and three-column layout manager are created once per row view. Later binds
      // reuse the FeedGridAdapter through replaceAll.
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

  private void interceptHyperLink(TextView textView) {
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    CharSequence text = textView.getText();
    if (text instanceof Spannable) {
      int end = text.length();
      Spannable sp = (Spannable) textView.getText();
      URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
      if (urlspans.length == 0) {
        return;
      }
      SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
      //循环遍历并拦截 所有http://开头的链接
      for (URLSpan uri : urlspans) {
        String url = uri.getURL();
        if (url.indexOf("http://") == 0) {
          CustomUrlSpan customSpan = new CustomUrlSpan(mContext, url);
          spannableBuilder.setSpan(customSpan, sp.getSpanStart(uri), sp.getSpanEnd(uri), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
      }
      textView.setText(spannableBuilder);
    }
  }
}
