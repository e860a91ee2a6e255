/*
 * Static helpers for the feed screens. They build image display options, find a feed's position in
 * a list or adapter, read and delete feeds in the local database through the DAO session, choose
 * which menu action the current user gets on a feed, and run like, expand and truncate effects on
 * views. The only state shared between calls is the interpolator instances that the like animation
 * reuses. appenMoreAtEnd needs a CommentText that has already been laid out, because it reads line
 * offsets from getLayout().
 */
package com.lorverio.core.common;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedDao;
import com.lorverio.core.ui.adapter.FeedAdapter;
import com.lorverio.core.widget.MenuFeedMoreDialog;
import com.lorverio.library.common.L;
import com.lorverio.library.imageloader.ImageLoaderWrapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Feed相关的一些方法
 */
public class FeedUtils {

    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Interpolators hold no per-animation state, so a single static instance can be shared by
     * every animator built below.
     */
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();


    /**
     * 数组转集合
     */
    public static List<String> toList(String[] originals) {
        // Copies the elements in array order into a new mutable list, so later changes to the list
        // do not touch the array.
        List<String> list = new ArrayList<>();
        for (String original : originals) {
            list.add(original);
        }
        return list;
    }

    /**
     * 通过id生成地址
     */
    public static String getDir(String id, String prefix) {
        // Splits the first ten characters of id into five two-character folders after the prefix,
        // e.g. id "0123456789ab" with prefix "p/" gives "p/01/23/45/67/89/"; characters after the
        // tenth are ignored.
        StringBuilder dir = new StringBuilder(prefix);
        try {
            dir.append(id.substring(0, 2));
            dir.append("/");
            dir.append(id.substring(2, 4));
            dir.append("/");
            dir.append(id.substring(4, 6));
            dir.append("/");
            dir.append(id.substring(6, 8));
            dir.append("/");
            dir.append(id.substring(8, 10));
            dir.append("/");
        } catch (NullPointerException exception) {
            L.e("Method:getDir", exception.toString());
        }
        return dir.toString();
    }

    public static ImageLoaderWrapper.DisplayOption getImgDisplayOption() {
        // The same placeholder drawable is used while loading and on error; a new option object is
        // built per call so callers can change it freely.
        ImageLoaderWrapper.DisplayOption option = new ImageLoaderWrapper.DisplayOption();
        option.loadErrorResId = R.mipmap.icon_default_tupian;
        option.loadingResId = R.mipmap.icon_default_tupian;
        return option;
    }

    public static ImageLoaderWrapper.DisplayOption getAvatarDisplayOption() {
        ImageLoaderWrapper.DisplayOption option = new ImageLoaderWrapper.DisplayOption();
        option.loadErrorResId = R.mipmap.icon_default_touxiang;
        option.loadingResId = R.mipmap.icon_default_touxiang;
        // Same placeholders as the image option but with the avatar icon and a corner rounding of
        // 10.
        option.round = 10;
        return option;
    }

