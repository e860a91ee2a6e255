/*
 * Shows one feed post in full: onCreate takes a Feed and a FeedConfigure from the launching
 * intent's extras, and getData draws the author header, text, share card and photo/video grid from
 * that Feed before asking the server for the post's details. The server reply feeds initComment,
 * which binds a two-level comment list, and initLikePep, which binds the like icon and the list of
 * likers. Replies and comment deletions change the bound lists in place and redraw them, while a
 * new top-level comment reloads the whole screen through getData. Button and menu clicks go
 * through onClick and mInterfaceMenuItemClick to block, unblock, delete, favorite, share, call or
 * archive actions. Block, unblock and delete post the Feed on the default EventBus and then close
 * the screen.
 */
package com.lorverio.core.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedConfigure;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.ChildList;
import com.lorverio.core.model.feed.CommentList;
import com.lorverio.core.model.feed.CommentResponse;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedDetail;
import com.lorverio.core.model.feed.Keyword;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.ui.receivertargetleader.ReceiverTargetLeaderActivity;
import com.lorverio.core.ui.adapter.FeedGridAdapter;
import com.lorverio.core.ui.adapter.UserInfoAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.CommentSpan;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.ShareUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CommentFun;
import com.lorverio.core.widget.MenuFeedMoreDialog;
import com.lorverio.core.widget.NestFullListView;
import com.lorverio.core.widget.NestFullListViewAdapter;
import com.lorverio.core.widget.NestFullViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.recycler.decoration.SpaceItemDecoration;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说详情页面
 */

