/*
 * Shows one notice passed in the feed_detail extra, with its creator name, avatar, relative time,
 * content with emotions, and read and unread counts. It also shows a grid of up to nine picture
 * and video cells. A request for the feed's details sets the read button's selected state.
 * initRole decides whether that button and the per-class tabs appear by comparing the creator's
 * account and role with the current user. Tapping the button marks the notice read on the server
 * and posts the updated Feed on the default EventBus for the list screen.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedDetail;
import com.lorverio.core.model.user.Dept;
import com.lorverio.core.model.user.TeacherClassList;
import com.lorverio.core.ui.adapter.FeedGridAdapter;
import com.lorverio.core.ui.adapter.TabLayoutAdapter;
import com.lorverio.core.ui.fragment.ClassFragment;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotifysDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tv_content)
    CommentText tvContent;
    @BindView(R.id.item_feed_grid)
    RecyclerView gridView;
    @BindView(R.id.eye)
    TextView eye;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    /**
     * Set once in onCreate from the extras and read by every other method, so it must be set
     * before iniData and initRole run.
     */
    private Feed mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifys_detail);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.notify_detail));
        // The extras must hold a Feed under feed_detail; missing extras throw on this line, and a
        // missing key makes mItem null, so iniData throws.
        mItem = (Feed) getIntent().getExtras().get("feed_detail");
        iniData();
        initRole();
    }

    /**
     * The checks run in order and later ones override earlier visibility, so the button ends in
     * the state set by the last matching rule.
     */
    private void initRole() {
        if (mItem.getCreator().getAccount_id() == UserManager.getInstance().getCurrentAccoutId()) {
            initTabLayout();
        } else {
            relativelayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
        // For example, for a parent viewing a notice created by a ROLE_ORG_TEACHER account, the
        // first check hides the tabs and the button, this check shows the button again, and the
        // later checks leave it visible.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER
                || UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        // A creator with the same role as the current user, the creator included, hides the
        // button.
        if (mItem.getCreator().getRole() == UserManager.getInstance().getCurrentRole()) {
            button.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER
                && mItem.getCreator().getRole() == Constant.ROLE_ORG_TEACHER) {
            if (mItem.getCreator().getAccount_id() != UserManager.getInstance().getCurrentAccoutId()) {
                button.setVisibility(View.GONE);
            }
        }
    }

    private void iniData() {
        tvName.setText(mItem.getCreator().getDisplay_name());
        SpannableString replaceWithScale = EmotionHelper.replaceWithScale(this, mItem.getContent());
        tvContent.setText(replaceWithScale);

        // The read state is taken from the server's copy of the feed, not from the passed item;
        // errors are ignored and leave the button's state unchanged.
        LorverioApi.getInstance().getFeedInfo(mItem.getFeed_id(), 1, new LorverioCallback<FeedDetail>() {
            @Override
            public void onSuccess(FeedDetail result, String message) {
                button.setSelected(result.getFeed().isHas_read());
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // created_at is parsed with the yyyy-MM-dd HH:mm:ss pattern and shown relative to now in
        // whole minutes, so a time 90 seconds old shows as one minute ago.
        CharSequence timeString = DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long(mItem.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        mTvTime.setText(timeString);

        String avatar = mItem.getCreator().getAvatar();
        if (!Utils.isEmpty(avatar)) {
            // A non-empty avatar is loaded in its small version through Upyun; otherwise the
            // default avatar resource is shown.
            ImageLoaderFactory.getLoader().displayImage(imageView, Upyun.getSmallPic(mItem.getCreator().getAvatar()), FeedUtils.getAvatarDisplayOption());
        } else {
            imageView.setImageResource(R.mipmap.icon_default_touxiang);
        }
        eye.setText(String.valueOf(mItem.getAccounts_has_read_num()));
        people.setText(String.valueOf(mItem.getAccounts_not_read_num()));

        String picUrls = mItem.getPic_urls();
        String videoUrls = mItem.getVideo_urls();
        if (Utils.isEmpty(picUrls) && Utils.isEmpty(videoUrls)) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            ArrayList<String> items = new ArrayList<>();
            String videoPath = "";
            boolean videoType = false;
            if (!Utils.isEmpty(picUrls)) {
                // Pictures go in first, in the order they appear in the comma-separated string.
                List<String> list = FeedUtils.toList(picUrls.split(","));
                items.addAll(list);
            }
            if (!Utils.isEmpty(videoUrls)) {
                List<String> videoList = FeedUtils.toList(videoUrls.split(","));
                for (int i = 0; i < videoList.size(); i++) {
                    // Each video entry is split on colons. Only entries with exactly two parts put
                    // their first part at the front of the grid and set videoPath from the second,
                    // while videoType turns true for every entry. So pictures a,b with videos
                    // v1:p1,v2:p2 give v2, v1, a, b, with videoPath from p2.
                    String[] split = videoList.get(i).split(":");
                    if (split.length == 2) {
                        items.add(0, split[0]);
                        videoPath = Upyun.getVideoRealPath(split[1]);
                    }
                    videoType = true;
                }
            }

            // At most nine cells are shown, while the adapter still receives the full list through
            // setImageInfo.
            int itemCount = Math.min(9, items.size());

            // The first call builds a three-column layout and a new adapter; later calls reuse the
            // adapter and replace its items.
            if (gridView.getAdapter() == null) {
                FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3);
                gridView.setLayoutManager(manager);
                FeedGridAdapter adapter = new FeedGridAdapter(this, R.layout.item_feed_grid, items.subList(0, itemCount));
                adapter.setImageInfo(items);
                adapter.setVideoInfo(videoType, videoPath);
                gridView.setAdapter(adapter);
            } else {
                FeedGridAdapter adapter = (FeedGridAdapter) gridView.getAdapter();
                adapter.setImageInfo(items);
                adapter.setVideoInfo(videoType, videoPath);
                adapter.replaceAll(items.subList(0, itemCount));
            }
        }
    }

    private void initTabLayout() {
        TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager(), tabs, viewpager);
        // Adds one ClassFragment tab per department returned, each given the department id under
        // key and the feed id under Constant.KEY_FEED; an empty list adds no tabs.
        LorverioApi.getInstance().getNoticGetDepts(mItem.getFeed_id(), new LorverioCallback<TeacherClassList>() {
            @Override
            public void onSuccess(TeacherClassList receiveList, String message) {
                List<Dept> list = receiveList.getDepts();
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("key", list.get(i).getDept_id());
                    bundle.putLong(Constant.KEY_FEED, mItem.getFeed_id());
                    adapter.addFragment(list.get(i).getName(), ClassFragment.class, bundle);
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    @OnClick(R.id.button)
    public void onClick() {
        // For an item already read, the click listener is dropped. Otherwise a successful request
        // selects the button, flags mItem as read and posts it, so the list screen updates its
        // matching row.
        if (mItem.getHas_read()) {
            button.setOnClickListener(null);
        } else {
            LorverioApi.getInstance().postNoticHasRead(mItem.getFeed_id(), new LorverioCallback() {
                @Override
                public void onSuccess(Object result, String message) {
                    button.setSelected(true);
                    mItem.setHas_read(true);
                    EventBus.getDefault().post(mItem);
                }

                @Override
                public void onError(int code, String message) {
                    showToast(message);
                }
            });
        }
    }
}
