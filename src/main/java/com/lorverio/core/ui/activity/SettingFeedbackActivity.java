/*
 * Feedback screen: the user types into a length-limited text box and sends it with the toolbar's
 * send action. onCreate binds the views, caps input at 200 and registers this activity as the
 * toolbar's menu listener. onMenuItemClick posts the text to the API and closes the screen on
 * success, or shows a toast when the box is empty.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.widget.LimitEditTextView;

/**
 * 意见反馈
 */
public class SettingFeedbackActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.feedback_edittext)
    LimitEditTextView mFeedbackEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        ButterKnife.bind(this);
        // The cap is set through the widget's own setMaxCount and must come after bind, since the
        // field is null before it.
        mFeedbackEdittext.setMaxCount(200);
        initToolBar(mToolbar, getString(R.string.feedback));
        // Routes toolbar menu clicks, including the send item inflated below, to onMenuItemClick.
        mToolbar.setOnMenuItemClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    };

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_send://提交
                // Empty text never reaches the API; TextUtils.isEmpty also treats null as empty.
                if (!TextUtils.isEmpty(mFeedbackEdittext.getString())) {
                    LorverioApi.getInstance().postFeedBack(mFeedbackEdittext.getString(), new LorverioCallback<Object>() {
                        @Override
                        public void onSuccess(Object data, String h) {
                            // The server's message h is shown, and the screen closes only after
                            // the server accepts the feedback.
                            showToast(h);
                            finish();
                        }
                        @Override
                        public void onError(int c, String error) {
                            // On error the screen stays open with the text intact, so the user can
                            // send again.
                            showToast(error);
                        }
                    });
                } else {
                    showToast("请输入您的意见反馈");
                }

                break;
            default:
                break;
        }
        // False is returned for send and for every other item alike.
        return false;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
}
