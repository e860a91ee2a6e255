/*
 * Binds each Feed into one recycler row: the author, the content text, tag chips, a picture and
 * video grid, a shared-web-page card, the like and comment bar, and two nested levels of comments.
 * The FeedConfigure given at construction picks a mode, which controls keyword highlighting and
 * which controls are hidden. Most clickable views get the Feed (or a tag Message) stored as their
 * view tag, and their clicks go to one OnAdapterClickListener together with the row's convert
 * view. Comment-row clicks go to OnCommentClickListener. Listeners are read when a row is bound,
 * so set them before rows bind or re-bind the rows afterwards.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedConfigure;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.ChildList;
import com.lorverio.core.model.feed.CommentList;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.Keyword;
import com.lorverio.core.model.feed.Tag;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.Video;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.CommentSpan;
import com.lorverio.core.utils.CustomUrlSpan;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CoreMeasuredGridView;
import com.lorverio.core.widget.NestFullListView;
import com.lorverio.core.widget.NestFullListViewAdapter;
import com.lorverio.core.widget.NestFullViewHolder;
import com.lorverio.core.widget.RoundColorTextView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library's BaseRecyclerAdapter, which holds the data list and calls convert for each
 * visible row with a helper that finds the row's views.
 */
public class FeedAdapter extends BaseRecyclerAdapter<Feed> {
    Context mContext;

