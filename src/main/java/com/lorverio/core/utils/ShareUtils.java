/*
 * Shows bottom-sheet share dialogs and sends a feed post to WeChat (chat or moments) through the
 * Umeng ShareAction API, or to QQ through the Tencent SDK. A process-wide singleton from
 * getInstance copies a launcher icon to external storage for QQ's image, creates the Tencent
 * instance and registers WeChat credentials. Each shareDialog call rebuilds the dialog, stores the
 * host Activity weakly, and wires its buttons to shareWX, shareQQ or shareQzero. Those methods
 * choose the summary text and target URL, then hand off to the SDK. Results from both SDKs come
 * back as toasts through the stored context.
 */
package com.lorverio.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.common.Constant;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ShareUtils {
    /**
     * The four button views are reassigned by every full shareDialog call, so they only refer to
     * the most recently inflated dialog.
     */
    private RelativeLayout mRlayoutWechatFriend;
    private RelativeLayout mRlayoutWechatCirle;
    /**
     * When built through getInstance this is the application context, used for toasts and for
     * loading the WeChat share image resource.
     */
    public Context context;
    /**
     * The most recently built dialog; every click handler dismisses through this field rather than
     * through a local variable.
     */
    Dialog dialog;

    private RelativeLayout mRlayoutQqFriend;
    private RelativeLayout mRlayoutQzone;

    /**
     * Static and replaced by each constructor run; shared by doShareToQzone and releaseResource.
     */
    public static Tencent mTencent;

    /**
     * A weak reference, so the long-lived singleton does not keep a finished Activity alive; it is
     * set by both full shareDialog variants but not by the to-feed dialog.
     */
    private WeakReference<Activity> shareActivity;

    public static ShareUtils shareUtils;

    /**
     * The icon is copied first so that the path later returned by getPath exists before any QQ
     * share reads it; then the Tencent instance is created and the WeChat platform is configured
     * with the secret from Constant.
     */
    public ShareUtils(Context context) {
        this.context = context;
        // Runs on every construction but copies only when the icon file is missing, so later runs
        // leave an existing file alone.
        copyToSD(context);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", Constant.WechatAppSecret);
    }

    /**
     * The first caller's application context is kept for the life of the process. Contexts passed
     * on later calls are ignored, so toasts go through that application context. QQ shares use the
     * Activity of the most recent share dialog.
     */
    public static ShareUtils getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (shareUtils == null) {
            synchronized (ShareUtils.class) {
                if (shareUtils == null) {
                    shareUtils = new ShareUtils(context.getApplicationContext());
                }
            }
        }
        return shareUtils;
    }


    /**
     * The fragment must be attached when this is called. WeChat click handlers call getActivity
     * again at click time, while QQ handlers use the Activity captured into shareActivity now.
     */
    public void shareDialog(final String feed_id, final String account_id, final Fragment fragment,
                            final String share_url, final String share_title, final String content, final String name, final int vide_size,
                            final int pictrues_size) {

        dialog = new Dialog(fragment.getActivity(), R.style.transparentFrameWindowStyle);
        shareActivity = new WeakReference<Activity>(fragment.getActivity());
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRlayoutWechatFriend = (RelativeLayout) view.findViewById(R.id.rlayout_wechat_friend);
        mRlayoutWechatCirle = (RelativeLayout) view.findViewById(R.id.rlayout_wechat_cirle);
        mRlayoutQqFriend = (RelativeLayout) view.findViewById(R.id.rlayout_qq_friend);
        mRlayoutQzone = (RelativeLayout) view.findViewById(R.id.rlayout_qzone);


        mRlayoutWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "1" reaches the WEIXIN (chat) branch of shareWX; any type other than "0" does.
                shareWX("1", feed_id, account_id, share_url, share_title,
                        content, name, vide_size, pictrues_size, fragment.getActivity());
                dialog.dismiss();
            }
        });
        mRlayoutWechatCirle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "0" selects WEIXIN_CIRCLE in shareWX.
                shareWX("0", feed_id, account_id, share_url, share_title,
                        content, name, vide_size, pictrues_size, fragment.getActivity());
                dialog.dismiss();
            }
        });

        mRlayoutQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // QQ shares run later on the main thread through doShareToQzone and use
                // shareActivity, not the fragment.
                shareQQ(feed_id, account_id, share_url, share_title, content, name, vide_size, pictrues_size);
                dialog.dismiss();
            }
        });

        mRlayoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareQzero(feed_id, account_id, share_url, share_title, content, name, vide_size, pictrues_size);
                dialog.dismiss();


            }
        });

        // y is set to the full display height in pixels, for example 1920 on a 1080x1920 screen,
        // pushing the sheet to the bottom edge, and MATCH_PARENT width makes it span the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the window so the position and size take effect before
        // show.
        dialog.onWindowAttributesChanged(params);
        // A tap outside the sheet cancels it without starting any share.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Static, so it keeps whichever callback was registered last for the life of the process; it
     * must be non-null before the to-feed button is clicked, since onClick calls it unchecked.
     */
    public static SetOnClick setOnClick;

    public static void setSetOnClick(SetOnClick setOnClick1) {
        setOnClick = setOnClick1;
    }

    /**
     * A single-method callback that the to-feed dialog invokes when its button is pressed.
     */
    public interface SetOnClick {
        void setOnClick();

    }

    /**
     * Builds a one-button sheet; it does not touch shareActivity or the four share button fields,
     * so a later QQ share still uses the Activity of the last full share dialog.
     */
    public void shareDialog(final Fragment fragment) {

        dialog = new Dialog(fragment.getActivity(), R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_share_to_feed, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout rlayoutToMyFeed = (RelativeLayout) view.findViewById(R.id.rlayout_my_dynamic);
        rlayoutToMyFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delegates the action to the registered callback, then closes the sheet.
                setOnClick.setOnClick();
                dialog.dismiss();
            }
        });
        // Same bottom placement as the full dialogs: y is the display height and the width spans
        // the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same flow as the fragment variant, except that the given Activity is captured once and used
     * both for WeChat and, through shareActivity, for QQ.
     */
    public void shareDialog(final String feed_id, final String account_id, final Activity activity,
                            final String share_url, final String share_title, final String content,
                            final String name, final int vide_size, final int pictrues_size) {

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        shareActivity = new WeakReference<Activity>(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRlayoutWechatFriend = (RelativeLayout) view.findViewById(R.id.rlayout_wechat_friend);
        mRlayoutWechatCirle = (RelativeLayout) view.findViewById(R.id.rlayout_wechat_cirle);
        mRlayoutQqFriend = (RelativeLayout) view.findViewById(R.id.rlayout_qq_friend);
        mRlayoutQzone = (RelativeLayout) view.findViewById(R.id.rlayout_qzone);


        mRlayoutWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareWX("1", feed_id, account_id, share_url, share_title,
                        content, name, vide_size, pictrues_size, activity);
                dialog.dismiss();
            }
        });
        mRlayoutWechatCirle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareWX("0", feed_id, account_id, share_url, share_title,
                        content, name, vide_size, pictrues_size, activity);
                dialog.dismiss();
            }
        });

        mRlayoutQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareQQ(feed_id, account_id, share_url, share_title, content, name, vide_size, pictrues_size);
                dialog.dismiss();
            }
        });

        mRlayoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareQzero(feed_id, account_id, share_url, share_title, content, name, vide_size, pictrues_size);
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * If share_url and share_title are both non-empty, they are sent directly as target and
     * summary. Otherwise the target is share_head + feed_id + "?aid=" + account_id, and the
     * summary depends on the counts. For example, content "", vide_size 0 and pictrues_size 3 give
     * name plus the picture suffix, and content "" with both counts nonzero gives name plus the
     * post suffix. In that case content must be non-null, since equals is called on it.
     */
    private void shareQQ(String feed_id, String account_id, String share_url, String share_title, String content, String name, int vide_size, int pictrues_size) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // A fixed title string shared by every QQ and WeChat share.
        params.putString("title", "来自Babyun的分享");

        if (isEmpty(share_url, share_title)) {
            params.putString("summary", share_title);
            params.putString("targetUrl", share_url);
        } else {
            if (content.equals("") && vide_size == 0 && pictrues_size != 0) {
                params.putString("summary", name +
                        "分享的图片");
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            } else if (content.equals("") && vide_size != 0 && pictrues_size == 0) {
                params.putString("summary", name +
                        "分享的视频");
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            } else if (content.equals("") && vide_size != 0 && pictrues_size != 0) {
                params.putString("summary", name +
                        "分享的动态");
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            } else {
                params.putString("summary", content);
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            }

        }
        // Points at the icon copied by copyToSD; the path is the same whether or not the copy
        // succeeded.
        params.putString("imageLocalUrl",
                getPath());
        // The only difference from shareQzero, which passes 1 here; both go through
        // doShareToQzone.
        params.putInt("cflag", 2);
        doShareToQzone(params);
    }

    /**
     * Builds the same bundle as shareQQ, with the same summary and target rules; only the cflag
     * value differs.
     */
    private void shareQzero(String feed_id, String account_id, String share_url, String share_title, String content, String name, int vide_size, int pictrues_size) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "来自Babyun的分享");

        if (isEmpty(share_url, share_title)) {
            params.putString("summary", share_title);
            params.putString("targetUrl", share_url);
        } else {
            if (content.equals("") && vide_size == 0 && pictrues_size != 0) {
                params.putString("summary", name +
                        "分享的图片");
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            } else if (content.equals("") && vide_size != 0 && pictrues_size == 0) {
                params.putString("summary", name +
                        "分享的视频");
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            } else if (content.equals("") && vide_size != 0 && pictrues_size != 0) {
                params.putString("summary", name +
                        "分享的动态");
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            } else {
                params.putString("summary", content);
                params.putString("targetUrl", URLS.share_head + feed_id +
                        "?aid=" + account_id);
            }

        }
        params.putString("imageLocalUrl",
                getPath());
        params.putInt("cflag", 1);
        doShareToQzone(params);
    }

    /**
     * Applies the same text and URL rules as shareQQ, but through Umeng's ShareAction with the
     * given Activity. type "0" posts to WEIXIN_CIRCLE and any other value posts to WEIXIN, each
     * with the bundled image and umShareListener as callback.
     */
    private void shareWX(String type, String feed_id, String account_id,
                         String share_url, String share_title, String content,
                         String name, int vide_size, int pictrues_size, Activity activity) {
        // Built from a drawable resource through the stored context, not from the file copied to
        // external storage.
        UMImage image = new UMImage(context, R.mipmap.img_wechate);
        // Both non-empty strings are required, as isEmpty returns true only then; otherwise the
        // feed URL is built from feed_id and account_id.
        if (isEmpty(share_url, share_title)) {
            if (type.equals("0")) {

                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle("来自Babyun的分享")
                        .withTargetUrl(share_url)
                        .withText(share_title)
                        .withMedia(image)
                        .share();
            } else {

                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle("来自Babyun的分享")
                        .withTargetUrl(share_url)
                        .withText(share_title)
                        .withMedia(image)
                        .share();
            }
        } else {
            // Images only: for example content "", vide_size 0 and pictrues_size 5 give text of
            // name plus the picture suffix.
            if (content.equals("") && vide_size == 0 && pictrues_size != 0) {
                if (type.equals("0")) {


                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(name + "分享的图片")
                            .withMedia(image)
                            .share();
                } else {


                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(name + "分享的图片")
                            .withMedia(image)
                            .share();
                }
            } else if (content.equals("") && vide_size != 0 && pictrues_size == 0) {
                // Video only: vide_size nonzero and pictrues_size 0.
                if (type.equals("0")) {


                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(name + "分享的视频")
                            .withMedia(image)
                            .share();


                } else {

                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(name + "分享的视频")
                            .withMedia(image)
                            .share();

                }
            } else if (content.equals("") && vide_size != 0 && pictrues_size != 0) {
                // Both counts are nonzero, so the text is name plus the post suffix.
                if (type.equals("0")) {

                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(name + "分享的动态")
                            .withMedia(image)
                            .share();
                } else {

                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(name + "分享的动态")
                            .withMedia(image)
                            .share();
                }
            } else {
                // Taken when content is non-empty, or when content is empty and both counts are 0,
                // so the text is content itself.
                if (type.equals("0")) {

                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(content)
                            .withMedia(image)
                            .share();
                } else {

                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withTitle("来自Babyun的分享")
                            .withTargetUrl(URLS.share_head + feed_id +
                                    "?aid=" + account_id)
                            .withText(content)
                            .withMedia(image)
                            .share();
                }
            }
        }

    }

    // Returns true when both url and title are non-empty.
    private boolean isEmpty(String url, String title) {
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
            // After the StringUtils checks, this also requires a length above zero for both
            // strings before returning true.
            if (title.length() > 0 && url.length() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * The Umeng callback passed to every WeChat share; each outcome only shows a short toast
     * through the stored context.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.show(context, "分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.show(context, "分享失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(context, "分享取消", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Must stay in step with saveuri in copyToSD, since QQ reads the image from this path.
     */
    private String getPath() {
        String savePath = Environment.getExternalStorageDirectory()
                + "/babayunIcon/icon.png";
        return savePath;
    }

    /**
     * Creates the directory with mkdir, which makes one level only. It then streams the raw
     * launcher resource into icon.png in 8 KB chunks, but only when that file does not exist yet.
     */
    private void copyToSD(Context context) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            String myPath = path + "/babayunIcon";
            String saveuri = path + "/babayunIcon/icon.png";
            // Also stores the directory in the static file field, which keeps the last value
            // assigned here.
            file = new File(myPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File myFile = new File(saveuri);
            if (!myFile.exists()) {
                inStream = context.getResources().openRawResource(R.raw.ic_launcher);
                fs = new FileOutputStream(myFile);
                byte[] buffer = new byte[1024 * 8];
                int len;
                // read returns -1 at end of stream, so the loop stops there and writes only the
                // len bytes filled on each pass.
                while ((len = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, len);
                }

            }
        } catch (Exception e) {
            // Copy failures are ignored; streams are closed below.
        } finally {
            // Each stream is closed only if it was opened, since the copy may fail or be skipped
            // before either one exists.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fs != null) {
                    fs.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After construction this refers to the icon directory, not to the icon file itself.
     */
    public static File file;


    /**
     * Posting to the SDK's main handler makes shareToQQ run on the main thread whatever thread
     * calls this. If the Activity has been collected, or mTencent is null, the share is silently
     * dropped.
     */
    private void doShareToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {


                // The share runs on the Activity of the most recent share dialog, if it is still
                // alive.
                Activity activity = shareActivity == null ? null : shareActivity.get();
                if (null != mTencent && null != activity) {
                    mTencent.shareToQQ(activity, params, qqShareListener);
                }
            }
        });
    }

    /**
     * The Tencent callback for every QQ share. onError shows the SDK's own error message instead
     * of a fixed string.
     */
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtils.showShort(context, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShort(context, uiError.errorMessage);
        }

        @Override
        public void onCancel() {

            ToastUtils.showShort(context, "取消分享");
        }
    };

    /**
     * Static and a no-op when no Tencent instance was ever created; it does not clear mTencent or
     * the singleton.
     */
    public static void releaseResource() {
        if (null != mTencent) {
            mTencent.releaseResource();
        }
    }


}