public class FeedDetailActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they stay null until that
     * call and must not be touched before it.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.item_feed_avatar)
    CircleImageView mItemFeedHead;
    @BindView(R.id.item_feed_name)
    TextView mItemFeedName;
    @BindView(R.id.item_feed_time)
    TextView mItemFeedTime;
    @BindView(R.id.item_feed_content)
    CommentText mItemFeedContent;
    /**
     * Grid for the post's pictures and video cover. getData shows it only when the post has
     * picture or video URLs, and it picks the span count for each load.
     */
    @BindView(R.id.item_feed_grid)
    RecyclerView itemFeedGrid;
    /**
     * Icon that opens the receiver list screen. setReceiver sets its visibility from the creator,
     * the current role and the post's target id fields.
     */
    @BindView(R.id.item_feed_receiver)
    ImageView mItemFeedSendTarget;
    @BindView(R.id.item_feed_like)
    ImageView itemFeedLike;
    /**
     * Shown only in block mode. A click opens showCallDialog with the post's contacts.
     */
    @BindView(R.id.item_feed_call)
    ImageView call;
    /**
     * Shown only in block mode. A click runs feedShield, which unblocks the post after
     * confirmation.
     */
    @BindView(R.id.item_feed_shield)
    ImageView shileld;
    /**
     * Both this input button and itemFeedComment start firstComment. getData shows or hides both,
     * together with ll, based on the creator's role.
     */
    @BindView(R.id.btn_input_comment)
    TextView btnInputComment;
    @BindView(R.id.item_feed_comment)
    TextView itemFeedComment;
    /**
     * Add-archive entry. getData makes it visible for the parents role, and a click runs
     * addArchive.
     */
    @BindView(R.id.item_feed_foot)
    TextView itemFeedFoot;
    @BindView(R.id.web_content_pic)
    ImageView webContentPic;
    @BindView(R.id.web_content_title_tv)
    TextView webContentTitleTv;
    /**
     * Share card holding a picture and a title. getData shows it when any of the four share fields
     * is present, and a tap opens the share URL in a web view.
     */
    @BindView(R.id.item_feed_web_content)
    LinearLayout itemFeedWebContent;
    /**
     * Top-level comment list. Each row inflates its own nested list for replies, which is bound
     * inside initComment's row adapter.
     */
    @BindView(R.id.fist_listview)
    NestFullListView firstListView;
    @BindView(R.id.title)
    TextView title;
    /**
     * Shows the liker names behind a leading icon. The icon sits on a single space character at
     * index 0 of the text.
     */
    @BindView(R.id.item_feed_like_content)
    TextView itemFeedLikeContent;//点赞内容
    /**
     * Divider above the like and comment area. The like toggling, comment binding and reply
     * success paths all change its visibility.
     */
    @BindView(R.id.line)
    View line;
    /**
     * getData sets this to GONE on every call. The more-menu is opened through the R.id.show_pop
     * click instead.
     */
    @BindView(R.id.item_feed_more)
    ImageView itemfeedmore;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Span count for itemFeedGrid. getData recomputes it on every load from the number of media
     * items.
     */
    private int column = 3;
    /**
     * Read from the intent extras. Its mode switches on block-mode rendering in getData and
     * chooses the menu permissions in onClick.
     */
    private FeedConfigure mFeedConfigure;
    /**
     * Read from the intent extras. It supplies the header, media and share fields and the ids for
     * every API call here, and it is the object posted on EventBus after block, unblock or delete.
     */
    Feed mFeedDetail;//说说
    @BindView(R.id.ll_monitor)
    LinearLayout llMonitor;
    /**
     * Replaced with a new dialog each time the show_pop button is clicked.
     */
    private MenuFeedMoreDialog menuFeedMoreDialog;
    /**
     * Holds the spacing decoration currently on itemFeedGrid. When getData runs again, for example
     * after a top-level comment, the old one is removed first, so the spacing does not add up.
     */
    private SpaceItemDecoration mSpaceItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.feed_detail));
        title.setText(getString(R.string.feed_detail));
        // getData reads both fields right away, so the launching intent must carry both extras
        // under these exact keys and with these types. Otherwise the casts or later calls fail.
        mFeedDetail = (Feed) getIntent().getExtras().get("feed_detail");
        mFeedConfigure = (FeedConfigure) getIntent().getExtras().get("feed_configure");
        getData();
    }

    /**
     * Draws the screen from mFeedDetail and then fetches the server detail for comments and likes.
     * It runs from onCreate and again after a top-level comment succeeds, so steps such as the
     * grid decoration swap are written to be repeated safely.
     */
    public void getData() {
        itemfeedmore.setVisibility(View.GONE);
        // setReceiver runs first because the receiver-icon check further down reads the visibility
        // it leaves behind.
        setReceiver(mFeedDetail);
        mItemFeedName.setText(mFeedDetail.getCreator().getDisplay_name());//作者显示名称
        // created_at is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown relative to now,
        // rounded to minutes. A post made five minutes ago reads, for example, "5 minutes ago" in
        // an English locale.
        CharSequence time = DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long
                (mFeedDetail.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis()//说说发送时间，时间格式
                , DateUtils.MINUTE_IN_MILLIS);
        mItemFeedTime.setText(String.valueOf(time));
        // Emotion codes are replaced first. In block mode the keyword highlight is then added on
        // top of this same spannable, using offsets found in the raw content string.
        SpannableString spannableString = EmotionHelper.replaceWithScale(this, mFeedDetail.getContent());//表情
        // Block mode marks every occurrence of the post's keyword in color and shows the unblock
        // and call buttons, which are otherwise left in their layout state.
        if (mFeedConfigure.getMode() == Constant.FEED_MODE_BLOCK) {
            String hint = mFeedDetail.getContent();
            Keyword key = mFeedDetail.getKeyword();
            spannableString = setBlockText(hint, key, spannableString, 0);
            shileld.setVisibility(View.VISIBLE);
            call.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats both null and zero-length text as empty. In that case the text
        // view is hidden and never set.
        if (TextUtils.isEmpty(spannableString)) {//如果内容为空，隐藏说说文字区域
            mItemFeedContent.setVisibility(View.GONE);
        } else {
            mItemFeedContent.setText(spannableString);
        }
        String url = mFeedDetail.getCreator().getAvatar();//发说说者的头像
        // Without an avatar URL the default image is used. Otherwise Picasso loads the small Upyun
        // variant and shows the same default image as a placeholder while loading.
        if (Utils.isEmpty(url)) {
            mItemFeedHead.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            Picasso.with(this).load(Upyun.getSmallPic(url))
                    .placeholder(R.mipmap.icon_default_touxiang)
                    .into(mItemFeedHead);//设置发送者头像
        }
        // This runs after setReceiver and keeps the receiver icon on only when setReceiver already
        // showed it.
        if (!TextUtils.isEmpty(mFeedDetail.getReceiver_ids()) && mItemFeedSendTarget.getVisibility() == View.VISIBLE) {//判断接收者是否有数据
            mItemFeedSendTarget.setVisibility(View.VISIBLE);
        }
        //分享
        final String share_url = mFeedDetail.getShare_url();
        String share_pic = mFeedDetail.getShare_pic();
        String share_title = mFeedDetail.getShare_title();
        String share_content = mFeedDetail.getShare_content();
        // The card is hidden only when all four share fields are empty. Any one of them is enough
        // to show it, even without a URL.
        if (TextUtils.isEmpty(share_url) && TextUtils.isEmpty(share_pic) && TextUtils.isEmpty(share_title) && TextUtils.isEmpty(share_content)) {
            itemFeedWebContent.setVisibility(View.GONE);
        } else {
            itemFeedWebContent.setVisibility(View.VISIBLE);
            webContentTitleTv.setText(share_title);
            // A missing share picture hides only the image view, and the title still shows.
            if (Utils.isEmpty(share_pic)) {
                webContentPic.setVisibility(View.GONE);
            } else {
                webContentPic.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getLoader().displayImage(webContentPic, Upyun.getSmallPic(share_pic), FeedUtils.getImgDisplayOption());
            }
            itemFeedWebContent.setTag(mFeedDetail);
            // share_url is captured as a final local, so the click opens the URL read at this load
            // in BaseWebViewActivity under Constant.KEY_URL.
            itemFeedWebContent.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, share_url);
                openActivity(BaseWebViewActivity.class, bundle);
            });
        }
        //说说图片、视频
        String picUrl = mFeedDetail.getPic_urls();
        String videoUrl = mFeedDetail.getVideo_urls();
        String videoPath = "";
        boolean isVideo = false;
        // The grid is hidden only when the post has neither pictures nor videos.
        if (Utils.isEmpty(picUrl) && Utils.isEmpty(videoUrl)) {//无图片和视频时隐藏
            itemFeedGrid.setVisibility(View.GONE);
        } else {
            itemFeedGrid.setVisibility(View.VISIBLE);
            ArrayList<String> imgStrs = new ArrayList<>();
            if (!Utils.isEmpty(picUrl)) {
                // pic_urls is one comma-separated string, and each piece becomes one grid item in
                // its original order.
                imgStrs.addAll(FeedUtils.toList(picUrl.split(",")));
            }
            if (!Utils.isEmpty(videoUrl)) {
                // Each video entry is split on ':'. When there are exactly two parts, the first is
                // put at the front of the grid and the second becomes the playable path. For
                // example, "cover.jpg:v.mp4" puts cover.jpg at index 0. isVideo becomes true for
                // any video entry, and videoPath keeps the path from the last two-part entry.
                List<String> temp = FeedUtils.toList(videoUrl.split(","));
                for (int i = 0; i < temp.size(); i++) {
                    String[] vUrl = temp.get(i).split(":");
                    if (vUrl.length == 2) {
                        imgStrs.add(0, vUrl[0]);
                        videoPath = Upyun.getVideoRealPath(vUrl[1]);
                    }
                    isVideo = true;
                }
            }
            int size = imgStrs.size();

            // The span count follows the item count. For example, 1, 2 or 4 items give 2 columns
            // (4 items fill a 2x2 block), while 3, 5 or 9 items give 3 columns.
            if (size == 1 || size == 2 || size == 4) {
                column = 2;
            } else {
                column = 3;
            }
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager
                    (getBaseContext(), column);
            itemFeedGrid.setLayoutManager(fullyGridLayoutManager);
            // The spacing uses the small_padding dimension and must be built with the same column
            // count as the layout manager.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int)
                    getBaseContext().getResources().getDimension(R.dimen.small_padding), column);
            // Removing the previous decoration before adding the new one keeps reloads from
            // stacking extra spacing between items.
            if (mSpaceItemDecoration != null) {
                itemFeedGrid.removeItemDecoration(mSpaceItemDecoration);
            }
            mSpaceItemDecoration = spaceItemDecoration;
            itemFeedGrid.addItemDecoration(spaceItemDecoration);
            FeedGridAdapter gridAdapter = new FeedGridAdapter
                    (getBaseContext(), R.layout.item_feed_grid, imgStrs, 1);
            // The adapter receives the same list as its image info, and then the video flag and
            // path, so it can mark the video cover and play the right file.
            gridAdapter.setImageInfo(imgStrs);
            gridAdapter.setVideoInfo(isVideo, videoPath);
            itemFeedGrid.setAdapter(gridAdapter);
        }
        // The archive entry is only ever made visible here, never hidden.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
            itemFeedFoot.setVisibility(View.VISIBLE);
        }
        int creatorRole = mFeedDetail.getCreator().getRole();
        // Comment input controls appear only for posts whose creator is an org admin, an org
        // teacher or a parent. For any other creator role they are hidden.
        if (creatorRole == Constant.ROLE_ORG_ADMIN || creatorRole == Constant.ROLE_ORG_TEACHER || creatorRole == Constant.ROLE_PARENTS) {
            btnInputComment.setVisibility(View.VISIBLE);
            itemFeedComment.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        } else {
            btnInputComment.setVisibility(View.GONE);
            itemFeedComment.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }
        // The reply's feed object holds the comment tree and the like state. onError does nothing,
        // so on failure the comment list stays unbound and the like icon keeps its layout state
        // with no click handler attached.
        LorverioApi.getInstance().getFeedInfo(mFeedDetail.getFeed_id(), 1, new LorverioCallback<FeedDetail>() {
            @Override
            public void onSuccess(FeedDetail data, String requestUrl) {
                List<CommentList> commentListList = data.getFeed().getComments();
                initComment(commentListList);
                initLikePep(data.getFeed());
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    //初始化点赞控件
    private void initLikePep(FeedDetail.FeedBean feedBean) {
        // The initial icon comes from the server's has_liked flag for the current user.
        if (feedBean.isHas_liked()) {
            itemFeedLike.setImageResource(R.mipmap.zan_sure);
        } else {
            itemFeedLike.setImageResource(R.mipmap.like_shape);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // With at least one liker, the text becomes a leading space followed by the comma-joined
        // names. The space is then covered by the point icon. For example, likers A and B give "
        // A,B" with the icon over index 0..1.
        if (feedBean.getLike_accounts().size() > 0) {
            itemFeedLikeContent.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ImageSpan span = new ImageSpan(FeedDetailActivity.this, R.mipmap.icon_point);
            spannableStringBuilder.append(" ");
            for (int i = 0; i < feedBean.getLike_accounts().size(); i++) {
                spannableStringBuilder.append(feedBean.getLike_accounts().get(i).getDisplay_name());
                if (i != feedBean.getLike_accounts().size() - 1) {
                    spannableStringBuilder.append(",");
                }
            }
            spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemFeedLikeContent.setText(spannableStringBuilder);
        }
        // Each tap sends one like request. The server's is_liked value, not the current icon,
        // decides which way the local state changes.
        itemFeedLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The display name is read when the tap happens, so the entry added on success
                // uses the name from that moment.
                final String name = UserManager.getInstance().getCurrentAccount().getDisplay_name();
                final SpannableStringBuilder sb = new SpannableStringBuilder();
                // sb starts with a space so the icon span at 0..1 always has a character to cover.
                sb.append(" ");
                LorverioApi.getInstance().postFeedLike(Long.parseLong(feedBean.getFeed_id()), new LorverioCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        showToast(getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(Object data, String requestUrl) {
                        // is_liked equal to 1 means the post is now liked. Any other value,
                        // including a missing one, takes the unlike path.
                        boolean isLike = JsonData.create(data).optInt("is_liked") == 1;
                        if (isLike) {
                            // The icon switches to the liked image only when the animation ends,
                            // so the animation plays on the old image.
                            FeedUtils.startLikeAnimal(itemFeedLike, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    itemFeedLike.setImageResource(R.mipmap.zan_sure);
                                }
                            }, true);
                            line.setVisibility(View.VISIBLE);
                            itemFeedLikeContent.setVisibility(View.VISIBLE);
                            UserAccount userAccount = new UserAccount();
                            userAccount.setDisplay_name(name);
                            userAccount.setAccount_id(UserManager.getInstance().getCurrentAccoutId());
                            // The current user is added at index 0, so their name shows first.
                            feedBean.getLike_accounts().add(0, userAccount);
                            // Names are written only while the list holds fewer than 9 accounts.
                            // For example, accounts A, B and C give " A,B,C".
                            if (feedBean.getLike_accounts().size() < 9) {
                                for (int i = 0; i < feedBean.getLike_accounts().size(); i++) {
                                    sb.append(feedBean.getLike_accounts().get(i).getDisplay_name());
                                    if (i != feedBean.getLike_accounts().size() - 1) {
                                        sb.append(",");
                                    }
                                }
                            }
                            ImageSpan span = new ImageSpan(FeedDetailActivity.this, R.mipmap.icon_point);
                            sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            itemFeedLikeContent.setText(sb);
                        } else {
                            // Unliked path: the icon switches back to the outline image when the
                            // animation ends.
                            FeedUtils.startLikeAnimal(itemFeedLike, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    itemFeedLike.setImageResource(R.mipmap.like_shape);
                                }
                            }, false);
                            // When the only liker is the current user, the list is cleared and the
                            // like text hidden. The divider then stays only if the post has
                            // comments.
                            if (feedBean.getLike_accounts().size() == 1) {
                                if (feedBean.getLike_accounts().get(0).getAccount_id().equals(UserManager.getInstance().getCurrentAccoutId()))

                                {
                                    if (feedBean.getComments().size() > 0) {
                                        line.setVisibility(View.VISIBLE);
                                    } else {
                                        line.setVisibility(View.GONE);
                                    }
                                    itemFeedLikeContent.setVisibility(View.GONE);
                                    itemFeedLikeContent.setText("");
                                    feedBean.getLike_accounts().clear();

                                }
                            } else {
                                // With several likers, the current user's entries are removed by
                                // account id and the remaining names are rebuilt under the same
                                // fewer-than-9 rule.
                                for (int i = 0; i < feedBean.getLike_accounts().size(); i++) {
                                    if (feedBean.getLike_accounts().get(i).getAccount_id().equals(UserManager.getInstance().getCurrentAccoutId())) {
                                        feedBean.getLike_accounts().remove(i);
                                    }
                                }
                                line.setVisibility(View.VISIBLE);
                                itemFeedLikeContent.setVisibility(View.VISIBLE);
                                if (feedBean.getLike_accounts().size() < 9) {
                                    for (int i = 0; i < feedBean.getLike_accounts().size(); i++) {
                                        sb.append(feedBean.getLike_accounts().get(i).getDisplay_name());
                                        if (i != feedBean.getLike_accounts().size() - 1) {
                                            sb.append(",");
                                        }
                                    }
                                }
                                ImageSpan span = new ImageSpan(FeedDetailActivity.this, R.mipmap.icon_point);
                                sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                itemFeedLikeContent.setText(sb);

                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * data is the list held by the adapter below, so adding or removing entries and then calling
     * updateUI is how replies and deletions appear without a new fetch.
     */
    private void initComment(final List<CommentList> data) {
        firstListView.setOnItemClickListener((listView, v, position) -> {
            // Sender ids come as strings and are parsed to int for the comparison. A tap on the
            // current user's own comment does nothing.
            if (Integer.parseInt(data.get(position).getSender_id()) != UserManager.getInstance().getCurrentAccoutId()) {
                CommentFun.inputComment(FeedDetailActivity.this, null, listView, data.get(position).getSender(), new CommentFun.InputCommentListener() {
                    @Override
                    public void onCommitComment(String comment) {
                        // A reply sends the feed id, the text, the tapped comment's sender as the
                        // target account, and that comment's id as the parent.
                        LorverioApi.getInstance().postCommentCreate(mFeedDetail.getFeed_id(), comment, Long.parseLong(data.get(position).getSender_id()), data.get(position).getComment_id(), new LorverioCallback<CommentResponse>() {

                            @Override
                            public void onError(int errCode, String errMgg) {
                                showToast(getString(R.string.net_error));
                            }

                            @Override
                            public void onSuccess(CommentResponse data1, String requestUrl) {
                                // The new reply is built locally from the current account and the
                                // server's returned content and id. It is added to this comment's
                                // children, and the list is redrawn.
                                UserAccount user_sender = new UserAccount();
                                Account account = UserManager.getInstance().getCurrentAccount();
                                ChildList childList = new ChildList();
                                user_sender.setAccount_id(account.getAccount_id());
                                user_sender.setDisplay_name(account.getDisplay_name());
                                user_sender.setUser_id(account.getUser_id());
                                childList.setSender(user_sender);
                                childList.setSender_id(String.valueOf(account.getAccount_id()));
                                childList.setReceiver(data.get(position).getSender());
                                childList.setContent(data1.getComment().getContent());
                                childList.setComment_id(data1.getComment().getComment_id());
                                data.get(position).getChildren().add(childList);
                                listView.updateUI();
                                line.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });
        // Long press acts only on the current user's own comments. After confirmation the comment
        // is deleted on the server, and only on success is it removed from data and the list
        // redrawn.
        firstListView.setOnItemLongClickListener((l, v, position) -> {
            if (Integer.parseInt(data.get(position).getSender_id()) == UserManager.getInstance()
                    .getCurrentAccoutId()) {
                DialogUtils.showAlertDialog(FeedDetailActivity.this, getString(R.string
                        .dialog_delete_content), () -> {
                    LorverioApi.getInstance().postCommentDelete(data.get(position)
                            .getComment_id(), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object data1, String requestUrl) {
                            data.remove(position);
                            firstListView.updateUI();
                            showToast(getString(R.string.delete_success));
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            showToast(getString(R.string.net_error));
                        }
                    });
                });
            }
        });
        firstListView.setAdapter(new NestFullListViewAdapter<CommentList>(R.layout.item_first_listview, data) {
            @Override
            public void onBind(int pos, CommentList commentEntity, NestFullViewHolder holder) {
                // Each bound row sets the divider from its own content, so the last row bound
                // decides the final state.
                if (!TextUtils.isEmpty(commentEntity.getContent())) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                TextView tv_name = holder.getView(R.id.first_tv_name);
                TextView tv_time = holder.getView(R.id.first_tv_time);
                // The row text is "Name: content". The name is colored from 0 to its length. For
                // example, "Ann: hi" colors indices 0..3, and the emotion-processed content is
                // appended after the prefix.
                SpannableString spannableString = EmotionHelper.replaceWithScale(FeedDetailActivity.this, commentEntity.getContent());
                String content = commentEntity.getSender().getDisplay_name();
                int length = content.length();
                SpannableStringBuilder ss = CommentSpan.getInstance().getStringSpan(commentEntity.getSender().getDisplay_name() + ": ");
                ss.append(spannableString);
                ForegroundColorSpan spanColor = CommentSpan.getInstance().getColorSpan();
                ss.setSpan(spanColor, 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_name.setText(ss);
                CharSequence time = DateUtils.getRelativeTimeSpanString
                        (FeedUtils.timeString2Long(commentEntity.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System
                                        .currentTimeMillis()
                                , DateUtils.MINUTE_IN_MILLIS);
                tv_time.setText(String.valueOf(time));
                // Each row owns a nested reply list. Its listeners and adapter are reattached on
                // every bind and capture this row's commentEntity, so a tap always refers to that
                // row's children.
                NestFullListView nestListView = holder.getView(R.id.second_listview);
                nestListView.setOnItemClickListener((listView, v, position) -> {
                    // The same own-comment rule as the top level applies: only replies by other
                    // users open the reply input.
                    if (Integer.parseInt(commentEntity.getChildren().get(position)
                            .getSender_id()) != UserManager.getInstance().getCurrentAccoutId()) {
                        CommentFun.inputComment(FeedDetailActivity.this, null, listView,
                                commentEntity.getChildren().get(position)
                                        .getSender(), new CommentFun.InputCommentListener() {
                            @Override
                            public void onCommitComment(String comment) {
                                // A nested reply targets the tapped child's sender and uses the
                                // child's comment id as the parent.
                                LorverioApi.getInstance().postCommentCreate(mFeedDetail.getFeed_id(),
                                        comment, Long.parseLong(commentEntity.getChildren()
                                                .get(position).getSender_id()), commentEntity
                                                .getChildren().get(position).getComment_id(),
                                        new LorverioCallback<CommentResponse>() {

                                            @Override
                                            public void onError(int errCode, String errMgg) {
                                                showToast(getString(R.string.net_error));
                                            }

                                            @Override
                                            public void onSuccess(CommentResponse data,
                                                                  String requestUrl) {
                                                UserAccount user_sender = new UserAccount();
                                                Account account = UserManager.getInstance()
                                                        .getCurrentAccount();
                                                ChildList childList = new ChildList();
                                                user_sender.setAccount_id(account
                                                        .getAccount_id());
                                                user_sender.setDisplay_name(account
                                                        .getDisplay_name());
                                                user_sender.setUser_id(account.getUser_id());
                                                childList.setSender(user_sender);
                                                childList.setSender_id(String.valueOf(account
                                                        .getAccount_id()));
                                                childList.setReceiver(commentEntity.getChildren()
                                                        .get(position).getSender());
                                                childList.setContent(data.getComment()
                                                        .getContent());
                                                childList.setComment_id(data
                                                        .getComment().getComment_id());
                                                // The reply goes into this row's children list,
                                                // which the nested adapter shares, and the nested
                                                // list view is then redrawn.
                                                commentEntity.getChildren().add(childList);
                                                listView.updateUI();
                                            }
                                        });
                            }
                        });
                    }
                });
                // Long press deletes only the current user's own replies. The child is removed
                // from the list after the server confirms.
                nestListView.setOnItemLongClickListener((l, v, position) -> {
                    if (Integer.parseInt(commentEntity.getChildren().get(position)
                            .getSender_id()) == UserManager.getInstance().getCurrentAccoutId()) {
                        DialogUtils.showAlertDialog(FeedDetailActivity.this, getString(R.string
                                .dialog_delete_content), () -> LorverioApi.getInstance()
                                .postCommentDelete(commentEntity.getChildren().get(position)
                                                .getComment_id()
                                        , new LorverioCallback() {
                                            @Override
                                            public void onSuccess(Object data, String requestUrl) {
                                                showToast(getString(R.string.delete_success));
                                                commentEntity.getChildren().remove(position);
                                                nestListView.updateUI();
                                            }

                                            @Override
                                            public void onError(int errCode, String errMsg) {
                                                showToast(getString(R.string.net_error));
                                            }
                                        }));
                    }
                });
                NestFullListViewAdapter commentListAdapter = new NestFullListViewAdapter<ChildList>(R.layout.item_second_listview, commentEntity.getChildren()) {
                    @Override
                    public void onBind(int pos, final ChildList ac, NestFullViewHolder holder) {
                        TextView tv = holder.getView(R.id.second_name);
                        SpannableString spannableString = EmotionHelper.replaceWithScale(FeedDetailActivity.this, ac.getContent());
                        String send = ac.getSender().getDisplay_name();
                        String receiver = ac.getReceiver().getDisplay_name();
                        int sendL = send.length();
                        int receiverL = receiver.length();

                        // The text is "Sender回复Receiver: content", and the literal 回复 is two
                        // characters long. With sender "Li" (length 2) and receiver "Wu", the
                        // spans cover 0..2 and 4..6.
                        SpannableStringBuilder ss = CommentSpan.getInstance().getStringSpan(send + "回复" + receiver + ": ");
                        ss.append(spannableString);
                        ForegroundColorSpan sendSpan = CommentSpan.getInstance().getColorSpan();
                        ForegroundColorSpan receiverSpan = CommentSpan.getInstance().getColorSpan();
                        ss.setSpan(sendSpan, 0, sendL, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ss.setSpan(receiverSpan, (sendL + 2), (sendL + 2 + receiverL), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv.setText(ss);
                    }

                };
                nestListView.setAdapter(commentListAdapter);
            }
        });
    }

    /**
     * Top-level comment addressed to the post's creator, with a null parent comment id. On success
     * the whole screen reloads through getData, which also refetches the comment tree.
     */
    private void firstComment() {
        CommentFun.inputComment(this, null, btnInputComment, mFeedDetail.getCreator(), new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String comment) {
                LorverioApi.getInstance().postCommentCreate(mFeedDetail.getFeed_id(), comment, mFeedDetail.getCreator_id(), null, new LorverioCallback<CommentResponse>() {
                    @Override
                    public void onError(int errCode, String errMgg) {
                        showToast(getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(CommentResponse data, String requestUrl) {
                        getData();
                    }
                });
            }
        });
    }

    /**
     * 更多菜单、取消屏蔽、拨打电话、评论、添加档案、查看发送对象
     */
    @OnClick({R.id.show_pop, R.id.item_feed_more, R.id.item_feed_shield, R.id.item_feed_call, R.id
            .item_feed_foot, R.id.item_feed_receiver, R.id.btn_input_comment, R.id.item_feed_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_pop:
                // Auth is derived from the feed and the current mode, and decides which entries
                // the more-menu offers.
                MenuFeedMoreDialog.Auth config = FeedUtils.getAuth(mFeedDetail,
                        mFeedConfigure.getMode());
                menuFeedMoreDialog = new MenuFeedMoreDialog(FeedDetailActivity.this,
                        config, mFeedConfigure.getMode());
                menuFeedMoreDialog = new MenuFeedMoreDialog(FeedDetailActivity.this, config, mFeedConfigure.getMode());
                // Menu item clicks are handled by mInterfaceMenuItemClick below.
                menuFeedMoreDialog.setmInterfaceMenuItemClick(mInterfaceMenuItemClick);
                menuFeedMoreDialog.show();
                break;
            case R.id.item_feed_shield:
                feedShield();
                break;
            case R.id.item_feed_call:
                showCallDialog(mFeedDetail.getContacts());
                break;
            case R.id.item_feed_foot:
                addArchive();
                break;
            case R.id.item_feed_receiver:
                Bundle bundle1 = new Bundle();
                // The receiver screen gets the feed id as a long under "key".
                bundle1.putLong("key", mFeedDetail.getFeed_id());
                openActivity(ReceiverTargetLeaderActivity.class, bundle1);
                break;
            // The input button and the comment icon both start the same top-level comment flow.
            case R.id.btn_input_comment:
                firstComment();
                break;
            case R.id.item_feed_comment:
                firstComment();
                break;
        }
    }

    /**
     * Handles the more-menu items: favor and share act at once, while block and delete ask for
     * confirmation first.
     */
    private MenuFeedMoreDialog.InterfaceMenuItemClick mInterfaceMenuItemClick = (v) -> {
        switch (v.getId()) {
            //收藏
            case com.lorverio.core.R.id.favor_tv:
                favorFeed(mFeedDetail);
                break;
            //分享
            case com.lorverio.core.R.id.share_tv:
                shareFeed(mFeedDetail);
                break;
            //删除和屏蔽
            case R.id.delete_tv:
                // delete_tv serves both actions. When its text equals the block string the post is
                // blocked, otherwise it is deleted. Views that are not TextViews are ignored.
                if (v instanceof TextView) {
                    if (((TextView) v).getText().equals(getString(R.string.block))) {
                        blockFeed(mFeedDetail);
                    } else {
                        deleteFeed(mFeedDetail);
                    }
                }
                break;
            default:
                break;
        }
    };

    /**
     * 取消屏蔽
     */
    private void feedShield() {
        // After confirmation the post is revived on the server. On success a toast shows, the Feed
        // is posted on EventBus and the screen closes.
        DialogUtils.showAlertDialog(this, getString(R.string.sure_cancel_block), () -> {
            LorverioApi.getInstance().postFeedRevive(mFeedDetail.getFeed_id(), new LorverioCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onSuccess(Object data, String requestUrl) {
                    showToast(getString(R.string.cancle_block));
                    EventBus.getDefault().post(mFeedDetail);
                    finish();
                }
            });
        });
    }

    /**
     * 拨打电话
     */
    private void showCallDialog(final List<Account> users) {
        // Bottom dialog listing the post's contact accounts through UserInfoAdapter.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_call_phone, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView lvUser = (ListView) view.findViewById(R.id.lv_user);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_tv);
        UserInfoAdapter userInfoAdapter = new UserInfoAdapter(getBaseContext(), users);
        // A tap builds a "tel:" URI from the account's getPhone_model value and fires ACTION_DIAL.
        // That opens the dialer with the number filled in but does not place the call, and the
        // dialog is then dismissed.
        lvUser.setOnItemClickListener((adpterView, v, position, id) -> {
            Account account = users.get(position);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + account.getPhone_model());
            intent.setData(data);
            startActivity(intent);
            dialog.dismiss();
        });
        lvUser.setAdapter(userInfoAdapter);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animstyle);
        // The window is set to x 0 and y equal to the display height, full width and wrap-content
        // height. These attributes are applied through onWindowAttributesChanged before show, and
        // a touch outside cancels it.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 添加档案
     */
    private void addArchive() {
        Bundle bundle = new Bundle();
        // The whole Feed goes to EditArchiveActivity as a Serializable under "key".
        bundle.putSerializable("key", mFeedDetail);
        openActivity(EditArchiveActivity.class, bundle);
    }

    /**
     * 分享
     */
    private void shareFeed(Feed entity) {
        String title = entity.getShare_title();
        String url = entity.getShare_url();
        String name = entity.getCreator().getDisplay_name();
        String text = entity.getContent();
        // hasVideo is 1 when the post has any video URLs, else 0. The same flag is computed again
        // inline for the last argument.
        int hasVideo = TextUtils.isEmpty(entity.getVideo_urls()) ? 0 : 1;
        // Despite its name, feedId holds the current account id. The post's own id is passed
        // separately as the first argument.
        String feedId = String.valueOf(UserManager.getInstance().getCurrentAccoutId());
        ShareUtils.getInstance(this).shareDialog(String.valueOf(entity.getFeed_id()), feedId,
                this, url, title, text, name, hasVideo, (TextUtils.isEmpty(entity
                        .getVideo_urls()) ? 0 : 1));

    }

    /**
     * 屏蔽
     */
    private void blockFeed(final Feed feed) {
        // After confirmation the post is blocked on the server. On success the Feed is posted on
        // EventBus and the screen closes, with no toast.
        DialogUtils.showAlertDialog(this, getString(R.string.dialog_block_content), () -> {
            LorverioApi.getInstance().postFeedBlock(feed.getFeed_id(), new LorverioCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onSuccess(Object data, String requestUrl) {
                    EventBus.getDefault().post(feed);
                    finish();
                }
            });
        });
    }

    /**
     * 删除，需确认
     */
    private void deleteFeed(final Feed feed) {
        // The confirmation uses explicit delete and cancel button labels. On success the Feed is
        // posted on EventBus, a toast shows, and finish is posted to run 500 ms later.
        DialogUtils.showAlertDialog(this, getString(R.string.dialog_delete_content), getString(R
                .string.delete), getString(R.string.cancel), () -> {
            LorverioApi.getInstance().postFeedDelete(feed.getFeed_id(), new LorverioCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onSuccess(Object data, String requestUrl) {
                    EventBus.getDefault().post(feed);
                    showToast(getString(R.string.delete_success));
                    handler.postDelayed(() -> {
                        finish();
                    }, 500);
                }
            });
        });
    }

    /**
     * 收藏
     */
    private void favorFeed(final Feed feed) {
        // Favoriting runs without a confirmation dialog and only shows a toast for success or
        // failure.
        LorverioApi.getInstance().postFeedFavor(feed.getFeed_id(), new LorverioCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                showToast(getString(R.string.net_error));
            }

            @Override
            public void onSuccess(Object data, String requestUrl) {
                showToast(getString(R.string.favor_success));
            }
        });
    }


    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing, so a caller that started this screen for a result
        // always gets OK on back press, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 设置发送对象提示
     */
    public void setReceiver(Feed feed) {
        long item_feed_id = feed.getCreator_id();
        long login_id = UserManager.getInstance().getCurrentAccoutId();
        // The creator id and the current account id are compared as strings. Viewers who are not
        // the creator never see the receiver icon.
        if (String.valueOf(item_feed_id).equals(String.valueOf(login_id))) {
            // For an org admin, the icon shows when receiver_ids or dept_ids is non-empty. For a
            // teacher, it shows when student_group_ids or student_ids is non-empty. For a parent,
            // it is hidden. Any other role leaves the visibility unchanged.
            if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
                if (Utils.isEmpty(feed.getReceiver_ids()) && Utils.isEmpty
                        (feed.getDept_ids())) {
                    mItemFeedSendTarget.setVisibility(View.GONE);
                } else {
                    mItemFeedSendTarget.setVisibility(View.VISIBLE);
                }
            } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
                if (Utils.isEmpty(feed.getStudent_group_ids()) && Utils.isEmpty
                        (feed.getStudent_ids())) {
                    mItemFeedSendTarget.setVisibility(View.GONE);
                } else {
                    mItemFeedSendTarget.setVisibility(View.VISIBLE);
                }
            } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
                mItemFeedSendTarget.setVisibility(View.GONE);
            }
        } else {
            mItemFeedSendTarget.setVisibility(View.GONE);
        }

    }

    //将屏蔽关键词标红
    private SpannableString setBlockText(String content, Keyword key, SpannableString
            spannableString, int position) {
        // Marks each occurrence of the keyword by recursion. It finds the first match in the
        // remaining text, offsets it by position into the full string, and recurses on the rest.
        // For "abXYcdXY" with key XY, the spans are 2..4, then 6..8, and the empty remainder stops
        // it. A null key leaves the text unchanged, and the same spannable is returned after being
        // changed in place.
        if (key != null) {
            String name = key.getName();
            if (content.contains(name)) {
                int index = content.indexOf(name);
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), index + position,
                        index + name.length() + position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String blockedContent = content.substring(index + name.length(), content.length());
                position += index + name.length();
                setBlockText(blockedContent, key, spannableString, position);
            }
        }
        return spannableString;
    }
}