    private View.OnClickListener mOnClickListener;
    public OnCommentClickListener mOnCommentClickListener;
    private FeedGridViewAdapter mFeedGridViewAdapter;
    private GridViewFeedAdapter gridViewAdapter;
    /**
     * The mode is read several times in convert on every bind; it is never replaced after
     * construction.
     */
    private FeedConfigure mode;
    /**
     * Checked for null at each bind; when it is null, no click handlers or view tags are attached
     * for that bind.
     */
    private OnAdapterClickListener mListener;

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.mOnCommentClickListener = onCommentClickListener;
    }

    public FeedAdapter(Context context, int layoutResId, List<Feed> data) {
        super(context, layoutResId, data);
        this.mContext = context;
        // A fresh FeedConfigure gives whatever mode that class defaults to.
        this.mode = new FeedConfigure();
    }
    /**
     * convert reads mode.getMode() on every bind; the constructor above uses the default mode.
     */
    public FeedAdapter(Context context, int layoutResId, List<Feed> data, FeedConfigure mode) {
        super(context, layoutResId, data);
        this.mContext = context;
        this.mode = mode;
    }

    /**
     * Rows are recycled, so each section either sets every view state it uses or clears it first,
     * as the tag layout does with removeAllViews; a view this method only ever shows keeps that
     * state for later rows.
     */
    @Override
    protected void convert(final BaseAdapterHelper helper, final Feed feed) {
        helper.setText(R.id.item_feed_name,feed.getCreator().getDisplay_name());
        String avatar = feed.getCreator().getAvatar();

        CircleImageView imageView = (CircleImageView) helper.getImageView(R.id.item_feed_avatar);
        if(mListener!=null){
            imageView.setTag(feed);
            // The listener gets the tapped view, whose tag is the Feed, plus the whole row view,
            // so one callback can handle every control in the row.
            imageView.setOnClickListener(v -> mListener.onClick(v,helper.getConvertView()));
        }
        if (Utils.isEmpty(avatar)) {
            imageView.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            // Avatars load through Upyun's small-picture URL, with the default avatar shown as the
            // placeholder while loading.
            Picasso.with(context).load(Upyun.getSmallPic(avatar)).placeholder(R.mipmap.icon_default_touxiang).into(imageView);
        }

        String content = feed.getContent();
        ImageView shield = helper.getImageView(R.id.item_feed_shield);
        ImageView call = helper.getImageView(R.id.item_feed_call);
        ImageView more = helper.getImageView(R.id.item_feed_more);
        final CommentText contentView = (CommentText) helper.getTextView(R.id.item_feed_content);
        LinearLayout ll_monitor = (LinearLayout) helper.getView(R.id.ll_monitor);
        // Emoticon replacement runs first; the mode-specific highlighting below adds colour spans
        // onto this same SpannableString.
        SpannableString spannableString = EmotionHelper.replaceWithScale(mContext, content);

        //处理信息流：搜索、屏蔽、收藏信息
        if (mode.getMode() == Constant.FEED_MODE_BLOCK) {//屏蔽信息
            // In block mode the feed's own keyword is highlighted, the more button is hidden, and
            // the shield and call buttons take its place.
            spannableString = setBlockText(content, feed.getKeyword(), spannableString, 0);

            more.setVisibility(View.GONE);
            shield.setVisibility(View.VISIBLE);
            call.setVisibility(View.VISIBLE);
            ll_monitor.setVisibility(View.GONE);
        } else if (mode.getMode() == Constant.FEED_MODE_SEARCH) {//搜索信息
            // Search mode highlights the query held in the FeedConfigure, not a keyword from the
            // feed.
            spannableString = setSearchText(content, mode.getKeyword(), spannableString, 0);
        }else if(mode.getMode() == Constant.FEED_MODE_FAVOR){
            ll_monitor.setVisibility(View.GONE);
        }

        if(mListener!=null){
            shield.setTag(feed);
            call.setTag(feed);
            shield.setOnClickListener(v -> mListener.onClick(v,helper.getConvertView()));
            call.setOnClickListener(v -> mListener.onClick(v,helper.getConvertView()));
        }

        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(spannableString);
            interceptHyperLink(contentView);
            // The layout listener removes itself on its first call, so FeedUtils.appenMoreAtEnd
            // runs once per bind, only after the text has been laid out.
            contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    contentView.removeOnLayoutChangeListener(this);
                    FeedUtils.appenMoreAtEnd(contentView);
                }
            });
        }

        if(mListener!=null){
            contentView.setTag(feed);
            contentView.setOnClickListener(v-> mListener.onClick(v,helper.getConvertView()));
        }

        // created_at is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown relative to now at
        // minute resolution, for example "5 minutes ago".
        helper.setText(R.id.item_feed_time, String.valueOf(DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long(feed.getCreated_at(),"yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)));

        /**
         * set Tag,like,comment
         */
        //此处处理信息流标签
        if (feed.getTags() != null) {
            List<Tag> tags = feed.getTags();
            int type = feed.getType();
            final TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.item_feed_tag);
            // Clears the chips left by the previous feed bound to this recycled row before adding
            // new ones.
            tagFlowLayout.removeAllViews();
            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Feeds of type 2 get an extra leading notice chip: red with the fire-notice text when
            // is_urgent is 1, amber with the plain notice text otherwise.
            if(type==2){
                if(feed.getIs_urgent()==1){
                    RoundColorTextView textView = (RoundColorTextView) mInflater.inflate(R.layout.item_feed_tag_tv,tagFlowLayout,false);
                    textView.setText(R.string.notice_fire);
                    textView.setmColor(Color.parseColor("#ff4f4f"));
                    ViewGroup.LayoutParams lp=textView.getLayoutParams();
                    // The inflated layout params are changed in place to a fixed 20dp height
                    // before the chip is added to the flow layout.
                    lp.height=(int) MainDeviceUtils.dpToPixel(20f);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
                    textView.setPadding((int) MainDeviceUtils.dpToPixel(8f), (int) MainDeviceUtils.dpToPixel(0f), (int) MainDeviceUtils.dpToPixel(8f), (int) MainDeviceUtils.dpToPixel(0f));
                    textView.setTextColor(Color.WHITE);
                    tagFlowLayout.addView(textView);
                }else{
                    RoundColorTextView textView = (RoundColorTextView) mInflater.inflate(R.layout.item_feed_tag_tv,tagFlowLayout,false);
                    textView.setText(R.string.notice);
                    textView.setmColor(Color.parseColor("#f6bf26"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
                    ViewGroup.LayoutParams lp=textView.getLayoutParams();
                    lp.height=(int) MainDeviceUtils.dpToPixel(20f);
                    textView.setPadding((int) MainDeviceUtils.dpToPixel(8f), (int) MainDeviceUtils.dpToPixel(0f), (int) MainDeviceUtils.dpToPixel(8f), (int) MainDeviceUtils.dpToPixel(0f));
                    textView.setTextColor(Color.WHITE);
                    tagFlowLayout.addView(textView);
                }
            }

            for(int i = 0;i<tags.size();i++) {

                RoundColorTextView textView = (RoundColorTextView) mInflater.inflate(R.layout.item_feed_tag_tv,tagFlowLayout, false);
                int color = tags.get(i).getColor();
                textView.setSelected(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ViewGroup.LayoutParams lp=textView.getLayoutParams();
                lp.height=(int) MainDeviceUtils.dpToPixel(20f);
                textView.setPadding((int) MainDeviceUtils.dpToPixel(8f), (int) MainDeviceUtils.dpToPixel(0f), (int) MainDeviceUtils.dpToPixel(8f), (int) MainDeviceUtils.dpToPixel(0f));
                textView.setmColor(Utils.getTagColor(mContext, color));

                textView.setText(tags.get(i).getName());
                tagFlowLayout.addView(textView);
                // The tag chip's view tag is a Message rather than the Feed: arg1 is the tag's
                // index and obj is the Tag itself, so the click listener can tell which chip was
                // tapped.
                Message message = new Message();
                message.arg1 = i;
                message.obj = tags.get(i);
                if(mListener!=null){
                    textView.setTag(message);
                    textView.setOnClickListener(v-> mListener.onClick(v,helper.getConvertView()));
                }
            }
        }
        /**
         * gridview区域，包括视频
         */
        final CoreMeasuredGridView gridView = (CoreMeasuredGridView) helper.getView(R.id.item_feed_grid);
        String picUrls = feed.getPic_urls();
        List<Video> videos = new ArrayList<>();
        List<Picture> pictures = new ArrayList<>();
        // The else belongs to the inner if. A non-empty pic_urls with no comma becomes a single
        // picture; otherwise each comma-separated part becomes one picture.
        if (!Utils.isEmpty(picUrls))
            if (picUrls.contains(",")) {
                String[] split = picUrls.split(",");
                for (int i = 0; i < split.length; i++) {
                    pictures.add(new Picture(split[i]));
                }
            } else {
                pictures.add(new Picture(picUrls));
            }

        String videoUrls = feed.getVideo_urls();
        if (!TextUtils.isEmpty(videoUrls))
            if (videoUrls.contains(":")) {
                String[] split = videoUrls.split(":");
                if (split.length > 1) {
                    Video video = new Video();
                    video.setThumbUrl(split[0]);
                    video.setVideoUrl(split[1]);
                    videos.add(video);
                }
        }

        int count = pictures.size() + videos.size();//格子个数

        // One, two or four items use two columns; for example, four pictures form a 2×2 grid. Any
        // other count, such as 3 or 5, uses three columns.
        if (count == 1 || count == 2 || count == 4) {
            gridView.setNumColumns(2);
        } else
            gridView.setNumColumns(3);

        if (count == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind and also stored in the gridViewAdapter
            // field, which ends up holding the adapter of the most recently bound row.
            gridViewAdapter = new GridViewFeedAdapter(mContext, feed,videos,pictures);
            gridView.setAdapter(gridViewAdapter);
            gridView.setClickable(false);
            gridView.setPressed(false);
            // Disabling the grid stops it taking taps and pressed states.
            gridView.setEnabled(false);
        }

        /**
         * 网页分享区域
         */
        String webUrl = feed.getShare_url();
        String webPic = feed.getShare_pic();
        String webTitle = feed.getShare_title();
        String webContent = feed.getShare_content();
        LinearLayout webLayout = (LinearLayout) helper.getView(R.id.item_feed_web_content);
        // The web card is hidden only when all four share fields are empty; any one of them shows
        // it, and the picture inside is hidden on its own when share_pic is empty.
        if(TextUtils.isEmpty(webUrl)&&TextUtils.isEmpty(webPic)&&TextUtils.isEmpty(webTitle)&&TextUtils.isEmpty(webContent)){
            webLayout.setVisibility(View.GONE);
        }else{
            webLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.web_content_title_tv,webTitle);
            ImageView webImg = helper.getImageView(R.id.web_content_pic);
            if(Utils.isEmpty(webPic)){
                webImg.setVisibility(View.GONE);
            }else{
                webImg.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getLoader().displayImage(webImg,Upyun.getSmallPic(webPic),FeedUtils.getImgDisplayOption());
            }

            if(mListener!=null){
                webLayout.setTag(feed);
                webLayout.setOnClickListener(v-> mListener.onClick(v,helper.getConvertView()));
            }

        }

        /**
         * Floating 区域  点赞 评论 转发
         */
        final ImageView floatingLike = (ImageView) helper.getView(R.id.item_feed_like);
        final TextView floatingComment = helper.getTextView(R.id.item_feed_comment);
        final TextView floatingFoot = helper.getTextView(R.id.item_feed_foot);
        // The foot button is only ever made visible here, for a current user in the parents role;
        // for other roles its visibility comes from the layout or an earlier bind of this row.
        if(UserManager.getInstance().getCurrentRole()==Constant.ROLE_PARENTS){
            floatingFoot.setVisibility(View.VISIBLE);
        }
        if(mListener!=null){
            floatingLike.setTag(feed);
            floatingComment.setTag(feed);
            floatingFoot.setTag(feed);
            floatingLike.setOnClickListener(view-> mListener.onClick(view,helper.getConvertView()));
            floatingComment.setOnClickListener(view-> mListener.onClick(view,helper.getConvertView()));
            floatingFoot.setOnClickListener(view-> mListener.onClick(view,helper.getConvertView()));
        }

        //Like Content 点赞区域
        TextView likeContent = helper.getTextView(R.id.item_feed_like_content);
        final View lineView = helper.getView(R.id.line);

        if (feed.getHas_liked()) {
            floatingLike.setImageResource(R.mipmap.zan_sure);
        } else {
            floatingLike.setImageResource(R.mipmap.like_shape);
        }

        // The like line starts with a single space at index 0, which the ImageSpan later replaces
        // with the point icon.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // When like_accounts is null, neither branch runs, so the like text and divider keep the
        // visibility from the previous bind.
        if (feed.getLike_accounts() != null)
            if (feed.getLike_accounts().size() > 0) {
                likeContent.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                ImageSpan imageSpan = new ImageSpan(mContext, R.mipmap.icon_point);
                builder.append(" ");
                // Fewer than 8 likers are all listed, separated by commas. With 8 or more, only
                // the first 8 names are listed, followed by a count suffix. For example, 10 likers
                // show 8 names, 7 commas, and then the suffix with the number 10.
                if (feed.getLike_accounts().size() < 8) {
                    for (int i = 0; i < feed.getLike_accounts().size(); i++) {
                        builder.append(((UserAccount) feed.getLike_accounts().get(i)).getDisplay_name());
                        if (i != feed.getLike_accounts().size() - 1)
                            builder.append(",");
                    }
                } else {
                    for (int i = 0; i < 8; i++) {
                        builder.append(((UserAccount) feed.getLike_accounts().get(i)).getDisplay_name());
                        if (i != 7)
                            builder.append(",");
                        if (i == 7)
                            builder.append("等" + feed.getLike_accounts().size() + "个人觉得很赞");
                    }
                }

                // Covers only the leading space (0 to 1), so the names themselves are not affected
                // by the icon span.
                builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                likeContent.setText(builder);
            } else {
                likeContent.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

        ImageView moreButton = helper.getImageView(R.id.item_feed_more);
        if(mListener!=null){
            moreButton.setTag(feed);
            moreButton.setOnClickListener(v-> mListener.onClick(v,helper.getConvertView()));
        }

        //receiverView区域
        setReceiver(helper.getImageView(R.id.item_feed_receiver), feed);

        /**
         * 此处是一级评论和二级评论listView区域
         */
        if (feed.getComments() != null) {
            final NestFullListView listView = (NestFullListView) helper.getView(R.id.fist_listview);
            // The clicked comment row gets the Feed as its tag before onFirstClick, so the handler
            // can reach the whole feed along with the position.
            listView.setOnItemClickListener((parent, view, position) -> {
                if (mOnCommentClickListener != null) {
                    view.setTag(feed);
                    mOnCommentClickListener.onFirstClick(parent, view, position);
                }
            });
            listView.setOnItemLongClickListener((parent, view, position) -> {
                // The sender id string is parsed as an int and compared with the current account
                // id; long presses on other users' comments do nothing.
                if (Integer.parseInt(((CommentList) feed.getComments().get(position)).getSender_id()) != UserManager.getInstance().getCurrentAccoutId())
                    return;
                DialogUtils.showAlertDialog(mContext, mContext.getString(R.string.dialog_delete_content), () -> {
                    LorverioApi.getInstance().postCommentDelete(((CommentList) feed.getComments().get(position)).getComment_id(), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object o, String meta) {
                            // Removes the entry at the position captured when the long press
                            // happened, then redraws the nested list from the changed comments
                            // list.
                            feed.getComments().remove(position);
                            listView.updateUI();
                            Toast.makeText(mContext, mContext.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int code, String error) {
                            Toast.makeText(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            });
            listView.setAdapter(new NestFullListViewAdapter<CommentList>(R.layout.item_first_listview, feed.getComments()) {
                @Override
                public void onBind(int position, CommentList commentListBean, NestFullViewHolder holder) {
                    // This runs once per comment, so the visibility of the shared divider is
                    // decided by whichever comment binds last.
                    if (!TextUtils.isEmpty(commentListBean.getContent())) {
                        lineView.setVisibility(View.VISIBLE);
                    } else {
                        lineView.setVisibility(View.GONE);
                    }
                    TextView textView = (TextView) holder.getView(R.id.first_tv_name);
                    SpannableString value = EmotionHelper.replaceWithScale(mContext, commentListBean.getContent());
                    //设置评论spannableString
                    int nameOneLength = commentListBean.getSender().getDisplay_name().length();
                    // Only the sender's name is coloured: the colour span runs from 0 to the
                    // name's length, so the ": " separator and the content keep the default
                    // colour.
                    SpannableStringBuilder span = CommentSpan.getInstance().getStringSpan((commentListBean.getSender().getDisplay_name() + ": "));
                    span.append(value);
                    ForegroundColorSpan colorSpan = CommentSpan.getInstance().getColorSpan();
                    span.setSpan(colorSpan, 0, nameOneLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(span);

                    final NestFullListView listView1 = (NestFullListView) holder.getView(R.id.second_listview);
                    listView1.setOnItemClickListener((parent, view, childPosition) -> {
                        if (mOnCommentClickListener != null) {
                            // Second-level clicks get the parent CommentList as their tag, not the
                            // Feed, so onSecondClick sees which top-level comment the reply
                            // belongs to.
                            view.setTag(commentListBean);
                            mOnCommentClickListener.onSecondClick(parent, view, childPosition);
                        }
                    });
                    listView1.setOnItemLongClickListener((parent, view, childPosition) -> {
                        // Same owner rule as for first-level comments, applied to a reply inside
                        // this comment's children list.
                        if (Integer.parseInt(((ChildList) commentListBean.getChildren().get(childPosition)).getSender_id()) != UserManager.getInstance().getCurrentAccoutId())
                            return;
                        DialogUtils.showAlertDialog(mContext, mContext.getString(R.string.dialog_delete_content), () -> {
                            LorverioApi.getInstance().postCommentDelete(((ChildList) commentListBean.getChildren().get(childPosition)).getComment_id(), new LorverioCallback() {
                                @Override
                                public void onSuccess(Object o, String meta) {
                                    Toast.makeText(mContext, mContext.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                                    // Deletes from this comment's children list at the captured
                                    // child position, then refreshes only the nested reply list.
                                    commentListBean.getChildren().remove(childPosition);
                                    listView1.updateUI();
                                }

                                @Override
                                public void onError(int code, String error) {
                                    Toast.makeText(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                        });
                    });
                    //设置评论二级评论ListView
                    NestFullListView name_listview = (NestFullListView) holder.getView(R.id.second_listview);
                    // Looks up the same second_listview view as listView1 above; its adapter is
                    // built from this comment's children.
                    name_listview.setAdapter(new NestFullListViewAdapter<ChildList>(R.layout.item_second_listview, commentListBean.getChildren()) {

                        @Override
                        public void onBind(int position, ChildList childListsBean, NestFullViewHolder holder) {
                            TextView textView1 = (TextView) holder.getView(R.id.second_name);
                            SpannableString value1 = EmotionHelper.replaceWithScale(mContext, childListsBean.getContent());
                            //设置评论spannableString
                            String senderName = childListsBean.getSender().getDisplay_name();
                            String receiverName = childListsBean.getReceiver().getDisplay_name();
                            int senderNameLength = senderName.length();
                            int receiverNameLength = receiverName.length();
                            // The reply text is laid out as sender, the two-character reply word,
                            // receiver, then ": ", followed by the content.
                            SpannableStringBuilder span1 = CommentSpan.getInstance().getStringSpan(senderName + "回复" + receiverName + ": ");
                            span1.append(value1);
                            ForegroundColorSpan nameSpan = CommentSpan.getInstance().getColorSpan();
                            ForegroundColorSpan nameSpan1 = CommentSpan.getInstance().getColorSpan();

                            span1.setSpan(nameSpan, 0, senderNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            // The receiver's name starts after the sender's name plus the
                            // two-character reply word. For example, with sender "Amy" (3) and
                            // receiver "Bo" (2), the spans cover 0 to 3 and 5 to 7.
                            span1.setSpan(nameSpan1, senderNameLength + 2, senderNameLength + 2 + receiverNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            textView1.setText(span1);
                        }
                    });
                }
            });
        }


        final TextView textView = (TextView) helper.getView(R.id.btn_input_comment);
        if(mListener!=null){
            textView.setTag(feed);
            textView.setOnClickListener(view -> mListener.onClick(view,helper.getConvertView()));
        }

        int role = feed.getCreator().getRole();
        LinearLayout linearLayout = (LinearLayout)helper.getView(R.id.ll);
        /**
         * 是否显示评论和转发区域
         */
        if (role == Constant.ROLE_ORG_ADMIN || role == Constant.ROLE_ORG_TEACHER || role == Constant.ROLE_PARENTS) {
            textView.setVisibility(View.VISIBLE);
            floatingComment.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        } else{
            textView.setVisibility(View.GONE);
            floatingComment.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }

        // In search, favourite and block modes the ll section, the comment input and the divider
        // are hidden, whatever the creator role check above decided.
        if(mode.getMode()==Constant.FEED_MODE_SEARCH||mode.getMode()==Constant.FEED_MODE_FAVOR||mode.getMode()==Constant.FEED_MODE_BLOCK){
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * 拦截超链接
     */
    private void interceptHyperLink(TextView textView) {
        // LinkMovementMethod is set first so that spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0) {
                    CustomUrlSpan customUrlSpan = new CustomUrlSpan(mContext, url);
                    style.setSpan(customUrlSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Setting the copy replaces the text that was set by the caller.
            textView.setText(style);
        }
    }

    /**
     * Marks every occurrence of the blocked keyword in red.
     */
    private SpannableString setBlockText(String string, Keyword keyword, SpannableString spannableString, int start) {
        // Highlights the first match in string, then recurses on the rest after that match, using
        // start to map positions back to the whole text. For example, in "abcab" with "ab": span 0
        // to 2, then in "cab" with start 2, i is 1, giving span 3 to 5.
        if (keyword != null) {
            String keywordName = keyword.getName();
            if (string.contains(keywordName)) {
                int i = string.indexOf(keywordName);
                // Positions are counted in the raw content string and applied to the
                // SpannableString made from it after emoticon replacement.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start + i, start + i + keywordName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setBlockText(string.substring(i + keywordName.length(), string.length()), keyword, spannableString, start + i + keywordName.length());
            }
        }
        return spannableString;
    }

    /**
     * Marks every occurrence of the search text in red.
     */
    private SpannableString setSearchText(String string, String search, SpannableString spannableString, int start) {
        // Same scheme as setBlockText. A null or empty search leaves the text unchanged.
        if (!TextUtils.isEmpty(search)) {
            if (string.contains(search)) {
                int i = string.indexOf(search);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start + i, start + i + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setSearchText(string.substring(i + search.length(), string.length()), search, spannableString, start + i + search.length());
            }
        }
        return spannableString;
    }

    /**
     * The receiver icon is shown only when the current user created the feed. For an org admin it
     * shows when receiver_ids or dept_ids is non-empty; for an org teacher, when student_group_ids
     * or student_ids is non-empty; for a parent it is hidden.
     */
    private void setReceiver(ImageView receiver, Feed feed) {

        long creatorId = feed.getCreator().getAccount_id();

        long currentAccoutId = UserManager.getInstance().getCurrentAccoutId();
        // The two longs are compared through their decimal strings, which gives the same result as
        // comparing the numbers.
        if (String.valueOf(creatorId).equals(String.valueOf(currentAccoutId))) {
            // For a creator with any other role, none of these branches runs, and the icon keeps
            // its visibility from the layout or an earlier bind.
            if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {

                if (Utils.isEmpty(feed.getReceiver_ids()) && Utils.isEmpty(feed.getDept_ids())) {
                    receiver.setVisibility(View.GONE);
                } else {

                    receiver.setVisibility(View.VISIBLE);
                }

            } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
                if (Utils.isEmpty(feed.getStudent_group_ids()) && Utils.isEmpty(feed.getStudent_ids())){
                    receiver.setVisibility(View.GONE);
                } else {
                    receiver.setVisibility(View.VISIBLE);
                }
            } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
                receiver.setVisibility(View.GONE);
            }
            if(mListener!=null){
                receiver.setTag(feed);
                // Unlike the other controls, the second argument passed is the receiver icon
                // itself rather than the row's convert view.
                receiver.setOnClickListener(view-> mListener.onClick(view,receiver));
            }
        } else {
            receiver.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Implemented by the host screen: onFirstClick is for top-level comment rows, where the view
     * tag is the Feed; onSecondClick is for reply rows, where the view tag is the parent
     * CommentList.
     */
    public interface OnCommentClickListener {
        void onFirstClick(NestFullListView parent, View view, int position);

        void onSecondClick(NestFullListView parent, View view, int position);
    }

    /**
     * The single callback for row controls; the tapped view's tag holds the Feed, or a Message for
     * tag chips.
     */
    public interface OnAdapterClickListener{
        void onClick(View view, View convertView);
    }

    /**
     * Changes only the list; the caller has to notify the adapter so the rows change on screen.
     */
    public void removeData(int position) {
        data.remove(position);
    }

    /**
     * Inserts at position without notifying, the same as removeData; position must be between 0
     * and the list size.
     */
    public void addData(Feed feed,int position){
        data.add(position,feed);
    }

    public void removeAll(){
        // Does nothing for a null or already empty list; otherwise clears it and redraws every
        // row.
        if(data==null||data.size()<=0){
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }
}
