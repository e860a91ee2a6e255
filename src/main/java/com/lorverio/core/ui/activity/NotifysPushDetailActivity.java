/*
 * Shows one notice by its numeric id. onCreate reads the id, starts getFeedInfo and hides the tab,
 * pager, list and counter views, so only the header and the button remain. When the request
 * succeeds, iniData fills in the creator name, avatar, content and relative time, and setRead arms
 * the button to report the notice as read. The request is asynchronous, so its callback arrives
 * after initTabLayout has already run.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.feed.FeedDetail;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 园长消息详情
 */
public class NotifysPushDetailActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tabs)
  TabLayout tabs;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.imageView)
  CircleImageView imageView;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.tv_content)
  CommentText tvContent;
  @BindView(R.id.eye)
  TextView eye;
  @BindView(R.id.people)
  TextView people;
  @BindView(R.id.relativelayout)
  RelativeLayout relativelayout;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.button)
  Button button;
  @BindView(R.id.listView)
  ListView mListView;
  /**
   * Notice id taken from the launching intent and passed to getFeedInfo.
   */
  private long id;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notifys_detail);
    ButterKnife.bind(this);
    initToolBar(toolbar, getString(R.string.notify_detail));
    // The caller must put a Long under "key". A missing extra or a value of another type makes
    // this line throw.
    id = (Long) getIntent().getExtras().get("key");
    getData();
    initTabLayout();
  }

  public void getData() {
    LorverioApi.getInstance().getFeedInfo(id, 1, new LorverioCallback<FeedDetail>() {

      @Override
      public void onSuccess(FeedDetail feedDetail, String remind) {
        FeedDetail.FeedBean feed = feedDetail.getFeed();
        iniData(feed);
        setRead(feed);
      }

      // Failures show the message to the user; the header stays empty and the button never gets a listener.
      @Override
      public void onError(int code, String remind) {
        Toast.makeText(NotifysPushDetailActivity.this, remind, Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void setRead(FeedDetail.FeedBean feed) {
    // The listener captures this feed object. Setting has_read after a successful post makes the
    // next tap take the first branch and remove the listener. On a notice that is already read, a
    // tap only removes the listener.
    button.setOnClickListener(v -> {
      if (feed.isHas_read()) {
        button.setOnClickListener(null);
      } else {
        // feed_id arrives as a string and must parse as a long, or parseLong throws inside the
        // click handler.
        LorverioApi.getInstance().postNoticHasRead(Long.parseLong(feed.getFeed_id()), new LorverioCallback() {
          @Override
          public void onSuccess(Object o, String remind) {
            button.setSelected(true);
            feed.setHas_read(true);
          }

          @Override
          public void onError(int code, String remind) {
            showToast(remind);
          }
        });
      }


    });
  }

  private void iniData(FeedDetail.FeedBean feed) {
    tvName.setText(feed.getCreator().getDisplay_name());
    SpannableString s = EmotionHelper.replaceWithScale(this, feed.getContent());
    tvContent.setText(s);
    // The creation time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown relative to now
    // in whole minutes, so a notice created 90 seconds ago reads as 1 minute ago.
    CharSequence time = DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long(feed.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), 60 * 1000L);
    mTvTime.setText(time);
    // Without an avatar the default image is set directly. Otherwise the small version is loaded,
    // and the default image shows until it arrives.
    if (Utils.isEmpty(feed.getCreator().getAvatar())) {
      imageView.setImageResource(R.mipmap.icon_default_touxiang);
    } else {
      Picasso.with(this).load(Upyun.getSmallPic(feed.getCreator().getAvatar())).placeholder(R.mipmap.icon_default_touxiang).into(imageView);
    }
  }

  private void initTabLayout() {
    tabs.setVisibility(View.GONE);
    viewpager.setVisibility(View.GONE);
    mListView.setVisibility(View.GONE);
    eye.setVisibility(View.GONE);
    people.setVisibility(View.GONE);
    line.setVisibility(View.GONE);
    button.setVisibility(View.VISIBLE);
  }
}
