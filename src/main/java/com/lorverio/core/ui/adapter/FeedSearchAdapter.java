/*
 * Binds one Feed into a row of a search-result list. It fills in the creator's name and avatar,
 * the content text with the search keyword marked in red and http links rerouted through
 * CustomUrlSpan, a relative time, a row of tag chips, a nested three-column grid of pictures and
 * video thumbnails, and an optional shared-web card. Row holders are reused between feeds, so
 * convert resets each section as it fills it. The keyword is fixed at construction and applied by
 * setSearchText before interceptHyperLink reads the spans back. setReceiver shows or hides the
 * receiver icon from the current user's id and role.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.Keyword;
import com.lorverio.core.model.feed.Tag;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.CustomUrlSpan;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.core.widget.RoundColorTextView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class FeedSearchAdapter extends CommonAdapter<Feed> {

    /**
     * Search term to highlight in every row's content; a null value turns highlighting off,
     * because setSearchText skips a null keyword.
     */
    private String keyWord;

    public FeedSearchAdapter(Context context, List<Feed> datas, int layoutId, String keyWord) {
        super(context, datas, layoutId);
        this.keyWord = keyWord;
    }

    @Override
    public void convert(CustomViewHolder helper, final int position, Feed item) {

        // item.getCreator() must be non-null, since both the name and the avatar are read from it.
        helper.setText(R.id.item_feed_name, item.getCreator().getDisplay_name());
        String url = item.getCreator().getAvatar();
        CircleImageView circleImageView = (CircleImageView) helper.getImageView(R.id.item_feed_avatar);
        // With no avatar URL, any pending Picasso load into this reused view is cancelled first,
        // so a late load for an earlier feed can't replace the default image.
        if (Utils.isEmpty(url)) {
            Picasso.with(DeviceConfig.context).cancelRequest(circleImageView);
            circleImageView.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            Picasso.with(DeviceConfig.context)
                    .load(Upyun.getSmallPic(url))
                    .placeholder(R.mipmap.icon_default_touxiang)
                    .into(circleImageView);
        }


        String text = item.getContent();

        ImageView shield = helper.getImageView(R.id.item_feed_shield);
        ImageView call = helper.getImageView(R.id.item_feed_call);
        ImageView more = helper.getImageView(R.id.item_feed_more);
        TextView content = helper.getTextView(R.id.item_feed_content);
        LinearLayout monitorLayout = (LinearLayout) helper.getView(R.id.ll_monitor);
        SpannableString s = EmotionHelper.replaceWithScale(mContext, text);
        // setSearchText adds its span to s in place, using offsets found in the raw text, so its
        // return value is not needed.
        setSearchText(text, this.keyWord, s, 0);

        // Null or empty content hides the view; otherwise the spanned text is set and its links
        // are rerouted.
        if (TextUtils.isEmpty(text)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(s);
            // Must run after setText, because interceptHyperLink reads the spans back from the
            // TextView.
            interceptHyperLink(content);
        }

        // created_at is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown relative to now at
        // minute resolution, e.g. "5 minutes ago"; the + "" turns the CharSequence into a String.
        helper.setText(R.id.item_feed_time, DateUtils.getRelativeTimeSpanString(FeedUtils.timeString2Long(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) + "");


        List<Tag> tags = item.getTags();
        int channelType = item.getType();
        TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.item_feed_tag);
        // Chips left over from the previous binding are removed before new ones are added.
        tagFlowLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // When getType() is 2, one extra chip goes first: notice_fire in its own color when
        // getIs_urgent() is 1, otherwise notice. Both use the same 20dp height, 12sp text, 8dp
        // side padding and white text as the tag chips below.
        if (channelType == 2) {
            if (item.getIs_urgent() == 1) {
                // Inflating with the parent but attachToRoot false gives tv layout params from
                // tagFlowLayout, which is why getLayoutParams() is non-null below, while addView
                // does the actual attach.
                RoundColorTextView tv = (RoundColorTextView) mInflater.inflate(R.layout.item_feed_tag_tv,
                        tagFlowLayout, false);
                tv.setText(R.string.notice_fire);
                tv.setmColor(Color.parseColor("#ff4f4f"));
                tv.getLayoutParams().height = (int) MainDeviceUtils.dpToPixel(20);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setPadding((int) MainDeviceUtils.dpToPixel(8), (int) MainDeviceUtils.dpToPixel(0), (int) MainDeviceUtils.dpToPixel(8), (int) MainDeviceUtils.dpToPixel(0));
                tv.setTextColor(Color.WHITE);
                tagFlowLayout.addView(tv);
            } else {
                RoundColorTextView tv = (RoundColorTextView) mInflater.inflate(R.layout.item_feed_tag_tv,
                        tagFlowLayout, false);
                tv.setText(R.string.notice);
                tv.setmColor(Color.parseColor("#f6bf26"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.getLayoutParams().height = (int) MainDeviceUtils.dpToPixel(20);
                tv.setPadding((int) MainDeviceUtils.dpToPixel(8), (int) MainDeviceUtils.dpToPixel(0), (int) MainDeviceUtils.dpToPixel(8), (int) MainDeviceUtils.dpToPixel(0));
                tv.setTextColor(Color.WHITE);
                tagFlowLayout.addView(tv);
            }
        }


        // One chip per Tag, in list order, colored by Utils.getTagColor from the tag's color
        // index; tags must be non-null, and an empty list adds no chips.
        for (int i = 0; i < tags.size(); i++) {
            RoundColorTextView tv = (RoundColorTextView) mInflater.inflate(R.layout.item_feed_tag_tv,
                    tagFlowLayout, false);
            int color_pos = tags.get(i).getColor();
            tv.setSelected(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.getLayoutParams().height = (int) MainDeviceUtils.dpToPixel(20);
            tv.setPadding((int) MainDeviceUtils.dpToPixel(8), (int) MainDeviceUtils.dpToPixel(0), (int) MainDeviceUtils.dpToPixel(8), (int) MainDeviceUtils.dpToPixel(0));
            tv.setmColor(Utils.getTagColor(mContext, color_pos));

            tv.setText(tags.get(i).getName());
            tagFlowLayout.addView(tv);
            Message msg = new Message();
            msg.arg1 = i;
            msg.obj = tags.get(i);
        }

        String pic_urls = item.getPic_urls();
        String video_urls = item.getVideo_urls();

        RecyclerView gridView = (RecyclerView) helper.getView(R.id.item_feed_grid);
        // The grid is hidden only when both the picture and video strings are empty.
        if (Utils.isEmpty(pic_urls) && Utils.isEmpty(video_urls)) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);

            // urls first gets the comma-separated pictures; each video thumbnail is then inserted
            // at index 0, so thumbnails lead the grid.
            ArrayList<String> urls = new ArrayList<String>();
            String video = "";
            if (!Utils.isEmpty(pic_urls)) {
                urls.addAll(FeedUtils.toList(pic_urls.split(",")));
            }

            boolean hasVideo = false;
            if (!Utils.isEmpty(video_urls)) {
                List<String> vpList = FeedUtils.toList(video_urls.split(","));

                // each entry is "thumbnail:video"
                for (int i = 0; i < vpList.size(); i++) {
                    // Entries that don't split into exactly two parts add nothing, yet hasVideo is
                    // still set for them. With several videos, the last thumbnail ends up first
                    // and video keeps the last path: "a.jpg:v1,b.jpg:v2" gives urls [b.jpg, a.jpg,
                    // pictures...] and video from v2.
                    hasVideo = true;
                    String vp[] = vpList.get(i).split(":");
                    if (vp.length == 2) {
                        urls.add(0, vp[0]);
                        video = Upyun.getVideoRealPath(vp[1]);
                    }
                }
            }

            // At most 9 cells are shown. The grid adapter gets the first length urls as its items
            // and the full list through setImageInfo; 12 urls give length 9 and subList(0, 9).
            int length = Math.min(9, urls.size());
            // On the first bind of this grid, a 3-column layout manager and a FeedGridAdapter are
            // created. On later binds of the reused row, the existing adapter's image and video
            // info is set before replaceAll swaps in the items.
            if (gridView.getAdapter() == null) {
                FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 3);
                gridView.setLayoutManager(layoutManager);
                FeedGridAdapter gridAdapter = new FeedGridAdapter(mContext, R.layout.item_feed_grid, urls.subList(0, length));
                gridAdapter.setImageInfo(urls);
                gridAdapter.setVideoInfo(hasVideo, video);
                gridView.setAdapter(gridAdapter);
            } else {
                FeedGridAdapter feedGridAdapter = (FeedGridAdapter) gridView.getAdapter();
                feedGridAdapter.setImageInfo(urls);
                feedGridAdapter.setVideoInfo(hasVideo, video);
                feedGridAdapter.replaceAll(urls.subList(0, length));
            }
        }


        String url_web = item.getShare_url();
        String pic = item.getShare_pic();
        String title = item.getShare_title();
        String direction = item.getShare_content();

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.item_feed_web_content);
        // The web card is hidden only when URL, picture, title and content are all empty; url_web
        // and direction are used only for that test, and only the title and picture are bound.
        if (TextUtils.isEmpty(url_web) && TextUtils.isEmpty(pic) && TextUtils.isEmpty(title) && TextUtils.isEmpty(direction)) {
            linearLayout.setVisibility(View.GONE);
        } else {

            linearLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.web_content_title_tv, title);

            ImageView web_img = helper.getImageView(R.id.web_content_pic);
            // Without a share picture, only the image is hidden; the title stays.
            if (Utils.isEmpty(pic)) {
                web_img.setVisibility(View.GONE);
            } else {
                web_img.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getLoader().displayImage(web_img, Upyun.getSmallPic(pic), FeedUtils.getImgDisplayOption());
            }

        }

        ImageView like = (ImageView) helper.getView(R.id.item_feed_like);
        TextView comment = helper.getTextView(R.id.item_feed_comment);
        TextView reply = helper.getTextView(R.id.item_feed_foot);
        // For the parent role reply is shown; for other roles this method leaves its visibility as
        // it was.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
            reply.setVisibility(View.VISIBLE);
        }
        // Divider, like, comment and more are hidden on every search row.
        helper.getView(R.id.line).setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        ImageView receiver = helper.getImageView(R.id.item_feed_receiver);
        setReceiver(receiver, item);

        ((TextView) helper.getView(R.id.btn_input_comment)).setVisibility(View.GONE);
    }


    private void interceptHyperLink(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        CharSequence text = textView.getText();
        if (text instanceof Spannable) {

            int end = text.length();

            Spannable sp = (Spannable) textView.getText();

            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            if (urls.length == 0)
                return;


            SpannableStringBuilder spb = new SpannableStringBuilder(text);

            //循环遍历并拦截 所有http://开头的链接

            for (URLSpan url : urls) {
                String strURL = url.getURL();
                // indexOf(...) == 0 is a case-sensitive prefix test.
                if (strURL.indexOf("http://") == 0) {
                    //将超链接替换成自定义的超链接
                    int start = sp.getSpanStart(url);
                    int end_offset = sp.getSpanEnd(url);
                    CustomUrlSpan cus = new CustomUrlSpan(mContext, strURL);
                    spb.setSpan(cus, start, end_offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spb);

        }

    }

    /**
     * Recursively marks every occurrence of the keyword's name in red, where startPosition is the
     * offset of text within spannableString. Each call marks the first match, then recurses on the
     * remainder with the offset moved forward. Example: "abab" with key "ab" marks 0..2, recurses
     * on "ab" at offset 2, marks 2..4, then stops on "".
     */
    private SpannableString setBlockText(final String text, final Keyword keyword, final SpannableString spannableString, final int startPosition) {
        if (keyword != null) {
            String key = keyword.getName();
            if (text.contains(key)) {
                int index = text.indexOf(key);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), index + startPosition, index + startPosition + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                String nextText = text.substring(index + key.length(), text.length());
                int nextStartPosition = index + startPosition + key.length();
                setBlockText(nextText, keyword, spannableString, nextStartPosition);
            }
        }

        return spannableString;
    }

    /**
     * Marks only the first occurrence of keyword in red, shifted by startPosition, and returns the
     * same object; a null keyword or null text leaves it unchanged. Example: "hello world" with
     * "o" marks 4..5 only.
     */
    private SpannableString setSearchText(final String text, final String keyword, final SpannableString spannableString, final int startPosition) {
        if (keyword != null && text != null) {
            if (text.contains(keyword)) {
                int index = text.indexOf(keyword);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), index + startPosition, index + startPosition + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * The icon can show only when getIs_public() is 2 and the creator is the current account; the
     * two ids are compared as decimal strings, which matches comparing the longs. An org admin
     * then sees it if receiver or dept ids are set, an org teacher if student group or student ids
     * are set, and a parent never. For any other role, visibility is left unchanged.
     */
    private void setReceiver(ImageView receiver, Feed feed) {
        if (feed.getIs_public() == 2) {
            long creatorId = feed.getCreator_id();
            long currentId = UserManager.getInstance().getCurrentAccoutId();
            if (String.valueOf(creatorId).equals(String.valueOf(currentId))) {
                if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
                    if (Utils.isEmpty(feed.getReceiver_ids()) && Utils.isEmpty(feed.getDept_ids())) {
                        receiver.setVisibility(View.GONE);
                    } else {
                        receiver.setVisibility(View.VISIBLE);
                    }
                } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
                    if (Utils.isEmpty(feed.getStudent_group_ids()) && Utils.isEmpty(feed.getStudent_ids())) {
                        receiver.setVisibility(View.GONE);
                    } else {
                        receiver.setVisibility(View.VISIBLE);
                    }
                } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
                    receiver.setVisibility(View.GONE);
                }
            } else {
                receiver.setVisibility(View.GONE);
            }
        } else {
            receiver.setVisibility(View.GONE);
        }
    }

}