    public static long timeString2Long(String stringTime, String format) {
        // A fresh SimpleDateFormat per call, because that class keeps parse state and must not be
        // shared across threads; the text is read in the default time zone and returned as epoch
        // milliseconds.
        DateFormat sdf = new SimpleDateFormat(format);
        Date time = null;
        try {
            time = sdf.parse(stringTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.getTime();
    }

    /**
     * 根据feed_id获取列表中的位置
     */
    public static int getPostionAtList(Feed feed, List<Feed> feeds) {
        // Linear scan that returns the index of the first feed whose feed_id matches, or -1 when
        // none does or the list is empty.
        int position = -1;
        for (int i = 0; i < feeds.size(); i++) {
            Feed target = feeds.get(i);
            if (feed.getFeed_id() == target.getFeed_id()) {
                return i;
            }
        }
        return position;
    }


    /**
     * 根据feed_id获取列表中的位置
     */
    public static int getPostionAtList(Feed feed, FeedAdapter feeds) {
        // Same scan as the list overload, but over the adapter's items by getItemCount and
        // getItem.
        int position = -1;
        for (int i = 0; i < feeds.getItemCount(); i++) {
            Feed target =  feeds.getItem(i);
            if (feed.getFeed_id() == target.getFeed_id()) {
                return i;
            }
        }
        return position;
    }
    /**
     * 得到草稿箱
     */
    public static List<Feed> getDraftList(Context context) {
        FeedDao feedDao = BaseApplication.getDaoSession(context).getFeedDao();
        UserManager.getInstance().getCurrentAccoutId();
        // Returns every Feed row stored in the local table.
        List<Feed> list = feedDao.queryBuilder().list();
        return list;
    }

    public static void deleteFeed(Long feed_id, Context context) {
        FeedDao feedDao = BaseApplication.getDaoSession(context).getFeedDao();
        // Only the first matching row is deleted; when no row has this feed_id nothing happens.
        ArrayList<Feed> mFeeds = (ArrayList<Feed>) feedDao.queryBuilder().where(FeedDao.Properties.Feed_id.eq(feed_id)).list();
        if (mFeeds != null && mFeeds.size() > 0) {
            feedDao.delete(mFeeds.get(0));
        }
    }


    /**
     * Starts at NOTHING and upgrades to SHIELD or DELETE only when one of the role rules below
     * matches; any other current role keeps NOTHING.
     */
    public static MenuFeedMoreDialog.Auth getAuth(Feed feed, int mode) {
        MenuFeedMoreDialog.Auth auth = MenuFeedMoreDialog.Auth.NOTHING;
        Long currentAccountId = UserManager.getInstance().getCurrentAccoutId();
        int currentRole = UserManager.getInstance().getCurrentRole();

        Long feedAccountId = feed.getCreator_id();
        int feedRole = feed.getCreator().getRole();

        // An org admin may shield posts by teachers or parents in the default and favor modes, and
        // may delete only their own posts by other roles.
        if (currentRole == Constant.ROLE_ORG_ADMIN) {
            if (feedRole == Constant.ROLE_ORG_TEACHER || feedRole == Constant.ROLE_PARENTS) {
                if (mode == Constant.FEED_MODE_DEFAULT || mode == Constant.FEED_MODE_FAVOR) {
                    auth = MenuFeedMoreDialog.Auth.SHIELD;
                }
            } else {
                if (feedAccountId.equals(currentAccountId)) {
                    auth = MenuFeedMoreDialog.Auth.DELETE;
                }
            }
        } else if (currentRole == Constant.ROLE_ORG_TEACHER) {
            if (feedRole == Constant.ROLE_PARENTS) {
                if (mode == Constant.FEED_MODE_DEFAULT) {
                    auth = MenuFeedMoreDialog.Auth.SHIELD;
                }
            } else {
                if (feedAccountId.equals(currentAccountId)) {
                    auth = MenuFeedMoreDialog.Auth.DELETE;
                }
            }
        } else if (currentRole == Constant.ROLE_PARENTS) {
            if (feedAccountId.equals(currentAccountId)) {
                auth = MenuFeedMoreDialog.Auth.DELETE;
            } else {
                if (mode == Constant.FEED_MODE_ARCHIVE) {
                    auth = MenuFeedMoreDialog.Auth.DELETE;
                }
            }
        }
        return auth;
    }


    public static void startLikeAnimal(View targetView, AnimatorListenerAdapter animatorListenerAdapter,Boolean islike) {
        // Unlike path: alpha 1 to 0.5 while scaling 1 to 1.5, then scaling back to 1 while alpha
        // returns to 1, 300 ms per phase and 600 ms in total.
        if (!islike) {//like2unlike

            targetView.setScaleX(0.5F);
            targetView.setScaleY(0.5F);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0.5F);
            alpha1.setDuration(300);
            alpha1.setInterpolator(DECCELERATE_INTERPOLATOR);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1.5F);
            animatorY.setDuration(300);
            animatorY.setInterpolator(ACCELERATE_INTERPOLATOR);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1.5F);
            animatorX.setDuration(300);
            animatorX.setInterpolator(ACCELERATE_INTERPOLATOR);
            ObjectAnimator animatorDY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.5F, 1f);
            animatorDY.setDuration(300);
            animatorDY.setInterpolator(DECCELERATE_INTERPOLATOR);
            ObjectAnimator animatorDX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.5F, 1f);
            animatorDX.setDuration(300);
            animatorDX.setInterpolator(DECCELERATE_INTERPOLATOR);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(targetView, "alpha", 0.5F, 1f);
            alpha2.setDuration(300);
            alpha2.setInterpolator(ACCELERATE_INTERPOLATOR);

            animatorSet.playTogether(alpha1, animatorY, animatorX);
            // The second phase is chained after animatorY, so it begins when the first phase ends;
            // the listener therefore receives its end event after both phases.
            animatorSet.play(animatorDY).with(animatorDX).with(alpha2).after(animatorY);

            animatorSet.addListener(animatorListenerAdapter);
            animatorSet.start();
        } else {//unlike2like

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0.5F);
            alpha1.setDuration(300);
            alpha1.setInterpolator(DECCELERATE_INTERPOLATOR);
            ObjectAnimator animatorDY = ObjectAnimator.ofFloat(targetView, "scaleY", 0.5F, 1F);
            animatorDY.setDuration(300);
            animatorDY.setInterpolator(ACCELERATE_INTERPOLATOR);
            ObjectAnimator animatorDX = ObjectAnimator.ofFloat(targetView, "scaleX", 0.5F, 1F);
            animatorDX.setDuration(300);
            animatorDX.setInterpolator(ACCELERATE_INTERPOLATOR);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0.5F);
            animatorY.setDuration(300);
            animatorY.setInterpolator(DECCELERATE_INTERPOLATOR);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0.5F);
            animatorX.setDuration(300);
            animatorX.setInterpolator(DECCELERATE_INTERPOLATOR);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(targetView, "alpha", 0.5F, 1f);
            alpha2.setDuration(300);
            alpha2.setInterpolator(ACCELERATE_INTERPOLATOR);

            animatorSet.playTogether(alpha1, animatorX, animatorY);
            // As in the other branch, the grow phase waits for the shrink animator animatorX to
            // finish.
            animatorSet.play(animatorDY).with(animatorDX).with(alpha2).after(animatorX);
            animatorSet.addListener(animatorListenerAdapter);
            animatorSet.start();
        }
        targetView.clearAnimation();

    }

    public static void open(View targetView){
        // Stretches the view vertically to 20 times its height over 300 ms; close reverses it, so
        // the two are meant to be called as a pair to return to scale 1.
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scaleY", 1f, 20f);
        ObjectAnimator.ofPropertyValuesHolder(targetView, scale).setDuration(300).start();
    }

    public static void close(View targetView){
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scaleY", 20f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(targetView, scale).setDuration(300).start();
    }

    /**
     *  在超出5行的时候末尾追加
     */
    public static void appenMoreAtEnd(CommentText textView){
        // Acts only past five lines; shorter text is left unchanged.
        if (textView.getLineCount() > 5) {
            // Line index 4 is the fifth line; its offsets come from the current layout.
            int lineEnd = textView.getLayout().getLineEnd(4);
            int lineStart= textView.getLayout().getLineStart(4);
            CharSequence lastLine=textView.getText().subSequence(lineStart,lineEnd );

            // Keeps the text up to four characters before the end of the fifth line and appends
            // the seven-character "...[详情]" marker, e.g. a fifth line ending at offset 200 gives
            // 196 kept characters and a length of 203.
            String tmp = textView.getText().subSequence(0, lineEnd - 4) + "...[详情]";
            // When the fifth line ends with a colon, the text is cut back to just after the last
            // "::" up to three times; if no "::" exists, lastIndexOf gives -1, so the cut keeps
            // nothing before the marker.
            if (lastLine.toString().endsWith(":")) {
                CharSequence t =tmp.subSequence(0, tmp.toString().lastIndexOf("::") + 1);
                if (t.toString().endsWith(":")) {
                    t=t.subSequence(0, t.toString().lastIndexOf("::") + 1);
                }
                if (t.toString().endsWith(":")) {
                    t=t.subSequence(0, t.toString().lastIndexOf("::") + 1);
                }
                tmp=t+"...[详情]";
            }

            SpannableStringBuilder spannableString = new SpannableStringBuilder((tmp));
            int len=tmp.length();
            ForegroundColorSpan clickableSpan = new ForegroundColorSpan(Color.parseColor("#10c6db"));
            // Colors exactly the last seven characters, which are the appended marker.
            spannableString.setSpan(clickableSpan, len - 7, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setEmotionText(spannableString);
        }
    }
}
