/*
 * Shows a full-screen translucent dialog for typing a comment, with a button that switches between
 * the emoji panel and the soft keyboard, and scrolls a list so the tapped comment button lines up
 * with the input box. inputComment works out the hint and records the button's screen position,
 * then hands a CommentDialogListener to showInputComment. showInputComment builds and shows the
 * dialog, wires the emoji toggle, tap-outside dismissal and the publish button, and 300 ms later
 * reports the input container's screen position through onShow. Non-blank text is passed to
 * InputCommentListener.onCommitComment and the dialog is closed. The static keybordflag is shared
 * by all dialogs and is reset each time one is shown.
 */
package com.lorverio.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.utils.Utils;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import java.util.ArrayList;

/**
 * 评论辅助类
 * <p/>
 */

public class CommentFun {

    /**
     * 评论列表Tag， key为评论源
     */
    public static final int KEY_COMMENT_SOURCE_COMMENT_LIST = -200162;

    //表情或键盘的识别
    private static boolean keybordflag = true;

    public static void inputComment(final Activity activity, final PullRecyclerView listView, final View btnComment, final UserAccount account, final InputCommentListener listener) {
        final ArrayList content = (ArrayList) btnComment.getTag(KEY_COMMENT_SOURCE_COMMENT_LIST);
        // A null account, or the current user's own account, keeps the default hint; any other
        // account gets the reply prefix plus its display name.
        String hint = "我也说一句";
        if (account != null) {
            if (account.getAccount_id().longValue() == UserManager.getInstance().getCurrentAccoutId()) {
                hint = "我也说一句";
            } else {
                hint = "回复 " + account.getDisplay_name();
            }
        }
        //这里是因为listview中需要使用这个view所以先缓存起来，如果是在activity中进行，不需要这样做
        final int[] coord = new int[2];
        // The position is read now, before the dialog and keyboard appear, because onShow compares
        // it with where the input box ends up; without a list it stays {0, 0} and is never used.
        if (listView != null) {
            btnComment.getLocationOnScreen(coord);
        }


        // 显示手机键盘前, 滚动RecyclerView, 第一次上拉距离为底部X和评论Y的差值
        showInputComment(activity, hint, new CommentDialogListener() {
                @Override
                public void onClickPublish(Dialog dialog, EmotionEditText inputCommentEt, TextView btnPublishComment) {
                    String inputCommentStr = inputCommentEt.getText().toString();
                    // Whitespace-only text counts as empty, so the toast shows and the dialog
                    // stays open for more typing.
                    if (inputCommentStr.trim().equals("")) {
                        Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabling the button before the callback means further taps are ignored
                        // while the dialog closes.
                        btnPublishComment.setClickable(false);
                        if (listener != null) {
                            listener.onCommitComment(inputCommentStr);
                        }
                        dialog.dismiss();
                    }
                }

                @Override
                public void onShow(int[] coord1) {
                    if (listView != null) {
                        int addVal = 0;
                        if (btnComment.getId() != R.id.btn_input_comment) {
                            addVal = btnComment.getHeight();
                        }
                        // Scroll distance is the button's screen Y minus the input box's screen Y,
                        // plus the button height for buttons other than btn_input_comment. For
                        // example, a 40 px button at y=1500 and an input box at y=900 scroll the
                        // list up 640 px, so the button's bottom edge meets the top of the input
                        // box.
                        listView.mRecyclerView.scrollBy(0, addVal + coord[1] - coord1[1]);
                    }
                }
                @Override
                public void onDismiss() {
                }
            }
        );
    }
    /**
     * 展示评论输入框, 通常用于正文底部的评论窗口
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog showInputComment(Activity activity, CharSequence hint, final CommentDialogListener listener) {
        // The translucent, title-less full-screen theme lets the dialog's outer container cover
        // the screen and catch taps outside the input area.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        //获取表情控件
        final ImageView emotionBtn = (ImageView) dialog.findViewById(R.id.emotion_btn);
        //获取表情传入的容器
        final ExpressionLayout emotionLayout = (ExpressionLayout) dialog.findViewById(R.id.layout_expression);
        //获取输入框
        final EmotionEditText et = (EmotionEditText) dialog.findViewById(R.id.input_comment);
        //获取评论按钮
        final TextView btnPublishComment = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        //初始化表情小圆点的区域
        emotionLayout.initExpressionData(et);
        // Resetting here makes every new dialog start in keyboard mode, with the next emoji tap
        // opening the panel, whatever state the previous dialog was left in.
        keybordflag = true;
        //给表情控件添加监听事件
        emotionBtn.setOnClickListener((View v) -> {
            //判断是否出现弹框
            if (keybordflag) {
                //移除弹窗换成键盘图标
                emotionBtn.setImageResource(R.mipmap.icon_keyboard);
                //出现表情键盘
                emotionLayout.setVisibility(View.VISIBLE);
                //隐藏手机键盘
                Utils.hideKeyBoard(BaseApplication.context(), et);
                // When true, the next tap opens the emoji panel. The flag is reset each time a
                // dialog is shown.
                keybordflag = !keybordflag;
            } else {
                //移除键盘换成表情
                emotionBtn.setImageResource(R.mipmap.icon_fice);
                //使表情图片不显示
                emotionLayout.setVisibility(View.GONE);
                //弹出手机键盘
                Utils.showKeyBoard(BaseApplication.context(), et);
                keybordflag = !keybordflag;
            }
        });
        //给编辑框添加监听事件
        et.setOnClickListener((View v) -> {
            emotionLayout.setVisibility(View.GONE);
            emotionBtn.setImageResource(R.mipmap.icon_fice);
            // Tapping the text box hides the emoji panel, so the next emoji tap opens it.
            keybordflag = true;
        });
        // 点击空白处关闭
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener((View v) -> {
            // Only this blank-area tap calls listener.onDismiss; closing through the back key or
            // after publishing does not.
            dialog.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        });
        // 设置点"回复"时, 评论输入框的hint
        et.setHint(hint);
        // 点"评论"按钮
        btnPublishComment.setOnClickListener((View v) -> {
            if (listener != null) {
                // Validation and dismissal are left to the listener, which receives the dialog,
                // the text box and the button.
                listener.onClickPublish(dialog, et, btnPublishComment);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // The Handler is bound to the calling thread's looper, so this must run on the UI thread;
        // the 300 ms delay gives the dialog time to lay out before its position is read.
        new Handler().postDelayed(() -> {
            if (listener != null) {
                int[] coord = new int[2];
                // The reported position is that of the whole input container, not of the text box.
                dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(coord);
                listener.onShow(coord);
            }
        }, 300);
        // inputComment ignores the returned dialog; other callers can keep it to dismiss it
        // themselves.
        return dialog;
    }

    public interface CommentDialogListener {
        /**
         * 点评论按钮时调用
         *
         * @param dialog
         * @param et
         * @param btnPublishComment
         */
        public void onClickPublish(Dialog dialog, EmotionEditText et, TextView btnPublishComment);

        /**
         * dialog对象对消失时调用
         */
        public void onDismiss();

        /**
         * dialog刚展示后调用
         *
         * @param coord 输入框在屏幕中的坐标
         */
        public void onShow(int[] coord);
    }

    /**
     * 对评论输入框输入后, 或点"回复"按钮时调用
     */
    public static class InputCommentListener {
        /**
         * 将评论内容输出给调用者
         *
         * @param inputCommentStr
         */
        public void onCommitComment(String inputCommentStr) {
        }
    }


}
