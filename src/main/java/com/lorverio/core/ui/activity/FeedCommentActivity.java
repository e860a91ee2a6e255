/*
 * Shows a comment editor for a feed item, with a text field limited to 100 and an emoji panel that
 * takes turns with the soft keyboard. onCreate reads the feed id and receiver details from the
 * intent and attaches the emoji panel to the inner edit text. keybordflag records whether the
 * emoji panel is showing; the emoji button toggles it, and tapping the text field switches back to
 * the keyboard. The save menu item shows a prompt when the comment is empty.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;

/**
 * Description: 评论图章
 */

public class FeedCommentActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.feedback_edittext)
    LimitEditTextView mEditText;//评论
    @BindView(R.id.btn_feedback_emoj)
    ImageView mFeedbackEmoj;//表情
    @BindView(R.id.layout_feedback)
    RelativeLayout mLayoutFeedback;
    @BindView(R.id.layout_expression)
    ExpressionLayout mLayoutExpression;

    private Feed mFeedDetail;//图章信息
    /**
     * True while the emoji panel is shown and the keyboard is hidden; false while typing with the
     * keyboard.
     */
    private boolean keybordflag;
    /**
     * -1 when the intent carries no receiver id extra.
     */
    private Long mReciverId;//评论接收人id
    /**
     * Starts empty but is overwritten by the intent extra, which is null when that extra is
     * absent.
     */
    private String mReceiverName = "";
    /**
     * Read from the long "key" extra, 0 when absent.
     */
    private Long mFeedId;//图章id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.comment));
        getIntentData();
        mToolbar.setOnMenuItemClickListener(this);
        mFeedDetail = (Feed) getIntent().getExtras().get("key");
        initEmojLayout();
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_save, whose action_save item is handled in onMenuItemClick.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // An empty comment triggers a prompt toast; every path returns false.
        if (item.getItemId() == R.id.action_save) {
            if (TextUtils.isEmpty(mEditText.getString())) {
                showToast("请输入您的评论");
                return false;
            }
        }
        return false;
    }

    @OnClick({R.id.feedback_edittext, R.id.btn_feedback_emoj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_edittext:
                // Tapping the text field while the emoji panel is up swaps back to the keyboard;
                // if the keyboard is already in use nothing changes.
                if (keybordflag) {
                    hideEmojLayout();
                }
                break;
            case R.id.btn_feedback_emoj:// 显示和隐藏表情
                if (!keybordflag) {
                    showEmojLayout();
                } else {
                    hideEmojLayout();
                }
                break;
            default:
                break;
        }
    }

    //表情初始化
    private void initEmojLayout() {
        // Caps input at 100 and, if text is already present, puts the cursor at its end before the
        // emoji panel is tied to the inner EditText.
        mEditText.setMaxCount(100);
        if (!TextUtils.isEmpty(mEditText.getString())) {
            mEditText.setSelection(mEditText.getString().length());
        }
        mLayoutExpression.initExpressionData(mEditText.getEditText());
    }

    //显示表情
    private void showEmojLayout() {
        // While the panel is open the button shows a keyboard icon, offering the way back to
        // typing.
        mFeedbackEmoj.setImageResource(R.mipmap.btn_record_keyboard);
        mLayoutExpression.setVisibility(View.VISIBLE);
        Utils.hideKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = true;
    }

    //隐藏表情
    private void hideEmojLayout() {
        // Restores the expression icon and brings the keyboard back up for the text field.
        mFeedbackEmoj.setImageResource(R.mipmap.btn_record_expression);
        mLayoutExpression.setVisibility(View.GONE);
        Utils.showKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = false;
    }

    /**
     * 获取传递过来的参数
     */
    public void getIntentData() {
        // Missing extras give the defaults: feed id 0, receiver id -1, receiver name null.
        Intent intent = getIntent();
        if (intent != null) {
            mFeedId = intent.getLongExtra("key", 0L);
            mReciverId = intent.getLongExtra("key_receiver_id", -1L);
            mReceiverName = intent.getStringExtra("key_receiver_name");
        }
    }
}
