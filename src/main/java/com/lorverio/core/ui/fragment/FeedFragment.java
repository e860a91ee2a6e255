/*
 * Shows a paged list of feed posts in a pull-to-refresh recycler and carries out the actions a
 * user can take on a post. initRecyclerView builds a FeedAdapter from the FeedConfigure read from
 * the arguments, and getData picks an API endpoint by the configured mode; every endpoint answers
 * through the shared mCallback, which replaces or appends adapter data depending on the recycler's
 * current state. Row taps reach mOnClickListener, which routes by view id to detail, profile, tag
 * and web screens, or to like, comment, favor, delete, block and unblock requests. mMore holds the
 * post whose menu is open, so the menu callbacks know their target. Successful requests edit the
 * adapter in place, and a Feed posted on the EventBus removes that post's row.
 */
package com.lorverio.core.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.ChildList;
import com.lorverio.core.model.feed.CommentList;
import com.lorverio.core.model.feed.CommentResponse;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.model.feed.Tag;
import com.lorverio.core.model.feed.TagList;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.ui.receivertargetleader.ReceiverTargetLeaderActivity;
import com.lorverio.core.ui.activity.EditArchiveActivity;
import com.lorverio.core.ui.activity.FeedCreateActivity;
import com.lorverio.core.ui.activity.FeedDetailActivity;
import com.lorverio.core.ui.activity.HomePageActivity;
import com.lorverio.core.ui.activity.TagDetailActivity;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.core.utils.CallPhoneDialog;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.ShareUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CommentFun;
import com.lorverio.core.widget.EasyTransition;
import com.lorverio.core.widget.EasyTransitionOptions;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.core.widget.MenuFeedMoreDialog;
import com.lorverio.core.widget.NestFullListView;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedFragment extends BaseFragment {
    @BindView(R.id.recyclerView_feed)
    public PullRecyclerView mRecyclerView;
    /**
     * The list the adapter is created with. On state 0 the success callback reassigns it to the
     * fetched list, and the removal handlers compare a removed position against its size.
     */
    List<Feed> mList = new ArrayList<>();
    FeedAdapter mAdapter;
    private FeedConfigure mFeedConfigure;
    /**
     * Like icon, like-names text and divider of the row whose like button was tapped last. They
     * are set just before feedLike runs, and feedLike copies them into locals.
     */
    private ImageView mItemFeedLike;
    private TextView mTvContent;
    private View mLine;
    private View mView;
    private MenuFeedMoreDialog menuFeedMoreDialog;
    /**
     * Post whose more-menu was opened last. The share, block, delete and favor menu actions all
     * read it when they run.
     */
    private Feed mMore;

    /**
     * Receives the result of every list request made by getData, whatever the mode, so the
     * branching below depends only on the recycler's state and not on which endpoint answered.
     */
    private LorverioCallback<FeedList> mCallback = new LorverioCallback<FeedList>() {
        @Override
        public void onSuccess(FeedList data, String message) {

            // State 0 replaces mList itself and updates the adapter. A null or empty page shows
            // the empty view and leaves the adapter's current rows as they are. setFeedCount is
            // reached only on this path.
            if (mRecyclerView.getCurrentState() == 0) {
                mList = data.getFeeds();
                if (mList == null || mList.size() == 0) {
                    mRecyclerView.setEmptyView();
                } else {
                    mAdapter.replaceAll(mList);
                    setFeedCount(mList.size());
                }
            } else {
                // State 1 replaces the adapter contents, and state 2 appends to them. A null page
                // under state 1 is passed to replaceAll unchanged.
                if (mRecyclerView.getCurrentState() == 1) {
                    mAdapter.replaceAll(data.getFeeds());
                } else if (mRecyclerView.getCurrentState() == 2) {
                    // A load-more page is always appended, including a final page without the
                    // has_more flag.
                    if (data.getFeeds() != null) {
                        mAdapter.addAll(data.getFeeds());
                    }
                }
                // Ends the refresh or load-more indicator. The state-0 path above never calls it.
                mRecyclerView.onRefreshCompleted();
            }
            // Message 2 goes to the inherited handler after every successful response, in each
            // state.
            handler.sendEmptyMessage(2);

        }

        @Override
        public void onError(int errorCode, String message) {
            mRecyclerView.onRefreshCompleted();
            // The error view appears only when nothing is loaded yet. A failed refresh or
            // load-more over existing rows just stops the indicator and keeps those rows.
            if (mAdapter.getDataSize() == 0) {
                handler.sendEmptyMessage(2);
                mRecyclerView.setErrorView();
            }
        }
    };

    /**
     * Pull-to-refresh asks for the first page again, with offset 0. Scrolling to the end asks for
     * the page after the rows the adapter already holds.
     */
    PullRecyclerView.OnRefreshAndLoadListener mListener = new PullRecyclerView.OnRefreshAndLoadListener() {
        @Override
        public void onRefresh() {


            getData(false);
        }

        @Override
        public void onLoadMore() {

            getData(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_feed, container, false);
        // Message 1 is posted to the inherited handler before the views are bound; message 2
        // follows from the list callbacks.
        handler.sendEmptyMessage(1);
        ButterKnife.bind(this, mView);
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy, and both take this fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The configuration must be read here, before onViewCreated, because initRecyclerView
        // hands it to the adapter and getData reads its mode.
        mFeedConfigure = getFeedConfigure();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
    }

    /**
     * Returns the FeedConfigure passed under Constant.KEY_FEED as a Serializable argument, and
     * stores it in mFeedConfigure. Without arguments, or without that key, it uses a new default
     * FeedConfigure instead.
     */
    protected FeedConfigure getFeedConfigure() {

        if (getArguments() != null) {
            if (getArguments().containsKey(Constant.KEY_FEED)) {
                mFeedConfigure = (FeedConfigure) getArguments().get(Constant.KEY_FEED);
                int mode = mFeedConfigure.getMode();
                mFeedConfigure.setMode(mode);
                return mFeedConfigure;
            } else {
                mFeedConfigure = new FeedConfigure();
                return mFeedConfigure;
            }
        } else {
            mFeedConfigure = new FeedConfigure();
            return mFeedConfigure;
        }
    }

    /**
     * Empty hook that receives the size of the first non-empty page loaded on the state-0 path.
     */
    protected void setFeedCount(int size) {

    }

    /**
     * Wires the recycler to the adapter and its listeners, then starts the first load and
     * registers the create-feed callback. Because of that, it must run after ButterKnife has bound
     * mRecyclerView and after mFeedConfigure is set.
     */
    private void initRecyclerView() {
        int px = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // Item insets: left and right take the padding dimension, top is 0, and bottom is 1.2
        // times the padding truncated to int. For example, a 20 px padding gives a bottom inset of
        // 24 px, and a 15 px padding gives 18.
        mRecyclerView.setDivider(new FeedItemDecoration(px, 0, px, (int) (px * 1.2f)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        // The adapter starts out over the same list object as mList, which is still empty here.
        mAdapter = new FeedAdapter(getContext(), R.layout.item_feed, mList, mFeedConfigure);
        mAdapter.setOnAdapterClickListener(mOnClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnCommentClickListener(onCommentClickListener);
        // Initial request with offset 0. Its result arrives through mCallback.
        getData(false);

        CreateFeedAdd();
    }

    /**
     * Registers a static callback on FeedCreateActivity that inserts a locally built copy of a
     * newly created post at the top of this list, without asking the server to reload the list.
     */
    private void CreateFeedAdd() {
        // 假刷新
        FeedCreateActivity.setOnclick(feed -> {
            // Only a created post with no send time is inserted. Any other post is ignored here
            // and appears only after a server reload.
            if (TextUtils.isEmpty(feed.getSend_time())) {
                Feed feed1 = new Feed();
                // Switches this fragment's configuration to default mode, so later refreshes and
                // load-mores use the default list endpoint.
                mFeedConfigure.setMode(Constant.FEED_MODE_DEFAULT);
                ArrayList<UserAccount> list = new ArrayList<>();
                feed1.setComments(new ArrayList<>());
                feed1.setLike_accounts(list);
                feed1.setFeed_id(feed.getFeed_id());
                feed1.setContent(feed.getContent());
                feed1.setPic_urls(feed.getPic_urls());
                feed1.setVideo_urls(feed.getVideo_urls());
                if (!TextUtils.isEmpty(feed.getTag_ids())) {
                    feed1.setTag_ids(feed.getTag_ids());

                    // The tag objects are fetched asynchronously. They are written into feed1
                    // after it may already be in the adapter, and a failed query leaves its tags
                    // unset.
                    LorverioApi.getInstance().getTagQuery(feed.getTag_ids(), new LorverioCallback<TagList>() {
                        @Override
                        public void onSuccess(TagList data, String message) {
                            feed1.setTags(data.getTags());
                        }

                        @Override
                        public void onError(int errorCode, String message) {

                        }
                    });
                } else {
                    feed1.setTag_ids(feed.getTag_ids());
                }
                feed1.setType(feed.getType());
                feed1.setDept_ids(feed.getDept_ids());
                feed1.setOrg_ids(feed.getOrg_ids());
                feed1.setReceiver_ids(feed.getReceiver_ids());
                feed1.setStudent_ids(feed.getStudent_ids());
                feed1.setStudent_group_ids(feed.getStudent_group_ids());
                // The creator fields are filled from the signed-in user, because the created post
                // only carries what the user entered.
                feed1.setCreator_id(UserManager.getInstance().getCurrentAccoutId());
                feed1.setIs_public(2);
                feed1.setSend_time(feed.getSend_time());
                // The creation time is taken from the device clock and formatted by Utils.getTime.
                feed1.setCreated_at(Utils.getTime(Calendar.getInstance().getTime()));
                UserAccount userAccount = new UserAccount();
                userAccount.setAvatar(UserManager.getInstance().getUser().getAvatar());
                userAccount.setDisplay_name(UserManager.getInstance().getCurrentAccount().getDisplay_name());
                userAccount.setAccount_id(UserManager.getInstance().getCurrentAccoutId());
                userAccount.setRole(UserManager.getInstance().getCurrentRole());
                feed1.setCreator(userAccount);
                // Inserts at index 0, then rebinds from 0 through the end so that rows shifted
                // down by one are redrawn, and scrolls to the top so the new post is visible.
                mAdapter.addData(feed1, 0);
                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemRangeChanged(0, mAdapter.getDataSize() + 0);
                mRecyclerView.mLayoutManager.scrollToPosition(0);
            }

        });
    }

    /**
     * Requests one page of 10 posts for the configured mode. loadMore uses the adapter's current
     * row count as the offset; otherwise the offset is 0. A mode matching none of the branches
     * sends no request, so mCallback is never called.
     */
    public void getData(boolean loadMore) {
        int max_id = 0;
        if (loadMore) {
            // The offset is the number of rows already shown. For example, with 23 rows loaded,
            // load-more asks for 10 posts starting at 23.
            max_id = mAdapter.getDataSize();
        }
        int mode = mFeedConfigure.getMode();
        if (mode == Constant.FEED_MODE_DEFAULT) {
            // Default mode always sends type "1", while search mode sends the configured type.
            // Both pass the same keyword, tag, org, dept, role, creator and time filters.
            LorverioApi.getInstance().getFeedLists(max_id, 10, String.valueOf(1),
                    mFeedConfigure.getKeyword(), mFeedConfigure.getTagIds(), mFeedConfigure.getOrgIds(),
                    mFeedConfigure.getDeptIds(), mFeedConfigure.getRole(), mFeedConfigure.getCreatorId(),
                    mFeedConfigure.getStartTime(), mFeedConfigure.getEndTime(), mCallback);
        } else if (mode == Constant.FEED_MODE_FAVOR) {
            LorverioApi.getInstance().getFavorList(max_id, 10, mCallback);
        } else if (mode == Constant.FEED_MODE_ARCHIVE) {
            // This endpoint is called statically, not through getInstance, and takes the
            // configured account id.
            LorverioApi.getArchiveList(mFeedConfigure.getAccountId(), max_id, 10, mCallback);
        } else if (mode == Constant.FEED_MODE_NOTICE) {
            LorverioApi.getInstance().getNoticList(max_id, 10, mCallback);
        } else if (mode == Constant.FEED_MODE_BLOCK) {
            // Block mode additionally passes the configured keyword id and today value.
            LorverioApi.getInstance().getFeedBlockList(mFeedConfigure
                    .getKeyword_id(), mFeedConfigure
                    .getToday(), max_id, 10, mCallback);
        } else if (mode == Constant.FEED_MODE_HOMEPAGE) {
            LorverioApi.getInstance().getAccountHomepage(mFeedConfigure.getAccountId(), max_id, 10, mCallback);
        } else if (mode == Constant.FEED_MODE_SEARCH) {
            LorverioApi.getInstance().getFeedLists(max_id, 10, String.valueOf(mFeedConfigure.getType()),
                    mFeedConfigure.getKeyword(), mFeedConfigure.getTagIds(), mFeedConfigure.getOrgIds(),
                    mFeedConfigure.getDeptIds(), mFeedConfigure.getRole(), mFeedConfigure.getCreatorId(),
                    mFeedConfigure.getStartTime(), mFeedConfigure.getEndTime(), mCallback);

        }
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {


        @Override
        public void onItemClick(View view, int position) {
            // Opens the detail screen for the tapped row, passing both the post and the current
            // configuration as Serializable extras.
            Bundle bundle = new Bundle();
            // Both the feed and the configuration go through a Bundle as Serializable.
            bundle.putSerializable("feed_detail", mAdapter.getItem(position));
            bundle.putSerializable("feed_configure", mFeedConfigure);
            openActivity(FeedDetailActivity.class, bundle);

        }
    };

    private FeedAdapter.OnAdapterClickListener mOnClickListener = new FeedAdapter.OnAdapterClickListener() {
        @Override
        public void onClick(View view, View itemView) {
            // Each clickable child view carries its post in its tag, except tag_main, whose tag is
            // a Message whose obj is the Tag.
            switch (view.getId()) {
                case R.id.item_feed_avatar:
                    Feed feed = (Feed) view.getTag();
                    feedAvatar(feed, itemView);
                    break;
                case R.id.item_feed_more:
                    mMore = (Feed) view.getTag();
                    // The menu's permissions are derived from the post and the current mode, and
                    // the dialog is rebuilt on each tap. mMore is set first because the menu
                    // callbacks read it.
                    MenuFeedMoreDialog.Auth auth = FeedUtils.getAuth(mMore, mFeedConfigure.getMode());
                    menuFeedMoreDialog = new MenuFeedMoreDialog(getActivity(), auth, mFeedConfigure.getMode());
                    menuFeedMoreDialog.setmInterfaceMenuItemClick(mInterfaceMenuItemClick);
                    menuFeedMoreDialog.show();
                    break;
                case R.id.item_feed_shield:
                    Feed feed1 = (Feed) view.getTag();
                    // Resolves the tapped post to its adapter position and takes the adapter's own
                    // instance at that position, so the unblock request and the row removal work
                    // on the same row.
                    int postionAtList = FeedUtils.getPostionAtList(feed1, mAdapter);
                    feed1 = mAdapter.getItem(postionAtList);
                    // 取消屏蔽
                    feedShield(feed1, postionAtList);

                    break;
                case R.id.item_feed_call:
                    Feed feed2 = (Feed) view.getTag();
                    int pos = FeedUtils.getPostionAtList(feed2, mAdapter);
                    feed2 = mAdapter.getItem(pos);
                    List<Account> contacts = feed2.getContacts();
                    // Shows the call dialog for the post's contacts list, taken from the adapter's
                    // instance of the post.
                    CallPhoneDialog.getInstance(getActivity()).showDialog(FeedFragment.this, contacts);
                    break;
                case R.id.item_feed_content:
                    Feed feed3 = (Feed) view.getTag();
                    int p = FeedUtils.getPostionAtList(feed3, mAdapter);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("feed_detail", mAdapter.getItem(p));
                    bundle.putSerializable("feed_configure", mFeedConfigure);
                    openActivity(FeedDetailActivity.class, bundle);
                    break;
                case R.id.item_feed_like:
                    Feed feed4 = (Feed) view.getTag();
                    // The row's like views are looked up from itemView and stored in fields, where
                    // feedLike picks them up.
                    mItemFeedLike = (ImageView) itemView.findViewById(R.id.item_feed_like);
                    mTvContent = (TextView) itemView.findViewById(R.id.item_feed_like_content);
                    mLine = itemView.findViewById(R.id.line);
                    feedLike(feed4);
                    break;
                case R.id.item_feed_comment:
                // Tapping the comment icon or the inline input button both start a top-level
                // comment on the post.
                case R.id.btn_input_comment:
                    // 第一次评论
                    firstComment(view, itemView);
                    break;
                case R.id.item_feed_foot:
                    addArchive(view);
                    break;
                case R.id.item_feed_receiver:
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("key", ((Feed) view.getTag()).getFeed_id());
                    openActivity(ReceiverTargetLeaderActivity.class, bundle1);
                    break;
                case R.id.tag_main:
                    // Opens the tag detail screen using the Tag's name and id, both taken from the
                    // Message stored in the view tag.
                    Tag tag = (Tag) ((Message) view.getTag()).obj;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("key_tag_name", tag.getName());
                    bundle2.putInt("key_tag_ids", tag.getTag_id());
                    openActivity(TagDetailActivity.class, bundle2);
                    break;
                case R.id.item_feed_web_content:
                    Bundle bundle3 = new Bundle();
                    Feed webFeed = (Feed) view.getTag();
                    // Opens the post's share URL in the web view activity, using the post title as
                    // the screen title.
                    bundle3.putString(Constant.KEY_TITLE, webFeed.getTitle());
                    bundle3.putString(Constant.KEY_URL, webFeed.getShare_url());
                    openActivity(BaseWebViewActivity.class, bundle3);
                    break;
                default:
                    break;
            }

        }
    };


    private MenuFeedMoreDialog.InterfaceMenuItemClick mInterfaceMenuItemClick = new MenuFeedMoreDialog.InterfaceMenuItemClick() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_tv:
                    shareFeed();
                    break;
                case R.id.delete_tv:
                    if (view instanceof TextView) {
                        // The delete entry doubles as the block entry. The two actions are told
                        // apart by comparing the entry's text with the block string resource, so
                        // that label decides which request is sent.
                        if (((TextView) view).getText().equals(getResources().getString(R.string.block))) {
                            blockFeed(mMore);
                        } else {
                            deleteFeed(mMore);
                        }
                    }
                    break;
                case R.id.favor_tv:

                    // Records an analytics event before the favor request is sent.
                    MobclickAgent.onEvent(getContext(), "feed_favor");
                    favorFeed(mMore);
                    break;
            }
        }
    };

    /**
     * Opens the comment input for a post and, after the server accepts the text, appends the new
     * comment to the post's comments and refreshes that row's comment list without reloading the
     * feed.
     */
    private void firstComment(View view, View itemView) {
        TextView mButton = (TextView) itemView.findViewById(R.id.btn_input_comment);
        View line = itemView.findViewById(R.id.line);
        NestFullListView listview = (NestFullListView) itemView.findViewById(R.id.fist_listview);
        Feed comment1 = (Feed) view.getTag();
        // The input is anchored to the row's button, and the post's creator is passed as the
        // person being replied to.
        CommentFun.inputComment(getActivity(), mRecyclerView, mButton, comment1.getCreator(), new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {

                // 网络请求
                LorverioApi.getInstance().postCommentCreate(comment1.getFeed_id(), content, comment1.getCreator_id(), null, new LorverioCallback<CommentResponse>() {
                    // On success the new comment is built locally: the sender is the signed-in
                    // account, the receiver is the post creator, and the content and id come from
                    // the server response, so the shown text matches what was stored.
                    @Override
                    public void onSuccess(CommentResponse data, String message) {
                        UserAccount userAccount = new UserAccount();
                        Account currentAccount = UserManager.getInstance().getCurrentAccount();
                        CommentList commentList = new CommentList();
                        userAccount.setAccount_id(currentAccount.getAccount_id());
                        userAccount.setDisplay_name(currentAccount.getDisplay_name());
                        userAccount.setUser_id(currentAccount.getUser_id());
                        commentList.setSender(userAccount);
                        commentList.setSender_id(String.valueOf(currentAccount.getAccount_id()));
                        commentList.setReceiver(comment1.getCreator());
                        commentList.setContent(data.getComment().getContent());
                        commentList.setComment_id(data.getComment().getComment_id());
                        // Edits the post object in place, so the appended comment stays with the
                        // post as long as the adapter holds this instance.
                        comment1.getComments().add(commentList);
                        listview.updateUI();
                        // The divider is shown because the post now has at least one comment.
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        showToast(getString(R.string.net_error));
                    }
                });
            }
        });

    }

    private void addArchive(View view) {

        Feed feed = (Feed) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", feed);
        openActivity(EditArchiveActivity.class, bundle);
    }

    /**
     * Handles taps on comments inside a row. The first callback is for top-level comments and the
     * second for replies nested under one; both start a reply input and append the saved reply
     * locally.
     */
    FeedAdapter.OnCommentClickListener onCommentClickListener = new FeedAdapter.OnCommentClickListener() {
        @Override
        public void onFirstClick(NestFullListView listView, View view, int position) {
            final Feed feed = (Feed) view.getTag();
            // Replying to one's own comment is skipped. sender_id is a string and must parse as an
            // int, otherwise parseInt throws.
            if (Integer.parseInt(feed.getComments().get(position).getSender_id()) != UserManager.getInstance().getCurrentAccoutId()) {
                CommentFun.inputComment(getActivity(), mRecyclerView, listView, feed.getComments().get(position).getSender(), new CommentFun.InputCommentListener() {
                    @Override
                    public void onCommitComment(String content) {
                        // The reply is addressed to the tapped comment's sender and attached to
                        // that comment's id. The same position is read again when the text is
                        // committed.
                        LorverioApi.getInstance().postCommentCreate(feed.getFeed_id(), content, Long.parseLong(feed.getComments().get(position).getSender_id()), feed.getComments().get(position).getComment_id(), new LorverioCallback<CommentResponse>() {
                            @Override
                            public void onSuccess(CommentResponse data, String message) {
                                UserAccount userAccount = new UserAccount();
                                Account currentAccount = UserManager.getInstance().getCurrentAccount();
                                ChildList childList = new ChildList();
                                userAccount.setAccount_id(currentAccount.getAccount_id());
                                userAccount.setDisplay_name(currentAccount.getDisplay_name());
                                userAccount.setUser_id(currentAccount.getUser_id());
                                childList.setSender(userAccount);
                                childList.setSender_id(String.valueOf(currentAccount.getAccount_id()));
                                childList.setReceiver(feed.getComments().get(position).getSender());
                                childList.setContent(data.getComment().getContent());
                                childList.setComment_id(data.getComment().getComment_id());
                                // The reply goes into the children of the tapped top-level
                                // comment, and listView.updateUI redraws it.
                                feed.getComments().get(position).getChildren().add(childList);
                                listView.updateUI();
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                showToast(getString(R.string.net_error));
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onSecondClick(NestFullListView listView, View view, int position) {
            // Here the view tag is the parent CommentList, and position indexes into its children,
            // not into the post's comments.
            final CommentList comment = (CommentList) view.getTag();
            Log.w("gz", position + comment.getChildren().get(position).getContent());
            // As with top-level comments, a reply to one's own reply is skipped, and sender_id
            // must parse as an int.
            if (Integer.parseInt(comment.getChildren().get(position).getSender_id()) != UserManager.getInstance().getCurrentAccoutId()) {
                CommentFun.inputComment(getActivity(), mRecyclerView, listView, comment.getChildren().get(position).getSender(), new CommentFun.InputCommentListener() {
                    @Override
                    public void onCommitComment(String content) {
                        // The request uses the parent comment's feed id, is addressed to the
                        // child's sender, and is attached to the child's comment id.
                        LorverioApi.getInstance().postCommentCreate(comment.getFeed_id(), content, Long.parseLong(comment.getChildren().get(position).getSender_id()), comment.getChildren().get(position).getComment_id(), new LorverioCallback<CommentResponse>() {
                            @Override
                            public void onSuccess(CommentResponse data, String message) {
                                UserAccount userAccount = new UserAccount();
                                Account currentAccount = UserManager.getInstance().getCurrentAccount();
                                ChildList childList = new ChildList();
                                userAccount.setAccount_id(currentAccount.getAccount_id());
                                userAccount.setDisplay_name(currentAccount.getDisplay_name());
                                userAccount.setUser_id(currentAccount.getUser_id());
                                childList.setSender(userAccount);
                                childList.setSender_id(String.valueOf(currentAccount.getAccount_id()));
                                childList.setReceiver(comment.getChildren().get(position).getSender());
                                childList.setContent(data.getComment().getContent());
                                childList.setComment_id(data.getComment().getComment_id());
                                // The new reply is added to the same parent's children list, next
                                // to the reply it answers, not nested under it.
                                comment.getChildren().add(childList);
                                listView.updateUI();
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                showToast(getString(R.string.net_error));
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Opens the share dialog for mMore, passing its id, share URL and title, content and creator
     * name, along with the signed-in account id.
     */
    private void shareFeed() {

        String shareTitle = mMore.getShare_title();
        String shareUrl = mMore.getShare_url();
        String userName = mMore.getCreator().getDisplay_name();
        // Passed to the share dialog as 0 or 1, and set to 1 when mMore has non-empty video URLs.
        int hasVideo = 0;
        if (!TextUtils.isEmpty(mMore.getVideo_urls())) {

            hasVideo = 1;
        }
        int canCall = 0;
        if (!TextUtils.isEmpty(mMore.getVideo_urls())) {

            canCall = 1;
        }
        String senderId = String.valueOf(UserManager.getInstance().getCurrentAccoutId());
        ShareUtils.getInstance(getActivity()).shareDialog(String.valueOf(mMore.getFeed_id()), senderId, this, shareUrl, shareTitle, mMore
                .getContent(), userName, hasVideo, canCall);
    }

    /**
     * The server request is the same in both modes. In favor mode a success is treated as removing
     * the favor, and the row leaves the list; elsewhere it is treated as adding one and only a
     * toast is shown.
     */
    private void favorFeed(Feed more) {

        LorverioApi.getInstance().postFeedFavor(more.getFeed_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                // 根据来源 在收藏页面刷新 或者 弹出取消收藏
                if (mFeedConfigure.getMode() == Constant.FEED_MODE_FAVOR) {

                    // The position is looked up when the response arrives, so rows removed in the
                    // meantime are taken into account.
                    int postion = FeedUtils.getPostionAtList(more, mAdapter);
                    mAdapter.removeData(postion);
                    mAdapter.notifyItemRemoved(postion);
                    if (postion != mList.size()) {
                        // Rebinds the rows that moved up. For example, removing index 3 from 10
                        // rows leaves 9, so the range is 3 with a count of 6.
                        mAdapter.notifyItemRangeChanged(postion, mAdapter.getDataSize() - postion);
                    }
                    showToast(getString(R.string.cancel_favor_success));
                } else {
                    showToast(getString(R.string.favor_success));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                showToast(getString(R.string.net_error));
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the post on the server. On success the row is removed
     * and the rows below it are rebound.
     */
    private void deleteFeed(Feed more) {


        DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_delete_content), getString(R.string.delete),
                getString(R.string.cancel), () -> {
                    LorverioApi.getInstance().postFeedDelete(more.getFeed_id(), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object data, String message) {
                            // The position is found after the server answers, not when the dialog
                            // opened.
                            int postion = FeedUtils.getPostionAtList(more, mAdapter);
                            mAdapter.removeData(postion);
                            mAdapter.notifyItemRemoved(postion);
                            if (postion != mList.size()) {
                                mAdapter.notifyItemRangeChanged(postion, mAdapter.getDataSize() - postion);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            showToast(getString(R.string.net_error));
                        }
                    });

                });
    }

    /**
     * Asks for confirmation, then blocks the post on the server and removes its row on success.
     */
    private void blockFeed(Feed feed) {

        // Unlike delete, the position here is taken before the dialog is shown and is reused
        // unchanged when the response arrives.
        int positionAtList = FeedUtils.getPostionAtList(feed, mAdapter);
        DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_block_content), () -> {
            LorverioApi.getInstance().postFeedBlock(feed.getFeed_id(), new LorverioCallback() {
                @Override
                public void onSuccess(Object data, String message) {
                    mAdapter.removeData(positionAtList);
                    mAdapter.notifyItemRemoved(positionAtList);
                    if (positionAtList != mList.size()) {
                        mAdapter.notifyItemRangeChanged(positionAtList, mAdapter.getDataSize() - positionAtList);
                    }

                }

                @Override
                public void onError(int errorCode, String message) {
                    showToast(getString(R.string.net_error));
                }
            });
        });
    }

    /**
     * Asks for confirmation, then revives a blocked post. On success it shows a toast and removes
     * the row at the position the caller resolved.
     */
    private void feedShield(Feed feed, int postionAtList) {
        DialogUtils.showAlertDialog(getActivity(), getString(R.string.sure_cancel_block), () -> {
            LorverioApi.getInstance().postFeedRevive(feed.getFeed_id(), new LorverioCallback() {
                @Override
                public void onSuccess(Object data, String message) {
                    showToast(getString(R.string.cancle_block));
                    mAdapter.removeData(postionAtList);
                    mAdapter.notifyItemRemoved(postionAtList);
                    if (postionAtList != mList.size()) {
                        mAdapter.notifyItemRangeChanged(postionAtList, mAdapter.getDataSize() - postionAtList);
                    }

                }

                @Override
                public void onError(int errorCode, String message) {
                    showToast(getString(R.string.net_error));
                }
            });

        });
    }

    /**
     * Opens the creator's home page with the creator's id, display name and avatar as extras,
     * animating a shared transition from the row's avatar view.
     */
    private void feedAvatar(Feed feed, View itemView) {
        Bundle bundle = new Bundle();
        bundle.putLong("account_id", feed.getCreator().getAccount_id());
        bundle.putString("key_dispaly_name", feed.getCreator().getDisplay_name());
        bundle.putString("key_avatar", feed.getCreator().getAvatar());
        EasyTransitionOptions transitionOptions = EasyTransitionOptions.makeTransitionOptions(getActivity(), itemView.findViewById(R.id.item_feed_avatar));
        Intent intent = new Intent(getActivity(), HomePageActivity.class);
        intent.putExtras(bundle);
        EasyTransition.startActivity(intent, transitionOptions);
    }

    /**
     * Toggles the like on the server and mirrors the result in the row. The server's is_liked
     * value decides the icon, the local like_accounts list and the "liked by" text.
     */
    private void feedLike(final Feed feed) {
        // The field values are copied into locals, so a tap on another row before this response
        // arrives cannot redirect the update to that row.
        final ImageView mItemFeedLike = this.mItemFeedLike;
        final TextView mTvContent = this.mTvContent;
        final View mLine = this.mLine;
        String display_name = UserManager.getInstance().getCurrentAccount().getDisplay_name();
        // The leading space is a placeholder that the ImageSpan later covers at range [0,1), so
        // the icon appears before the names.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(" ");

        LorverioApi.getInstance().postFeedLike(feed.getFeed_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                // An is_liked value of 1 means the post is now liked; any other value, including a
                // missing key (optInt returns 0), goes to the unlike branch.
                if (JsonData.create(data).optInt("is_liked") == 1) {
                    FeedUtils.startLikeAnimal(mItemFeedLike, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mItemFeedLike.setImageResource(R.mipmap.zan_sure);
                        }
                    }, true);
                    mLine.setVisibility(View.VISIBLE);
                    mTvContent.setVisibility(View.VISIBLE);
                    UserAccount userAccount = new UserAccount();
                    userAccount.setDisplay_name(display_name);
                    userAccount.setAccount_id(UserManager.getInstance().getCurrentAccoutId());
                    // The current user is put first, so their name leads the list.
                    feed.getLike_accounts().add(0, userAccount);
                    // With fewer than 8 likers, all names are joined by commas. With 8 or more,
                    // only the first 8 are shown, followed by a total. For example, 10 likers give
                    // 8 names, 7 commas and the suffix with 10.
                    if (feed.getLike_accounts().size() < 8) {
                        for (int i = 0; i < feed.getLike_accounts().size(); i++) {
                            spannableStringBuilder.append(feed.getLike_accounts().get(i).getDisplay_name());
                            if (i != feed.getLike_accounts().size() - 1) {
                                spannableStringBuilder.append(",");
                            }
                        }
                    } else {
                        for (int i = 0; i < 8; i++) {
                            spannableStringBuilder.append(feed.getLike_accounts().get(i).getDisplay_name());
                            if (i != 7) {
                                spannableStringBuilder.append(",");
                            }
                            if (i == 7) {
                                spannableStringBuilder.append("等" + feed.getLike_accounts().size() + "个人觉得很赞");
                            }
                        }
                    }
                    ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.icon_point);
                    // Replaces the placeholder space with the point icon. SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps the span from growing over the text around it.
                    spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvContent.setText(spannableStringBuilder);
                } else {
                    FeedUtils.startLikeAnimal(mItemFeedLike, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mItemFeedLike.setImageResource(R.mipmap.like_shape);
                        }
                    }, false);
                    // If the user was the only liker, the text is hidden and the list cleared. The
                    // divider then stays only when there are comments below it. A single liker who
                    // is someone else leaves the row unchanged.
                    if (feed.getLike_accounts().size() == 1) {
                        if (feed.getLike_accounts().get(0).getAccount_id().equals(UserManager.getInstance().getCurrentAccoutId())) {
                            if (feed.getComments() != null && feed.getComments().size() > 0) {
                                mLine.setVisibility(View.VISIBLE);
                            } else {
                                mLine.setVisibility(View.GONE);
                            }
                            mTvContent.setVisibility(View.GONE);
                            mTvContent.setText("");
                            feed.getLike_accounts().clear();
                        }
                    } else {
                        // Removes the current user's entries from the likers, then rebuilds the
                        // text from whoever remains, with the same 8-name limit. An empty list
                        // leaves only the icon.
                        for (int i = 0; i < feed.getLike_accounts().size(); i++) {
                            if (feed.getLike_accounts().get(i).getAccount_id().equals(UserManager.getInstance().getCurrentAccoutId())) {
                                feed.getLike_accounts().remove(i);
                            }
                        }
                        mLine.setVisibility(View.VISIBLE);
                        mTvContent.setVisibility(View.VISIBLE);

                        if (feed.getLike_accounts().size() < 8) {
                            for (int i = 0; i < feed.getLike_accounts().size(); i++) {
                                spannableStringBuilder.append(feed.getLike_accounts().get(i).getDisplay_name());
                                if (i != feed.getLike_accounts().size() - 1) {
                                    spannableStringBuilder.append(",");
                                }
                            }
                        } else {
                            for (int i = 0; i < 8; i++) {
                                spannableStringBuilder.append(feed.getLike_accounts().get(i).getDisplay_name());
                                if (i != 7) {
                                    spannableStringBuilder.append(",");
                                }
                                if (i == 7) {
                                    spannableStringBuilder.append("等" + feed.getLike_accounts().size() + "个人觉得很赞");
                                }
                            }
                        }
                        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.icon_point);
                        spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvContent.setText(spannableStringBuilder);
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                showToast(getString(R.string.net_error));
            }
        });
    }

    /**
     * EventBus subscriber delivered on the main thread. Any posted Feed removes the matching row
     * from this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedDetail(Feed bean) {
        if (bean != null) {
            Feed feed = bean;
            int pos = FeedUtils.getPostionAtList(feed, mAdapter);
            mAdapter.removeData(pos);
            mAdapter.notifyItemRemoved(pos);
            // Rebinds the rows after the removed one, with a count of the remaining size minus the
            // position.
            if (pos != mList.size()) {
                mAdapter.notifyItemRangeChanged(pos, mAdapter.getDataSize() - pos);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, ending the registration made in onCreateView, so no
        // further Feed events reach this destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
