/*
 * Shows one feed post on a detail screen, built from a single feed request whose id comes from the
 * intent extra "key". On success, initComment, initLikePop and initView fill the comments, like
 * line and post body from the same FeedDetail.FeedBean, and the comment buttons are wired to
 * firstComment. Replies, deletions and like toggles change the in-memory lists held by that bean
 * and refresh only the affected views. A new top-level comment instead reruns initData, which
 * reloads the whole post and rebuilds the lists. mFeedId and the shared divider view `line` are
 * the state that these paths read and write.
 */
package com.lorverio.core.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.ChildList;
import com.lorverio.core.model.feed.CommentList;
import com.lorverio.core.model.feed.CommentResponse;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedDetail;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.ui.receivertargetleader.ReceiverTargetLeaderActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.ui.adapter.FeedGridAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.CommentSpan;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CommentFun;
import com.lorverio.core.widget.NestFullListView;
import com.lorverio.core.widget.NestFullListViewAdapter;
import com.lorverio.core.widget.NestFullViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.recycler.decoration.SpaceItemDecoration;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Detail screen for one feed post, with two-level comments (CommentList entries holding ChildList
 * replies) and a like toggle; views are bound by ButterKnife in onCreate before any method touches
 * them.
 */
public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.show_pop)
    ImageView showPop;
    @BindView(R.id.item_feed_avatar)
    CircleImageView mItemFeedHead;
    @BindView(R.id.item_feed_name)
    TextView mItemFeedName;
    @BindView(R.id.item_feed_time)
    TextView mItemFeedTime;
    @BindView(R.id.item_feed_content)
    CommentText mItemFeedContent;
    @BindView(R.id.item_feed_grid)
    RecyclerView itemFeedGrid;
    @BindView(R.id.web_content_pic)
    ImageView webContentPic;
    @BindView(R.id.web_content_title_tv)
    TextView webContentTitleTv;
    @BindView(R.id.item_feed_web_content)
    LinearLayout itemFeedWebContent;
    @BindView(R.id.item_feed_like_content)
    TextView itemFeedLikeContent;
    @BindView(R.id.item_feed_like)
    ImageView itemFeedLike;
    @BindView(R.id.item_feed_comment)
    TextView itemFeedComment;
    @BindView(R.id.btn_input_comment)
    TextView btnInputComment;
    @BindView(R.id.item_feed_foot)
    TextView itemFeedFoot;
    @BindView(R.id.fist_listview)
    NestFullListView firstListView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.item_feed_receiver)
    ImageView mItemFeedSendTarget;
    @BindView(R.id.item_feed_more)
    ImageView itemfeedmore;
    /**
     * Grid column count, passed to both the layout manager and the spacing decoration so the cell
     * spacing matches the columns.
     */
    private int column = 3;
    /**
     * Created in onCreate before initData shows it; both the success and error callbacks of the
     * feed request dismiss it.
     */
    ProgressDialog mDialog;
    /**
     * Read once from the intent and reused by every reply request and by the receiver screen;
     * firstComment uses the feed id from the response instead.
     */
    long mFeedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail);
        ButterKnife.bind(this);
        initToolBar(mToolbar,getString(R.string.feed_detail));
        title.setText(getString(R.string.feed_detail));
        mDialog=new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.loading));
        // The extra must be stored as a long: the cast unboxes the returned Object, so a missing
        // extra or another type fails here, before anything is shown.
        mFeedId = (long) getIntent().getExtras().get("key");
        // Must run after mDialog is built, because initData shows it straight away.
        initData();
    }

    /**
     * Hides the delete-style pop button, then loads the post; it is called again after a top-level
     * comment is posted, so every step it triggers has to cope with running twice.
     */
    private void initData() {
        showPop.setVisibility(View.GONE);
        mDialog.show();
        LorverioApi.getInstance().getFeedInfo(mFeedId, 1, new LorverioCallback<FeedDetail>() {
            @Override
            public void onSuccess(FeedDetail data, String msg) {
                // Views are filled only when the response holds a feed, but the dialog is
                // dismissed either way so the screen never stays blocked.
                if (data.getFeed() != null) {
                    initComment(data.getFeed().getComments());
                    initLikePop(data.getFeed());
                    initView(data.getFeed());
                    // Both listeners capture this response's data; a later initData replaces them
                    // with ones bound to the fresh response.
                    itemFeedComment.setOnClickListener(v -> firstComment(data));
                    btnInputComment.setOnClickListener(v -> firstComment(data));
                }
                mDialog.dismiss();
                // Builds a new Feed with the id parsed from the string feed id plus the content,
                // picture and video urls, and hands it as the serializable "key" extra to
                // EditArchiveActivity; the foot view is made visible only for the parent role in
                // initView.
                itemFeedFoot.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    Feed feed = new Feed();
                    feed.setFeed_id(Long.parseLong(data.getFeed().getFeed_id()));
                    feed.setContent(data.getFeed().getContent());
                    feed.setPic_urls(data.getFeed().getPic_urls());
                    feed.setVideo_urls(data.getFeed().getVideo_urls());
                    bundle.putSerializable("key", feed);
                    openActivity(EditArchiveActivity.class, bundle);
                });
            }

            @Override
            public void onError(int code, String msg) {
                mDialog.dismiss();
                showToast(msg);
            }
        });

        // A second GET for the same feed id runs alongside the API call; its body is only written
        // to the log and errors are dropped, so nothing on screen depends on it.
        OkHttpUtils
                .get()
                .url(URLS.url_head + "/feed/info")
                .addParams("feed_id", String.valueOf(mFeedId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("卡起码",response);
                    }
                });

    }

    /**
     * Fills the post header, body, share card and media grid; setReceiver has to come first
     * because the receiver check further down reads the icon visibility it sets.
     */
    final void initView(FeedDetail.FeedBean item) {
        itemfeedmore.setVisibility(View.GONE);
        /**
         * 发给谁看
         */
        setReceiver(item);
        mItemFeedName.setText(item.getCreator().getDisplay_name());

        // Relative time at minute resolution, parsed from the "yyyy-MM-dd HH:mm:ss" string; a post
        // created three minutes before now reads like "3 minutes ago".
        CharSequence createTime = DateUtils.getRelativeTimeSpanString(
                FeedUtils.timeString2Long(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"),
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);

        mItemFeedTime.setText(String.valueOf(createTime));// 创建时间
        // Emotion codes in the text are swapped for scaled images; if the result is empty the
        // content view is hidden.
        SpannableString spannableString = EmotionHelper.replaceWithScale(getBaseContext(), item.getContent());//内容
        if (TextUtils.isEmpty(spannableString)) {
            mItemFeedContent.setVisibility(View.GONE);
        } else {
            mItemFeedContent.setText(spannableString);
        }

        String avatarUrl = item.getCreator().getAvatar();// 头像
        // Empty avatar falls back to the bundled default; otherwise the small variant from
        // Upyun.getSmallPic is loaded.
        if (Utils.isEmpty(avatarUrl)) {
            mItemFeedHead.setImageResource(R.mipmap.icon_default_touxiang);// 默认头像
        } else {
            ImageLoaderFactory.getLoader().displayImage(mItemFeedHead, Upyun.getSmallPic(avatarUrl), FeedUtils.getAvatarDisplayOption());
        }

        // This runs after setReceiver and keeps the receiver icon on only when setReceiver already
        // showed it.
        if (!TextUtils.isEmpty(item.getReceiver_ids()) && mItemFeedSendTarget.getVisibility() == View.VISIBLE) {
            mItemFeedSendTarget.setVisibility(View.VISIBLE);
        }

        String share_url = item.getShare_url();
        String share_pic = item.getShare_pic();
        String share_title = item.getShare_title();
        String share_content = item.getShare_content();

        // The share card is shown when any one of the four share fields is non-empty; for example
        // a post with only share_title gets a card with that title and no picture.
        if (TextUtils.isEmpty(share_url) && TextUtils.isEmpty(share_pic) && TextUtils.isEmpty(share_title) && TextUtils.isEmpty(share_content)) {
            itemFeedWebContent.setVisibility(View.GONE);
        } else {
            itemFeedWebContent.setVisibility(View.VISIBLE);
            webContentTitleTv.setText(share_title);
            if (Utils.isEmpty(share_pic)) {
                webContentPic.setVisibility(View.GONE);
            } else {
                webContentPic.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getLoader().displayImage(
                        webContentPic,
                        Upyun.getSmallPic(share_pic),
                        FeedUtils.getImgDisplayOption());
            }
            // The feed is stored as the tag; the click handler below reads only share_url,
            // captured at build time.
            itemFeedWebContent.setTag(item);
            // Opens the in-app web view on share_url under Constant.KEY_URL.
            itemFeedWebContent.setOnClickListener((v) -> {
                Bundle b = new Bundle();
                b.putString(Constant.KEY_URL, share_url);
                openActivity(BaseWebViewActivity.class, b);
            });
        }

        String pic_urls = item.getPic_urls();
        String video_urls = item.getVideo_urls();

        // Pictures and videos share one grid; with neither present the grid is hidden.
        if (Utils.isEmpty(pic_urls) && Utils.isEmpty(video_urls)) {
            itemFeedGrid.setVisibility(View.GONE);
        } else {
            itemFeedGrid.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            boolean flag = false;
            String videoPic = "";

            if (!Utils.isEmpty(pic_urls)) {
                // Picture urls are a comma-separated string, kept in their given order.
                list.addAll(FeedUtils.toList(pic_urls.split(",")));
            }

            // Each video entry is split on ":"; only an entry with exactly two parts adds its
            // first part to the front of the grid list and sets videoPic from its second part via
            // Upyun.getVideoRealPath, but flag turns true for every entry. Example: pic_urls
            // "p1,p2" and video_urls "v:x" give list [v, p1, p2], flag true, videoPic from "x";
            // with several videos the last one wins videoPic and each later one is inserted ahead
            // of the earlier ones.
            if (!Utils.isEmpty(video_urls)) {
                List<String> videoLsit = FeedUtils.toList(video_urls.split(","));
                for (int i = 0; i < videoLsit.size(); i++) {
                    String videoArray[] = videoLsit.get(i).split(":");
                    if (videoArray.length == 2) {
                        list.add(0, videoArray[0]);
                        videoPic = Upyun.getVideoRealPath(videoArray[1]);
                    }
                    flag = true;
                }
            }

            // At most nine cells are shown; with 12 entries the grid gets the first 9, while
            // setImageInfo still receives the full list.
            int size = Math.min(9, list.size());

            // The layout manager and spacing decoration are set up only the first time; when
            // initData reruns, the existing adapter just gets new data, so decorations are not
            // stacked on each reload.
            if (itemFeedGrid.getAdapter() == null) {
                FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getBaseContext(), column);
                itemFeedGrid.setLayoutManager(layoutManager);
                final SpaceItemDecoration decoration = new SpaceItemDecoration((int) getBaseContext().getResources().getDimension(R.dimen.small_padding), column);
                itemFeedGrid.addItemDecoration(decoration);
                FeedGridAdapter adapter = new FeedGridAdapter(getBaseContext(), R.layout.item_feed_grid, list.subList(0, size));
                adapter.setImageInfo(list);
                adapter.setVideoInfo(flag, videoPic);
                itemFeedGrid.setAdapter(adapter);
            } else {
                FeedGridAdapter adapter = (FeedGridAdapter) itemFeedGrid.getAdapter();
                adapter.setImageInfo(list);
                adapter.setVideoInfo(flag, videoPic);
                adapter.replaceAll(list.subList(0, size));
            }
        }

        // The edit foot is shown only for the parent role and is not hidden again here.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
            itemFeedFoot.setVisibility(View.VISIBLE);
        }


        //谁可以发评论
        int role = item.getCreator().getRole();
        // Whether comments can be written depends on the role of the post's creator, not the
        // viewer: parent, org admin and org teacher creators show the input, the comment button
        // and ll; any other role hides all three.
        if (role == Constant.ROLE_PARENTS || role == Constant.ROLE_ORG_ADMIN || role == Constant.ROLE_ORG_TEACHER) {
            btnInputComment.setVisibility(View.VISIBLE);
            itemFeedComment.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        }else {
            btnInputComment.setVisibility(View.GONE);
            itemFeedComment.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the receiver icon only for posts with is_public equal to 2 that the current account
     * created, comparing both ids as decimal strings. Then the viewer role decides: an org admin
     * needs receiver or dept ids, an org teacher needs student group or student ids, a parent
     * always sees it, and any other role leaves the visibility as it was.
     */
    private void setReceiver(FeedDetail.FeedBean item) {

        if (Integer.parseInt(item.getIs_public()) == 2) {
            long creator = Long.parseLong(item.getCreator_id());
            long me = UserManager.getInstance().getCurrentAccoutId();
            if (String.valueOf(creator).equals(String.valueOf(me))) {
                if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
                    if (Utils.isEmpty(item.getReceiver_ids()) && Utils.isEmpty(item.getDept_ids())) {
                        mItemFeedSendTarget.setVisibility(View.GONE);
                    } else {
                        mItemFeedSendTarget.setVisibility(View.VISIBLE);
                    }
                } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
                    if (Utils.isEmpty(item.getStudent_group_ids()) && Utils.isEmpty(item.getStudent_ids())) {
                        mItemFeedSendTarget.setVisibility(View.GONE);
                    } else {
                        mItemFeedSendTarget.setVisibility(View.VISIBLE);
                    }
                }else if (UserManager.getInstance().getCurrentRole()==Constant.ROLE_PARENTS) {
                    mItemFeedSendTarget.setVisibility(View.VISIBLE);
                }
            } else {
                mItemFeedSendTarget.setVisibility(View.GONE);
            }
        } else {
            mItemFeedSendTarget.setVisibility(View.GONE);
        }

    }

    /**
     * Listeners are attached before the adapter; commentLists is the feed's own list, changed in
     * place so that updateUI re-renders from it without a new request.
     */
    final void initComment(final List<CommentList> commentLists) {
        // Clicking someone else's top-level comment opens an input addressed to that sender; a
        // click on one's own comment does nothing. The sender id is parsed as an int and compared
        // with the long account id.
        firstListView.setOnItemClickListener((parent, view, i) -> {
            long me = UserManager.getInstance().getCurrentAccoutId();
            if (Integer.parseInt(commentLists.get(i).getSender_id()) != me) {
                CommentFun.inputComment(this, null, parent, commentLists.get(i).getSender(), new CommentFun.InputCommentListener() {
                    @Override
                    public void onCommitComment(String context) {
                        // 回复
                        LorverioApi.getInstance().postCommentCreate(
                                mFeedId,
                                context,
                                Long.parseLong(commentLists.get(i).getSender_id()),
                                commentLists.get(i).getComment_id(),
                                new LorverioCallback<CommentResponse>() {
                                    @Override
                                    public void onSuccess(CommentResponse data, String msg) {
                                        UserAccount userAccount = new UserAccount();
                                        Account account =UserManager.getInstance().getCurrentAccount();
                                        ChildList childList = new ChildList();
                                        userAccount.setAccount_id(account.getAccount_id());
                                        userAccount.setDisplay_name(account.getDisplay_name());
                                        userAccount.setUser_id(account.getUser_id());
                                        childList.setSender(userAccount);
                                        childList.setSender_id(String.valueOf(account.getAccount_id()));
                                        childList.setReceiver(commentLists.get(i).getSender());
                                        childList.setContent(data.getComment().getContent());
                                        childList.setComment_id(data.getComment().getComment_id());
                                        commentLists.get(i).getChildren().add(childList);
                                        parent.updateUI();
                                        // A reply guarantees there is visible content under the
                                        // post, so the divider is shown.
                                        line.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        MsgDetailActivity.showToast(msg);
                                    }
                                });
                    }
                });
            }

        });

        // Long-clicking one's own comment asks for confirmation, deletes it on the server, and
        // only after success removes index i from the local list and refreshes; the index is
        // captured when the long click happens.
        firstListView.setOnItemLongClickListener((parent, view, i) -> {
            if (Integer.parseInt(commentLists.get(i).getSender_id()) == UserManager.getInstance().getCurrentAccoutId()) {
                DialogUtils.showAlertDialog(this, "是否删除？", () -> {
                    LorverioApi.getInstance().postCommentDelete(commentLists.get(i).getComment_id(), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            commentLists.remove(i);
                            firstListView.updateUI();
                            Toast.makeText(MsgDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(MsgDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            }

        });

        // Binds each top-level comment as "name:" followed by its content, then builds that
        // comment's nested reply list with its own listeners and adapter.
        firstListView.setAdapter(new NestFullListViewAdapter<CommentList>(R.layout.item_first_listview, commentLists) {
            @Override
            public void onBind(int pos, CommentList commentLists, NestFullViewHolder holder) {
                if (!TextUtils.isDigitsOnly(commentLists.getContent())) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                TextView first_tv_name = (TextView) holder.getView(R.id.first_tv_name);
                TextView first_tv_time = (TextView) holder.getView(R.id.first_tv_time);
                SpannableString spannableString = EmotionHelper.replaceWithScale(MsgDetailActivity.this, commentLists.getContent());
                // The colour span covers the name only, not the colon: for sender "Ann" the text
                // is "Ann:" plus content and the span is 0 to 3.
                int length = commentLists.getSender().getDisplay_name().length();
                SpannableStringBuilder str = CommentSpan.getInstance().getStringSpan(commentLists.getSender().getDisplay_name() + ":");
                str.append(spannableString);
                str.setSpan(CommentSpan.getInstance().getColorSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                first_tv_name.setText(str);
                CharSequence createTime = DateUtils.getRelativeTimeSpanString(
                        FeedUtils.timeString2Long(commentLists.getCreated_at(), "yyyy-MM-dd HH:mm:ss"),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS);

                first_tv_time.setText(String.valueOf(createTime));// 创建时间
                NestFullListView nestFullListView = (NestFullListView) holder.getView(R.id.second_listview);

                // A second-level reply is addressed to the child's sender with the child's comment
                // id as parent, but the new ChildList is appended to the same top-level children
                // list, so replies never nest deeper than one level on screen.
                nestFullListView.setOnItemClickListener((parent, view, position) -> {
                    long me = UserManager.getInstance().getCurrentAccoutId();
                    if (Integer.parseInt(commentLists.getChildren().get(position).getSender_id()) != me) {
                        CommentFun.inputComment(MsgDetailActivity.this, null, parent, commentLists.getChildren().get(position).getSender(), new CommentFun.InputCommentListener() {
                            @Override
                            public void onCommitComment(String context) {
                                // 二级回复
                                LorverioApi.getInstance().postCommentCreate(
                                        mFeedId,
                                        context,
                                        Long.parseLong(commentLists.getChildren().get(position).getSender_id()),
                                        commentLists.getChildren().get(position).getComment_id(),
                                        new LorverioCallback<CommentResponse>() {
                                            @Override
                                            public void onSuccess(CommentResponse data, String msg) {
                                                UserAccount userAccount = new UserAccount();
                                                Account account = UserManager.getInstance().getCurrentAccount();
                                                ChildList childList = new ChildList();
                                                userAccount.setAccount_id(account.getAccount_id());
                                                userAccount.setDisplay_name(account.getDisplay_name());
                                                userAccount.setUser_id(account.getUser_id());
                                                childList.setSender(userAccount);
                                                childList.setSender_id(String.valueOf(account.getAccount_id()));
                                                childList.setReceiver(commentLists.getChildren().get(position).getSender());
                                                childList.setContent(data.getComment().getContent());
                                                childList.setComment_id(data.getComment().getComment_id());
                                                commentLists.getChildren().add(childList);
                                                parent.updateUI();

                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                MsgDetailActivity.showToast(msg);
                                            }
                                        });
                            }
                        });
                    }

                });

                // Same delete flow as for top-level comments, removing from the children list at
                // the captured position and refreshing only this nested list.
                nestFullListView.setOnItemLongClickListener((parent, view, position) -> {
                    if (Integer.parseInt(commentLists.getChildren().get(position).getSender_id()) == UserManager.getInstance().getCurrentAccoutId()) {
                        DialogUtils.showAlertDialog(MsgDetailActivity.this, "是否删除？", () -> {
                            LorverioApi.getInstance().postCommentDelete(commentLists.getChildren().get(position).getComment_id(), new LorverioCallback() {
                                @Override
                                public void onSuccess(Object data, String msg) {
                                    Toast.makeText(MsgDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    commentLists.getChildren().remove(position);
                                    nestFullListView.updateUI();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    Toast.makeText(MsgDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        });
                    }
                });

                // The adapter wraps the same children list that the reply and delete handlers
                // above change, which is why updateUI shows their edits.
                NestFullListViewAdapter<ChildList> childAdapter = new NestFullListViewAdapter<ChildList>(R.layout.item_second_listview, commentLists.getChildren()) {
                    @Override
                    public void onBind(int pos, ChildList childList, NestFullViewHolder holder) {
                        TextView second_name = (TextView) holder.getView(R.id.second_name);
                        SpannableString spannableString = EmotionHelper.replaceWithScale(MsgDetailActivity.this, childList.getContent());
                        String senderName = childList.getSender().getDisplay_name();
                        String receiverName = childList.getReceiver().getDisplay_name();
                        int senderNameLength =senderName.length();
                        int receiverNameLength =receiverName.length();
                        // Text is sender, the two-character reply marker, receiver, a colon, then
                        // content, so the receiver span starts two characters after the sender
                        // name. Example: sender "Ann" (3) and receiver "Bo" (2) give spans 0 to 3
                        // and 5 to 7.
                        SpannableStringBuilder spannableStringBuilder = CommentSpan.getInstance().getStringSpan(senderName+"回复"+receiverName +":");
                        spannableStringBuilder.append(spannableString);
                        ForegroundColorSpan foregroundColorSpan1 = CommentSpan.getInstance().getColorSpan();
                        ForegroundColorSpan foregroundColorSpan2= CommentSpan.getInstance().getColorSpan();
                        spannableStringBuilder.setSpan(foregroundColorSpan1, 0, senderNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.setSpan(foregroundColorSpan2, senderNameLength+2, senderNameLength+2+receiverNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        second_name.setText(spannableStringBuilder);
                    }
                };
                nestFullListView.setAdapter(childAdapter);
            }
        });
    }

    /**
     * Renders the like line and wires the like button; the feed's like_accounts list is the only
     * record of who liked, kept in step with each server reply.
     */
    final void initLikePop(final FeedDetail.FeedBean item) {
        //点赞列表
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The leading space is the placeholder that the icon ImageSpan replaces at 0 to 1,
        // followed by comma-joined names; for likers A and B the text is " A,B" with the icon
        // first. With no likers the view is left as the layout has it.
        if (item.getLike_accounts().size() > 0) {
            itemFeedLikeContent.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ImageSpan imageSpan = new ImageSpan(MsgDetailActivity.this, R.mipmap.icon_point);
            stringBuilder.append(" ");
            for (int i = 0; i < item.getLike_accounts().size(); i++) {
                stringBuilder.append(item.getLike_accounts().get(i).getDisplay_name());
                if (i != item.getLike_accounts().size() - 1) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemFeedLikeContent.setText(stringBuilder);
        }

        itemFeedLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current display name is read at click time and used if the server reports
                // the post as liked.
                final String name = UserManager.getInstance().getCurrentAccount().getDisplay_name();
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(" ");
                // The server toggles the like and reports the resulting state in is_liked; the
                // local list and icon follow that answer rather than the previous state.
                LorverioApi.getInstance().postFeedLike(Long.parseLong(item.getFeed_id()), new LorverioCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // Liked: the filled icon is set when the animation ends, the current
                        // account is put at the front of like_accounts, and the text is rebuilt.
                        // Names are written only while the list holds fewer than 9 accounts, so
                        // with 8 earlier likers plus the new one only the icon shows.
                        if (JsonData.create(data).optInt("is_liked") == 1) {
                            FeedUtils.startLikeAnimal(itemFeedLike, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    itemFeedLike.setImageResource(R.mipmap.zan_sure);
                                }
                            }, true);
                            line.setVisibility(View.VISIBLE);
                            itemFeedLikeContent.setVisibility(View.VISIBLE);
                            UserAccount user = new UserAccount();
                            user.setDisplay_name(name);
                            user.setAccount_id(UserManager.getInstance().getCurrentAccoutId());
                            item.getLike_accounts().add(0, user);
                            if (item.getLike_accounts().size() < 9) {
                                for (int i = 0; i < item.getLike_accounts().size(); i++) {
                                    ssb.append(item.getLike_accounts().get(i).getDisplay_name());
                                    if (i != item.getLike_accounts().size() - 1) {
                                        ssb.append(",");
                                    }
                                }
                            }
                            ImageSpan imageSpan = new ImageSpan(MsgDetailActivity.this, R.mipmap.icon_point);
                            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            itemFeedLikeContent.setText(ssb);
                        } else {
                            FeedUtils.startLikeAnimal(itemFeedLike, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    itemFeedLike.setImageResource(R.mipmap.like_shape);
                                }
                            }, false);
                            // Unliked as the only liker: the like text is cleared and hidden and
                            // the list emptied; the divider stays only if comments exist, since it
                            // then still separates them.
                            if (item.getLike_accounts().size() == 1) {
                                if (item.getLike_accounts().get(0).getAccount_id().equals(UserManager.getInstance().getCurrentAccoutId())) {
                                    if (item.getComments().size() > 0) {
                                        line.setVisibility(View.VISIBLE);
                                    } else {
                                        line.setVisibility(View.GONE);
                                    }
                                    itemFeedLikeContent.setVisibility(View.GONE);
                                    itemFeedLikeContent.setText("");
                                    item.getLike_accounts().clear();
                                }
                            } else {
                                // Unliked with other likers: entries matching the current account
                                // id are removed, then the line is rebuilt under the same
                                // fewer-than-9 rule as above.
                                for (int i = 0; i < item.getLike_accounts().size(); i++) {
                                    if (item.getLike_accounts().get(i).getAccount_id().equals(UserManager.getInstance().getCurrentAccoutId())) {
                                        item.getLike_accounts().remove(i);
                                    }
                                }
                                line.setVisibility(View.VISIBLE);
                                itemFeedLikeContent.setVisibility(View.VISIBLE);
                                if (item.getLike_accounts().size() < 9) {
                                    for (int i = 0; i < item.getLike_accounts().size(); i++) {
                                        ssb.append(item.getLike_accounts().get(i).getDisplay_name());
                                        if (i != item.getLike_accounts().size() - 1) {
                                            ssb.append(",");
                                        }
                                    }
                                }
                                ImageSpan imageSpan = new ImageSpan(MsgDetailActivity.this, R.mipmap.icon_point);
                                ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                itemFeedLikeContent.setText(ssb);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        MsgDetailActivity.showToast(msg);
                    }
                });
            }
        });
    }

    /**
     * Opens an input addressed to the post's creator and posts a top-level comment with the
     * creator id as receiver and no parent id. On success initData reruns, so the dialog shows
     * again and the post, likes and comments are rebuilt from the server instead of inserted
     * locally.
     */
    final void firstComment(FeedDetail data) {
        // 评论
        CommentFun.inputComment(this, null, btnInputComment, data.getFeed().getCreator(), new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String context) {
                //一级评论
                LorverioApi.getInstance().postCommentCreate(
                        Long.parseLong(data.getFeed().getFeed_id()),
                        context,
                        Integer.parseInt(data.getFeed().getCreator_id()),
                        null,
                        new LorverioCallback<CommentResponse>() {
                            @Override
                            public void onSuccess(CommentResponse data, String msg) {
                                initData();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                MsgDetailActivity.showToast(msg);
                            }
                        });
            }
        });
    }

    /**
     * The pop button, hidden in initData, only closes the screen after confirmation; the receiver
     * icon opens ReceiverTargetLeaderActivity with mFeedId under "key".
     */
    @OnClick({R.id.show_pop, R.id.item_feed_receiver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_pop:
                DialogUtils.showAlertDialog(this, "是否删除", () -> {
                    finish();
                });
                break;
            case R.id.item_feed_receiver:
                Bundle b = new Bundle();
                b.putLong("key", mFeedId);
                openActivity(ReceiverTargetLeaderActivity.class, b);
                break;
            default:
                break;
        }
    }
}
