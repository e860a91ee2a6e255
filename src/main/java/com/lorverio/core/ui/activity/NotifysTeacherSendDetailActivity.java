package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.notice.NoticeReadDetail;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.ui.adapter.FeedGridAdapter;
import com.lorverio.core.ui.adapter.NoticeReadDetailAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师发布通知详情
 */
public class NotifysTeacherSendDetailActivity extends BaseActivity {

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
    @BindView(R.id.item_feed_grid)
    RecyclerView gridView;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.listView)
    ListView mListView;

    private List<UserAccount> mList = new ArrayList<>();
    private NoticeReadDetailAdapter mAdapter;
    private Feed mItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifys_detail);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.notify_detail));
        // The feed passed as "feed_detail" must be set here, before iniData and initTabLayout,
        // because both read it.
        mItem = (Feed) getIntent().getExtras().get("feed_detail");
        iniData();
        initTabLayout();
    }

    private void iniData(){
        tvName.setText(mItem.getCreator().getDisplay_name());
        SpannableString spannableString = EmotionHelper.replaceWithScale(this, mItem.getContent());
        tvContent.setText(spannableString);
        // The creation time is parsed with this exact pattern, so the server string must match it.
        long timestring2Long = FeedUtils.timeString2Long(mItem.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
        // The minimum resolution is 60*1000 ms, so the text counts in whole minutes or more, e.g.
        // "5 minutes ago", never seconds.
        CharSequence timeSpanString = DateUtils.getRelativeTimeSpanString(timestring2Long, System.currentTimeMillis(), 60*1000);
        mTvTime.setText(timeSpanString);
        if (Utils.isEmpty(mItem.getCreator().getAvatar()))
            imageView.setImageResource(R.mipmap.icon_default_touxiang);
        else {
            Picasso.with(this)
                    .load(Upyun.getSmallPic(mItem.getCreator().getAvatar()))
                    .placeholder(R.mipmap.icon_default_touxiang)
                    .into(imageView);
        }
        // Read count goes into the eye view and unread count into the people view.
        eye.setText(String.valueOf(mItem.getAccounts_has_read_num()));
        people.setText(String.valueOf(mItem.getAccounts_not_read_num()));
        //创建表格
        {
            String pic_url = mItem.getPic_urls();
            String video_url = mItem.getVideo_urls();
            // The grid is shown when either pictures or videos exist and is hidden only when both
            // strings are empty.
            if (!Utils.isEmpty(pic_url) || !Utils.isEmpty(video_url)) {
                gridView.setVisibility(View.VISIBLE);
                ArrayList<String> urls = new ArrayList<>();
                String videoUrl = "";
                if (!Utils.isEmpty(pic_url)) {
                    List<String> list = FeedUtils.toList(pic_url.split(","));
                    urls.addAll(list);
                }
                boolean isVideo = false;
                if (!Utils.isEmpty(video_url)) {
                    List<String> list = FeedUtils.toList(video_url.split(","));
                    for (int i = 0; i < list.size(); i++) {
                        // Only an entry that splits into exactly two parts adds a cell and sets
                        // videoUrl. isVideo is set for every entry, even a malformed one.
                        String[] s = list.get(i).split(":");
                        if (s.length == 2) {
                            // Inserting at index 0 puts the video cell before every picture. With
                            // several videos, the last one ends up first and its path is the one
                            // kept in videoUrl.
                            urls.add(0, s[0]);
                            videoUrl = Upyun.getVideoRealPath(s[1]);
                        }
                        isVideo = true;
                    }
                }

                // The grid has 3 columns, so at most 9 cells means at most 3 rows. 12 urls show 9
                // cells, but setImageInfo still receives all 12.
                int size = Math.min(9, urls.size()); //默认图片只需要显示这么多就可以了
                // An existing adapter is reused and refilled instead of being replaced.
                if (gridView.getAdapter() == null) {
                    FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(NotifysTeacherSendDetailActivity.this, 3);
                    gridView.setLayoutManager(gridLayoutManager);
                    final FeedGridAdapter gridAdapter = new FeedGridAdapter(this, R.layout.item_feed_grid, urls.subList(0, size));
                    gridAdapter.setImageInfo(urls);
                    gridAdapter.setVideoInfo(isVideo, videoUrl);
                    gridView.setAdapter(gridAdapter);
                } else {
                    FeedGridAdapter adapter = (FeedGridAdapter) gridView.getAdapter();
                    adapter.setImageInfo(urls);
                    adapter.setVideoInfo(isVideo, videoUrl);
                    adapter.replaceAll(urls.subList(0, size));
                }
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }
    //  隐藏 viewpager + tablayout，显示未读列表
    private void initTabLayout(){
        tabs.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Read details are requested for the current account's department only.
        Long deptId = UserManager.getInstance().getCurrentAccount().getDept_id();
        LorverioApi.getInstance().getNoticReadDetail(mItem.getFeed_id(), deptId, new LorverioCallback<NoticeReadDetail>() {
            @Override
            public void onSuccess(NoticeReadDetail data, String message) {
                // Only not-read accounts are listed, and each success builds a new adapter over
                // them.
                mList = data.getAccounts_not_read();
                mAdapter = new NoticeReadDetailAdapter(NotifysTeacherSendDetailActivity.this, mList, R.layout.item_notice_read_detail);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
